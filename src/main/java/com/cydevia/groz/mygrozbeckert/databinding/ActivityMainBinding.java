/*
 * Binds the activity_main layout, whose RelativeLayout root holds a bottom navigation toolbar,
 * three FrameLayout containers and an included toolbar layout. inflate builds the tree and passes
 * it to bind, which looks up each required child in a fixed order, wraps the included toolbar in
 * its own AppToolbarBinding, and returns a holder whose fields are all non-null. The first child
 * not found stops the lookup and is reported by resource name; getRoot and activityMain return the
 * same RelativeLayout.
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
import com.cydevia.groz.mygrozbeckert.main.GBToolbar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final GBToolbar activityMainBottomNavigationView;

  @NonNull
  public final FrameLayout activityMainDataUdpateFragmentContainer;

  @NonNull
  public final FrameLayout activityMainModuleContainer;

  @NonNull
  public final FrameLayout activityMainOverlayContainer;

  /**
   * Nested binding for the included toolbar layout, so its Toolbar is reached as
   * activityMainToolbarContainer.appToolbar.
   */
  @NonNull
  public final AppToolbarBinding activityMainToolbarContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain,
      @NonNull GBToolbar activityMainBottomNavigationView,
      @NonNull FrameLayout activityMainDataUdpateFragmentContainer,
      @NonNull FrameLayout activityMainModuleContainer,
      @NonNull FrameLayout activityMainOverlayContainer,
      @NonNull AppToolbarBinding activityMainToolbarContainer) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.activityMainBottomNavigationView = activityMainBottomNavigationView;
    this.activityMainDataUdpateFragmentContainer = activityMainDataUdpateFragmentContainer;
    this.activityMainModuleContainer = activityMainModuleContainer;
    this.activityMainOverlayContainer = activityMainOverlayContainer;
    this.activityMainToolbarContainer = activityMainToolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    missingId: {
      // The root itself is the activityMain view; casting first means a root of another type fails
      // with ClassCastException before any child lookup.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      // Lookups run in declaration order and id always holds the one just tried, so if, say, both
      // the bottom navigation view and the module container are missing, only the bottom
      // navigation id is reported.
      id = R.id.activity_main_bottom_navigation_view;
      GBToolbar activityMainBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.activity_main_data_udpate_fragment_container;
      FrameLayout activityMainDataUdpateFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainDataUdpateFragmentContainer == null) {
        break missingId;
      }

      id = R.id.activity_main_module_container;
      FrameLayout activityMainModuleContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainModuleContainer == null) {
        break missingId;
      }

      id = R.id.activity_main_overlay_container;
      FrameLayout activityMainOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainOverlayContainer == null) {
        break missingId;
      }

      id = R.id.activity_main_toolbar_container;
      View activityMainToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainToolbarContainer == null) {
        break missingId;
      }
      // AppToolbarBinding.bind checks the included layout in turn; a missing app_toolbar inside it
      // throws from there, naming that id instead of one of this layout's ids.
      AppToolbarBinding binding_activityMainToolbarContainer = AppToolbarBinding.bind(activityMainToolbarContainer);

      return new ActivityMainBinding((RelativeLayout) rootView, activityMain,
          activityMainBottomNavigationView, activityMainDataUdpateFragmentContainer,
          activityMainModuleContainer, activityMainOverlayContainer,
          binding_activityMainToolbarContainer);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry)
    // so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
