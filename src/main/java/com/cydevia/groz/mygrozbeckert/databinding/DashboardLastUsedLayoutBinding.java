/*
 * Binds the dashboard_last_used_layout, a LinearLayout root holding one RecyclerView. inflate
 * builds the tree, bind finds the RecyclerView by id and returns a holder with it and the root; if
 * the RecyclerView is missing, the resource name of last_used_view_recyclerview goes into a
 * NullPointerException.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class DashboardLastUsedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once bind returns, since bind throws instead of building a holder without it.
   */
  @NonNull
  public final RecyclerView lastUsedViewRecyclerview;

  private DashboardLastUsedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lastUsedViewRecyclerview) {
    this.rootView = rootView;
    this.lastUsedViewRecyclerview = lastUsedViewRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardLastUsedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardLastUsedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_last_used_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLastUsedLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.last_used_view_recyclerview;
      // Searches the root's descendants; a view with that id but of another class would fail the
      // implicit cast with ClassCastException.
      RecyclerView lastUsedViewRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (lastUsedViewRecyclerview == null) {
        break missingId;
      }

      // The root is cast only after the child lookup, so a missing RecyclerView is reported before
      // a wrong root type is noticed.
      return new DashboardLastUsedLayoutBinding((LinearLayout) rootView, lastUsedViewRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
