/*
 * Binds the fragment_data_update layout to typed final fields. The layout is a FrameLayout root
 * holding a progress indicator, a progress list, a result text, a toggle button with its
 * container, and a detail container. Callers either inflate the layout through inflate, which
 * finishes by calling bind, or call bind on a root they already have. bind looks up all six
 * children in a fixed order and constructs the binding only when every one is found; otherwise it
 * throws with the resource name of the first id that failed.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class FragmentDataUpdateBinding implements ViewBinding {
  /**
   * Stored as FrameLayout because bind casts the root, so this layout's root must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentDataUpdateDetailContainer;

  @NonNull
  public final GBProgressBar fragmentDataUpdateProgressIndicator;

  @NonNull
  public final ListView fragmentDataUpdateProgressListView;

  @NonNull
  public final ImageView fragmentDataUpdateToggleBtn;

  @NonNull
  public final LinearLayout fragmentDataUpdateToggleContainer;

  @NonNull
  public final TextView fragmentDataUpdateTxtResult;

  /**
   * Private, so instances come only from bind, with every view already checked non-null.
   */
  private FragmentDataUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentDataUpdateDetailContainer,
      @NonNull GBProgressBar fragmentDataUpdateProgressIndicator,
      @NonNull ListView fragmentDataUpdateProgressListView,
      @NonNull ImageView fragmentDataUpdateToggleBtn,
      @NonNull LinearLayout fragmentDataUpdateToggleContainer,
      @NonNull TextView fragmentDataUpdateTxtResult) {
    this.rootView = rootView;
    this.fragmentDataUpdateDetailContainer = fragmentDataUpdateDetailContainer;
    this.fragmentDataUpdateProgressIndicator = fragmentDataUpdateProgressIndicator;
    this.fragmentDataUpdateProgressListView = fragmentDataUpdateProgressListView;
    this.fragmentDataUpdateToggleBtn = fragmentDataUpdateToggleBtn;
    this.fragmentDataUpdateToggleContainer = fragmentDataUpdateToggleContainer;
    this.fragmentDataUpdateTxtResult = fragmentDataUpdateTxtResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given params from a container.
   */
  @NonNull
  public static FragmentDataUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; the parent, when
    // present, only shapes the root's layout params before addView attaches it.
    View root = inflater.inflate(R.layout.fragment_data_update, parent, false);
    // A true attachToParent is only valid with a non-null parent, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw; the block never falls through,
    // because it always ends in a return.
    missingId: {
      id = R.id.fragment_data_update_detail_container;
      LinearLayout fragmentDataUpdateDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataUpdateDetailContainer == null) {
        break missingId;
      }

      id = R.id.fragment_data_update_progress_indicator;
      GBProgressBar fragmentDataUpdateProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataUpdateProgressIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_data_update_progress_list_view;
      ListView fragmentDataUpdateProgressListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataUpdateProgressListView == null) {
        break missingId;
      }

      id = R.id.fragment_data_update_toggle_btn;
      ImageView fragmentDataUpdateToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataUpdateToggleBtn == null) {
        break missingId;
      }

      id = R.id.fragment_data_update_toggle_container;
      LinearLayout fragmentDataUpdateToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataUpdateToggleContainer == null) {
        break missingId;
      }

      id = R.id.fragment_data_update_txt_result;
      TextView fragmentDataUpdateTxtResult = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataUpdateTxtResult == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a FrameLayout; otherwise a
      // ClassCastException is thrown even though all lookups passed.
      return new FragmentDataUpdateBinding((FrameLayout) rootView,
          fragmentDataUpdateDetailContainer, fragmentDataUpdateProgressIndicator,
          fragmentDataUpdateProgressListView, fragmentDataUpdateToggleBtn,
          fragmentDataUpdateToggleContainer, fragmentDataUpdateTxtResult);
    }
    // id still holds the value set just before the failed lookup. If the toggle button were
    // missing, the message would end in id/fragment_data_update_toggle_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
