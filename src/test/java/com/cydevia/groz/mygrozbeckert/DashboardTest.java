/*
 * Dashboard tests that start the app for knitting and wait for its first data update. They read
 * the panels' RecyclerViews through item and texts, which scroll each position into view before
 * reading it. The first test checks the titles, opens each panel's target and returns with back,
 * then checks that the panels leave the EventBus and that using a toolbox tool changes the tools
 * panel. The second opens six media through OpenMediaEvent and checks the last-used panel's order
 * and icons and the intent that a tap starts.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.events.OpenMediaEvent;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.media.MediaActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardFragment;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsFragment;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsFragment;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxWebViewFragment;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The dashboard after a data update, as a user sees and taps it: news, product categories, tools, the support
 * panel and the last used media, on a tall phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DashboardTest {

    @Test
    public void panelsShowTheSeedDocumentsAndEachTapOpensWhatItNames() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        RecyclerView news = main.findViewById(R.id.news_view_content_recycler_view);
        RecyclerView products = main.findViewById(R.id.products_view_content_recyclerview);
        RecyclerView tools = main.findViewById(R.id.tools_view_recycler_view);
        // The three panels fill independently, so the test waits for all the expected counts
        // together, for up to 30 seconds.
        AppRun.until(() -> texts(news, R.id.news_item_title).size() == 2
                && texts(products, R.id.products_category_item_title).size() == 1
                && texts(tools, R.id.dashboard_item_tools_cell_title).size() == 2, 30);

        // Press releases of the corporate division, newest first (daily press only in German).
        assertEquals(Arrays.asList("New needle line for circular knitting", "Open house at the technology centre"),
                texts(news, R.id.news_item_title));
        assertEquals(Arrays.asList("Knitting needles"), texts(products, R.id.products_category_item_title));
        // No tool used yet: all tools of the division.
        assertEquals(Arrays.asList("Needle gauge", "Label scan"), texts(tools, R.id.dashboard_item_tools_cell_title));
        assertTrue(texts(main.findViewById(R.id.fragment_dashboard_support_view)).contains(main.getString(R.string.gb_phone)));

        main.findViewById(R.id.news_view_content_more_btn).performClick();
        assertTrue(shown(main) instanceof NewsFragment);
        back(main);

        // findViewByPosition returns null for an item that is not laid out; on this tall screen
        // the first category is expected to be on screen.
        products.getLayoutManager().findViewByPosition(0).findViewById(R.id.products_category_item_click_catcher).performClick();
        Fragment opened = shown(main);
        assertTrue(opened instanceof ProductsFragment);
        assertEquals("prodcat-k", opened.getArguments().getString(ProductsFragment.EXTRA_PRODUCT_CATEGORY_KEY));
        back(main);

        // For each list, the walk climbs its parents up to the view registered on the EventBus,
        // the panel itself. These panels must be collected while the dashboard is still showing,
        // before the tap below leaves it.
        List<View> panels = new ArrayList<>();
        for (View list : Arrays.asList(news, products, tools, main.findViewById(R.id.last_used_view_recyclerview))) {
            while (!EventBus.getDefault().isRegistered(list)) {
                list = (View) list.getParent();
            }
            panels.add(list);
        }
        // Tapping the first tool leaves the dashboard for the tool's page, and its document id
        // travels in the fragment's arguments.
        tools.getLayoutManager().findViewByPosition(0).performClick();
        opened = shown(main);
        assertTrue(opened instanceof ToolboxWebViewFragment);
        assertEquals("tool-gauge", opened.getArguments().getString("EXTRA_TOOL_DOCUMENT_ID"));
        // The dashboard left, its panels no longer follow data changes.
        for (View panel : panels) {
            assertFalse(panel.toString(), EventBus.getDefault().isRegistered(panel));
        }

        // Once a tool is used in the toolbox, the panel shows the used tools only.
        main.findViewById(R.id.activity_main_bottom_navigation_view).findViewById(Module.ModuleId.TOOLBOX.ordinal()).performClick();
        AppRun.run(500);
        ListView toolbox = main.findViewById(R.id.fragment_toolbox_tools_list);
        AppRun.until(() -> toolbox.getAdapter() != null && toolbox.getAdapter().getCount() == 2, 10);
        // Clicking position 1, the second tool, marks it as used. The view with id mygrozbeckert
        // is expected to bring back the dashboard, whose tools list is a new view and is therefore
        // looked up again.
        toolbox.performItemClick(null, 1, 0);
        main.findViewById(R.id.mygrozbeckert).performClick();
        AppRun.run(500);
        RecyclerView usedTools = main.findViewById(R.id.tools_view_recycler_view);
        AppRun.until(() -> !texts(usedTools, R.id.dashboard_item_tools_cell_title).isEmpty(), 10);
        // Only the second tool was used, so the panel shows just that one title.
        assertEquals(Arrays.asList("Label scan"), texts(usedTools, R.id.dashboard_item_tools_cell_title));
    }

    @Test
    public void lastUsedKeepsTheFiveNewestOpenedMediaAndATapOpensOne() throws Exception {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        Manager manager = AppRun.manager(main);
        // Six media downloaded and opened one after the other, as the media library posts them.
        for (String id : Arrays.asList("media-k-pdf", "media-k-video", "media-k-ani", "media-w-pdf", "media-w-video", "media-w-ani")) {
            Document document = manager.getDocument(id);
            String content = (String) document.get("content");
            document.updateAttachment(content);
            AppRun.until(() -> document.getPathForAttachment(content) != null, 30);
            EventBus.getDefault().post(new OpenMediaEvent(document, null));
            AppRun.run(200);
        }

        RecyclerView lastUsed = main.findViewById(R.id.last_used_view_recyclerview);
        // Six media were opened and five are kept, newest first: the last opened comes first and
        // the first opened, "media-k-pdf", is dropped.
        assertEquals(Arrays.asList("Weaving animation", "Weaving video", "Weaving brochure", "Knitting animation", "Knitting video"),
                texts(lastUsed, 0));
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Drawable icon = ((TextView) item(lastUsed, i)).getCompoundDrawables()[0];
            icons.add(shadowOf(icon).getCreatedFromResId());
        }
        // Animations and videos share ic_video; only the brochure gets ic_document.
        assertEquals(Arrays.asList(R.drawable.ic_video, R.drawable.ic_video, R.drawable.ic_document, R.drawable.ic_video,
                R.drawable.ic_video), icons);

        // Item 1 is the weaving video, and the intent it starts must carry the local path of its
        // "content.mp4" attachment.
        item(lastUsed, 1).performClick();
        AppRun.run(500);
        Intent media = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(manager.getDocument("media-w-video").getPathForAttachment("content.mp4"), media.getStringExtra("EXTRA_VIDEO_PATH"));
    }

    /**
     * The 500 ms run lets a pending fragment transaction commit before the container is read.
     */
    static Fragment shown(MainActivity main) {
        AppRun.run(500);
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_module_container);
    }

    /**
     * The back press must return to the dashboard, which shown checks after its 500 ms run.
     */
    static void back(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(main) instanceof DashboardFragment);
    }

    /** The list's item at the given position, scrolled into view as a user would. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRun.run(100);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The non-empty texts of the views with the given id (0: the item itself) in a list's items, in order. */
    static List<String> texts(RecyclerView list, int id) {
        // RecyclerView lays out only visible items, so each position is scrolled to before it is
        // read; each read runs the looper for 100 ms. An id of 0 reads the item as a TextView
        // itself. Items that are not laid out and empty texts are skipped, and the adapter is
        // checked again on every pass.
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            TextView view = item == null ? null : id == 0 ? (TextView) item : item.findViewById(id);
            if (view != null && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    static List<String> texts(View view) {
        // Unlike AppRun.texts, this keeps hidden and empty TextViews as well.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
