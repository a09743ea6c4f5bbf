package com.cydevia.groz.mygrozbeckert.media.pdf;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.File;

/**
 * Turns the path string into a File; the file's existence is not checked here.
 */
class PdfPresenter extends MvpBasePresenter<PdfView> {

    /**
     * Load the PDF file at the given path
     *
     * @param pdfPath Path to the pdf file to load
     */
    void loadPdf(String pdfPath) {
        // new File throws NullPointerException if pdfPath is null, which happens when the argument
        // key is missing.
        File file = new File(pdfPath);
        ifViewAttached(view -> view.showPdf(file));
    }
}
