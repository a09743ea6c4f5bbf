package com.hannesdorfmann.mosby3.mvp;

/**
 * Replacement for mosby3's MvpPresenter (the served mosby3 3.1.1 extends the pre-AndroidX
 * support Fragment and Activity): a presenter gets its view attached and detached by the
 * activity, fragment or layout that shows it.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
