package com.cydevia.groz.mygrozbeckert.media.pdf;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.io.File;

/**
 * View side of the PDF screen; it receives a File ready to render.
 */
public interface PdfView extends MvpView {
    /**
     * Shows the given PDF file
     *
     * @param file PDF file to show
     */
    void showPdf(File file);
}
