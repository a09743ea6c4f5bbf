/*
 * Binds the fragment_pdf layout, whose root must be a FrameLayout, to typed fields. inflate loads
 * the layout, and bind finds the info text and the PDFView by id. It throws a NullPointerException
 * naming the first of these two views that is missing.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root, because bind casts the root view itself instead of searching for
   * a child.
   */
  @NonNull
  public final FrameLayout fragmentPdfContainer;

  @NonNull
  public final TextView fragmentPdfInfoTxt;

  @NonNull
  public final PDFView fragmentPdfView;

  private FragmentPdfBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentPdfContainer, @NonNull TextView fragmentPdfInfoTxt,
      @NonNull PDFView fragmentPdfView) {
    this.rootView = rootView;
    this.fragmentPdfContainer = fragmentPdfContainer;
    this.fragmentPdfInfoTxt = fragmentPdfInfoTxt;
    this.fragmentPdfView = fragmentPdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching to it is left to the optional addView.
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // lookup.
      FrameLayout fragmentPdfContainer = (FrameLayout) rootView;

      id = R.id.fragment_pdf_info_txt;
      TextView fragmentPdfInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPdfInfoTxt == null) {
        break missingId;
      }

      id = R.id.fragment_pdf_view;
      PDFView fragmentPdfView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPdfView == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot and fragmentPdfContainer return the same FrameLayout.
      return new FragmentPdfBinding((FrameLayout) rootView, fragmentPdfContainer, fragmentPdfInfoTxt,
          fragmentPdfView);
    }
    // Example: if the text view exists but the PDFView does not, id equals R.id.fragment_pdf_view
    // on arrival here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
