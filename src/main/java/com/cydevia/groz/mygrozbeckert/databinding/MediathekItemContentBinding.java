/*
 * Holds typed references to the views of the mediathek_item_content layout: the border, the icon
 * stack with its play image and progress bar, the download and language buttons, the title, and a
 * nested binding for the download overlay. Either inflate overload builds the view tree and passes
 * its root to bind. bind can also wrap a root inflated elsewhere. bind looks up each required
 * child by id in a fixed order and builds the holder only when all are found. The root must be a
 * RelativeLayout, or the cast throws a ClassCastException.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MediathekItemContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mediathekBorder;

  /**
   * Not a raw view but a second binding object, built by DownloadOverlayBinding.bind from the
   * child with id mediathek_download_overlay, so the overlay's own views are reached through this
   * field.
   */
  @NonNull
  public final DownloadOverlayBinding mediathekDownloadOverlay;

  /**
   * This is the root view itself rather than a child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout mediathekItemContainer;

  @NonNull
  public final ImageView mediathekItemDownloadBtn;

  @NonNull
  public final ImageView mediathekItemIcon;

  @NonNull
  public final FrameLayout mediathekItemIconContainer;

  @NonNull
  public final ImageView mediathekItemIconPlay;

  @NonNull
  public final GBProgressBar mediathekItemIconProgress;

  @NonNull
  public final ImageView mediathekItemLanguageBtn;

  @NonNull
  public final TextView mediathekItemTitle;

  private MediathekItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mediathekBorder, @NonNull DownloadOverlayBinding mediathekDownloadOverlay,
      @NonNull RelativeLayout mediathekItemContainer, @NonNull ImageView mediathekItemDownloadBtn,
      @NonNull ImageView mediathekItemIcon, @NonNull FrameLayout mediathekItemIconContainer,
      @NonNull ImageView mediathekItemIconPlay, @NonNull GBProgressBar mediathekItemIconProgress,
      @NonNull ImageView mediathekItemLanguageBtn, @NonNull TextView mediathekItemTitle) {
    this.rootView = rootView;
    this.mediathekBorder = mediathekBorder;
    this.mediathekDownloadOverlay = mediathekDownloadOverlay;
    this.mediathekItemContainer = mediathekItemContainer;
    this.mediathekItemDownloadBtn = mediathekItemDownloadBtn;
    this.mediathekItemIcon = mediathekItemIcon;
    this.mediathekItemIconContainer = mediathekItemIconContainer;
    this.mediathekItemIconPlay = mediathekItemIconPlay;
    this.mediathekItemIconProgress = mediathekItemIconProgress;
    this.mediathekItemLanguageBtn = mediathekItemLanguageBtn;
    this.mediathekItemTitle = mediathekItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediathekItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must attach it somewhere before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediathekItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is false, so the inflater can build layout
    // params for that parent type from the root's XML attributes. Attaching is then done by hand
    // with addView. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.mediathek_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediathekItemContentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break the variable still names the failed
    // view. For example, if both the border and the icon are missing, the error names
    // mediathek_border, because it is checked first.
    missingId: {
      id = R.id.mediathek_border;
      RelativeLayout mediathekBorder = ViewBindings.findChildViewById(rootView, id);
      if (mediathekBorder == null) {
        break missingId;
      }

      id = R.id.mediathek_download_overlay;
      View mediathekDownloadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediathekDownloadOverlay == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so DownloadOverlayBinding.bind is
      // never handed a null view.
      DownloadOverlayBinding binding_mediathekDownloadOverlay = DownloadOverlayBinding.bind(mediathekDownloadOverlay);

      // No lookup is done here. The root is cast directly, and a root that is not a RelativeLayout
      // stops bind with a ClassCastException before the remaining lookups run.
      RelativeLayout mediathekItemContainer = (RelativeLayout) rootView;

      id = R.id.mediathek_item_download_btn;
      ImageView mediathekItemDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediathekItemDownloadBtn == null) {
        break missingId;
      }

      id = R.id.mediathek_item_icon;
      ImageView mediathekItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediathekItemIcon == null) {
        break missingId;
      }

      id = R.id.mediathek_item_icon_container;
      FrameLayout mediathekItemIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediathekItemIconContainer == null) {
        break missingId;
      }

      id = R.id.mediathek_item_icon_play;
      ImageView mediathekItemIconPlay = ViewBindings.findChildViewById(rootView, id);
      if (mediathekItemIconPlay == null) {
        break missingId;
      }

      id = R.id.mediathek_item_icon_progress;
      GBProgressBar mediathekItemIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediathekItemIconProgress == null) {
        break missingId;
      }

      id = R.id.mediathek_item_language_btn;
      ImageView mediathekItemLanguageBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediathekItemLanguageBtn == null) {
        break missingId;
      }

      id = R.id.mediathek_item_title;
      TextView mediathekItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediathekItemTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as mediathekItemContainer,
      // so both fields point to one view.
      return new MediathekItemContentBinding((RelativeLayout) rootView, mediathekBorder,
          binding_mediathekDownloadOverlay, mediathekItemContainer, mediathekItemDownloadBtn,
          mediathekItemIcon, mediathekItemIconContainer, mediathekItemIconPlay,
          mediathekItemIconProgress, mediathekItemLanguageBtn, mediathekItemTitle);
    }
    // The numeric id is turned into its full resource name for a readable message. getResourceName
    // itself throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. Code that catches failures from bind
    // or inflate must expect that type, not an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
