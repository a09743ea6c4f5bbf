package com.hannesdorfmann.mosby3.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Replacement for mosby3's MvpActivity on AndroidX (the served mosby3 3.1.1 extends the
 * pre-AndroidX support Activity): onCreate creates the presenter and attaches this activity as
 * its view once super.onCreate has run, so subclasses can use {@link #presenter} right after
 * calling super.onCreate; onDestroy detaches it.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity {

    protected P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
