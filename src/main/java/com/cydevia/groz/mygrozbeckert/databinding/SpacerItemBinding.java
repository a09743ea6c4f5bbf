/*
 * Binds the spacer_item layout, a LinearLayout root with no child views exposed. It follows the
 * same path as the other bindings: inflate without attaching, add to the parent by hand if asked,
 * then cast the root in bind.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;

public final class SpacerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpacerItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params even though attaching happens separately. If the
    // flag is true and parent is null, addView fails.
    View root = inflater.inflate(R.layout.spacer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new SpacerItemBinding((LinearLayout) rootView);
  }
}
