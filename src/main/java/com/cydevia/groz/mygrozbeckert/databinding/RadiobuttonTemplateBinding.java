/*
 * Wraps the radiobutton_template layout, whose root is a single RadioButton with no children to
 * hold. bind rejects a null root and casts it, so getRoot returns the button directly.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;

public final class RadiobuttonTemplateBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private RadiobuttonTemplateBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiobuttonTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiobuttonTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the button. It is attached only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.radiobutton_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiobuttonTemplateBinding bind(@NonNull View rootView) {
    // A null root is reported as a NullPointerException with the message rootView, before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException.
    return new RadiobuttonTemplateBinding((RadioButton) rootView);
  }
}
