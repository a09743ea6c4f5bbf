package com.hannesdorfmann.mosby3.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Replacement for mosby3's MvpFragment on AndroidX (the served mosby3 3.1.1 extends the
 * pre-AndroidX support Fragment): onViewCreated creates the presenter the first time and
 * attaches this fragment as its view, so subclasses can use {@link #presenter} right after
 * calling super.onViewCreated; onDestroyView detaches it. The presenter stays with the fragment
 * instance, so a fragment back from the back stack gets the same presenter again.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment {

    protected P presenter;

    public abstract P createPresenter();

    /** The presenter, or null before the first onViewCreated. */
    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
