/*
 * Binds the dashboard_news_item layout, whose root is itself a NewsDocumentView; bind checks the
 * root for null and casts it, with no child lookups.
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

public final class DashboardNewsItemBinding implements ViewBinding {
  @NonNull
  private final NewsDocumentView rootView;

  private DashboardNewsItemBinding(@NonNull NewsDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NewsDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view to parent afterwards only when asked,
    // so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNewsItemBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so this explicit test turns a null root into a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new DashboardNewsItemBinding((NewsDocumentView) rootView);
  }
}
