/*
 * Wraps the label_scan_mediathek_item layout, whose root is a MediathekDocumentView, and exposes
 * only that root, so there are no child views to look up. inflate creates the view and hands it to
 * bind, which rejects null and casts it.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekDocumentView;

public final class LabelScanMediathekItemBinding implements ViewBinding {
  @NonNull
  private final MediathekDocumentView rootView;

  private LabelScanMediathekItemBinding(@NonNull MediathekDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediathekDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelScanMediathekItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelScanMediathekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.label_scan_mediathek_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelScanMediathekItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException that names the argument, since @NonNull
    // enforces nothing at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with ClassCastException.
    return new LabelScanMediathekItemBinding((MediathekDocumentView) rootView);
  }
}
