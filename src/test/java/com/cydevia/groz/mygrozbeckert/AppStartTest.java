/*
 * Takes a first start with no division stored, as in a fresh Robolectric application, unlike
 * AppRun.start, which stores one first. It builds the launcher activity and lets its delayed work
 * run on the paused main looper. It then answers the division dialog with weaving and checks the
 * stored preference, the intent for the main screen, and what that screen shows.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cydevia.groz.mygrozbeckert.init.InitActivity;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardFragment;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first start, as a user takes it: the splash from the launcher, the division choice, then the main screen with
 * the bottom bar and the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartAsksForTheDivisionThenShowsTheDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // Advances the main looper's clock by three seconds so that work the splash posts with a
        // delay runs, and the dialog is expected to be showing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The choice must be clicked before OK, which confirms the division selected at that
        // moment.
        dialog.findViewById(R.id.dialog_division_selection_weaving).performClick();
        dialog.findViewById(R.id.dialog_division_selection_ok_btn).performClick();
        // Runs what the OK click posted, so that the stored division and the started intent are in
        // place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ModuleFactory.DivisionId.WEAVING, new AppPreferences(app).getPreferedDivision().getDivisionId());
        // Robolectric records the started intent instead of launching the activity, so the test
        // builds MainActivity from it itself below.
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bottomBar = main.findViewById(R.id.activity_main_bottom_navigation_view);
        // More than one child shows that the bar holds several module tabs.
        assertTrue(bottomBar.getChildCount() > 1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container)
                instanceof DashboardFragment);
    }
}
