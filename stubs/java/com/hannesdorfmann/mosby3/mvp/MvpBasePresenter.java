package com.hannesdorfmann.mosby3.mvp;

import java.lang.ref.WeakReference;

/**
 * Replacement for mosby3's MvpBasePresenter (the served mosby3 3.1.1 extends the pre-AndroidX
 * support Fragment and Activity): holds the attached view weakly. As in mosby3, detachView()
 * first calls the deprecated detachView(boolean) with true, so overrides of either run.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    /** An action run with the attached view. */
    public interface ViewAction<V> {
        void run(V view);
    }

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** The attached view, or null. */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    /**
     * Runs the action with the attached view; without one it does nothing, or throws
     * IllegalStateException when exceptionIfViewNotAttached is true.
     */
    protected final void ifViewAttached(boolean exceptionIfViewNotAttached, ViewAction<V> action) {
        V view = getView();
        if (view != null) {
            action.run(view);
        } else if (exceptionIfViewNotAttached) {
            throw new IllegalStateException("No View attached to Presenter");
        }
    }

    protected final void ifViewAttached(ViewAction<V> action) {
        ifViewAttached(false, action);
    }

    @Override
    public void detachView() {
        detachView(true);
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /** Called by detachView() with true; kept for the presenters that override it. */
    @Deprecated
    public void detachView(boolean retainInstance) {
    }
}
