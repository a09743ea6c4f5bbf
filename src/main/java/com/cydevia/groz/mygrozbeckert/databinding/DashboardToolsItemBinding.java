/*
 * Binds dashboard_tools_item, whose root is itself a ToolboxDocumentView. That one view is exposed
 * both through getRoot and through a public field. bind does no child lookups; it only rejects
 * null and casts, so the inflate overloads return a binding for any tree whose root has that type.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxDocumentView;

public final class DashboardToolsItemBinding implements ViewBinding {
  @NonNull
  private final ToolboxDocumentView rootView;

  /**
   * This is the same object as the root; no separate child view is behind it.
   */
  @NonNull
  public final ToolboxDocumentView dashboardToolsItemDocumentView;

  private DashboardToolsItemBinding(@NonNull ToolboxDocumentView rootView,
      @NonNull ToolboxDocumentView dashboardToolsItemDocumentView) {
    this.rootView = rootView;
    this.dashboardToolsItemDocumentView = dashboardToolsItemDocumentView;
  }

  @Override
  @NonNull
  public ToolboxDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardToolsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_tools_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardToolsItemBinding bind(@NonNull View rootView) {
    // Without this check, both casts below would accept null and produce a binding whose root and
    // field are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ToolboxDocumentView throws ClassCastException here.
    ToolboxDocumentView dashboardToolsItemDocumentView = (ToolboxDocumentView) rootView;

    return new DashboardToolsItemBinding((ToolboxDocumentView) rootView,
        dashboardToolsItemDocumentView);
  }
}
