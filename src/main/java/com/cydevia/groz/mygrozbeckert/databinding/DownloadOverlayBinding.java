/*
 * Holds references to a download overlay: a button, a GBProgressBar and a text view under a linear
 * root. Both inflate overloads build the root from the layout and pass it to bind, which stops at
 * the first of the three ids it cannot find and throws, so a constructed binding always has all
 * three fields set.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBProgressBar;

public final class DownloadOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button downloadOverlayBtn;

  @NonNull
  public final GBProgressBar downloadOverlayProgress;

  @NonNull
  public final TextView downloadOverlayTxt;

  /**
   * Private so that bind, after checking every child, is the only way to create a binding.
   */
  private DownloadOverlayBinding(@NonNull LinearLayout rootView, @NonNull Button downloadOverlayBtn,
      @NonNull GBProgressBar downloadOverlayProgress, @NonNull TextView downloadOverlayTxt) {
    this.rootView = rootView;
    this.downloadOverlayBtn = downloadOverlayBtn;
    this.downloadOverlayProgress = downloadOverlayProgress;
    this.downloadOverlayTxt = downloadOverlayTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; attaching happens next and
    // requires a non-null parent when asked for.
    View root = inflater.inflate(R.layout.download_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadOverlayBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups run button, progress, text; if the layout lacked both the progress bar and the
      // text, only the progress id would be named, because the block exits at the first miss.
      id = R.id.download_overlay_btn;
      Button downloadOverlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadOverlayBtn == null) {
        break missingId;
      }

      id = R.id.download_overlay_progress;
      GBProgressBar downloadOverlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadOverlayProgress == null) {
        break missingId;
      }

      id = R.id.download_overlay_txt;
      TextView downloadOverlayTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadOverlayTxt == null) {
        break missingId;
      }

      return new DownloadOverlayBinding((LinearLayout) rootView, downloadOverlayBtn,
          downloadOverlayProgress, downloadOverlayTxt);
    }
    // Names the resource of the id held when the block broke off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
