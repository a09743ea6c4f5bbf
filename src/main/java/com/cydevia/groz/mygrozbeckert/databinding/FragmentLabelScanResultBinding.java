/*
 * Binds the fragment_label_scan_result layout to typed fields. inflate loads the layout and passes
 * its root to bind. bind looks up each required child by id in a fixed order and wraps them in one
 * immutable holder. The loading area is an included layout, so it is held as its own binding
 * rather than as a plain view. The first required child that is not found stops the lookups with a
 * NullPointerException naming that id, and no partial binding is returned.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class FragmentLabelScanResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the binding of the included loading layout, not the included view itself; reach that
   * layout's children through its fields.
   */
  @NonNull
  public final ModuleLoadingBinding fragmentLabelScanLoadingView;

  @NonNull
  public final RecyclerView fragmentLabelScanResultResultList;

  @NonNull
  public final FrameLayout labelScanResultHeaderProgress;

  @NonNull
  public final ImageView labelScanResultHeaderThumbnail;

  @NonNull
  public final TextView labelScanResultHeaderTitle;

  /**
   * Only bind calls this, after every required view has been found, so each field is non-null once
   * the object exists.
   */
  private FragmentLabelScanResultBinding(@NonNull LinearLayout rootView,
      @NonNull ModuleLoadingBinding fragmentLabelScanLoadingView,
      @NonNull RecyclerView fragmentLabelScanResultResultList,
      @NonNull FrameLayout labelScanResultHeaderProgress,
      @NonNull ImageView labelScanResultHeaderThumbnail, @NonNull TextView labelScanResultHeaderTitle) {
    this.rootView = rootView;
    this.fragmentLabelScanLoadingView = fragmentLabelScanLoadingView;
    this.fragmentLabelScanResultResultList = fragmentLabelScanResultResultList;
    this.labelScanResultHeaderProgress = labelScanResultHeaderProgress;
    this.labelScanResultHeaderThumbnail = labelScanResultHeaderThumbnail;
    this.labelScanResultHeaderTitle = labelScanResultHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentLabelScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout params from it, while
    // attachment waits for the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_label_scan_result, parent, false);
    // The parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself must be a LinearLayout, because it is cast when the holder is built.
   */
  @NonNull
  public static FragmentLabelScanResultBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      View fragmentLabelScanLoadingView;
      id = R.id.fragment_label_scan_loading_view;
      fragmentLabelScanLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScanLoadingView == null) {
        break missingId;
      }
      ModuleLoadingBinding binding_fragmentLabelScanLoadingView = ModuleLoadingBinding.bind(fragmentLabelScanLoadingView);

      id = R.id.fragment_label_scan_result_result_list;
      RecyclerView fragmentLabelScanResultResultList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScanResultResultList == null) {
        break missingId;
      }

      id = R.id.label_scan_result_header_progress;
      FrameLayout labelScanResultHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (labelScanResultHeaderProgress == null) {
        break missingId;
      }

      id = R.id.label_scan_result_header_thumbnail;
      ImageView labelScanResultHeaderThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (labelScanResultHeaderThumbnail == null) {
        break missingId;
      }

      id = R.id.label_scan_result_header_title;
      TextView labelScanResultHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelScanResultHeaderTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of the wrong type fails with
      // ClassCastException only once every child was found.
      return new FragmentLabelScanResultBinding((LinearLayout) rootView,
          binding_fragmentLabelScanLoadingView, fragmentLabelScanResultResultList,
          labelScanResultHeaderProgress, labelScanResultHeaderThumbnail,
          labelScanResultHeaderTitle);
    }
    // Example: if the list is found but the progress frame is not, id still holds
    // R.id.label_scan_result_header_progress, and getResourceName gives its full name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
