/*
 * ProgressBar that tints both its progress drawable and its indeterminate drawable with the app's
 * primary colour when it is constructed. All four constructors run the same tinting.
 */
package com.cydevia.groz.mygrozbeckert.common.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.cydevia.groz.mygrozbeckert.R;

public class GBProgressBar extends ProgressBar {

    public GBProgressBar(Context context) {
        super(context);
        init(context);
    }

    public GBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GBProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GBProgressBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * SRC_IN keeps each drawable's shape and alpha but replaces its colour. Either drawable may be
     * absent, which is why each one is null-checked. Only the drawables present at construction
     * are filtered, so a drawable set later keeps its own colours.
     */
    private void init(Context context) {
        Drawable progress = this.getProgressDrawable();
        if (progress != null)
            progress.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progress = this.getIndeterminateDrawable();
        if (progress != null)
            progress.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }
}
