package com.facebook.react.views.textinput;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for React Native's ReactEditText: React Native's engine cannot run on the JVM; the
 * text input is a plain AppCompatEditText, as the real one is at its base.
 */
public class ReactEditText extends AppCompatEditText {

    public ReactEditText(Context context) {
        super(context);
    }
}
