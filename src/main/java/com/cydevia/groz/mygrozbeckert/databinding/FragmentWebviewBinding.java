/*
 * Binds the fragment_webview layout, a FrameLayout root holding one WebView. With a single
 * required view, bind needs no labeled block: it looks the WebView up and throws a
 * NullPointerException naming the ID if it is absent. Otherwise it casts the root and builds the
 * binding.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView fragmentWebviewWebview;

  private FragmentWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView fragmentWebviewWebview) {
    this.rootView = rootView;
    this.fragmentWebviewWebview = fragmentWebviewWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root rather than the parent, then attaches
    // manually when asked; a null parent with attach set throws at addView.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id = R.id.fragment_webview_webview;
    WebView fragmentWebviewWebview = ViewBindings.findChildViewById(rootView, id);
    if (fragmentWebviewWebview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the WebView was found, so a wrong root type surfaces as a
    // ClassCastException, not as a missing-view error.
    return new FragmentWebviewBinding((FrameLayout) rootView, fragmentWebviewWebview);
  }
}
