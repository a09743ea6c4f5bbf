/*
 * Binds the dashboard_news_layout: a RelativeLayout root with a loading-view include, a more
 * button, a RecyclerView and a title text. inflate builds the tree and bind resolves the children
 * in that order, wrapping the loading include in its own ModuleLoadingBinding. The first child not
 * found aborts binding with a NullPointerException naming it, so a returned holder has every field
 * set.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class DashboardNewsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding built from the include's view rather than the view itself.
   */
  @NonNull
  public final ModuleLoadingBinding newsViewContentLoadingView;

  @NonNull
  public final Button newsViewContentMoreBtn;

  @NonNull
  public final RecyclerView newsViewContentRecyclerView;

  @NonNull
  public final TextView newsViewTitle;

  private DashboardNewsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ModuleLoadingBinding newsViewContentLoadingView,
      @NonNull Button newsViewContentMoreBtn, @NonNull RecyclerView newsViewContentRecyclerView,
      @NonNull TextView newsViewTitle) {
    this.rootView = rootView;
    this.newsViewContentLoadingView = newsViewContentLoadingView;
    this.newsViewContentMoreBtn = newsViewContentMoreBtn;
    this.newsViewContentRecyclerView = newsViewContentRecyclerView;
    this.newsViewTitle = newsViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_news_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNewsLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.news_view_content_loading_view;
      // Found as a plain View, since it is only handed to ModuleLoadingBinding.bind on the next
      // line.
      View newsViewContentLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (newsViewContentLoadingView == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so whatever ModuleLoadingBinding.bind
      // throws surfaces ahead of a missing button, list or title.
      ModuleLoadingBinding binding_newsViewContentLoadingView = ModuleLoadingBinding.bind(newsViewContentLoadingView);

      id = R.id.news_view_content_more_btn;
      Button newsViewContentMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsViewContentMoreBtn == null) {
        break missingId;
      }

      id = R.id.news_view_content_recycler_view;
      RecyclerView newsViewContentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsViewContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.news_view_title;
      // Last lookup: reaching it means the loading view, button and list were all found.
      TextView newsViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsViewTitle == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup, so missing children are reported before a
      // root that is not a RelativeLayout.
      return new DashboardNewsLayoutBinding((RelativeLayout) rootView,
          binding_newsViewContentLoadingView, newsViewContentMoreBtn,
          newsViewContentRecyclerView, newsViewTitle);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
