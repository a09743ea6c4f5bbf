/*
 * Holds typed references to the progress bar and text of the module_loading layout, whose root
 * must be a RelativeLayout. Both inflate overloads build the view tree and pass its root to bind,
 * which finds the two children by id. bind throws if either child is missing.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class ModuleLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GBProgressBar moduleLoadingProgress;

  @NonNull
  public final TextView moduleLoadingText;

  private ModuleLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull GBProgressBar moduleLoadingProgress, @NonNull TextView moduleLoadingText) {
    this.rootView = rootView;
    this.moduleLoadingProgress = moduleLoadingProgress;
    this.moduleLoadingText = moduleLoadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only when asked,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.module_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleLoadingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The progress bar is checked before the text. If both are missing, the message names
    // module_loading_progress.
    missingId: {
      id = R.id.module_loading_progress;
      GBProgressBar moduleLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (moduleLoadingProgress == null) {
        break missingId;
      }

      id = R.id.module_loading_text;
      TextView moduleLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (moduleLoadingText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a missing child is reported
      // before a wrong root type would cause a ClassCastException.
      return new ModuleLoadingBinding((RelativeLayout) rootView, moduleLoadingProgress,
          moduleLoadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
