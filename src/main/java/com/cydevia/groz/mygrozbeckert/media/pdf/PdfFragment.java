package com.cydevia.groz.mygrozbeckert.media.pdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevia.groz.mygrozbeckert.databinding.FragmentPdfBinding;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import java.io.File;

/**
 * Fragment wrapper around the {@link PDFView} PDF viewer
 */
public class PdfFragment extends MvpFragment<PdfView, PdfPresenter> implements PdfView, OnErrorListener {

    /**
     * Key for the PDF file path in a bundle together with the presentation arguments
     */
    public static final String EXTRA_PDF_FILE_PATH = "EXTRA_PDF_FILE_PATH";

    /**
     * The layout containing the {@link PDFView}
     */
    private FrameLayout mContainerLayout;
    /**
     * The info text shown if an error happens
     */
    private TextView mInfoText;
    /**
     * The pdf view itself to show the document
     */
    private PDFView mPdfView;

    /**
     * All three views come from the same binding and are valid only while the fragment has a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPdfBinding binding = FragmentPdfBinding.inflate(inflater, container, false);
        mContainerLayout = binding.fragmentPdfContainer;
        mInfoText = binding.fragmentPdfInfoTxt;
        mPdfView = binding.fragmentPdfView;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Check for the provided arguments
        Bundle extras = getArguments();
        // Without arguments nothing is loaded and the view stays in its layout default state.
        if (extras != null) {
            // The path may be null when the key is missing; it is passed on unchanged.
            String pdfPath = extras.getString(EXTRA_PDF_FILE_PATH);
            presenter.loadPdf(pdfPath);
        }
    }

    @Override
    public PdfPresenter createPresenter() {
        return new PdfPresenter();
    }

    /**
     * The PDF library calls this on load failure; the library's message is shown as the info text
     * in place of the document.
     */
    @Override
    public void onError(Throwable t) {
        if (mPdfView != null) {
            mPdfView.setVisibility(View.GONE);
        }
        // mInfoText is used without a null check, so this relies on onCreateView having run.
        mInfoText.setVisibility(View.VISIBLE);
        mInfoText.setText(t.getLocalizedMessage());
    }

    /**
     * Swipe paging and double-tap zoom are enabled; errors are sent to onError on this fragment.
     */
    @Override
    public void showPdf(File pdfFile) {
        // Read PDF and show it in the ui
        mPdfView.fromFile(pdfFile).onError(this).enableSwipe(true).enableDoubletap(true).load();
    }
}
