package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.init.InitActivity;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import eu.quadanex.CouchResource.Manager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in a test as a user starts it: from the launcher activity, with the division chosen on an earlier
 * start, to the main screen; lets the main looper and the app's background threads run.
 */
final class AppRun {

    private AppRun() {
    }

    /**
     * Starts the app from its launcher with the given division already chosen and returns the main screen.
     */
    static MainActivity start(ModuleFactory.DivisionId division) {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the preference is written and the app launches, so earlier tests'
        // subscribers do not react to this run's events.
        forgetEarlierRuns(app);
        // Stored before launch, so the launcher behaves as if the division was chosen on an
        // earlier start.
        new AppPreferences(app).setPreferedDivision(ModuleFactory.getDivisionForDivisionId(division));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        Intent next = await(init, 10);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Starts the app and waits until its first data update from the data server has finished.
     */
    static MainActivity startUpdated(ModuleFactory.DivisionId division) {
        MainActivity main = start(division);
        AppPreferences preferences = new AppPreferences(main);
        // Waits up to 120 s of real time, since the update runs on background threads.
        until(() -> preferences.getLastSuccessfulUpdate() != null, 120);
        return main;
    }

    /**
     * Unregisters what earlier tests' activities and views left on the process-wide EventBus (the tests never stop
     * them), so that only this test's app answers the events it posts.
     */
    private static void forgetEarlierRuns(Application app) {
        EventBus bus = EventBus.getDefault();
        try {
            // EventBus exposes no list of its subscribers, so its private map is read. The key set
            // is copied because unregister changes the map while it is being iterated.
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
                // The application itself stays registered.
                if (subscriber != app) {
                    bus.unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the app until the activity starts another one, and returns that intent.
     */
    static Intent await(Activity activity, int seconds) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array holds onto the one
        // found.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, seconds);
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * Runs the main looper in steps of 50 ms of its time, giving background threads real time between them, until the
     * condition holds; fails after the given seconds of real time.
     */
    static void until(BooleanSupplier condition, int seconds) {
        // Multiplying by 1000L keeps the arithmetic in long.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // Checked only after the condition, so a condition that already holds passes even with
            // 0 seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }

    /**
     * Runs the main looper for the given milliseconds of its time.
     */
    static void run(long millis) {
        // The time is rounded up to 50 ms steps: 120 runs 150 ms, and 0 runs nothing.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The looper's clock advances only through idleFor. These 5 ms of real time let
                // background threads make progress between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The data store the activity was injected with.
     */
    static Manager manager(MainActivity main) {
        try {
            // The name must match MainActivity's private field.
            Field field = MainActivity.class.getDeclaredField("mManager");
            field.setAccessible(true);
            return (Manager) field.get(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The bottom bar's tab of the module.
     */
    static View tab(MainActivity main, Module.ModuleId id) {
        ViewGroup bar = main.findViewById(R.id.activity_main_bottom_navigation_view);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Object tag = bar.getChildAt(i).getTag();
            // Tabs carry their Module as a tag, and the first tab with the id is returned.
            if (tag instanceof Module && ((Module) tag).getModuleId() == id) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + id);
    }

    /**
     * The texts a user sees in the view and below it, in layout order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the text view's own visibility is checked, so a text inside a hidden parent still
        // counts. Empty texts are left out.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
