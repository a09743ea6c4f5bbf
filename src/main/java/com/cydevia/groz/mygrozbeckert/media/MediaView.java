/*
 * Callbacks through which MediaPresenter makes the activity show a PDF or video.
 */
package com.cydevia.groz.mygrozbeckert.media;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface MediaView extends MvpView {
    void showPdf(String pdfPath);

    void showVideo(String videoPath);
}
