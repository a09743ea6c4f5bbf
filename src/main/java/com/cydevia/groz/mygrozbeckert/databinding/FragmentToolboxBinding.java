/*
 * Binds the fragment_toolbox layout, in which three views may be absent and two must be present.
 * The app bar, collapsing toolbar and web view container are looked up without a check and stored
 * even when null. The division filter and the tools list are required: bind throws a
 * NullPointerException naming the first one it cannot find. inflate creates the layout and passes
 * its root to bind.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.DivisionFilterView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentToolboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the bound layout has no view with this ID; callers must check it before use, as they
   * must for the collapsing toolbar and the web view container.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DivisionFilterView divisionFilterView;

  @NonNull
  public final ListView fragmentToolboxToolsList;

  @Nullable
  public final FrameLayout fragmentToolboxWebviewContainer;

  private FragmentToolboxBinding(@NonNull View rootView, @Nullable AppBarLayout appBarLayout,
      @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull DivisionFilterView divisionFilterView, @NonNull ListView fragmentToolboxToolsList,
      @Nullable FrameLayout fragmentToolboxWebviewContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.divisionFilterView = divisionFilterView;
    this.fragmentToolboxToolsList = fragmentToolboxToolsList;
    this.fragmentToolboxWebviewContainer = fragmentToolboxWebviewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root even when a parent is
    // given, then attaches manually if asked.
    View root = inflater.inflate(R.layout.fragment_toolbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolboxBinding bind(@NonNull View rootView) {
    // Optional views are looked up without a check; the first missing required view
    // breaks out with its ID for the error message.
    AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
    CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView,
        R.id.collapsing_toolbar);

    int id;
    missingId: {
      id = R.id.division_filter_view;
      DivisionFilterView divisionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (divisionFilterView == null) {
        break missingId;
      }

      id = R.id.fragment_toolbox_tools_list;
      ListView fragmentToolboxToolsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolboxToolsList == null) {
        break missingId;
      }

      // Looked up only after both required views were found, and passed to the constructor
      // unchanged even when null.
      FrameLayout fragmentToolboxWebviewContainer = ViewBindings.findChildViewById(rootView,
          R.id.fragment_toolbox_webview_container);

      return new FragmentToolboxBinding(rootView, appBarLayout, collapsingToolbar, divisionFilterView,
          fragmentToolboxToolsList, fragmentToolboxWebviewContainer);
    }
    // Only a required view can lead here; a missing optional view never reaches this throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
