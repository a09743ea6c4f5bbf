package com.cydevia.groz.mygrozbeckert.common;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared setup and asset loading for the app's web views.
 */
public class WebViewHelper {

    /**
     * Turns on what the app's pages need (JavaScript, DOM storage, local files of unpacked tools)
     * and draws the web view on a hardware layer.
     */
    public static void increasePerformance(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Reads an asset as UTF-8 text; returns null when it cannot be read.
     */
    public static String readAssetFileAsString(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            // All bytes are collected first and decoded once, so a multi-byte character split
            // across reads stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or a read failure; callers have to handle null.
            return null;
        }
    }
}
