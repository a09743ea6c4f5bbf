/*
 * Wraps the search_tools_item layout, whose root is itself a ToolboxDocumentView. Besides the
 * root, the binding exposes that same view under a second public field. bind rejects a null root
 * and casts it twice, with no child lookups.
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

public final class SearchToolsItemBinding implements ViewBinding {
  @NonNull
  private final ToolboxDocumentView rootView;

  /**
   * Refers to the same object as the root, not to a child view, so getRoot and this field can be
   * used interchangeably.
   */
  @NonNull
  public final ToolboxDocumentView dashboardToolsItemDocumentView;

  private SearchToolsItemBinding(@NonNull ToolboxDocumentView rootView,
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
  public static SearchToolsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. When attachToParent is true, it must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.search_tools_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is taken as the document view, with no id lookup. A root of another type
    // throws a ClassCastException here.
    ToolboxDocumentView dashboardToolsItemDocumentView = (ToolboxDocumentView) rootView;

    return new SearchToolsItemBinding((ToolboxDocumentView) rootView,
        dashboardToolsItemDocumentView);
  }
}
