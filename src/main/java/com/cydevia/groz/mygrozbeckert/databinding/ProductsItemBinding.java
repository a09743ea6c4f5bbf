/*
 * Wraps the products_item layout, whose root is itself a ProductsDocumentView with no child
 * references to hold. bind rejects a null root and casts the rest, so getRoot hands back that
 * custom view.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsDocumentView;

public final class ProductsItemBinding implements ViewBinding {
  @NonNull
  private final ProductsDocumentView rootView;

  private ProductsItemBinding(@NonNull ProductsDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProductsDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.products_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsItemBinding bind(@NonNull View rootView) {
    // A null root is reported as a NullPointerException with the message rootView, before the cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a ProductsDocumentView throws a ClassCastException here.
    return new ProductsItemBinding((ProductsDocumentView) rootView);
  }
}
