/*
 * ViewPager whose swiping can be turned off. When canSwipe is false, it neither intercepts touch
 * events nor consumes them, so touches still reach the pages' own views.
 */
package com.cydevia.groz.mygrozbeckert.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GBViewPager extends ViewPager {

    /**
     * Swiping is on by default. setSwipingEnabled changes it, and the change applies from the next
     * touch event.
     */
    private boolean canSwipe = true;

    public GBViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void endFakeDrag() {
        // ViewPager throws IllegalStateException when endFakeDrag is called with no fake drag
        // running, so the call is skipped in that case.
        if (isFakeDragging()) {
            super.endFakeDrag();
        }
    }

    @Override
    public void fakeDragBy(float xOffset) {
        super.fakeDragBy(xOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canSwipe) {
            try {
                // An IllegalArgumentException thrown during interception is swallowed and the
                // event is reported as not intercepted.
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setSwipingEnabled(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }
}
