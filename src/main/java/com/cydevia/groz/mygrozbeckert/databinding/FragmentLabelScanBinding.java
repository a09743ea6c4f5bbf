/*
 * Binds the fragment_label_scan layout to typed fields: a RelativeLayout root with scan and manual
 * buttons, two title texts and an included loading section. inflate inflates the layout and passes
 * the root to bind, which may also be called directly. bind looks up the five children in a fixed
 * order and throws naming the first id not found. The loading section is wrapped in its own
 * ModuleLoadingBinding, so its inner views are reached through that object.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class FragmentLabelScanBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentLabelScanBtnManual;

  @NonNull
  public final ImageView fragmentLabelScanBtnScan;

  /**
   * A nested binding rather than a view: the found loading view is passed to
   * ModuleLoadingBinding.bind, and the result is kept here.
   */
  @NonNull
  public final ModuleLoadingBinding fragmentLabelScanLoadingView;

  @NonNull
  public final TextView fragmentLabelScanManualTitle;

  @NonNull
  public final TextView fragmentLabelScanTitle;

  private FragmentLabelScanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLabelScanBtnManual, @NonNull ImageView fragmentLabelScanBtnScan,
      @NonNull ModuleLoadingBinding fragmentLabelScanLoadingView,
      @NonNull TextView fragmentLabelScanManualTitle, @NonNull TextView fragmentLabelScanTitle) {
    this.rootView = rootView;
    this.fragmentLabelScanBtnManual = fragmentLabelScanBtnManual;
    this.fragmentLabelScanBtnScan = fragmentLabelScanBtnScan;
    this.fragmentLabelScanLoadingView = fragmentLabelScanLoadingView;
    this.fragmentLabelScanManualTitle = fragmentLabelScanManualTitle;
    this.fragmentLabelScanTitle = fragmentLabelScanTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_label_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_label_scan_btn_manual;
      ImageView fragmentLabelScanBtnManual = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScanBtnManual == null) {
        break missingId;
      }

      id = R.id.fragment_label_scan_btn_scan;
      ImageView fragmentLabelScanBtnScan = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScanBtnScan == null) {
        break missingId;
      }

      // Only the loading view's presence is checked here; resolving its children is left to
      // ModuleLoadingBinding.bind, which runs before the two title lookups below.
      id = R.id.fragment_label_scan_loading_view;
      View fragmentLabelScanLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScanLoadingView == null) {
        break missingId;
      }
      ModuleLoadingBinding binding_fragmentLabelScanLoadingView = ModuleLoadingBinding.bind(fragmentLabelScanLoadingView);

      id = R.id.fragment_label_scan_manual_title;
      TextView fragmentLabelScanManualTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScanManualTitle == null) {
        break missingId;
      }

      // This is the last lookup. If both titles are missing, the manual title is reported, because
      // it is checked first.
      id = R.id.fragment_label_scan_title;
      TextView fragmentLabelScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScanTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; the loading binding is passed in place of
      // the raw loading view.
      return new FragmentLabelScanBinding((RelativeLayout) rootView, fragmentLabelScanBtnManual,
          fragmentLabelScanBtnScan, binding_fragmentLabelScanLoadingView,
          fragmentLabelScanManualTitle, fragmentLabelScanTitle);
    }
    // For example, with fragment_label_scan_btn_scan absent, id still holds that value and the
    // message ends in id/fragment_label_scan_btn_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
