package com.cydevia.groz.mygrozbeckert.media.video;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * View side of the video screen; it takes the raw path string, not a File.
 */
public interface VideoView extends MvpView {
    /**
     * Shows the given Video file
     *
     * @param videoPath Video file to show
     */
    void showVideo(String videoPath);
}
