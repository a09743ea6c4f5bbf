/*
 * Binds dashboard_tools_item_content, a LinearLayout root with a FrameLayout, an ImageView, a
 * TextView and a GBProgressBar among its descendants. bind finds the four views by ID in a fixed
 * order and constructs the binding only when all are present; otherwise it throws an exception
 * naming the first missing one. Both inflate overloads send the new tree through bind, so every
 * binding they return has all fields non-null.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class DashboardToolsItemContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dashboardItemIconProgressContainer;

  @NonNull
  public final ImageView dashboardItemToolsCellImage;

  @NonNull
  public final TextView dashboardItemToolsCellTitle;

  /**
   * bind requires this view under exhibition_item_icon_progress; it is the last of the four
   * lookups.
   */
  @NonNull
  public final GBProgressBar exhibitionItemIconProgress;

  /**
   * Private; only bind calls it, and only after all four lookups have succeeded.
   */
  private DashboardToolsItemContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dashboardItemIconProgressContainer,
      @NonNull ImageView dashboardItemToolsCellImage,
      @NonNull TextView dashboardItemToolsCellTitle,
      @NonNull GBProgressBar exhibitionItemIconProgress) {
    this.rootView = rootView;
    this.dashboardItemIconProgressContainer = dashboardItemIconProgressContainer;
    this.dashboardItemToolsCellImage = dashboardItemToolsCellImage;
    this.dashboardItemToolsCellTitle = dashboardItemToolsCellTitle;
    this.exhibitionItemIconProgress = exhibitionItemIconProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardToolsItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardToolsItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root; whether to attach is decided by the
    // check below.
    View root = inflater.inflate(R.layout.dashboard_tools_item_content, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardToolsItemContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // A null lookup breaks out here with id left at the failing view's ID, so the lookups after it
    // are skipped.
    missingId: {
      id = R.id.dashboard_item_icon_progress_container;
      FrameLayout dashboardItemIconProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemIconProgressContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_item_tools_cell_image;
      ImageView dashboardItemToolsCellImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemToolsCellImage == null) {
        break missingId;
      }

      id = R.id.dashboard_item_tools_cell_title;
      TextView dashboardItemToolsCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemToolsCellTitle == null) {
        break missingId;
      }

      id = R.id.exhibition_item_icon_progress;
      GBProgressBar exhibitionItemIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionItemIconProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new DashboardToolsItemContentBinding((LinearLayout) rootView,
          dashboardItemIconProgressContainer, dashboardItemToolsCellImage,
          dashboardItemToolsCellTitle, exhibitionItemIconProgress);
    }
    // Example: if only the title is missing, the first two lookups pass, id is
    // dashboard_item_tools_cell_title, and the message ends with
    // :id/dashboard_item_tools_cell_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
