/*
 * Holds references to the product group and product category spinners of the products_filter
 * layout, whose root must be a LinearLayout. Either inflate overload passes the new root to bind.
 * bind requires both spinners and throws, naming the first one missing. Callers can rely on both
 * fields being non-null on any binding that is returned.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class ProductsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id products_product_group_spinner. bind fails rather than leave this field null.
   */
  @NonNull
  public final AppCompatSpinner productsProductGroupSpinner;

  /**
   * Found by id products_products_category_spinner and required in the same way.
   */
  @NonNull
  public final AppCompatSpinner productsProductsCategorySpinner;

  private ProductsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner productsProductGroupSpinner,
      @NonNull AppCompatSpinner productsProductsCategorySpinner) {
    this.rootView = rootView;
    this.productsProductGroupSpinner = productsProductGroupSpinner;
    this.productsProductsCategorySpinner = productsProductsCategorySpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params. It is added as a child only when attachToParent
    // is true, and must then be non-null.
    View root = inflater.inflate(R.layout.products_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsFilterBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The group spinner is checked before the category spinner. If both are absent, the error
    // names products_product_group_spinner.
    missingId: {
      id = R.id.products_product_group_spinner;
      AppCompatSpinner productsProductGroupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (productsProductGroupSpinner == null) {
        break missingId;
      }

      id = R.id.products_products_category_spinner;
      AppCompatSpinner productsProductsCategorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (productsProductsCategorySpinner == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a missing spinner is reported ahead of a
      // wrong root type.
      return new ProductsFilterBinding((LinearLayout) rootView, productsProductGroupSpinner,
          productsProductsCategorySpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
