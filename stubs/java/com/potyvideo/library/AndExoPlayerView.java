package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * Stand-in for the ExoPlayer-based video view: its player does not run on the JVM. It inflates
 * from layouts, remembers the source it was given (see {@link #getSource()}) and
 * plays and draws nothing.
 */
public class AndExoPlayerView extends LinearLayout {

    private String source;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores extraHeaders, which the real view sends.
     */
    public void setSource(String source, HashMap<String, String> extraHeaders) {
        this.source = source;
    }

    /** The source of the last {@link #setSource}, or null. */
    public String getSource() {
        return source;
    }
}
