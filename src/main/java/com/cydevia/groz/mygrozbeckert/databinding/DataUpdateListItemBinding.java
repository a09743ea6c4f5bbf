/*
 * Binds data_update_list_item, a RelativeLayout root holding a GBProgressBar and two TextViews.
 * bind finds the three views in order and throws on the first one that is missing. inflate creates
 * the tree and routes it through bind, so the fields of any returned binding are never null.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class DataUpdateListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required under data_update_progress; it is the first lookup, so a layout missing every child
   * reports this ID.
   */
  @NonNull
  public final GBProgressBar dataUpdateProgress;

  @NonNull
  public final TextView dataUpdateProgressText;

  @NonNull
  public final TextView dataUpdateTitle;

  private DataUpdateListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GBProgressBar dataUpdateProgress, @NonNull TextView dataUpdateProgressText,
      @NonNull TextView dataUpdateTitle) {
    this.rootView = rootView;
    this.dataUpdateProgress = dataUpdateProgress;
    this.dataUpdateProgressText = dataUpdateProgressText;
    this.dataUpdateTitle = dataUpdateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataUpdateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataUpdateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent, but the view is attached below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.data_update_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataUpdateListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // A null result breaks out with id naming that view; the lookups after it are not run.
    missingId: {
      id = R.id.data_update_progress;
      GBProgressBar dataUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (dataUpdateProgress == null) {
        break missingId;
      }

      id = R.id.data_update_progress_text;
      TextView dataUpdateProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dataUpdateProgressText == null) {
        break missingId;
      }

      id = R.id.data_update_title;
      TextView dataUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataUpdateTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DataUpdateListItemBinding((RelativeLayout) rootView, dataUpdateProgress,
          dataUpdateProgressText, dataUpdateTitle);
    }
    // If only the progress text is missing, id is data_update_progress_text and the message ends
    // with :id/data_update_progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
