/*
 * Binds the fragment_search layout to typed fields. inflate loads the layout and passes its root
 * to bind, which checks the required views in a fixed order and returns one immutable holder.
 * Required are the division filter, the search text field, its clear icon, the result list and the
 * missing-content text. The app bar, the collapsing toolbar and the main toolbar are looked up but
 * may be absent, leaving those fields null. The first required view not found ends bind with a
 * NullPointerException naming its id.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.DivisionFilterView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nullable: bind keeps a null lookup result instead of failing.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DivisionFilterView divisionFilterView;

  /**
   * Required, and checked just before the text field, so when both are missing the error names
   * this one.
   */
  @NonNull
  public final ImageView fragmentSearchEditClear;

  @NonNull
  public final EditText fragmentSearchEditText;

  @NonNull
  public final RecyclerView fragmentSearchRecyclerView;

  /**
   * Optional like the app bar, so callers must check for null before configuring it.
   */
  @Nullable
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView moduleContentMissing;

  /**
   * Called only from bind, after each required view was found.
   */
  private FragmentSearchBinding(@NonNull View rootView, @Nullable AppBarLayout appBarLayout,
      @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull DivisionFilterView divisionFilterView, @NonNull ImageView fragmentSearchEditClear,
      @NonNull EditText fragmentSearchEditText, @NonNull RecyclerView fragmentSearchRecyclerView,
      @Nullable Toolbar mainToolbar, @NonNull TextView moduleContentMissing) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.divisionFilterView = divisionFilterView;
    this.fragmentSearchEditClear = fragmentSearchEditClear;
    this.fragmentSearchEditText = fragmentSearchEditText;
    this.fragmentSearchRecyclerView = fragmentSearchRecyclerView;
    this.mainToolbar = mainToolbar;
    this.moduleContentMissing = moduleContentMissing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; attaching, when asked for, follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Optional lookups do not write id, so a failure message names a required view.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      id = R.id.division_filter_view;
      DivisionFilterView divisionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (divisionFilterView == null) {
        break missingId;
      }

      id = R.id.fragment_search_edit_clear;
      ImageView fragmentSearchEditClear = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchEditClear == null) {
        break missingId;
      }

      id = R.id.fragment_search_edit_text;
      EditText fragmentSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchEditText == null) {
        break missingId;
      }

      id = R.id.fragment_search_recycler_view;
      RecyclerView fragmentSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchRecyclerView == null) {
        break missingId;
      }

      // An optional lookup placed between required checks; a null result does not break out of the
      // block.
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, R.id.main_toolbar);

      id = R.id.module_content_missing;
      TextView moduleContentMissing = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentMissing == null) {
        break missingId;
      }

      // The three optional fields may be null here; all six others are non-null.
      return new FragmentSearchBinding(rootView, appBarLayout, collapsingToolbar,
          divisionFilterView, fragmentSearchEditClear, fragmentSearchEditText,
          fragmentSearchRecyclerView, mainToolbar, moduleContentMissing);
    }
    // Example: with both the clear icon and the text field missing, bind breaks at the first
    // check, so id is R.id.fragment_search_edit_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
