package com.hannesdorfmann.mosby3.mvp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Replacement for mosby3's MvpFrameLayout (the served mosby3 3.1.1 is built on the pre-AndroidX
 * support library): onAttachedToWindow creates the presenter the first time and attaches this
 * layout as its view, so subclasses can use {@link #presenter} right after calling
 * super.onAttachedToWindow; onDetachedFromWindow detaches it. The presenter stays with the
 * layout across detach and attach.
 */
public abstract class MvpFrameLayout<V extends MvpView, P extends MvpPresenter<V>> extends FrameLayout {

    protected P presenter;

    public MvpFrameLayout(Context context) {
        super(context);
    }

    public MvpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachView((V) this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }
}
