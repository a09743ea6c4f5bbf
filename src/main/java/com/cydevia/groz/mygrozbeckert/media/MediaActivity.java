/*
 * Shows one media fragment chosen by the launching intent. onCreate sets up the toolbar with an up
 * button, reads the PDF and video path extras, and passes each non-null one to the presenter. The
 * presenter calls back showPdf or showVideo while the view is attached. Each show method builds a
 * fragment, puts the path in its arguments and replaces whatever is in the placeholder container.
 */
package com.cydevia.groz.mygrozbeckert.media;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.databinding.ActivityMediaBinding;
import com.cydevia.groz.mygrozbeckert.main.IdleMvpActivity;
import com.cydevia.groz.mygrozbeckert.media.pdf.PdfFragment;
import com.cydevia.groz.mygrozbeckert.media.video.VideoFragment;

import java.util.Objects;

/**
 * An activity that shows a PDF or a video passed in the intent extras
 */
public class MediaActivity extends IdleMvpActivity<MediaView, MediaPresenter> implements MediaView {

    /**
     * The extra key to open the PDF
     */
    public static final String EXTRA_PDF_FILE_PATH = "EXTRA_PDF_FILE_PATH";
    /**
     * The extra key to open the Video
     */
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    /**
     * Toolbar to show the action bar
     */
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMediaBinding binding = ActivityMediaBinding.inflate(getLayoutInflater());
        mToolbar = binding.activityMainToolbarContainer.appToolbar;
        setContentView(binding.getRoot());
        mToolbar.setClickable(true);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        // Fails fast if no support action bar was set, rather than letting the calls below throw a
        // bare NullPointerException.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String pdfPath = intent.getStringExtra(EXTRA_PDF_FILE_PATH);
        if (pdfPath != null) {
            presenter.openPdf(pdfPath);
        }

        // Both extras are checked on their own; if both are present the video is requested second,
        // so its replace runs after the PDF one and the video fragment ends up in the placeholder.
        String videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
        if (videoPath != null) {
            presenter.openVideo(videoPath);
        }
    }

    @Override
    public MediaPresenter createPresenter() {
        return new MediaPresenter();
    }

    @Override
    public void showPdf(String pdfPath) {
        Fragment fragment = new PdfFragment();
        Bundle extras = new Bundle();
        // The key is PdfFragment's own constant, which is the one it reads back in onViewCreated.
        extras.putString(PdfFragment.EXTRA_PDF_FILE_PATH, pdfPath);
        fragment.setArguments(extras);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the placeholder, so at most one media fragment
        // shows there.
        transaction.replace(R.id.activity_media_fragment_placeholder, fragment);
        transaction.commit();

    }

    @Override
    public void showVideo(String videoPath) {
        Fragment fragment = new VideoFragment();
        Bundle extras = new Bundle();
        extras.putString(VideoFragment.EXTRA_VIDEO_FILE_PATH, videoPath);
        fragment.setArguments(extras);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_media_fragment_placeholder, fragment);
        transaction.commit();
    }
}
