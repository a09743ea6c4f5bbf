/*
 * Drives the main activity under Robolectric, after AppRun.startUpdated has loaded data for the
 * weaving division, and checks the products module. It is reached either by the bottom-bar tab or
 * by a category card on the dashboard. The first test walks the group, category and division
 * spinners in turn and watches the tile titles follow. Each new category or division falls back to
 * its own first entry. The last tile is then opened, and the product page is read from the WebView
 * shadow. module, tiles and titles read the fragment in the module container; titles stays empty
 * until a ProductsFragment with a view is there.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.media.webview.WebviewFragment;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The products module after a data update, as a user opens it from the bottom bar or from a dashboard category: the
 * division, category and group filters, and a tile's product page in the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Test
    public void filtersNarrowTheTilesAndATileOpensItsProductPage() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        AppRun.tab(main, Module.ModuleId.PRODUCTS).performClick();
        // At first, the first category and its first group are selected, which together hold
        // exactly this one tile.
        AppRun.until(() -> titles(main).equals(Collections.singletonList("Weaving needle Standard")), 30);
        Spinner category = main.findViewById(R.id.products_products_category_spinner);
        Spinner group = main.findViewById(R.id.products_product_group_spinner);
        // Both spinners hold two entries for weaving, so index 1 is the only other choice in each.
        assertEquals(2, category.getCount());
        assertEquals(2, group.getCount());

        group.setSelection(1);
        AppRun.until(() -> titles(main).equals(Collections.singletonList("Weaving needle Special")), 30);
        // A new category starts at its own first group.
        category.setSelection(1);
        AppRun.until(() -> titles(main).equals(Collections.singletonList("Flat steel heddle")), 30);
        // The second category has a single group, so after the switch the group spinner shrinks to
        // one entry.
        assertEquals(1, group.getCount());
        assertEquals("Heddles", ((TextView) group.getSelectedView()).getText().toString());
        // Another division shows its own categories, again from the first one.
        ((Spinner) main.findViewById(R.id.division_filter_divisions_spinner)).setSelection(2);
        AppRun.until(() -> titles(main).equals(Collections.singletonList("Felting needle Standard")), 30);
        assertEquals("Felting needles", ((TextView) category.getSelectedView()).getText().toString());

        // Only one tile is shown (the felting needle), so child 0 is the product whose page is
        // checked below.
        tiles(main).getChildAt(0).findViewById(R.id.products_item_container).performClick();
        AppRun.run(500);
        assertTrue(module(main) instanceof WebviewFragment);
        WebView webView = module(main).getView().findViewById(R.id.fragment_webview_webview);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The product page puts the title in an h2, then a vertical container with the thumbnail
        // image first and the text second. The exact whitespace and the three line breaks between
        // the short text and the details paragraph are part of the match.
        assertTrue(html.contains("<h2>Felting needle Standard</h2>\n<div class=\"productContainerVertical\"><div><img src=\""));
        assertTrue(html.contains("/product-fn-standard/thumbnail.png\" class=\"productImage\"></div>"
                + "<div>Standard needle for felting.</br></br></br><p>Gauge range and sizes of the felting needle standard.</p></div>"));
    }

    @Test
    public void dashboardCategoryOpensProductsWithItPreselected() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        RecyclerView categories = main.findViewById(R.id.products_view_content_recyclerview);
        // The dashboard's category list fills in asynchronously. The wait needs both an adapter
        // and two items before a position can be asked for.
        AppRun.until(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2, 30);
        // findViewByPosition returns null for a position that has no view, so the second card is
        // scrolled into place and given time to be laid out first.
        categories.scrollToPosition(1);
        AppRun.run(500);
        View parts = categories.getLayoutManager().findViewByPosition(1);
        assertEquals("Weaving parts", ((TextView) parts.findViewById(R.id.products_category_item_title)).getText().toString());
        parts.findViewById(R.id.products_category_item_click_catcher).performClick();

        // Flat steel heddle is the only tile in the first group of "Weaving parts", the same
        // result the category spinner gives in the first test.
        AppRun.until(() -> titles(main).equals(Arrays.asList("Flat steel heddle")), 30);
        Spinner category = main.findViewById(R.id.products_products_category_spinner);
        assertEquals("Weaving parts", ((TextView) category.getSelectedView()).getText().toString());
    }

    private static Fragment module(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container);
    }

    private static RecyclerView tiles(MainActivity main) {
        return module(main).getView().findViewById(R.id.fragment_products_recycler_view);
    }

    /**
     * Reads only the attached tiles, in layout order, so the expected lists are exact and ordered.
     */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        if (!(module(main) instanceof ProductsFragment) || module(main).getView() == null) {
            return titles;
        }
        RecyclerView tiles = tiles(main);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(((TextView) tiles.getChildAt(i).findViewById(R.id.products_item_title)).getText().toString());
        }
        return titles;
    }
}
