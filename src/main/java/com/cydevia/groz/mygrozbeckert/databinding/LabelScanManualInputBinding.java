/*
 * Inflates or wraps the label_scan_manual_input layout and keeps typed references to its
 * LinearLayout root, its EditText and its ImageView. Both inflate overloads end in bind, which
 * looks up each child by id and throws if one is absent, so a binding object only exists when all
 * three views are present.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class LabelScanManualInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText labelScanEditText;

  @NonNull
  public final ImageView sewingDispenserLabel;

  private LabelScanManualInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText labelScanEditText, @NonNull ImageView sewingDispenserLabel) {
    this.rootView = rootView;
    this.labelScanEditText = labelScanEditText;
    this.sewingDispenserLabel = sewingDispenserLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelScanManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is left detached and no container is given to
    // inflate.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelScanManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the view is added by hand afterwards; when
    // attachToParent is true, parent must be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.label_scan_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelScanManualInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before it searches, so a break leaves id at the first missing view. For
    // example, if the text field is found but the image is not, the message names
    // sewingDispenserLabel.
    missingId: {
      id = R.id.label_scan_edit_text;
      EditText labelScanEditText = ViewBindings.findChildViewById(rootView, id);
      if (labelScanEditText == null) {
        break missingId;
      }

      id = R.id.sewingDispenserLabel;
      ImageView sewingDispenserLabel = ViewBindings.findChildViewById(rootView, id);
      if (sewingDispenserLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new LabelScanManualInputBinding((LinearLayout) rootView, labelScanEditText,
          sewingDispenserLabel);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
