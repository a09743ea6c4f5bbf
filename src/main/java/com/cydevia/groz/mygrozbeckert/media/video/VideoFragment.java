package com.cydevia.groz.mygrozbeckert.media.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevia.groz.mygrozbeckert.databinding.FragmentVideoBinding;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.potyvideo.library.AndExoPlayerView;

import java.util.HashMap;

/**
 * Fragment wrapper around the {@link AndExoPlayerView} video player
 */
public class VideoFragment extends MvpFragment<VideoView, VideoPresenter> implements VideoView, OnErrorListener {

    /**
     * Key for the Video file path in a bundle together with the presentation arguments
     */
    public static final String EXTRA_VIDEO_FILE_PATH = "EXTRA_VIDEO_FILE_PATH";

    /**
     * The layout containing the video player
     */
    private FrameLayout mContainerLayout;
    /**
     * The video view itself to show the video
     */
    @SuppressWarnings("FieldCanBeLocal")
    private AndExoPlayerView mVideoView;

    /**
     * The container field is assigned from a binding member named fragmentPdfContainer in the
     * video layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVideoBinding binding = FragmentVideoBinding.inflate(inflater, container, false);
        mContainerLayout = binding.fragmentPdfContainer;
        mVideoView = binding.fragmentVideoExoPlayer;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Check for the provided arguments
        Bundle extras = getArguments();
        // Without arguments no source is set on the player.
        if (extras != null) {
            String videoPath = extras.getString(EXTRA_VIDEO_FILE_PATH);
            presenter.loadVideo(videoPath);
        }
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    /**
     * The path is given to the player with an empty header map.
     */
    @Override
    public void showVideo(String videoPath) {
        // Read Video and show it in the ui
        mVideoView.setSource(videoPath, new HashMap<>());
    }

    /**
     * Errors are ignored here, so load failures show nothing extra.
     */
    @Override
    public void onError(Throwable t) {
    }
}
