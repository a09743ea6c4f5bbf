/*
 * Binds the dashboard_news_item_content layout: a LinearLayout root holding a title, a preview
 * text and a thumbnail image. inflate builds the tree and bind looks up preview, thumbnail and
 * title in that order, throwing a NullPointerException with the first missing id's resource name.
 * The root doubles as newsItemContainer.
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

public final class DashboardNewsItemContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout newsItemContainer;

  @NonNull
  public final TextView newsItemPreview;

  @NonNull
  public final ImageView newsItemThumbnail;

  @NonNull
  public final TextView newsItemTitle;

  private DashboardNewsItemContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout newsItemContainer, @NonNull TextView newsItemPreview,
      @NonNull ImageView newsItemThumbnail, @NonNull TextView newsItemTitle) {
    this.rootView = rootView;
    this.newsItemContainer = newsItemContainer;
    this.newsItemPreview = newsItemPreview;
    this.newsItemThumbnail = newsItemThumbnail;
    this.newsItemTitle = newsItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNewsItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardNewsItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_news_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNewsItemContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    missingId: {
      // Cast happens before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException even with every child present.
      LinearLayout newsItemContainer = (LinearLayout) rootView;

      // Order matters for error reporting: with, for example, the preview and title both absent,
      // id still holds news_item_preview when the block is left, so only that name appears.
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

      return new DashboardNewsItemContentBinding((LinearLayout) rootView, newsItemContainer,
          newsItemPreview, newsItemThumbnail, newsItemTitle);
    }
    // Reached only through a break, so id is always assigned when read; getResourceName expands it
    // to the full package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
