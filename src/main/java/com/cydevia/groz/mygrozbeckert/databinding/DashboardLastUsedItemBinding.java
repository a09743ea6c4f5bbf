/*
 * Binds the dashboard_last_used_item layout, which is a single TextView; inflate produces it and
 * bind only checks for null and casts it.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;

public final class DashboardLastUsedItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DashboardLastUsedItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardLastUsedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the TextView keeps no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardLastUsedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dashboard_last_used_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLastUsedItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Anything other than a TextView as root fails here with ClassCastException.
    return new DashboardLastUsedItemBinding((TextView) rootView);
  }
}
