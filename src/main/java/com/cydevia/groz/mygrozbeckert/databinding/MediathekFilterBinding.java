/*
 * Binds the mediathek_filter layout: a LinearLayout root with four toggle buttons and a spinner,
 * any of which may be absent. Unlike the other bindings in this package that look up children,
 * bind never throws for a missing child. It stores whatever each lookup returns, null included, so
 * callers must check each field before using it.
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

public final class MediathekFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null whenever the inflated layout lacks this id, so guard it before reading its state or
   * attaching a listener.
   */
  @Nullable
  public final ToggleButton mediathekFilterBtnAnimations;

  @Nullable
  public final ToggleButton mediathekFilterBtnBrochures;

  @Nullable
  public final ToggleButton mediathekFilterBtnVideos;

  @Nullable
  public final ToggleButton mediathekFilterBtnWallpapers;

  /**
   * The spinner is nullable like the toggles; the root is the only view this binding guarantees.
   */
  @Nullable
  public final AppCompatSpinner mediathekFilterMediaSpinner;

  /**
   * The constructor accepts null for every child and checks none of them.
   */
  private MediathekFilterBinding(@NonNull LinearLayout rootView,
      @Nullable ToggleButton mediathekFilterBtnAnimations,
      @Nullable ToggleButton mediathekFilterBtnBrochures,
      @Nullable ToggleButton mediathekFilterBtnVideos,
      @Nullable ToggleButton mediathekFilterBtnWallpapers,
      @Nullable AppCompatSpinner mediathekFilterMediaSpinner) {
    this.rootView = rootView;
    this.mediathekFilterBtnAnimations = mediathekFilterBtnAnimations;
    this.mediathekFilterBtnBrochures = mediathekFilterBtnBrochures;
    this.mediathekFilterBtnVideos = mediathekFilterBtnVideos;
    this.mediathekFilterBtnWallpapers = mediathekFilterBtnWallpapers;
    this.mediathekFilterMediaSpinner = mediathekFilterMediaSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediathekFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediathekFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.mediathek_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediathekFilterBinding bind(@NonNull View rootView) {
    // These views are optional in the layout, so missing ones stay null.
    ToggleButton mediathekFilterBtnAnimations = ViewBindings.findChildViewById(rootView, R.id.mediathek_filter_btn_animations);
    // Each lookup stands alone, so a missing toggle does not stop the later lookups from running.
    ToggleButton mediathekFilterBtnBrochures = ViewBindings.findChildViewById(rootView, R.id.mediathek_filter_btn_brochures);
    ToggleButton mediathekFilterBtnVideos = ViewBindings.findChildViewById(rootView, R.id.mediathek_filter_btn_videos);
    ToggleButton mediathekFilterBtnWallpapers = ViewBindings.findChildViewById(rootView, R.id.mediathek_filter_btn_wallpapers);
    AppCompatSpinner mediathekFilterMediaSpinner = ViewBindings.findChildViewById(rootView, R.id.mediathek_filter_media_spinner);

    // No child is validated; only the root's type is enforced, by this cast to LinearLayout.
    return new MediathekFilterBinding((LinearLayout) rootView, mediathekFilterBtnAnimations,
        mediathekFilterBtnBrochures, mediathekFilterBtnVideos, mediathekFilterBtnWallpapers,
        mediathekFilterMediaSpinner);
  }
}
