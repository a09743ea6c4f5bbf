/*
 * Exercises the settings screen as a user reaches it from the main menu, on an app that has
 * usually finished a data update first. Each test opens settings, clicks views found by their text
 * or id, runs the main looper through AppRun, and then reads the bottom bar, the dashboard, files
 * on disk, toasts or started intents. The helpers walk view trees recursively. Bottom-bar tabs are
 * found by the Module stored in each view's tag, and media rows are read from the first child of
 * the media library's list.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.main.ReactNativeActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsFragment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings as a user takes them from the main screen's menu: the choice of modules, dashboard panels and
 * division, the deletes of downloaded media, the reset and start of the data update, the imprint, more and GP.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * At the start five modules are chosen, the shown maximum, so Contact cannot be picked.
     * Deselecting News frees one slot, which enables Contact. The news panel and the Sewing
     * division are then changed before going back.
     */
    @Test
    public void choicesChangeTheBottomBarTheDashboardAndTheModules() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        View settings = openSettings(main);
        assertTrue(((TextView) settings.findViewById(R.id.fragment_settings_version_txt)).getText().toString()
                .matches(".+ \\(\\d+\\)"));
        TextView left = settings.findViewById(R.id.fragment_settings_left_modules);
        assertEquals(main.getString(R.string.max_modules_selected, 5), left.getText().toString());
        assertFalse(withText(settings, "Contact").isEnabled());

        withText(settings, "News").performClick();
        assertEquals(main.getString(R.string.modules_left, 1), left.getText().toString());
        withText(settings, "Contact").performClick();
        withText(settings, main.getString(R.string.my_news)).performClick();
        withText(settings, "Sewing").performClick();
        main.onBackPressed();
        AppRun.run(500);

        Map<Module.ModuleId, View> tabs = tabs(main);
        assertTrue(tabs.containsKey(Module.ModuleId.CONTACT));
        assertFalse(tabs.containsKey(Module.ModuleId.NEWS));
        // Turning off the my_news panel hides the dashboard's news view while the products view
        // stays.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_dashboard_news_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_dashboard_products_view).getVisibility());
        tabs.get(Module.ModuleId.MEDIA_LIBRARY).performClick();
        // After switching to Sewing, the media library lists the Sewing brochure first.
        assertEquals("Sewing brochure", firstMediumTitle(main));
    }

    /**
     * Leaves settings by tapping a tab instead of pressing back; the new module choice must apply
     * all the same.
     */
    @Test
    public void leavingByATabOpensThatModuleWithTheNewChoices() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        View settings = openSettings(main);
        withText(settings, "News").performClick();
        withText(settings, "Contact").performClick();
        tabs(main).get(Module.ModuleId.PRODUCTS).performClick();
        AppRun.run(500);

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container)
                instanceof ProductsFragment);
        Map<Module.ModuleId, View> tabs = tabs(main);
        assertTrue(tabs.containsKey(Module.ModuleId.CONTACT));
        assertFalse(tabs.containsKey(Module.ModuleId.NEWS));
        // The selected tab's icon carries a color filter and an unselected one has none, which
        // shows Products as the active tab.
        assertNotNull(((ImageView) tabs.get(Module.ModuleId.PRODUCTS).findViewById(R.id.gb_toolbar_icon)).getColorFilter());
        assertNull(((ImageView) tabs.get(Module.ModuleId.DASHBOARD).findViewById(R.id.gb_toolbar_icon)).getColorFilter());
    }

    @Test
    public void deletingBrochuresOrVideosRemovesTheirFiles() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        // Downloaded media live under the app's "CouchResources" directory, in one attachments
        // folder per medium.
        File attachments = new File(main.getDir("CouchResources", 0), "attachments");
        File brochure = new File(attachments, "media-w-pdf/content.pdf");
        File video = new File(attachments, "media-w-video/content.mp4");
        tabs(main).get(Module.ModuleId.MEDIA_LIBRARY).performClick();
        download(main, "Weaving brochure", brochure);
        ((Spinner) main.findViewById(R.id.mediathek_filter_media_spinner)).setSelection(1);
        download(main, "Weaving video", video);

        View settings = openSettings(main);
        // Deleting brochures removes only the PDF; the video file must survive until its own
        // delete.
        settings.findViewById(R.id.fragment_settings_btn_delete_brochures).performClick();
        AppRun.until(() -> !brochure.exists(), 10);
        assertEquals(main.getString(R.string.removed_brochures), ShadowToast.getTextOfLatestToast());
        assertTrue(video.exists());
        settings.findViewById(R.id.fragment_settings_btn_delete_videos).performClick();
        AppRun.until(() -> !video.exists(), 10);
        assertEquals(main.getString(R.string.removed_videos), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first start is waited on until the banner says up to date. A reset then makes the next
     * start sync again.
     */
    @Test
    public void resetThenStartUpdatesSyncsAgainAndRefusesDeletesMeanwhile() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        View settings = openSettings(main);
        TextView banner = main.findViewById(R.id.fragment_data_update_txt_result);
        settings.findViewById(R.id.fragment_settings_btn_start_updates).performClick();
        AppRun.until(() -> main.getString(R.string.data_updates_up_to_date).equals(banner.getText().toString()), 60);

        settings.findViewById(R.id.fragment_settings_btn_reset_updates).performClick();
        assertEquals(main.getString(R.string.resetted_updates), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.fragment_settings_btn_start_updates).performClick();
        // A short run only, so that the update is still going when the delete is tapped and gets
        // refused with a toast.
        AppRun.run(100);
        settings.findViewById(R.id.fragment_settings_btn_delete_videos).performClick();
        assertEquals(main.getString(R.string.cannot_remove_updates_running), ShadowToast.getTextOfLatestToast());
        AppRun.until(() -> main.getString(R.string.data_updates_complete).equals(banner.getText().toString()), 120);
        // A full sync after the reset must leave at least one row in the progress list.
        assertTrue(((ListView) main.findViewById(R.id.fragment_data_update_progress_list_view))
                .getAdapter().getCount() > 0);
    }

    @Test
    public void imprintMoreAndGpOpenTheirScreens() {
        // Uses start rather than startUpdated, since these screens need no synced data.
        MainActivity main = AppRun.start(ModuleFactory.DivisionId.WEAVING);
        openSettings(main).findViewById(R.id.fragment_settings_imprint_btn).performClick();
        AppRun.run(500);
        WebView imprint = main.findViewById(R.id.fragment_webview_webview);
        // The imprint is loaded through loadDataWithBaseURL, which the shadow records; polls until
        // that call has happened.
        AppRun.until(() -> shadowOf(imprint).getLastLoadDataWithBaseURL() != null, 10);
        assertTrue(shadowOf(imprint).getLastLoadDataWithBaseURL().data.contains("<h1>Imprint</h1>"));

        // Back returns to settings, whose views are then found through the activity.
        main.onBackPressed();
        AppRun.run(500);
        main.findViewById(R.id.fragment_settings_more_gb_btn).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://www.company.example/", more.getDataString());

        // The GP button must be visible, and tapping it starts ReactNativeActivity.
        View gp = main.findViewById(R.id.fragment_settings_gp_btn);
        assertEquals(View.VISIBLE, gp.getVisibility());
        gp.performClick();
        AppRun.run(100);
        assertEquals(ReactNativeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static View openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        AppRun.run(500);
        // The settings fragment is tagged with the SETTINGS module id's name.
        return main.getSupportFragmentManager().findFragmentByTag(Module.ModuleId.SETTINGS.name()).getView();
    }

    /**
     * Depth-first in child order, returning the first TextView whose text equals the given string,
     * or null; contentEquals also compares styled text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A LinkedHashMap keeps tabs in the order they are met; if two views carried the same module
     * id, the later one would win.
     */
    private static Map<Module.ModuleId, View> tabs(MainActivity main) {
        Map<Module.ModuleId, View> tabs = new LinkedHashMap<>();
        collectTabs(main.findViewById(R.id.activity_main_bottom_navigation_view), tabs);
        return tabs;
    }

    /**
     * Looks at every view in the tree, not only direct children, since a tagged tab may sit inside
     * wrappers.
     */
    private static void collectTabs(View view, Map<Module.ModuleId, View> tabs) {
        if (view.getTag() instanceof Module) {
            tabs.put(((Module) view.getTag()).getModuleId(), view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTabs(((ViewGroup) view).getChildAt(i), tabs);
        }
    }

    /**
     * Reads the first attached row of the list, which is the top visible item, after waiting until
     * the list has any rows.
     */
    private static String firstMediumTitle(MainActivity main) {
        AppRun.run(500);
        RecyclerView media = main.findViewById(R.id.fragment_mediathek_recycler_view);
        AppRun.until(() -> media.getChildCount() > 0, 10);
        return ((TextView) media.getChildAt(0).findViewById(R.id.mediathek_item_title)).getText().toString();
    }

    /**
     * Waits until the media library shows the medium with the given title first, taps its download button and waits
     * for its file.
     */
    private static void download(MainActivity main, String title, File file) {
        // Each poll calls firstMediumTitle, which itself runs the looper, so the list keeps
        // updating while this waits.
        AppRun.until(() -> title.equals(firstMediumTitle(main)), 10);
        RecyclerView media = main.findViewById(R.id.fragment_mediathek_recycler_view);
        media.getChildAt(0).findViewById(R.id.mediathek_item_download_btn).performClick();
        AppRun.until(file::exists, 30);
    }
}
