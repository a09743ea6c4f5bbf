/*
 * Holds typed references to the views of the news_item_content layout: date, more button, preview
 * text, thumbnail, title, type label and an optional type container. bind checks six required
 * children in a fixed order and throws, naming the first one missing. The type container is looked
 * up without a check, so it may be null. The root is kept as a plain View, so no cast is made and
 * any root type is accepted.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class NewsItemContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is the root view itself, not a separate child, so it holds the same object as getRoot.
   */
  @NonNull
  public final View newsItemContainer;

  @NonNull
  public final TextView newsItemDate;

  @NonNull
  public final TextView newsItemMoreBtn;

  @NonNull
  public final TextView newsItemPreview;

  @NonNull
  public final ImageView newsItemThumbnail;

  @NonNull
  public final TextView newsItemTitle;

  @NonNull
  public final TextView newsItemType;

  /**
   * Nullable because bind does not require it: it is null whenever the layout has no
   * news_item_type_container.
   */
  @Nullable
  public final LinearLayout newsItemTypeContainer;

  private NewsItemContentBinding(@NonNull View rootView, @NonNull View newsItemContainer,
      @NonNull TextView newsItemDate, @NonNull TextView newsItemMoreBtn,
      @NonNull TextView newsItemPreview, @NonNull ImageView newsItemThumbnail,
      @NonNull TextView newsItemTitle, @NonNull TextView newsItemType,
      @Nullable LinearLayout newsItemTypeContainer) {
    this.rootView = rootView;
    this.newsItemContainer = newsItemContainer;
    this.newsItemDate = newsItemDate;
    this.newsItemMoreBtn = newsItemMoreBtn;
    this.newsItemPreview = newsItemPreview;
    this.newsItemThumbnail = newsItemThumbnail;
    this.newsItemTitle = newsItemTitle;
    this.newsItemType = newsItemType;
    this.newsItemTypeContainer = newsItemTypeContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params unless attachToParent is true, in which case it must
    // be non-null.
    View root = inflater.inflate(R.layout.news_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemContentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The order of checks decides which id is reported. For example, with both the date and the
    // title missing, the message names news_item_date.
    missingId: {
      id = R.id.news_item_date;
      TextView newsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (newsItemDate == null) {
        break missingId;
      }

      id = R.id.news_item_more_btn;
      TextView newsItemMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsItemMoreBtn == null) {
        break missingId;
      }

      id = R.id.news_item_preview;
      TextView newsItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (newsItemPreview == null) {
        break missingId;
      }

      id = R.id.news_item_thumbnail;
      ImageView newsItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsItemThumbnail == null) {
        break missingId;
      }

      id = R.id.news_item_title;
      TextView newsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsItemTitle == null) {
        break missingId;
      }

      id = R.id.news_item_type;
      TextView newsItemType = ViewBindings.findChildViewById(rootView, id);
      if (newsItemType == null) {
        break missingId;
      }

      // This lookup runs only after all required views are found, and its result goes in
      // unchecked, so its absence never causes an exception.
      LinearLayout newsItemTypeContainer = ViewBindings.findChildViewById(rootView, R.id.news_item_type_container);

      // rootView is passed for both the root and newsItemContainer, which makes the two fields the
      // same view.
      return new NewsItemContentBinding(rootView, rootView, newsItemDate, newsItemMoreBtn,
          newsItemPreview, newsItemThumbnail, newsItemTitle, newsItemType, newsItemTypeContainer);
    }
    // Reached only by a break, when id still holds the failed lookup's resource, which is then
    // turned into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
