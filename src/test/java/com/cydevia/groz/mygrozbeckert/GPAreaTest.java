/*
 * Opens the React Native GP screen the two ways a user reaches it: the settings button on the main
 * screen, and a notification intent passed through InitActivity. It checks the screen's launch
 * options, window flag, orientation and lock state. The test acts as the JS side: js() calls
 * GBNativeModule.onEvent on the current React context, and mJs, added in setUp, records the
 * eventName of each event native code emits. idle() moves the main looper's clock on, and touch()
 * dispatches a single ACTION_DOWN; together they drive the idle lock. mGp holds the GP activity's
 * controller so tearDown can take it through destruction.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.cydevia.groz.mygrozbeckert.init.InitActivity;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.main.ReactNativeActivity;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jalvomex.QuickSQLitePackage;

import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The GP area (React Native's "GPMainComponent") as a user opens it, with JS's side played by the test: it calls
 * GBNativeModule.onEvent as JS does and listens to the events native code emits.
 */
@RunWith(RobolectricTestRunner.class)
public class GPAreaTest {
    /**
     * Event names in the order native code emits them; the lock tests expect exactly one "lock".
     */
    private final List<String> mJsEvents = new ArrayList<>();
    /**
     * Assumes each emitted payload is a ReadableMap carrying an eventName string.
     */
    private final DeviceEventManagerModule.RCTDeviceEventEmitter mJs =
            (name, data) -> mJsEvents.add(((ReadableMap) data).getString("eventName"));
    /**
     * Set by openFromSettings and the notification test; replaced when a test reopens the GP
     * screen.
     */
    private ActivityController<ReactNativeActivity> mGp;

    @Before
    public void setUp() {
        // Security.addProvider does not add a provider whose name is already installed, so the old
        // one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new keystore.AndroidKeyStoreStandIn());
        // The listener list is static; the listener is added before each test and removed after
        // it.
        DeviceEventManagerModule.addListener(mJs);
    }

    @After
    public void tearDown() {
        DeviceEventManagerModule.removeListener(mJs);
        // The toMygb test destroys its controller itself, so tearDown skips a destroyed activity.
        if (mGp != null && !mGp.get().isDestroyed()) {
            mGp.pause().stop().destroy();
        }
    }

    @Test
    public void settingsOpenTheLockedGPAreaInLandscapeAndAnAttachmentTurnsFreely() {
        MainActivity main = AppRun.start(ModuleFactory.DivisionId.KNITTING);
        ReactNativeActivity gp = openFromSettings(main);

        assertEquals("GPMainComponent", gp.getReactActivityDelegate().getMainComponentName());
        // The area opens locked.
        assertTrue(gp.getReactActivityDelegate().getAppProperties().getBoolean("initialLock"));
        // Masks out the secure bit, since the window may carry other flags.
        assertTrue((gp.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The SQLite native module must be registered in the running React context.
        assertNotNull(context().getNativeModule(QuickSQLitePackage.QuickSQLiteModule.class));
        // Locked, the screen holds sensor landscape; an open attachment frees the orientation, and
        // closing it restores landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, gp.getRequestedOrientation());
        js("open_attachment");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, gp.getRequestedOrientation());
        js("close_attachment");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, gp.getRequestedOrientation());
    }

    @Test
    public void aSilentNotificationOpensTheGPAreaAtItsDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        new AppPreferences(app).setPreferedDivision(ModuleFactory.getDivisionForDivisionId(ModuleFactory.DivisionId.KNITTING));
        // The launcher intent, with the gp deep link and the document and notification extras.
        Intent notification = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setData(Uri.parse("gp://documents/doc-7"))
                .putExtra("document_ref", "doc-7")
                .putExtra("notification_ref", "note-3");
        InitActivity init = Robolectric.buildActivity(InitActivity.class, notification).setup().get();
        // InitActivity's next started activity; Robolectric only records it, so the test builds
        // the GP activity from it.
        Intent next = AppRun.await(init, 10);
        assertEquals(ReactNativeActivity.class.getName(), next.getComponent().getClassName());
        mGp = Robolectric.buildActivity(ReactNativeActivity.class, next).setup();

