/*
 * Wraps one inflated dashboard_products_category_item_content tree and holds typed references to
 * its views, so callers read fields instead of searching the hierarchy. The inflate overloads
 * build the tree and pass it to bind, the only place the private constructor is called. bind looks
 * up each required child by ID in a fixed order and throws on the first one it cannot find. Every
 * field of a returned binding is therefore non-null and points into the tree returned by getRoot.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class DashboardProductsCategoryItemContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as
   * productsCategoryItemContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout productsCategoryItemClickCatcher;

  /**
   * Not found by lookup: bind assigns the root view itself here, so this field and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout productsCategoryItemContainer;

  @NonNull
  public final TextView productsCategoryItemDetail;

  @NonNull
  public final GBProgressBar productsCategoryItemIconProgress;

  @NonNull
  public final FrameLayout productsCategoryItemIconProgressContainer;

  @NonNull
  public final Button productsCategoryItemIconRetryBtn;

  @NonNull
  public final ImageView productsCategoryItemThumbnail;

  @NonNull
  public final TextView productsCategoryItemTitle;

  /**
   * Private so that bind is the only way to get a binding, which means every argument was found
   * before any field is set.
   */
  private DashboardProductsCategoryItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout productsCategoryItemClickCatcher,
      @NonNull RelativeLayout productsCategoryItemContainer,
      @NonNull TextView productsCategoryItemDetail,
      @NonNull GBProgressBar productsCategoryItemIconProgress,
      @NonNull FrameLayout productsCategoryItemIconProgressContainer,
      @NonNull Button productsCategoryItemIconRetryBtn,
      @NonNull ImageView productsCategoryItemThumbnail, @NonNull TextView productsCategoryItemTitle) {
    this.rootView = rootView;
    this.productsCategoryItemClickCatcher = productsCategoryItemClickCatcher;
    this.productsCategoryItemContainer = productsCategoryItemContainer;
    this.productsCategoryItemDetail = productsCategoryItemDetail;
    this.productsCategoryItemIconProgress = productsCategoryItemIconProgress;
    this.productsCategoryItemIconProgressContainer = productsCategoryItemIconProgressContainer;
    this.productsCategoryItemIconRetryBtn = productsCategoryItemIconRetryBtn;
    this.productsCategoryItemThumbnail = productsCategoryItemThumbnail;
    this.productsCategoryItemTitle = productsCategoryItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardProductsCategoryItemContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardProductsCategoryItemContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach forced to false lets the inflater build layout parameters for
    // the root from the parent without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.dashboard_products_category_item_content, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardProductsCategoryItemContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // A null lookup breaks out of this block with id still set to the view that failed, which
    // skips the constructor and every later lookup.
    missingId: {
      id = R.id.products_category_item_click_catcher;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      FrameLayout productsCategoryItemClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (productsCategoryItemClickCatcher == null) {
        break missingId;
      }

      // The container is the root, so it is cast instead of looked up; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout productsCategoryItemContainer = (RelativeLayout) rootView;

      id = R.id.products_category_item_detail;
      TextView productsCategoryItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (productsCategoryItemDetail == null) {
        break missingId;
      }

      id = R.id.products_category_item_icon_progress;
      GBProgressBar productsCategoryItemIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (productsCategoryItemIconProgress == null) {
        break missingId;
      }

      id = R.id.products_category_item_icon_progress_container;
      FrameLayout productsCategoryItemIconProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsCategoryItemIconProgressContainer == null) {
        break missingId;
      }

      id = R.id.products_category_item_icon_retry_btn;
      Button productsCategoryItemIconRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (productsCategoryItemIconRetryBtn == null) {
        break missingId;
      }

      id = R.id.products_category_item_thumbnail;
      ImageView productsCategoryItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (productsCategoryItemThumbnail == null) {
        break missingId;
      }

      id = R.id.products_category_item_title;
      TextView productsCategoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (productsCategoryItemTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DashboardProductsCategoryItemContentBinding((RelativeLayout) rootView,
          productsCategoryItemClickCatcher, productsCategoryItemContainer,
          productsCategoryItemDetail, productsCategoryItemIconProgress,
          productsCategoryItemIconProgressContainer, productsCategoryItemIconRetryBtn,
          productsCategoryItemThumbnail, productsCategoryItemTitle);
    }
    // getResourceName turns the int ID back into its full name; for example, a missing title gives
    // a message ending in :id/products_category_item_title, preceded by the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
