/*
 * Binds the fragment_video layout, whose root FrameLayout is exposed twice, as the root and as the
 * PDF container, together with an AndExoPlayerView child. bind requires that child and throws a
 * NullPointerException with its resource name if it is absent.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.potyvideo.library.AndExoPlayerView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final FrameLayout fragmentPdfContainer;

  @NonNull
  public final AndExoPlayerView fragmentVideoExoPlayer;

  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentPdfContainer,
      @NonNull AndExoPlayerView fragmentVideoExoPlayer) {
    this.rootView = rootView;
    this.fragmentPdfContainer = fragmentPdfContainer;
    this.fragmentVideoExoPlayer = fragmentVideoExoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before the player lookup, so a root that is not a FrameLayout fails with a
   * ClassCastException even if the player is present.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The root view itself is the PDF container.
    FrameLayout fragmentPdfContainer = (FrameLayout) rootView;

    int id;
    // With only one required child, the block has a single exit path, which carries the player's
    // ID to the throw.
    missingId: {
      id = R.id.fragment_video_exo_player;
      AndExoPlayerView fragmentVideoExoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoExoPlayer == null) {
        break missingId;
      }

      return new FragmentVideoBinding((FrameLayout) rootView, fragmentPdfContainer,
          fragmentVideoExoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
