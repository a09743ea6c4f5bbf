/*
 * Binds the fragment_products layout to typed fields. inflate loads the layout and passes its root
 * to bind, which checks each required view by id in a fixed order before building one immutable
 * holder. The app bar, the collapsing toolbar and the division-filter LinearLayout are optional,
 * so their fields may be null. The products filter is an included layout bound through
 * ProductsFilterBinding. The first missing required view makes bind throw a NullPointerException
 * carrying that view's resource name.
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

public final class FragmentProductsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * May be null, because bind stores whatever the lookup returns without checking it.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DivisionFilterView divisionFilterView;

  /**
   * Optional LinearLayout, distinct from the required divisionFilterView; check it for null before
   * use.
   */
  @Nullable
  public final LinearLayout fragmentProductsDivisionFilter;

  /**
   * Holds the binding of the included filter layout rather than its root view.
   */
  @NonNull
  public final ProductsFilterBinding fragmentProductsProductsFilter;

  @NonNull
  public final RecyclerView fragmentProductsRecyclerView;

  @NonNull
  public final TextView moduleContentMissing;

  /**
   * Only bind constructs this, after the required views are confirmed, so only the three nullable
   * fields can be null.
   */
  private FragmentProductsBinding(@NonNull View rootView, @Nullable AppBarLayout appBarLayout,
      @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull DivisionFilterView divisionFilterView,
      @Nullable LinearLayout fragmentProductsDivisionFilter,
      @NonNull ProductsFilterBinding fragmentProductsProductsFilter,
      @NonNull RecyclerView fragmentProductsRecyclerView, @NonNull TextView moduleContentMissing) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.divisionFilterView = divisionFilterView;
    this.fragmentProductsDivisionFilter = fragmentProductsDivisionFilter;
    this.fragmentProductsProductsFilter = fragmentProductsProductsFilter;
    this.fragmentProductsRecyclerView = fragmentProductsRecyclerView;
    this.moduleContentMissing = moduleContentMissing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the method attach explicitly below; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductsBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Optional lookups leave id untouched, so id tracks only the required view being checked.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      id = R.id.division_filter_view;
      DivisionFilterView divisionFilterView = ViewBindings.findChildViewById(rootView, id);
      if (divisionFilterView == null) {
        break missingId;
      }

      LinearLayout fragmentProductsDivisionFilter = ViewBindings.findChildViewById(rootView, R.id.fragment_products_division_filter);

      id = R.id.fragment_products_products_filter;
      // Retrieved as a View because the include's root is passed to the nested binding next.
      View fragmentProductsProductsFilter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductsProductsFilter == null) {
        break missingId;
      }
      // The nested bind runs only after its root was found; any exception it throws reaches the
      // caller.
      ProductsFilterBinding binding_fragmentProductsProductsFilter = ProductsFilterBinding.bind(fragmentProductsProductsFilter);

      id = R.id.fragment_products_recycler_view;
      RecyclerView fragmentProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.module_content_missing;
      TextView moduleContentMissing = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentMissing == null) {
        break missingId;
      }

      // Optional fields may be null here; every other argument was checked above.
      return new FragmentProductsBinding(rootView, appBarLayout, collapsingToolbar,
          divisionFilterView, fragmentProductsDivisionFilter, binding_fragmentProductsProductsFilter,
          fragmentProductsRecyclerView, moduleContentMissing);
    }
    // Example: if moduleContentMissing is absent, id is R.id.module_content_missing, the last
    // value set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
