/*
 * Drives the app's data update under Robolectric against the data server at DB. It starts the main
 * screen, reads the update banner's label, progress bar and module rows, and checks the outcome in
 * the preferences, the module-change events, the search index file and the store's views. A test
 * that registers this instance on the EventBus collects the changed module ids in mChanged.
 * tearDown unregisters the instance and puts back the JVM's ProxySelector, which refuse replaces
 * to make the server unreachable. The helpers read the banner, query the index file, wait for
 * error dialogs, cut connections and edit server documents directly.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The data update as the user meets it: the banner on the start and on request from the settings, the seed documents
 * in the local store, the search index and the modules, and a failure with its retry while the data server cannot be
 * reached.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {

    /**
     * Captured when the class loads, before any test swaps the selector. refuse(null) and tearDown
     * restore it, and refuse's own selector hands every URL it lets through to it.
     */
    private static final ProxySelector DEFAULT_PROXY_SELECTOR = ProxySelector.getDefault();
    /**
     * Base of every server request; server appends a document id and query to it, so it ends with
     * a slash.
     */
    private static final String DB = "https://appdb2.vendor.example/appdata4/";

    /**
     * Filled only while this instance is registered on the EventBus, which only the start test
     * does.
     */
    private final List<Module.ModuleId> mChanged = new ArrayList<>();

    @Subscribe
    public void onModuleDataChanged(ModuleDataChangedEvent event) {
        // Duplicates are kept; the start test checks only that both ids are present.
        mChanged.add(event.moduleId);
    }

    @After
    public void tearDown() {
        // Runs after every test, so a test that stops in a refused state does not cut off the
        // server for the tests after it.
        ProxySelector.setDefault(DEFAULT_PROXY_SELECTOR);
        // Runs after every test, including tests that never registered this instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void updateOnStartFillsStoreSearchIndexAndModules() {
        // No update is stored in a fresh run, so starting the main screen begins one.
        MainActivity main = AppRun.start(ModuleFactory.DivisionId.WEAVING);
        // Registered after the start, so events posted before this line are not in mChanged.
        EventBus.getDefault().register(this);
        View banner = main.findViewById(R.id.activity_main_data_udpate_fragment_container);
        AppRun.run(1000);
        // The banner fragment's root view is the container's first child; it shows while the
        // update searches.
        assertEquals(View.VISIBLE, ((ViewGroup) banner).getChildAt(0).getVisibility());
        assertEquals(main.getString(R.string.data_updates_searching), label(main));
        // The preference stays null until an update has succeeded, so it marks the point where
        // results can be checked.
        AppRun.until(() -> new AppPreferences(main).getLastSuccessfulUpdate() != null, 120);

        assertEquals(main.getString(R.string.data_updates_complete), label(main));
        ProgressBar progress = main.findViewById(R.id.fragment_data_update_progress_indicator);
        // A finished update fills the overall bar to its maximum.
        assertEquals(progress.getMax(), progress.getProgress());
        ListView modules = main.findViewById(R.id.fragment_data_update_progress_list_view);
        // Each row is built from the adapter with no recycled view, so its bar shows that module's
        // stored progress, 100 when done.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            View row = modules.getAdapter().getView(i, null, modules);
            assertEquals(100, ((ProgressBar) row.findViewById(R.id.data_update_progress)).getProgress());
        }
        // The list is the failure message, so a failure shows which modules did report.
        assertTrue(mChanged.toString(), mChanged.contains(Module.ModuleId.NEWS) && mChanged.contains(Module.ModuleId.PRODUCTS));
        // The index file is read directly; "plant" must find the news-daily-1 seed document.
        assertTrue(indexed(main, "plant").contains("news-daily-1"));
        AppRun.run(6000);
        // INVISIBLE, not GONE: the hidden banner keeps its space in the layout.
        assertEquals(View.INVISIBLE, ((ViewGroup) banner).getChildAt(0).getVisibility());

        AppRun.tab(main, Module.ModuleId.NEWS).performClick();
        AppRun.run(1000);
        RecyclerView news = main.findViewById(R.id.fragment_news_recycler_view);
        // Weaving's news list shows its two seed items once the update has filled the store.
        assertEquals(2, news.getAdapter().getItemCount());
    }

    @Test
    public void requestedUpdateReportsUpToDateThenRemovesADocumentDeletedOnTheServer() throws IOException {
        // Starts with an update already done, which is why the requested update below ends as up
        // to date.
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        // The start-updates button lives in the settings fragment, reached through the options
        // menu.
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        AppRun.run(1000);
        View startUpdates = main.findViewById(R.id.fragment_settings_btn_start_updates);
        startUpdates.performClick();
        AppRun.until(() -> label(main).equals(main.getString(R.string.data_updates_up_to_date)), 60);

        // Deleted on the server, the next update takes it out of the search index.
        assertTrue(indexed(main, "plant").contains("news-daily-1"));
        // attachments=true makes the server send each attachment's data inline, so the finally
        // block can put the document back whole.
        Map<String, Object> doc = server("GET", "news-daily-1?attachments=true", null);
        try {
            // A delete must name the document's current revision, taken from the fetched copy.
            server("DELETE", "news-daily-1?rev=" + doc.get("_rev"), null);
            startUpdates.performClick();
            AppRun.until(() -> label(main).equals(main.getString(R.string.data_updates_complete)), 60);
            // The index can lag behind the completion label, so this is polled on its own.
            AppRun.until(() -> !indexed(main, "plant").contains("news-daily-1"), 10);
        } finally {
            // Runs even after a failed assertion, so the shared server keeps its seed document.
            // The document is put back new after its deletion, so it carries no _rev, and each
            // attachment keeps only its type and inline data.
            doc.remove("_rev");
            for (Object attachment : ((Map<String, Object>) doc.get("_attachments")).values()) {
                ((Map<String, Object>) attachment).keySet().retainAll(List.of("content_type", "data"));
            }
            // server asserts a status below 300, so a failed restore fails the test.
            server("PUT", "news-daily-1", doc);
        }
    }

    @Test
    public void failureOffersRetryAndRetryUpdates() throws IOException {
        // Every path ends with "", so every server connection is refused from the start.
        refuse("");
        MainActivity main = AppRun.start(ModuleFactory.DivisionId.WEAVING);
        // With null as the previous dialog, any showing dialog counts.
        AlertDialog failed = awaitDialog(null);
        assertEquals(main.getString(R.string.connection_error), shadowOf(failed).getMessage());

        // A failed search-index download: the retry after it must run.
        refuse("/index.gz");
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for a dialog other than the first shows that the retry ran and failed again.
        failed = awaitDialog(failed);
        // Restores the real selector before the second retry, so that retry can finish.
        refuse(null);
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> new AppPreferences(main).getLastSuccessfulUpdate() != null, 120);
        assertEquals(main.getString(R.string.data_updates_complete), label(main));
    }

    @Test
    public void noUpdateOnStartAfterOneToday() {
        // Robolectric's clock starts in 1970; the device's clock shows the day the update is stored with.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        // The preferences are written through the application context before any activity exists.
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(app);
        // Stored together with the date, both matching the server the app uses.
        preferences.saveLastCouchURL(MainApplication.COUCH_URL);
        // Stamped with the device time just set, so it counts as today.
        preferences.saveLastUpdateDate();
        MainActivity main = AppRun.start(ModuleFactory.DivisionId.WEAVING);
        AppRun.run(1000);
        // The start keeps today's update when the server URL is unchanged.
        assertNotNull(preferences.getLastSuccessfulUpdate());
        View banner = ((ViewGroup) main.findViewById(R.id.activity_main_data_udpate_fragment_container)).getChildAt(0);
        // Passes whether the banner is INVISIBLE or GONE.
        assertNotEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void storeAnswersForListKeysOtherValuesAndDocumentsWithoutData() throws ReflectiveOperationException {
        // The seed data is already in the store, so the views below have rows.
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.WEAVING);
        Manager manager = AppRun.manager(main);

        // The lookup views' rows have lists as keys: the view's own key finds all its rows.
        List<String> key = Arrays.asList("news", "corporate");
        // The view is asked for with a two-element list as its key.
        eu.quadanex.CouchResource.View news = manager.getView("module_division", key, "app_lookup_by");
        // Corporate news has three documents in the seed data.
        assertEquals(3, news.getAllDocumentIDs().length);
        // assertArrayEquals checks order, so the key lookup must give the same ids in the same
        // order as the full list.
        assertArrayEquals(news.getAllDocumentIDs(), news.getDocumentIDsForKey(key));
        assertEquals(3, news.getValuesForKey(key).length);

        // Rows whose values are a number and a map, as a view may emit them.
        Constructor<eu.quadanex.CouchResource.View> make = eu.quadanex.CouchResource.View.class.getDeclaredConstructor(
                String.class, Object.class, String.class, List.class, int.class, Manager.class);
        make.setAccessible(true);
        // Map.of and List.of reject nulls, so each row has a concrete id, key and value.
        List<Object> rows = List.of(Map.of("id", "a", "key", "a", "value", 2), Map.of("id", "b", "key", "b", "value", Map.of("n", 3)));
        // getAllValues keeps each value in row order with its own type, a number and a map here.
        assertArrayEquals(new Object[] {2, Map.of("n", 3)}, make.newInstance("counts", null, "Test", rows, -1, manager).getAllValues());

        // A document the store does not hold: no attachment, of size 0, with no path or URL.
        Document missing = manager.getDocument("no-such-document");
        assertFalse(missing.hasAttachment("content.pdf"));
        assertEquals(0, missing.getSizeOfAttachment("content.pdf"));
        assertNull(missing.getPathForAttachment("content.pdf"));
        assertNull(missing.getURLForAttachment("content.pdf"));
    }

    /**
     * The banner's result text, polled to follow the update's states.
     */
    private static String label(MainActivity main) {
        return ((TextView) main.findViewById(R.id.fragment_data_update_txt_result)).getText().toString();
    }

    /**
     * The ids of the documents the app's search index (its file) finds for the term.
     */
    private static List<String> indexed(MainActivity main, String term) {
        // The app keeps the index as an SQLite file in its private CouchResources directory.
        File file = new File(main.getDir("CouchResources", Context.MODE_PRIVATE), "fulltext_index.sqlite");
        List<String> ids = new ArrayList<>();
        // Opened read-only; try-with-resources closes the cursor and then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT meta.document_id FROM search_index JOIN meta"
                     + " ON meta.index_doc_id = search_index.docid WHERE search_index MATCH ?", new String[] {term})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    private static AlertDialog awaitDialog(AlertDialog previous) {
        // Each of the three checks is needed: the latest dialog may still be the old one, may be
        // absent, or may be dismissed. previous is compared by identity.
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 120);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Makes this JVM's connections to the data server refused, as by a stopped server, for the URLs whose path ends
     * with the suffix ("" for all), by a proxy on a closed local port; null lets them through again.
     */
    private static void refuse(String suffix) throws IOException {
        if (suffix == null) {
            ProxySelector.setDefault(DEFAULT_PROXY_SELECTOR);
            return;
        }
        SocketAddress closed;
        // Port 0 takes a free loopback port. The socket is closed at the end of this block, so
        // connections to its address are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalSocketAddress();
        }
        // An HTTP proxy at the closed address makes each connection routed through it fail to
        // connect.
        Proxy dead = new Proxy(Proxy.Type.HTTP, closed);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only the URL path is compared. Other URLs go through the original selector.
                return uri.getPath().endsWith(suffix) ? List.of(dead) : DEFAULT_PROXY_SELECTOR.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /**
     * Sends a request to the data server as its editors do and returns the answer's JSON.
     */
    private static Map<String, Object> server(String method, String path, Map<String, Object> body) throws IOException {
        // A new connection for each call; path is appended to DB as given.
        HttpURLConnection connection = (HttpURLConnection) new URL(DB + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            // Only a request with a body writes one; GET and DELETE send none.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                new ObjectMapper().writeValue(out, body);
            }
        }
        // getResponseCode sends the request; any status of 300 or more fails the test with the
        // method and path as message.
        assertTrue(method + " " + path, connection.getResponseCode() < 300);
        try (InputStream in = connection.getInputStream()) {
            // Parsed into a raw Map, so callers cast the nested values themselves.
            return new ObjectMapper().readValue(in, Map.class);
        }
    }
}
