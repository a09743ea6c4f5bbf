/*
 * Binds the fragment_exhibition layout to typed fields. A division filter, a recycler view and a
 * text view are required; an app bar and a collapsing toolbar may be absent. The inflate overloads
 * inflate the layout and call bind, which can also take an existing root. bind collects the
 * optional views first without checking them, then requires the rest in order and throws with the
 * first missing id's resource name.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.DivisionFilterView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentExhibitionBinding implements ViewBinding {
  /**
   * Plain View, because bind stores the root without a cast, so the root may be of any view type.
   */
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated layout has no app_bar_layout; collapsingToolbar below is null in the
   * same way for its own id.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DivisionFilterView divisionFilterView;

  @NonNull
  public final RecyclerView fragmentExhibitionRecyclerView;

  @NonNull
  public final TextView moduleContentMissing;

  private FragmentExhibitionBinding(@NonNull View rootView, @Nullable AppBarLayout appBarLayout,
      @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull DivisionFilterView divisionFilterView,
      @NonNull RecyclerView fragmentExhibitionRecyclerView,
      @NonNull TextView moduleContentMissing) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.divisionFilterView = divisionFilterView;
    this.fragmentExhibitionRecyclerView = fragmentExhibitionRecyclerView;
    this.moduleContentMissing = moduleContentMissing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExhibitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exhibition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExhibitionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    missingId: {
      // Optional views, not present in every layout variant.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

      // Neither optional lookup assigns id or breaks, so their absence never reaches the failure
      // path.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      // This is the first assignment of id, and every path into the throw passes through it, so id
      // is always set when the message is built.
      id = R.id.division_filter_view;
      DivisionFilterView divisionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (divisionFilterView == null) {
        break missingId;
      }

      id = R.id.fragment_exhibition_recycler_view;
      RecyclerView fragmentExhibitionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExhibitionRecyclerView == null) {
        break missingId;
      }

      id = R.id.module_content_missing;
      TextView moduleContentMissing = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentMissing == null) {
        break missingId;
      }

      // Either optional field may be null here, while the three required ones are guaranteed
      // non-null.
      return new FragmentExhibitionBinding(rootView, appBarLayout, collapsingToolbar,
          divisionFilterView, fragmentExhibitionRecyclerView, moduleContentMissing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
