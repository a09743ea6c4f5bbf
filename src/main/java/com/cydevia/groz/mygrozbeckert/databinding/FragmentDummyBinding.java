/*
 * Binds the fragment_dummy layout, a FrameLayout root with one button and one text view, to typed
 * fields. inflate inflates the layout and hands it to bind, which throws naming the first of the
 * two ids it cannot find.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class FragmentDummyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dummyBtnSubmodule;

  @NonNull
  public final TextView dummyText;

  /**
   * Called only from bind, after both views were found.
   */
  private FragmentDummyBinding(@NonNull FrameLayout rootView, @NonNull Button dummyBtnSubmodule,
      @NonNull TextView dummyText) {
    this.rootView = rootView;
    this.dummyBtnSubmodule = dummyBtnSubmodule;
    this.dummyText = dummyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDummyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dummy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDummyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    missingId: {
      // The button is checked first, so when both views are missing the message names
      // dummy_btn_submodule.
      id = R.id.dummy_btn_submodule;
      Button dummyBtnSubmodule = ViewBindings.findChildViewById(rootView, id);
      if (dummyBtnSubmodule == null) {
        break missingId;
      }

      id = R.id.dummy_text;
      TextView dummyText = ViewBindings.findChildViewById(rootView, id);
      if (dummyText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; any other root type throws a
      // ClassCastException here.
      return new FragmentDummyBinding((FrameLayout) rootView, dummyBtnSubmodule, dummyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
