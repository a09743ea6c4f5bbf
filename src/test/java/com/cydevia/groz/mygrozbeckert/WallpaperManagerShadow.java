package com.cydevia.groz.mygrozbeckert;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replacement for Robolectric's own WallpaperManager shadow on SDK 35 (registered for every run in
 * robolectric.properties): Robolectric 4.18.1's shadow names
 * android.app.wallpaper.WallpaperDescription (API 36) in its methods, so WallpaperManager cannot load under SDK 35
 * (NoClassDefFoundError). This one keeps the image a stream sets, as the device would show it as its wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    static Bitmap sWallpaper;

    @Implementation
    protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which) {
        // Null when the stream holds no decodable image.
        sWallpaper = BitmapFactory.decodeStream(bitmapData);
        // The platform returns the new wallpaper's id; this gives 1 on every call.
        return 1;
    }
}
