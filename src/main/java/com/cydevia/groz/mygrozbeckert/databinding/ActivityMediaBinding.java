/*
 * Binds the activity_media layout: a RelativeLayout root carrying the shared toolbar include and a
 * FrameLayout placeholder. inflate builds the tree and bind resolves the toolbar container first,
 * wraps it as an AppToolbarBinding, then finds the placeholder; any child not found ends binding
 * with a NullPointerException naming its id. The root is stored twice, as rootView and as
 * activityMain.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMain;

  /**
   * Holds the include's own binding rather than its root view; its getRoot gives the container
   * FrameLayout.
   */
  @NonNull
  public final AppToolbarBinding activityMainToolbarContainer;

  @NonNull
  public final FrameLayout activityMediaFragmentPlaceholder;

  private ActivityMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain,
      @NonNull AppToolbarBinding activityMainToolbarContainer,
      @NonNull FrameLayout activityMediaFragmentPlaceholder) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.activityMainToolbarContainer = activityMainToolbarContainer;
    this.activityMediaFragmentPlaceholder = activityMediaFragmentPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attachToParent true with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // even if all children exist.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.activity_main_toolbar_container;
      View activityMainToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainToolbarContainer == null) {
        break missingId;
      }
      // The included toolbar is checked and wrapped before the placeholder is looked up, so a
      // broken include is reported ahead of a missing placeholder.
      AppToolbarBinding binding_activityMainToolbarContainer = AppToolbarBinding.bind(activityMainToolbarContainer);

      id = R.id.activity_media_fragment_placeholder;
      FrameLayout activityMediaFragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaFragmentPlaceholder == null) {
        break missingId;
      }

      return new ActivityMediaBinding((RelativeLayout) rootView, activityMain,
          binding_activityMainToolbarContainer, activityMediaFragmentPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
