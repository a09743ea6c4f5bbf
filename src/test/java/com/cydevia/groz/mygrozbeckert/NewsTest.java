/*
 * Drives the app's main activity under Robolectric, after AppRun.startUpdated has loaded data for
 * one division, and checks the news module on both of its entry paths: the bottom-bar tab in the
 * default locale, and the dashboard's "more" button under the German qualifier. The helpers
 * module, cards and titles all read whichever fragment currently sits in the module container.
 * titles returns an empty list while that fragment is not a NewsFragment or has no view yet, so
 * the AppRun.until conditions just stay false instead of throwing. A card click swaps in
 * WebviewFragment, and the page it built is read back from Robolectric's WebView shadow.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.media.webview.WebviewFragment;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The news module after a data update, as a user opens it from the bottom bar or the dashboard: the press filter,
 * the cards newest first, and a card's newsletter page in the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void pressReleasesFromTheBottomBarOpenTheirNewsletter() throws Exception {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        AppRun.tab(main, Module.ModuleId.NEWS).performClick();
        List<String> expected = Arrays.asList("New needle line for circular knitting", "Open house at the technology centre");
        // The comparison is exact, so the order of cards matters. titles reads only the
        // RecyclerView's attached child views, not the adapter's items, so every expected card
        // must be laid out.
        AppRun.until(() -> titles(main).equals(expected), 30);
        // Outside German the filter offers press releases only.
        Spinner filter = main.findViewById(R.id.news_filter_spinner);
        assertEquals(1, filter.getCount());
        assertEquals(main.getString(R.string.specialized_press), filter.getSelectedItem().toString());

        // By the wait above, child 0 is the "New needle line" card, whose title the page's heading
        // must then carry.
        cards(main).getChildAt(0).findViewById(R.id.news_item_container).performClick();
        AppRun.run(500);
        assertTrue(module(main) instanceof WebviewFragment);
        WebView webView = module(main).getView().findViewById(R.id.fragment_webview_webview);
        // This is the HTML string passed to the last loadDataWithBaseURL call; the assertions
        // below match fragments of it rather than the whole page.
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h2>New needle line for circular knitting"));
        // The teaser text is followed directly by the body paragraph, and then by an image whose
        // src is a local file URL. Only the start and the end of that path are matched, because
        // the middle depends on the device's storage directory.
        assertTrue(html.contains("Longer life and smoother loops.<p>Longer life and smoother loops. More in the full article.</p>"
                + "<img src=\"file:////"));
        assertTrue(html.contains("/news-press-1/image.png\""));
        assertTrue(html.contains("<p>Contact the press office for pictures.</p>"));
        String style = "file:///android_asset/gb-web-styles/styles.css";
        assertTrue(html.contains(style));
        // Stripping the asset URL prefix gives the path inside the APK's assets. Reading one byte
        // shows the stylesheet the page links to exists and is not empty.
        try (InputStream css = main.getAssets().open(style.substring("file:///android_asset/".length()))) {
            assertTrue(css.read() != -1);
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void germanDashboardMoreOffersDailyPressFirst() {
        // No tab is clicked, so the more button is looked up on the dashboard the activity starts
        // with.
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        AppRun.run(500);
        main.findViewById(R.id.news_view_content_more_btn).performClick();
        AppRun.until(() -> module(main) instanceof NewsFragment
                && titles(main).equals(Arrays.asList("Werk feiert 50 Jahre")), 30);
        // Opened as the dashboard's submodule: back returns to the dashboard.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        Spinner filter = main.findViewById(R.id.news_filter_spinner);
        // In German the filter has two entries. Index 0 is the default, showing the daily-press
        // card; index 1 switches to the two specialized-press cards.
        assertEquals(2, filter.getCount());
        filter.setSelection(1);
        AppRun.until(() -> titles(main).equals(Arrays.asList("Neue Nadellinie fuer das Rundstricken",
                "Tag der offenen Tuer im Technologiezentrum")), 30);
        assertEquals(main.getString(R.string.specialized_press),
                ((TextView) cards(main).getChildAt(0).findViewById(R.id.news_item_type)).getText().toString());
    }

    /**
     * Returns null while the container is empty; instanceof on null is false, which titles relies
     * on.
     */
    private static Fragment module(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container);
    }

    private static RecyclerView cards(MainActivity main) {
        return module(main).getView().findViewById(R.id.fragment_news_recycler_view);
    }

    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        if (!(module(main) instanceof NewsFragment) || module(main).getView() == null) {
            return titles;
        }
        RecyclerView cards = cards(main);
        for (int i = 0; i < cards.getChildCount(); i++) {
            titles.add(((TextView) cards.getChildAt(i).findViewById(R.id.news_item_title)).getText().toString());
        }
        return titles;
    }
}
