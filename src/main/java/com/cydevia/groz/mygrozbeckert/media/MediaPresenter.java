package com.cydevia.groz.mygrozbeckert.media;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Forwards open requests to the view, and drops them when no view is attached.
 */
public class MediaPresenter extends MvpBasePresenter<MediaView> {

    /**
     * Open the PDF with the given path
     *
     * @param path Path to the pdf file
     */
    void openPdf(String path) {
        // The call is dropped when the view is not attached; onCreate relies on the presenter
        // being attached before super.onCreate returns.
        ifViewAttached(view -> view.showPdf(path));
    }

    /**
     * Open the Video with the given path
     *
     * @param path Path to the video file
     */
    void openVideo(String path) {
        ifViewAttached(view -> view.showVideo(path));
    }

}
