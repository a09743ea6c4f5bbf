/*
 * Binds the fragment_toolbox_webview layout, whose root must be a RelativeLayout, to typed
 * references for a title, a WebView, a native container and an included loading layout. bind
 * checks each required ID in order and throws a NullPointerException naming the first absent one.
 * The loading view is found like the others but then handed to ModuleLoadingBinding.bind, so
 * callers reach it as a nested binding. getRoot returns the root already typed as a
 * RelativeLayout.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class FragmentToolboxWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a plain view, so the loading layout's own children are reached
   * through this object instead of by further lookups.
   */
  @NonNull
  public final ModuleLoadingBinding fragmentToolboxLoading;

  @NonNull
  public final TextView fragmentToolboxTitle;

  @NonNull
  public final WebView fragmentToolboxWebview;

  @NonNull
  public final FrameLayout fragmentToolboxWebviewNativeContainer;

  private FragmentToolboxWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ModuleLoadingBinding fragmentToolboxLoading,
      @NonNull TextView fragmentToolboxTitle, @NonNull WebView fragmentToolboxWebview,
      @NonNull FrameLayout fragmentToolboxWebviewNativeContainer) {
    this.rootView = rootView;
    this.fragmentToolboxLoading = fragmentToolboxLoading;
    this.fragmentToolboxTitle = fragmentToolboxTitle;
    this.fragmentToolboxWebview = fragmentToolboxWebview;
    this.fragmentToolboxWebviewNativeContainer = fragmentToolboxWebviewNativeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolboxWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_toolbox_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolboxWebviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // Each failed lookup leaves its ID in id and jumps past the return to the throw below.
    missingId: {
      id = R.id.fragment_toolbox_loading;
      View fragmentToolboxLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolboxLoading == null) {
        break missingId;
      }
      // The included view is wrapped at this point in the sequence, so its binding is created
      // before the title, web view and container are looked up.
      ModuleLoadingBinding binding_fragmentToolboxLoading = ModuleLoadingBinding.bind(fragmentToolboxLoading);

      id = R.id.fragment_toolbox_title;
      TextView fragmentToolboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolboxTitle == null) {
        break missingId;
      }

      id = R.id.fragment_toolbox_webview;
      WebView fragmentToolboxWebview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolboxWebview == null) {
        break missingId;
      }

      id = R.id.fragment_toolbox_webview_native_container;
      FrameLayout fragmentToolboxWebviewNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolboxWebviewNativeContainer == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeded. A root that is not a RelativeLayout then
      // fails with a ClassCastException rather than a missing-view error.
      return new FragmentToolboxWebviewBinding((RelativeLayout) rootView,
          binding_fragmentToolboxLoading, fragmentToolboxTitle, fragmentToolboxWebview,
          fragmentToolboxWebviewNativeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
