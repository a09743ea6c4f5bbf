/*
 * Holds references to the two press toggle buttons and the spinner of the news_filter layout,
 * whose root must be a LinearLayout. Unlike the other holders here, none of its children is
 * required: bind stores whatever it finds and never throws for a missing child. Callers must
 * therefore null-check each field before using it.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class NewsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no view with this id. The same holds for the other two
   * public fields.
   */
  @Nullable
  public final ToggleButton newsFilterDailyPressBtn;

  @Nullable
  public final ToggleButton newsFilterSpecializedPressBtn;

  @Nullable
  public final AppCompatSpinner newsFilterSpinner;

  private NewsFilterBinding(@NonNull LinearLayout rootView,
      @Nullable ToggleButton newsFilterDailyPressBtn,
      @Nullable ToggleButton newsFilterSpecializedPressBtn,
      @Nullable AppCompatSpinner newsFilterSpinner) {
    this.rootView = rootView;
    this.newsFilterDailyPressBtn = newsFilterDailyPressBtn;
    this.newsFilterSpecializedPressBtn = newsFilterSpecializedPressBtn;
    this.newsFilterSpinner = newsFilterSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when attachment is false. Attaching by addView needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.news_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFilterBinding bind(@NonNull View rootView) {
      // No null checks follow these three lookups. A missing view simply leaves its field null,
      // and binding continues with the rest.
      ToggleButton newsFilterDailyPressBtn = ViewBindings.findChildViewById(rootView, R.id.news_filter_daily_press_btn);
      ToggleButton newsFilterSpecializedPressBtn = ViewBindings.findChildViewById(rootView, R.id.news_filter_specialized_press_btn);
      AppCompatSpinner newsFilterSpinner = ViewBindings.findChildViewById(rootView, R.id.news_filter_spinner);
      // The cast is the only point where bind can fail, and it throws a ClassCastException if the
      // root is not a LinearLayout.
      return new NewsFilterBinding((LinearLayout) rootView, newsFilterDailyPressBtn,
          newsFilterSpecializedPressBtn, newsFilterSpinner);
  }
}
