/*
 * Hosts the React Native component "GPMainComponent" in a screen whose content is marked secure.
 * It bridges app-wide EventBus traffic to the script side: a pause sends a "lock" event to
 * JavaScript, and user touches post idle invalidations. String commands coming back from the
 * script are handled in handleEvent. The launch options hand the script the application's current
 * lock state and any deep link from the starting intent.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.cydevia.groz.mygrozbeckert.GBNativeModule;
import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.events.IdleInvalidationEvent;
import com.cydevia.groz.mygrozbeckert.events.LockChangedEvent;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

import expo.modules.ReactActivityDelegateWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReactNativeActivity
        extends ReactActivity
{
    /**
     * The orientation captured at creation is restored when an attachment closes.
     */
    private int mygbScreenOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system block screenshots of this window and keep its content off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mygbScreenOrientation = getRequestedOrientation();
    }

    @Override
    protected String getMainComponentName() {
        return "GPMainComponent";
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps onLockGp active only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // A finishing activity just unregisters. Otherwise LockChangedEvent(true) is posted while
        // this activity is still registered, so its own onLockGp runs and forwards "lock" to the
        // script.
        if (isFinishing())
        {
            EventBus.getDefault().unregister(this);
        }
        else
        {
            EventBus.getDefault().post(new LockChangedEvent(true));
        }
    }



    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Commands sent from the script side. Any unrecognized string is ignored.
     */
    public void handleEvent(String event) {
        switch (event)
        {
            case "to_mygb":
                finish();
                break;
            case "open_attachment":
                // While an attachment is shown, the system may pick any orientation.
                // "close_attachment" puts back the value saved in onCreate.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case "close_attachment":
                setRequestedOrientation(mygbScreenOrientation);
                break;
            case "unlock":
                // onLockGp ignores an unlocked event, so this post reaches only other subscribers.
                EventBus.getDefault().post(new LockChangedEvent(false));
                break;
        }
    }

    @Subscribe
    public void onLockGp(LockChangedEvent event)
    {
        if (event.isLocked) {
            // The React context is null until React has started, and then the lock notification is
            // simply not sent.
            ReactContext context = getReactInstanceManager().getCurrentReactContext();
            if (context != null)
                GBNativeModule.sendEvent(context,"lock");
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key press posts an IdleInvalidationEvent.
        EventBus.getDefault().post(new IdleInvalidationEvent());
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}. Subclasses can override this
     * method to provide custom behavior for handling lifecycle events and starting the React Native
     * application.
     * <p>
     * @return ReactActivityDelegate instance.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegateWrapper(
                this,
                false,
                new DefaultReactActivityDelegate(
                        this,
                        this.getMainComponentName(),
                        DefaultNewArchitectureEntryPoint.getFabricEnabled()) {

                    @Override
                    protected Bundle getLaunchOptions() {
                        // These become the script's initial props: initialLock from the
                        // application's GP lock state, and initialDeepLink from the intent's data
                        // URI or null.
                        MainApplication app = (MainApplication) getPlainActivity().getApplication();
                        String deepLinkingUri = getDeepLinkingUriFromIntent();
                        Bundle extras = new Bundle();
                        extras.putBoolean("initialLock", app.isGPLocked());
                        extras.putString("initialDeepLink", deepLinkingUri);
                        return extras;
                    }

                    // Returns null when there is no intent or the intent has no data URI.
                    private String getDeepLinkingUriFromIntent() {
                        Intent activityIntent = getIntent();
                        String url = null;
                        if (activityIntent != null) {
                            Uri data = activityIntent.getData();
                            if (data != null) {
                                url = data.toString();
                            }
                        }
                        return url;
                    }
                });
    }
}
