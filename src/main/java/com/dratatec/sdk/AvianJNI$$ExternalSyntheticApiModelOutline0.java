package com.dratatec.sdk;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.security.keystore.KeyGenParameterSpec;

import com.facebook.react.views.textinput.ReactEditText;
import com.facebook.react.views.view.ReactViewGroup;

// Outlined calls to Android APIs that are only present on newer API levels.
public final class AvianJNI$$ExternalSyntheticApiModelOutline0 {

    /**
     * Each wrapper holds a single call to an API that exists only on newer Android levels, so a
     * caller can check the API level before calling it and older devices never resolve that
     * method.
     */
    public static int getJustificationMode(ReactEditText text) {
        return text.getJustificationMode();
    }

    /**
     * Empty; calling it has no effect.
     */
    public static void noop() {
    }

    /**
     * Empty; calling it has no effect.
     */
    public static void noopAlt() {
    }

    /**
     * BlendModeColorFilter and BlendMode only exist on newer API levels, so this must be reached
     * only behind a level check.
     */
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static void setJustificationMode(ReactEditText text, int mode) {
        text.setJustificationMode(mode);
    }

    public static Drawable getTextCursorDrawable(ReactEditText text) {
        return text.getTextCursorDrawable();
    }

    public static void setTextCursorDrawable(ReactEditText text, Drawable drawable) {
        text.setTextCursorDrawable(drawable);
    }

    /**
     * AudioFocusRequest.Builder only exists on newer levels; both overloads need the same level
     * check from the caller.
     */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static void setAutofillHints(ReactEditText text, String[] hints) {
        text.setAutofillHints(hints);
    }

    /**
     * The android.media.metrics builders here need one of the newest API levels of any wrapper in
     * this class.
     */
    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void setImportantForAutofill(ReactEditText text, int mode) {
        text.setImportantForAutofill(mode);
    }

    public static void setForeground(ReactViewGroup group, Drawable drawable) {
        group.setForeground(drawable);
    }

    /**
     * The alias and purposes are passed straight to the Android keystore builder without checks.
     */
    public static KeyGenParameterSpec.Builder newKeyGenParameterSpecBuilder(String keystoreAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
    }
}
