/*
 * Wraps the news_item layout, whose root is itself a NewsDocumentView and has no child references
 * to hold. bind checks for a null root and then casts it, so getRoot returns that custom view
 * directly.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsDocumentView;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final NewsDocumentView rootView;

  private NewsItemBinding(@NonNull NewsDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NewsDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, rather than failing
    // later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws a ClassCastException, so the news_item layout's root
    // element must stay a NewsDocumentView.
    return new NewsItemBinding((NewsDocumentView) rootView);
  }
}
