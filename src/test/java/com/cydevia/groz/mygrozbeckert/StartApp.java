package com.cydevia.groz.mygrozbeckert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app under Robolectric from the manifest's launcher activity as Android
 * would, lets the main looper run, follows each activity the app starts, answers the first start's division
 * dialog with the division given by -Ddivision=N (0 to 5 in the dialog's order, default 0), and saves a picture of
 * each screen shown under target/screens/. Looper time runs for -Dseconds=N (default 30). Run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The path is relative to the working directory, which is the project root under mvn.
     */
    private final File mScreens = new File("target/screens");
    private int mShots;

    @Test
    public void start() throws Exception {
        mScreens.mkdirs();
        // The device's key store, which the GP area's SDK modules use, is the stand-in in stubs/java/keystore.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new keystore.AndroidKeyStoreStandIn());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        Dialog answered = null;
        // Each step idles 250 ms of looper time, so there are four steps per second; the default
        // of 30 gives 120 steps.
        long end = Long.getLong("seconds", 30) * 4;
        for (int step = 0; step < end; step++) {
            if (next != null) {
                // Each activity the app starts is built and brought to resumed with setup, then
                // photographed.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                shoot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // A real sleep lets background threads move on; idling the looper only advances
            // main-looper time.
            Thread.sleep(50);
            // This stays null when the current activity started nothing, so the same activity runs
            // on.
            next = shadowOf(activity).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog stays the same until another one shows, so each dialog is answered
            // only once.
            if (dialog != null && dialog != answered && dialog.isShowing()) {
                answered = dialog;
                shoot(dialog.getWindow().getDecorView(), "dialog");
                chooseDivision(dialog);
            }
        }
        if (activity != null) {
            shoot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        }
    }

    private void chooseDivision(Dialog dialog) {
        View ok = dialog.findViewById(R.id.dialog_division_selection_ok_btn);
        // Dialogs without the division OK button are only photographed.
        if (ok == null) {
            return;
        }
        int[] divisions = {R.id.dialog_division_selection_knitting, R.id.dialog_division_selection_weaving,
                R.id.dialog_division_selection_felting, R.id.dialog_division_selection_tufting,
                R.id.dialog_division_selection_carding, R.id.dialog_division_selection_sewing};
        // A division above 5 throws ArrayIndexOutOfBoundsException.
        dialog.findViewById(divisions[Integer.getInteger("division", 0)]).performClick();
        ok.performClick();
    }

    private void shoot(View view, String name) throws Exception {
        // A view not laid out yet has zero size, and createBitmap throws on a zero width or
        // height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The two-digit counter keeps the files sorted in the order the screens were shown.
        File file = new File(mScreens, String.format("%02d-%s.png", ++mShots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
