/*
 * Tests of the contact screen, each reached through openContact, which stores a module set, starts
 * the app for knitting, taps the contact tab and waits for the continent spinner's adapter. The
 * first test picks entries with choose, reads the result list with AppRun.texts and checks the
 * script last loaded into the map page. It then sends a country through the page's JavaScript
 * bridge by reflection and ends with the maps intent and its fallback toast. The second test
 * points the data store at an unreachable address before the app starts, so that the bundled
 * contacts answer.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact finder from the bottom bar: technology, continent and country choice, a country sent from the map
 * page, the result panel with its contacts, show location; the bundled contacts while the data server is out of
 * reach.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void choiceAndMapCountryShowTheirContactsAndShowLocationOpensTheMap() throws Exception {
        MainActivity main = openContact();
        View screen = main.findViewById(R.id.fragment_contact_sliding_panel);
        choose(screen, R.id.fragment_contact_division_spinner, "Knitting");
        choose(screen, R.id.fragment_contact_continent_spinner, "Europe");
        choose(screen, R.id.fragment_contact_country_spinner, "Italy");
        screen.findViewById(R.id.fragment_contact_ok_button).performClick();
        // Gives the main looper time to run the query and lay out the results before they are
        // read.
        AppRun.run(500);

        // Italy's knitting contact of the seed; the trading partner in Italy has no knitting contact.
        List<String> results = AppRun.texts(screen.findViewById(R.id.fragment_contact_results_recycler_view));
        assertTrue(results.toString(), results.containsAll(Arrays.asList("Groz Cydevia", "Needle Works Europe GmbH",
                "Knitting", "k.sales2@example.com")));
        assertFalse(results.contains("Textile Parts Trading Srl"));
        WebView web = screen.findViewById(R.id.fragment_contact_webview);
        // The map gets the results as one JavaScript call: the array of locations, then the array
        // of highlighted country codes. The second check reads the end of the first array together
        // with the codes.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript: mapInterface.showLocations([{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"map_lat\":\"48.21\"}], [\"IT\"]"));

        // A country tapped on the map page comes back through the bridge the fragment registers as "Android".
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // The bridge's method is found and made accessible by reflection, because its class need
        // not be public; invoking it stands in for a call from the page.
        Method postMessage = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "US");
        AppRun.run(500);
        // shown reads the text each spinner displays, so this checks what the user sees rather
        // than a selection index.
        assertEquals(Arrays.asList("Knitting", "North America", "United States"), Arrays.asList(
                shown(screen, R.id.fragment_contact_division_spinner),
                shown(screen, R.id.fragment_contact_continent_spinner),
                shown(screen, R.id.fragment_contact_country_spinner)));
        results = AppRun.texts(screen.findViewById(R.id.fragment_contact_results_recycler_view));
        assertTrue(results.toString(), results.containsAll(Arrays.asList("Needle Works America Inc.", "k.sales5@example.com")));

        // findViewById returns the first matching view, that is, the show-location button of the
        // first result item.
        screen.findViewById(R.id.list_item_show_location).performClick();
        AppRun.run(100);
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The geo URI carries latitude and longitude, with the encoded address as its query.
        assertEquals(Uri.parse("geo:35.22,-80.84?q=" + Uri.encode("100 Main Street, Example City, NC, USA")), maps.getData());

        // Where no app answers a maps intent, the user is told so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.list_item_show_location).performClick();
        AppRun.run(100);
        assertEquals(main.getString(R.string.no_maps), ShadowToast.getTextOfLatestToast());
        // A mail link on the map page that no app takes leaves the page as it is.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:k.sales5@example.com"));
    }

    @Test
    public void withoutTheDataServerTheBundledContactsAreShown() throws Exception {
        // This activity is never started; it only receives the injected dependencies, so the data
        // store can be reached and redirected before openContact starts the app. Port 1 on
        // localhost is not expected to answer.
        MainActivity holder = new MainActivity();
        MainApplication.getComponent().inject(holder);
        AppRun.manager(holder).setDatabaseURL(Uri.parse("https://localhost:1/appdata4"));

        MainActivity main = openContact();
        View screen = main.findViewById(R.id.fragment_contact_sliding_panel);
        choose(screen, R.id.fragment_contact_division_spinner, "All technologies");
        choose(screen, R.id.fragment_contact_continent_spinner, "Europe");
        choose(screen, R.id.fragment_contact_country_spinner, "France");
        screen.findViewById(R.id.fragment_contact_ok_button).performClick();
        AppRun.run(500);

        List<String> results = AppRun.texts(screen.findViewById(R.id.fragment_contact_results_recycler_view));
        assertTrue(results.toString(), results.containsAll(Arrays.asList("Trading partner", "Example Textile Supplies SARL")));
    }

    /**
     * Stores the user's modules before the start so that the bottom bar has a contact tab. It then
     * clicks each tab tagged as the contact module and waits up to 30 seconds until the continent
     * spinner has an adapter.
     */
    private static MainActivity openContact() {
        new AppPreferences(RuntimeEnvironment.getApplication())
                .saveUserModules(new HashSet<>(Arrays.asList("DASHBOARD", "CONTACT", "SEARCH")));
        MainActivity main = AppRun.start(ModuleFactory.DivisionId.KNITTING);
        ViewGroup bar = main.findViewById(R.id.activity_main_bottom_navigation_view);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Object tag = bar.getChildAt(i).getTag();
            if (tag instanceof Module && ((Module) tag).getModuleId() == Module.ModuleId.CONTACT) {
                bar.getChildAt(i).performClick();
            }
        }
        AppRun.until(() -> {
            Spinner continents = main.findViewById(R.id.fragment_contact_continent_spinner);
            return continents != null && continents.getAdapter() != null;
        }, 30);
        return main;
    }

    /**
     * Picks the entry with the given title, as a tap in the spinner's list does.
     */
    private static void choose(View screen, int spinnerId, String title) {
        // Adapter items are compared with equals, so they must be Strings equal to the title; the
        // first match is selected. The 100 ms run lets the selection listener refill the spinners
        // that depend on it.
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (title.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                AppRun.run(100);
                return;
            }
        }
        throw new AssertionError(title + " not offered");
    }

    /**
     * This reads the text view of the spinner's selected row; with nothing selected,
     * getSelectedView returns null.
     */
    private static String shown(View screen, int spinnerId) {
        Spinner spinner = screen.findViewById(spinnerId);
        return ((TextView) spinner.getSelectedView().findViewById(R.id.default_spinner_item_textview)).getText().toString();
    }
}
