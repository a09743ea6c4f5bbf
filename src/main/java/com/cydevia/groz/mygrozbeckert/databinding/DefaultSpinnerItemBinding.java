/*
 * Binds default_spinner_item, a FrameLayout root holding an ImageView and a TextView. bind
 * requires both views and throws an exception naming the first one that is missing. Both inflate
 * overloads route the new tree through bind before returning it.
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

public final class DefaultSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView defaultSpinnerImage;

  @NonNull
  public final TextView defaultSpinnerItemTextview;

  /**
   * Private; instances come only from bind, once both views have been found.
   */
  private DefaultSpinnerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView defaultSpinnerImage, @NonNull TextView defaultSpinnerItemTextview) {
    this.rootView = rootView;
    this.defaultSpinnerImage = defaultSpinnerImage;
    this.defaultSpinnerItemTextview = defaultSpinnerItemTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root element are not applied to any parent's
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the view is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.default_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultSpinnerItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // The image is looked up first and then the text; a null result breaks out with id holding the
    // ID that failed.
    missingId: {
      id = R.id.default_spinner_image;
      ImageView defaultSpinnerImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultSpinnerImage == null) {
        break missingId;
      }

      id = R.id.default_spinner_item_textview;
      TextView defaultSpinnerItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (defaultSpinnerItemTextview == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new DefaultSpinnerItemBinding((FrameLayout) rootView, defaultSpinnerImage,
          defaultSpinnerItemTextview);
    }
    // If the image is missing, the text is never checked and the message ends with
    // :id/default_spinner_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
