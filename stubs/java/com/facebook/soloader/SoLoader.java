package com.facebook.soloader;

import android.content.Context;

/**
 * Stand-in for SoLoader, React Native's loader of native libraries: React Native's engine cannot
 * run on the JVM, so there is nothing native for it to load.
 */
public final class SoLoader {

    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
    }
}
