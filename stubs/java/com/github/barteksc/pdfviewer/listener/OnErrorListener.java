package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer's error callback (the renderer does not run on the JVM; see
 * PDFView): called when a document cannot be loaded.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
