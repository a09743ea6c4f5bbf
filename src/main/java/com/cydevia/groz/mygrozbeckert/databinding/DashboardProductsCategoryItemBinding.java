/*
 * Binds the dashboard_products_category_item layout, whose root is a ProductsCategoryDocumentView;
 * the binding holds just that root, and bind only guards against null and casts.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ProductsCategoryDocumentView;

public final class DashboardProductsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ProductsCategoryDocumentView rootView;

  private DashboardProductsCategoryItemBinding(@NonNull ProductsCategoryDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProductsCategoryDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardProductsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardProductsCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_products_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardProductsCategoryItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so this explicit check gives a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new DashboardProductsCategoryItemBinding((ProductsCategoryDocumentView) rootView);
  }
}
