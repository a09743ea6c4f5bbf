/*
 * Base Mosby MVP activity that posts an IdleInvalidationEvent on the default EventBus on every
 * user interaction, such as a key or touch event.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.events.IdleInvalidationEvent;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;

public abstract class IdleMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        EventBus.getDefault().post(new IdleInvalidationEvent());
    }

}
