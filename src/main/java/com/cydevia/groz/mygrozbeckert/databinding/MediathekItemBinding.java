/*
 * Wraps the mediathek_item layout, whose root is a MediathekDocumentView and which exposes no
 * child views. inflate creates the view and hands it to bind, which rejects null and casts it.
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

public final class MediathekItemBinding implements ViewBinding {
  @NonNull
  private final MediathekDocumentView rootView;

  private MediathekItemBinding(@NonNull MediathekDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediathekDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediathekItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediathekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mediathek_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediathekItemBinding bind(@NonNull View rootView) {
    // This gives a named NullPointerException, since the @NonNull annotation does nothing at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MediathekDocumentView fails this cast with ClassCastException.
    return new MediathekItemBinding((MediathekDocumentView) rootView);
  }
}
