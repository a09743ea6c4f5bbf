/*
 * Holds typed references to the container, progress bar, thumbnail and title of the
 * products_item_content layout. bind first takes the root itself as the container, then requires
 * three children by id and throws, naming the first one missing. The root must be a
 * RelativeLayout, because the container is a cast of the root.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class ProductsItemContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout productsItemContainer;

  @NonNull
  public final GBProgressBar productsItemIconProgress;

  @NonNull
  public final ImageView productsItemThumbnail;

  @NonNull
  public final TextView productsItemTitle;

  private ProductsItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout productsItemContainer,
      @NonNull GBProgressBar productsItemIconProgress, @NonNull ImageView productsItemThumbnail,
      @NonNull TextView productsItemTitle) {
    this.rootView = rootView;
    this.productsItemContainer = productsItemContainer;
    this.productsItemIconProgress = productsItemIconProgress;
    this.productsItemThumbnail = productsItemThumbnail;
    this.productsItemTitle = productsItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.products_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsItemContentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a RelativeLayout throws a
      // ClassCastException here, and no missing-view message is reached.
      RelativeLayout productsItemContainer = (RelativeLayout) rootView;

      // Checks run as progress bar, then thumbnail, then title. If the thumbnail and title are
      // both missing, the error names products_item_thumbnail.
      id = R.id.products_item_icon_progress;
      GBProgressBar productsItemIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (productsItemIconProgress == null) {
        break missingId;
      }

      id = R.id.products_item_thumbnail;
      ImageView productsItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (productsItemThumbnail == null) {
        break missingId;
      }

      id = R.id.products_item_title;
      TextView productsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (productsItemTitle == null) {
        break missingId;
      }

      // The root is cast again for the root field, so root and container hold the same view.
      return new ProductsItemContentBinding((RelativeLayout) rootView, productsItemContainer,
          productsItemIconProgress, productsItemThumbnail, productsItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
