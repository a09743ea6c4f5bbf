/*
 * Binds dashboard_products_layout, a RelativeLayout root holding a loading section, a RecyclerView
 * and a title TextView. The inflate overloads create the tree and hand it to bind. bind checks the
 * three children in order and builds the binding only if all are present; otherwise it throws an
 * exception naming the first missing ID.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class DashboardProductsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding for the loading section rather than a plain View; bind builds it from the view
   * found under products_view_content_loading_view.
   */
  @NonNull
  public final ModuleLoadingBinding productsViewContentLoadingView;

  @NonNull
  public final RecyclerView productsViewContentRecyclerview;

  @NonNull
  public final TextView productsViewContentTitle;

  private DashboardProductsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ModuleLoadingBinding productsViewContentLoadingView,
      @NonNull RecyclerView productsViewContentRecyclerview,
      @NonNull TextView productsViewContentTitle) {
    this.rootView = rootView;
    this.productsViewContentLoadingView = productsViewContentLoadingView;
    this.productsViewContentRecyclerview = productsViewContentRecyclerview;
    this.productsViewContentTitle = productsViewContentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardProductsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardProductsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_products_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardProductsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.products_view_content_loading_view;
      // Looked up as a plain View because it only serves as the root passed to
      // ModuleLoadingBinding.bind.
      View productsViewContentLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (productsViewContentLoadingView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this call happens even if the recycler view or the
      // title turns out to be missing.
      ModuleLoadingBinding binding_productsViewContentLoadingView = ModuleLoadingBinding.bind(productsViewContentLoadingView);

      id = R.id.products_view_content_recyclerview;
      RecyclerView productsViewContentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (productsViewContentRecyclerview == null) {
        break missingId;
      }

      id = R.id.products_view_content_title;
      TextView productsViewContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (productsViewContentTitle == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a RelativeLayout fails with
      // ClassCastException instead of the missing-ID error.
      return new DashboardProductsLayoutBinding((RelativeLayout) rootView,
          binding_productsViewContentLoadingView, productsViewContentRecyclerview,
          productsViewContentTitle);
    }
    // id holds whichever of the three IDs failed; a missing title, for example, gives a message
    // ending in :id/products_view_content_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
