package com.facebook.react.views.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for React Native's ReactViewGroup: React Native's engine cannot run on the JVM, and
 * without it nothing lays out the children (JS's layout would place them).
 */
public class ReactViewGroup extends ViewGroup {

    public ReactViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
