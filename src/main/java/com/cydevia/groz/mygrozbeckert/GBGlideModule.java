package com.cydevia.groz.mygrozbeckert;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module with Glide's defaults; Glide's annotation processor generates GlideApp
 * from it.
 */
@GlideModule
public final class GBGlideModule extends AppGlideModule {
}
