/*
 * Wraps the exhibition item layout, whose root is itself an ExhibitionDocumentView, and exposes no
 * child views. bind checks the root for null and casts it, and the inflate overloads supply that
 * root from the layout.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.exhibition.ExhibitionDocumentView;

public final class ExhibitionItemBinding implements ViewBinding {
  @NonNull
  private final ExhibitionDocumentView rootView;

  private ExhibitionItemBinding(@NonNull ExhibitionDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ExhibitionDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exhibition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionItemBinding bind(@NonNull View rootView) {
    // Stands in for the child lookups other bindings use; without it a null root would pass the
    // cast below and the binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException, so the layout's top element
    // must remain an ExhibitionDocumentView.
    return new ExhibitionItemBinding((ExhibitionDocumentView) rootView);
  }
}
