/*
 * Holds references to the content of an exhibition item: date, preview and title texts, a
 * thumbnail image, a progress bar, a second FrameLayout, and the root frame itself as the
 * container field. Both inflate overloads build the root from the layout and pass it to bind,
 * which requires six child ids and throws on the first missing one. The container needs no lookup,
 * so it can never be the view named in that error.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class ExhibitionItemContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout that getRoot returns, so changes made through either one affect
   * the whole item.
   */
  @NonNull
  public final FrameLayout exhibitionItemContainer;

  @NonNull
  public final TextView exhibitionItemDate;

  @NonNull
  public final GBProgressBar exhibitionItemIconProgress;

  @NonNull
  public final FrameLayout exhibitionItemIconProgressContainer;

  @NonNull
  public final TextView exhibitionItemPreview;

  @NonNull
  public final ImageView exhibitionItemThumbnail;

  @NonNull
  public final TextView exhibitionItemTitle;

  private ExhibitionItemContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout exhibitionItemContainer, @NonNull TextView exhibitionItemDate,
      @NonNull GBProgressBar exhibitionItemIconProgress,
      @NonNull FrameLayout exhibitionItemIconProgressContainer,
      @NonNull TextView exhibitionItemPreview, @NonNull ImageView exhibitionItemThumbnail,
      @NonNull TextView exhibitionItemTitle) {
    this.rootView = rootView;
    this.exhibitionItemContainer = exhibitionItemContainer;
    this.exhibitionItemDate = exhibitionItemDate;
    this.exhibitionItemIconProgress = exhibitionItemIconProgress;
    this.exhibitionItemIconProgressContainer = exhibitionItemIconProgressContainer;
    this.exhibitionItemPreview = exhibitionItemPreview;
    this.exhibitionItemThumbnail = exhibitionItemThumbnail;
    this.exhibitionItemTitle = exhibitionItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching needs a non-null parent and is done
    // after inflation.
    View root = inflater.inflate(R.layout.exhibition_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionItemContentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Taken from the root by cast rather than by id, so this step cannot raise a missing-view
      // error; a root that is not a FrameLayout throws ClassCastException here before any search.
      FrameLayout exhibitionItemContainer = (FrameLayout) rootView;

      // Ids are tried in the order date, progress, progress container, preview, thumbnail, title;
      // with thumbnail and title both absent, only the thumbnail id appears in the message.
      id = R.id.exhibition_item_date;
      TextView exhibitionItemDate = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionItemDate == null) {
        break missingId;
      }

      id = R.id.exhibition_item_icon_progress;
      GBProgressBar exhibitionItemIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionItemIconProgress == null) {
        break missingId;
      }

      id = R.id.exhibition_item_icon_progress_container;
      FrameLayout exhibitionItemIconProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionItemIconProgressContainer == null) {
        break missingId;
      }

      id = R.id.exhibition_item_preview;
      TextView exhibitionItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionItemPreview == null) {
        break missingId;
      }

      id = R.id.exhibition_item_thumbnail;
      ImageView exhibitionItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionItemThumbnail == null) {
        break missingId;
      }

      id = R.id.exhibition_item_title;
      TextView exhibitionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionItemTitle == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and exhibitionItemContainer hold one and
      // the same object.
      return new ExhibitionItemContentBinding((FrameLayout) rootView, exhibitionItemContainer,
          exhibitionItemDate, exhibitionItemIconProgress, exhibitionItemIconProgressContainer,
          exhibitionItemPreview, exhibitionItemThumbnail, exhibitionItemTitle);
    }
    // Converts the id that caused the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
