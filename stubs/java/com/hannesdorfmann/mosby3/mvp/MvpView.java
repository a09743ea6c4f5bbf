package com.hannesdorfmann.mosby3.mvp;

/**
 * Replacement for mosby3's MvpView (the served mosby3 3.1.1 extends the pre-AndroidX support
 * Fragment and Activity): the marker interface of views that a presenter drives.
 */
public interface MvpView {
}
