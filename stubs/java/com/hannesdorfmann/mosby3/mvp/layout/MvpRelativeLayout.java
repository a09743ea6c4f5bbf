package com.hannesdorfmann.mosby3.mvp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Replacement for mosby3's MvpRelativeLayout (the served mosby3 3.1.1 is built on the pre-AndroidX
 * support library): onAttachedToWindow creates the presenter the first time and attaches this
 * layout as its view, so subclasses can use {@link #presenter} right after calling
 * super.onAttachedToWindow; onDetachedFromWindow detaches it. The presenter stays with the
 * layout across detach and attach.
 */
public abstract class MvpRelativeLayout<V extends MvpView, P extends MvpPresenter<V>> extends RelativeLayout {

    protected P presenter;

    public MvpRelativeLayout(Context context) {
        super(context);
    }

    public MvpRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
