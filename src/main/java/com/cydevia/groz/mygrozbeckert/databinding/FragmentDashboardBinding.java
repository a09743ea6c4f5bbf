/*
 * Binds the fragment_dashboard layout to typed fields for its dashboard sections, a support
 * section and an optional scroll view. The inflate overloads inflate the layout and then call
 * bind, which can also be called directly on an existing root. bind fetches the required sections
 * in a fixed order and throws with the first missing id's name; only the scroll view may be
 * absent, and it is then stored as null. The support section is kept as its own nested binding
 * rather than a plain view, so its children are reached through that object.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.LastUsedLayout;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.NewsLayout;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ProductsLayout;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ToolsLayout;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind stores the root without a cast, so a root of any view type
   * is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LastUsedLayout fragmentDashboardLastUsedView;

  @NonNull
  public final NewsLayout fragmentDashboardNewsView;

  @NonNull
  public final ProductsLayout fragmentDashboardProductsView;

  /**
   * Null whenever the inflated layout has no fragment_dashboard_scrollview, so callers must check
   * it before use.
   */
  @Nullable
  public final ScrollView fragmentDashboardScrollview;

  @NonNull
  public final DashboardSupportLayoutBinding fragmentDashboardSupportView;

  @NonNull
  public final ToolsLayout fragmentDashboardToolsView;

  private FragmentDashboardBinding(@NonNull View rootView,
      @NonNull LastUsedLayout fragmentDashboardLastUsedView,
      @NonNull NewsLayout fragmentDashboardNewsView,
      @NonNull ProductsLayout fragmentDashboardProductsView,
      @Nullable ScrollView fragmentDashboardScrollview,
      @NonNull DashboardSupportLayoutBinding fragmentDashboardSupportView,
      @NonNull ToolsLayout fragmentDashboardToolsView) {
    this.rootView = rootView;
    this.fragmentDashboardLastUsedView = fragmentDashboardLastUsedView;
    this.fragmentDashboardNewsView = fragmentDashboardNewsView;
    this.fragmentDashboardProductsView = fragmentDashboardProductsView;
    this.fragmentDashboardScrollview = fragmentDashboardScrollview;
    this.fragmentDashboardSupportView = fragmentDashboardSupportView;
    this.fragmentDashboardToolsView = fragmentDashboardToolsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_dashboard_last_used_view;
      LastUsedLayout fragmentDashboardLastUsedView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDashboardLastUsedView == null) {
        break missingId;
      }

      id = R.id.fragment_dashboard_news_view;
      NewsLayout fragmentDashboardNewsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDashboardNewsView == null) {
        break missingId;
      }

      id = R.id.fragment_dashboard_products_view;
      ProductsLayout fragmentDashboardProductsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDashboardProductsView == null) {
        break missingId;
      }

      // Optional view, not present in every layout variant.
      ScrollView fragmentDashboardScrollview = ViewBindings.findChildViewById(rootView, R.id.fragment_dashboard_scrollview);

      // The scroll view lookup just above neither sets id nor breaks, so a null scroll view passes
      // on to the constructor, and the failure path only ever reports required sections.
      id = R.id.fragment_dashboard_support_view;
      View fragmentDashboardSupportView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDashboardSupportView == null) {
        break missingId;
      }
      // Here the support view is only checked for presence; its own children are resolved by
      // DashboardSupportLayoutBinding.bind, and the resulting binding, not the raw view, is what
      // gets stored.
      DashboardSupportLayoutBinding binding_fragmentDashboardSupportView = DashboardSupportLayoutBinding.bind(fragmentDashboardSupportView);

      id = R.id.fragment_dashboard_tools_view;
      ToolsLayout fragmentDashboardToolsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDashboardToolsView == null) {
        break missingId;
      }

      // Reached only when all five required lookups succeeded; the scroll view argument may still
      // be null.
      return new FragmentDashboardBinding(rootView, fragmentDashboardLastUsedView,
          fragmentDashboardNewsView, fragmentDashboardProductsView, fragmentDashboardScrollview,
          binding_fragmentDashboardSupportView, fragmentDashboardToolsView);
    }
    // Runs only after a break, with id naming the first required view in lookup order that was not
    // found. For example, if the news section and the tools section are both absent, the message
    // ends in id/fragment_dashboard_news_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
