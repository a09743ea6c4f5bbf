package com.cydevia.groz.mygrozbeckert.media.video;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Passes the path straight to the view; a null path is not checked here.
 */
class VideoPresenter extends MvpBasePresenter<VideoView> {

    /**
     * Load the video at the given path
     *
     * @param videoPath Path to the video file to load
     */
    void loadVideo(String videoPath) {
        // The call is dropped silently if the fragment's view is not attached.
        ifViewAttached(view -> view.showVideo(videoPath));
    }
}
