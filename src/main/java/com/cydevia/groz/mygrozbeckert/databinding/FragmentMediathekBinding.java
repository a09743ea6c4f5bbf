/*
 * Binds the fragment_mediathek layout to typed fields. inflate loads the layout and passes its
 * root to bind, which checks the required children in a fixed order and builds one immutable
 * holder. Three lookups are optional: the app bar, the collapsing toolbar and the filter
 * LinearLayout are stored even when absent, so callers must null-check those fields. The filter
 * area is an included layout bound through MediathekFilterBinding. The first missing required view
 * aborts the bind with a NullPointerException naming its id.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentMediathekBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated layout has no view with this id, because bind stores it without a
   * check.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DivisionFilterView divisionFilterView;

  @NonNull
  public final MediathekFilterBinding fragmentMediathekFilter;

  @NonNull
  public final RecyclerView fragmentMediathekRecyclerView;

  /**
   * May be null for the same reason as the app bar; it is kept apart from the required filter
   * binding below.
   */
  @Nullable
  public final LinearLayout mediathekFilterView;

  @NonNull
  public final TextView moduleContentMissing;

  /**
   * The root is kept as a plain View because bind puts no type requirement on it.
   */
  private FragmentMediathekBinding(@NonNull View rootView, @Nullable AppBarLayout appBarLayout,
      @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull DivisionFilterView divisionFilterView,
      @NonNull MediathekFilterBinding fragmentMediathekFilter,
      @NonNull RecyclerView fragmentMediathekRecyclerView,
      @Nullable LinearLayout mediathekFilterView, @NonNull TextView moduleContentMissing) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.divisionFilterView = divisionFilterView;
    this.fragmentMediathekFilter = fragmentMediathekFilter;
    this.fragmentMediathekRecyclerView = fragmentMediathekRecyclerView;
    this.mediathekFilterView = mediathekFilterView;
    this.moduleContentMissing = moduleContentMissing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediathekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediathekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_mediathek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediathekBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Optional lookups never assign id, so when a required lookup fails, the message names that
      // required view.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      id = R.id.division_filter_view;
      DivisionFilterView divisionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (divisionFilterView == null) {
        break missingId;
      }

      id = R.id.fragment_mediathek_filter;
      // Fetched as a plain View because it is the root of an included layout, which the nested
      // binding then resolves.
      View fragmentMediathekFilter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMediathekFilter == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged.
      MediathekFilterBinding binding_fragmentMediathekFilter = MediathekFilterBinding.bind(fragmentMediathekFilter);

      id = R.id.fragment_mediathek_recycler_view;
      RecyclerView fragmentMediathekRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMediathekRecyclerView == null) {
        break missingId;
      }

      // This lookup is optional, so a null result is stored and passes to the constructor as is.
      LinearLayout mediathekFilterView = ViewBindings.findChildViewById(rootView, R.id.mediathek_filter_view);

      id = R.id.module_content_missing;
      TextView moduleContentMissing = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentMissing == null) {
        break missingId;
      }

      return new FragmentMediathekBinding(rootView, appBarLayout, collapsingToolbar,
          divisionFilterView, binding_fragmentMediathekFilter, fragmentMediathekRecyclerView,
          mediathekFilterView, moduleContentMissing);
    }
    // Example: with the recycler view absent, id holds R.id.fragment_mediathek_recycler_view here,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
