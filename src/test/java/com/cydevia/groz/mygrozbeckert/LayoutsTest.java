/*
 * Inflates every view-binding class found in the source databinding folder against an activity
 * themed with AppTheme_NoActionBar, then checks that each layout resource has one binding.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout inflates on the app's theme and holds the views its binding class looks up, with their types.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A path relative to the module directory, which is where the tests run; each entry is a
        // binding's .java file name.
        String[] bindings = new File("src/main/java/com/cydevia/groz/mygrozbeckert/databinding").list();
        for (String binding : bindings) {
            // Each binding's static inflate(inflater, parent, attach) gets a fresh parent; a
            // missing view or a wrong view type throws here.
            Class.forName("com.cydevia.groz.mygrozbeckert.databinding." + binding.replace(".java", ""))
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, new FrameLayout(activity), true);
        }
        // Also counts layouts that have no binding file, so a layout without one fails the test.
        assertEquals(R.layout.class.getFields().length, bindings.length);
    }
}
