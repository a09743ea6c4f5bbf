/*
 * Binds the fragment_news layout to typed fields. inflate loads the layout and hands its root to
 * bind, which resolves the required views in order and returns one immutable holder. The app bar,
 * the collapsing toolbar and the division-filter LinearLayout are looked up but not required, so
 * those fields may be null. The news filter is an included layout held as a NewsFilterBinding. If
 * a required view is missing, bind throws a NullPointerException naming the first one it failed to
 * find.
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

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nullable because bind accepts its absence, so callers must test it before use.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DivisionFilterView divisionFilterView;

  /**
   * Separate from divisionFilterView: this optional LinearLayout may be null, while that filter
   * view is required.
   */
  @Nullable
  public final LinearLayout fragmentNewsDivisionFilter;

  @NonNull
  public final NewsFilterBinding fragmentNewsNewsFilter;

  @NonNull
  public final RecyclerView fragmentNewsRecyclerView;

  @NonNull
  public final TextView moduleContentMissing;

  /**
   * Reached only from bind, once each required lookup has succeeded.
   */
  private FragmentNewsBinding(@NonNull View rootView, @Nullable AppBarLayout appBarLayout,
      @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull DivisionFilterView divisionFilterView,
      @Nullable LinearLayout fragmentNewsDivisionFilter,
      @NonNull NewsFilterBinding fragmentNewsNewsFilter,
      @NonNull RecyclerView fragmentNewsRecyclerView, @NonNull TextView moduleContentMissing) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.divisionFilterView = divisionFilterView;
    this.fragmentNewsDivisionFilter = fragmentNewsDivisionFilter;
    this.fragmentNewsNewsFilter = fragmentNewsNewsFilter;
    this.fragmentNewsRecyclerView = fragmentNewsRecyclerView;
    this.moduleContentMissing = moduleContentMissing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards only on request, so the same path
    // serves both cases.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, because attachToParent true makes this call run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // An optional lookup does not change id, so error reporting is unaffected when this view is
      // absent.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      id = R.id.division_filter_view;
      DivisionFilterView divisionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (divisionFilterView == null) {
        break missingId;
      }

      LinearLayout fragmentNewsDivisionFilter = ViewBindings.findChildViewById(rootView, R.id.fragment_news_division_filter);

      id = R.id.fragment_news_news_filter;
      // This is the include's root; the next step wraps it in its own binding.
      View fragmentNewsNewsFilter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsNewsFilter == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here and reach the caller.
      NewsFilterBinding binding_fragmentNewsNewsFilter = NewsFilterBinding.bind(fragmentNewsNewsFilter);

      id = R.id.fragment_news_recycler_view;
      RecyclerView fragmentNewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.module_content_missing;
      TextView moduleContentMissing = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentMissing == null) {
        break missingId;
      }

      // Optional fields go in possibly null; all others were checked above.
      return new FragmentNewsBinding(rootView, appBarLayout, collapsingToolbar, divisionFilterView,
          fragmentNewsDivisionFilter, binding_fragmentNewsNewsFilter, fragmentNewsRecyclerView,
          moduleContentMissing);
    }
    // Example: if the news filter include is missing, id is R.id.fragment_news_news_filter at this
    // point, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
