package io.sentry.android.core;

import android.content.Context;

import io.sentry.Sentry;

/**
 * Stand-in for Sentry's Android client (crash-reporting service): the real client refuses the
 * tree's placeholder DSN at start. init only runs the configuration callback on a fresh options
 * object; nothing is installed and nothing is sent.
 */
public final class SentryAndroid {

    private SentryAndroid() {
    }

    public static void init(Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        configuration.configure(new SentryAndroidOptions());
    }
}
