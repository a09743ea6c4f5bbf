/*
 * Binds the gb_toolbar_divider layout, a RelativeLayout root with one required child of plain View
 * type. inflate creates the layout and bind checks that the child exists, throwing a
 * NullPointerException with its resource name if it does not.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class GbToolbarDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting it themselves.
   */
  @NonNull
  public final View toolbarDividerCircle;

  private GbToolbarDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull View toolbarDividerCircle) {
    this.rootView = rootView;
    this.toolbarDividerCircle = toolbarDividerCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GbToolbarDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GbToolbarDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gb_toolbar_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GbToolbarDividerBinding bind(@NonNull View rootView) {
    // The ID is kept in a local so the same value serves both the lookup and the error message.
    int id = R.id.toolbar_divider_circle;
    View toolbarDividerCircle = ViewBindings.findChildViewById(rootView, id);
    if (toolbarDividerCircle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child was found; a root that is not a RelativeLayout throws
    // a ClassCastException here.
    return new GbToolbarDividerBinding((RelativeLayout) rootView, toolbarDividerCircle);
  }
}
