/*
 * Wraps the activity_init layout in a typed holder: inflate builds the view tree and hands its
 * root to bind, which looks up the progress bar child and throws a NullPointerException naming the
 * missing id when it is absent. The root itself must be a FrameLayout and is exposed both through
 * getRoot and as activityInitRoot, so both refer to one object.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class ActivityInitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GBProgressBar activityInitProgressbar;

  @NonNull
  public final FrameLayout activityInitRoot;

  private ActivityInitBinding(@NonNull FrameLayout rootView,
      @NonNull GBProgressBar activityInitProgressbar, @NonNull FrameLayout activityInitRoot) {
    this.rootView = rootView;
    this.activityInitProgressbar = activityInitProgressbar;
    this.activityInitRoot = activityInitRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching
    // happens on the next line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.activity_init_progressbar;
      GBProgressBar activityInitProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (activityInitProgressbar == null) {
        break missingId;
      }

      // The root doubles as this field; it is cast only after the progress bar was found, so a
      // missing child is reported before a root that is not a FrameLayout, which fails with
      // ClassCastException.
      FrameLayout activityInitRoot = (FrameLayout) rootView;

      return new ActivityInitBinding((FrameLayout) rootView, activityInitProgressbar,
          activityInitRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