        Bundle launchOptions = mGp.get().getReactActivityDelegate().getAppProperties();
        // The intent's data reaches JS unchanged as initialDeepLink, and the area still opens
        // locked.
        assertEquals("gp://documents/doc-7", launchOptions.getString("initialDeepLink"));
        assertTrue(launchOptions.getBoolean("initialLock"));
    }

    @Test
    public void unlockLastsWhileTheUserIsActiveAndFiveIdleMinutesLockAgain() {
        ReactNativeActivity gp = openFromSettings(AppRun.start(ModuleFactory.DivisionId.KNITTING));
        MainApplication app = (MainApplication) gp.getApplication();

        js("unlock");
        assertFalse(app.isGPLocked());
        // A touch after four idle minutes restarts the count, so eight minutes pass in all without
        // a lock.
        idle(4);
        touch(gp);
        idle(4);
        assertFalse(app.isGPLocked());
        assertTrue(mJsEvents.isEmpty());
        // The fifth idle minute after the touch locks and emits a single "lock".
        idle(1);
        assertTrue(app.isGPLocked());
        assertEquals(List.of("lock"), mJsEvents);
    }

    @Test
    public void toMygbReturnsToTheMainScreenWhereTouchesKeepTheGPAreaUnlocked() {
        MainActivity main = AppRun.start(ModuleFactory.DivisionId.KNITTING);
        ReactNativeActivity gp = openFromSettings(main);
        MainApplication app = (MainApplication) gp.getApplication();

        js("unlock");
        // to_mygb finishes the GP activity; its controller is then taken through pause, stop and
        // destroy by hand.
        js("to_mygb");
        assertTrue(gp.isFinishing());
        mGp.pause().stop().destroy();
        assertFalse(main.isFinishing());
        // Touches on the main screen count as activity for the GP lock too.
        idle(4);
        touch(main);
        idle(4);
        // The settings fragment is still on screen, so the GP button can be clicked directly.
        main.findViewById(R.id.fragment_settings_gp_btn).performClick();
        mGp = Robolectric.buildActivity(ReactNativeActivity.class, AppRun.await(main, 5)).setup();
        // Reopened while still unlocked, the area starts without its lock.
        assertFalse(mGp.get().getReactActivityDelegate().getAppProperties().getBoolean("initialLock"));
        // Five idle minutes after the last touch lock the area.
        idle(5);
        assertTrue(app.isGPLocked());
    }

    @Test
    public void aPauseThatIsNotAFinishLocks() {
        ReactNativeActivity gp = openFromSettings(AppRun.start(ModuleFactory.DivisionId.KNITTING));

        js("unlock");
        // A pause without a finish locks at once and tells JS.
        mGp.pause();
        assertTrue(((MainApplication) gp.getApplication()).isGPLocked());
        assertEquals(List.of("lock"), mJsEvents);
    }

    private ReactNativeActivity openFromSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        AppRun.run(500);
        main.findViewById(R.id.fragment_settings_gp_btn).performClick();
        // The intent the button started; Robolectric records it without launching, so the activity
        // is built from it here.
        Intent next = AppRun.await(main, 5);
        assertEquals(ReactNativeActivity.class.getName(), next.getComponent().getClassName());
        mGp = Robolectric.buildActivity(ReactNativeActivity.class, next).setup();
        return mGp.get();
    }

    private ReactContext context() {
        // The application's React instance manager holds the current context that the GP
        // activity's setup created.
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * What JS's side calls on the native module.
     */
    private void js(String event) {
        // Called directly on the test thread, not through JS.
        context().getNativeModule(GBNativeModule.class).onEvent(event);
    }

    private static void idle(int minutes) {
        // Moves the paused main looper's clock on and runs every task due in that time, such as
        // the lock timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    private static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN at one point with down time and event time both now; no UP follows.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
