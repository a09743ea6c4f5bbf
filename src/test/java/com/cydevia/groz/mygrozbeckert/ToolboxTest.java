/*
 * Each test drives MainActivity under Robolectric through its real views. It starts the app with
 * AppRun.startUpdated for the weaving division, opens the toolbox tab with openToolbox, clicks
 * list items, and waits with AppRun.until for the views or fragments that should follow. The
 * helpers find the bottom-bar tab by its Module tag, fill and submit the manual-entry dialog, and
 * hand a scan result back for the CaptureActivity start. Others read the message of the latest
 * dialog, check a result screen's thumbnail and media titles, and count LabelScanFragments through
 * nested fragment managers. Robolectric's latest dialog and the activity's next started activity
 * are shared between steps, so each helper reads them right after the click that made them.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxFragment;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxWebViewFragment;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanFragment;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanResultFragment;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The toolbox as a user takes it after the first data update: the tool list from the bottom bar, a web tool that is
 * downloaded, unpacked and shown, and the native label scan with a typed or a camera-scanned label and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {

    @Test
    public void webToolDownloadsUnzipsAndShowsItsPage() throws Exception {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        // openToolbox has already waited for exactly two adapter entries, so getView at positions
        // 0 and 1 reads both tools in their listed order.
        ListView tools = openToolbox(main);
        assertEquals("Needle gauge", ((TextView) tools.getAdapter().getView(0, null, tools)).getText().toString());
        assertEquals("Label scan", ((TextView) tools.getAdapter().getView(1, null, tools)).getText().toString());

        // Position 0 is the gauge web tool. Its files must be fetched and unpacked first, so the
        // test waits for the webview to appear and then, longer, for a URL to be loaded in it.
        tools.performItemClick(null, 0, 0);
        AppRun.until(() -> main.findViewById(R.id.fragment_toolbox_webview) != null, 10);
        WebView web = main.findViewById(R.id.fragment_toolbox_webview);
        AppRun.until(() -> shadowOf(web).getLastLoadedUrl() != null, 30);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/tools/tool-gauge/index.html"));
        assertTrue(Files.readString(new File(url.substring("file://".length())).toPath()).contains("Needles per inch"));
        // Robolectric renders no page, so onPageFinished is called by hand on the client the app
        // set. The visibility check below depends on that call.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Opening the tool once counts exactly one use under its object id.
        assertEquals(1, new AppPreferences(main).getUsageForObjectId("tool-gauge"));
    }

    @Test
    public void labelTypedOrScannedOpensItsResultWithImageAndMedia() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        // Position 1 is the native label scan tool.
        openToolbox(main).performItemClick(null, 1, 1);
        AppRun.until(() -> main.findViewById(R.id.fragment_label_scan_btn_manual) != null, 10);

        typeLabel(main, "10000001");
        assertResult(main, "Knitting animation", "Knitting brochure", "Knitting video");

        // Back at the tool, its screen holds one label scan, however often the tool was shown.
        main.onBackPressed();
        AppRun.run(500);
        assertEquals(1, labelScans(main.getSupportFragmentManager()));

        // The scan button starts CaptureActivity for a result. scanned takes that start and
        // answers it.
        main.findViewById(R.id.fragment_label_scan_btn_scan).performClick();
        scanned(main, "10000002");
        assertResult(main, "Sewing brochure", "Sewing video");
    }

    @Test
    public void emptyOrUnknownLabelShowsItsMessage() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        openToolbox(main).performItemClick(null, 1, 1);
        AppRun.until(() -> main.findViewById(R.id.fragment_label_scan_btn_manual) != null, 10);

        // A blank code is refused before any lookup, so its prompt is read at once without
        // waiting.
        typeLabel(main, " ");
        assertEquals(main.getString(R.string.scanner_please_enter_code), latestMessage());

        typeLabel(main, "99999999");
        // An unknown typed code needs a lookup before its message shows, hence the wait.
        AppRun.until(() -> main.getString(R.string.scanner_no_match_manual).equals(latestMessage()), 20);

        main.findViewById(R.id.fragment_label_scan_btn_scan).performClick();
        scanned(main, "99999998");
        // An unknown scanned code gets its own message, different from the typed case.
        AppRun.until(() -> main.getString(R.string.scanner_no_match_scan).equals(latestMessage()), 20);
        // The no-match dialog after a scan offers manual input on its neutral button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.scanner_manual_input),
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container)
                instanceof ToolboxWebViewFragment);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void tabletShowsTheChosenToolBesideTheList() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        ListView tools = openToolbox(main);
        // On this layout the first tool loads without a click, so the webview is looked up
        // straight away.
        WebView web = main.findViewById(R.id.fragment_toolbox_webview);
        AppRun.until(() -> shadowOf(web).getLastLoadedUrl() != null, 30);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/tools/tool-gauge/index.html"));

        // The label scan item is clicked twice. The count below must still be 1, so a repeated
        // choice must not stack a second LabelScanFragment.
        tools.performItemClick(null, 1, 1);
        AppRun.run(500);
        tools.performItemClick(null, 1, 1);
        AppRun.until(() -> main.findViewById(R.id.fragment_label_scan_btn_manual) != null, 10);
        AppRun.run(500);
        // On a tablet the tool sits in the toolbox fragment's child manager, so the count starts
        // there.
        Fragment toolbox = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container);
        assertTrue(toolbox instanceof ToolboxFragment);
        assertEquals(1, labelScans(toolbox.getChildFragmentManager()));
    }

    private static ListView openToolbox(MainActivity main) {
        // The tab is found by its Module tag, not by a view id.
        tab(main.findViewById(R.id.activity_main_bottom_navigation_view), Module.ModuleId.TOOLBOX).performClick();
        // This short run lets the tab switch finish before the list is looked up.
        AppRun.run(200);
        ListView tools = main.findViewById(R.id.fragment_toolbox_tools_list);
        AppRun.until(() -> tools.getAdapter() != null && tools.getAdapter().getCount() == 2, 10);
        return tools;
    }

    private static View tab(View view, Module.ModuleId id) {
        // A depth-first search returns the first view whose tag is a Module with this id, or null
        // when none matches.
        if (view.getTag() instanceof Module && ((Module) view.getTag()).getModuleId() == id) {
            return view;
        }
        // The ViewGroup check sits in the loop condition, so the loop body never runs for a leaf
        // view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void typeLabel(MainActivity main, String code) {
        main.findViewById(R.id.fragment_label_scan_btn_manual).performClick();
        // This run gives the dialog time to show before getLatestDialog reads it.
        AppRun.run(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.label_scan_edit_text)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This run lets the app handle the submitted code before the caller checks the result.
        AppRun.run(100);
    }

    /**
     * Hands the camera's scan result back to the app as the scanner activity does.
     */
    private static void scanned(Activity main, String code) {
        // getNextStartedActivityForResult takes the start off Robolectric's queue, so each scan
        // click needs exactly one call here.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The code goes back under zxing's Intents.Scan.RESULT extra with RESULT_OK.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        AppRun.run(100);
    }

    private static String latestMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dismissed dialog gives null, so the callers' equals checks stay false until the
        // expected message is showing.
        return dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    private static void assertResult(MainActivity main, String... titles) {
        AppRun.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container)
                instanceof LabelScanResultFragment, 20);
        ImageView header = main.findViewById(R.id.label_scan_result_header_thumbnail);
        AppRun.until(() -> header.getDrawable() != null, 20);
        // The header thumbnail must be a bitmap 200 pixels wide.
        assertEquals(200, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
        RecyclerView media = main.findViewById(R.id.fragment_label_scan_result_result_list);
        // The list must hold exactly as many items as titles are expected.
        AppRun.until(() -> media.getAdapter().getItemCount() == titles.length, 10);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // findViewByPosition returns only views that are laid out, so each item is scrolled in
            // first.
            media.scrollToPosition(i);
            AppRun.run(100);
            View tile = media.getLayoutManager().findViewByPosition(i);
            shown.add(((TextView) tile.findViewById(R.id.mediathek_item_title)).getText().toString());
        }
        // The titles must match in order as well as in content.
        assertEquals(Arrays.asList(titles), shown);
    }

    private static int labelScans(FragmentManager manager) {
        int count = 0;
        for (Fragment fragment : manager.getFragments()) {
            // Each fragment counts itself, then its child managers are searched recursively. A
            // toolbox fragment holding one label scan gives 0 + 1 = 1.
            count += fragment instanceof LabelScanFragment ? 1 : 0;
            count += labelScans(fragment.getChildFragmentManager());
        }
        return count;
    }
}
