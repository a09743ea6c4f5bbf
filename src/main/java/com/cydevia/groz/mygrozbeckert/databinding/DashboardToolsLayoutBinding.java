/*
 * Binds dashboard_tools_layout, a LinearLayout root with one required RecyclerView descendant.
 * inflate builds the tree and passes it to bind, which throws if that view is absent and otherwise
 * wraps both views.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class DashboardToolsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always non-null on a constructed binding, because bind returns only after finding it.
   */
  @NonNull
  public final RecyclerView toolsViewRecyclerView;

  private DashboardToolsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView toolsViewRecyclerView) {
    this.rootView = rootView;
    this.toolsViewRecyclerView = toolsViewRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardToolsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; the view is added to it below when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_tools_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardToolsLayoutBinding bind(@NonNull View rootView) {
    // The ID is stored first so the error can name the missing view.
    int id;
    // With a single lookup, leaving this block early can only mean that tools_view_recycler_view
    // was not found.
    missingId: {
      id = R.id.tools_view_recycler_view;
      RecyclerView toolsViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (toolsViewRecyclerView == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException.
      return new DashboardToolsLayoutBinding((LinearLayout) rootView, toolsViewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
