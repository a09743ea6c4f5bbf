/*
 * Wraps the fill item layout and exposes only its LinearLayout root. bind rejects a null root with
 * a NullPointerException and casts any other, and the inflate overloads build that root from the
 * layout first.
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

public final class FillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FillItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillItemBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, which would leave getRoot returning null despite its
    // non-null annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails here with ClassCastException, so the layout's top element must
    // remain a LinearLayout.
    return new FillItemBinding((LinearLayout) rootView);
  }
}
