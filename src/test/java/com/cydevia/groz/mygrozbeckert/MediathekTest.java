/*
 * Drives the media library on the seed data as a user does: the division and media-type spinners,
 * the buttons of each MediathekDocumentView row, and the MediaActivity screens built from the
 * intents the library starts. Downloads run on Robolectric's AsyncTask executor unless a test
 * hands them to mDownloads, which holds them until runAll. This shows the overlay before any
 * transfer and lets a cancel come first. The override is global, so tearDown resets it and shuts
 * the held executor down. One test also watches documents' download notifications and runs a
 * DownloadTask on its own.
 */
package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.media.MediaActivity;
import com.cydevia.groz.mygrozbeckert.modules.DocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekDocumentView;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekFragment;
import com.github.barteksc.pdfviewer.PDFView;
import com.potyvideo.library.AndExoPlayerView;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;
import eu.quadanex.Tk.DownloadTask;
import eu.quadanex.Tk.NotificationCenter;
import eu.quadanex.Tk.NotificationObserver;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The media library after a data update, as a user works it: division and media-type filters, the
 * language of a brochure, a download with its progress overlay, cancelling one, and opening a
 * brochure, a video or a wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class MediathekTest {

    /** Holds the app's downloads until the test lets them run, so their overlay can be seen. */
    private final PausedExecutorService mDownloads = new PausedExecutorService();

    @After
    public void tearDown() {
        // null puts back the default AsyncTask executor for the tests that follow.
        ShadowPausedAsyncTask.overrideExecutor(null);
        mDownloads.shutdown();
    }

    @Test
    public void filtersDownloadsAndOpensMedia() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.CORPORATE);
        openMediaLibrary(main);
        // Corporate shows only its profile under the first media type.
        assertEquals(Set.of("Company profile"), titles(main));

        Spinner media = main.findViewById(R.id.mediathek_filter_media_spinner);
        // Corporate offers four media types, the fourth being wallpapers.
        assertEquals(4, media.getCount());
        select(media, 3);
        assertEquals(Set.of("Wallpaper 1", "Wallpaper 2"), titles(main));

        // A wallpaper: download it, then tap it and agree to set it.
        MediathekDocumentView wallpaper = item(main, "Wallpaper 1");
        // The wallpaper is not downloaded yet, so this first tap on its icon starts the download.
        wallpaper.findViewById(R.id.mediathek_item_icon).performClick();
        AppRun.until(() -> overlayText(wallpaper).equals(main.getString(R.string.done)), 30);
        // Extra time after "done", before the next tap.
        AppRun.run(3000);
        wallpaper.findViewById(R.id.mediathek_item_icon).performClick();
        AppRun.run(500);
        // The confirmation asking whether to set the wallpaper.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(500);
        // WallpaperManagerShadow keeps the last bitmap set.
        assertEquals(320, WallpaperManagerShadow.sWallpaper.getHeight());

        // Knitting has no wallpapers; its video downloads with progress and opens in the video screen.
        select(main.findViewById(R.id.division_filter_divisions_spinner), 0);
        // Without wallpapers knitting has three media types.
        assertEquals(3, media.getCount());
        assertEquals(Set.of("Knitting brochure"), titles(main));
        select(media, 2);
        assertEquals(Set.of("Knitting animation"), titles(main));
        select(media, 1);
        MediathekDocumentView video = item(main, "Knitting video");
        // From here downloads wait in mDownloads until it runs them.
        ShadowPausedAsyncTask.overrideExecutor(mDownloads);
        video.findViewById(R.id.mediathek_item_download_btn).performClick();
        AppRun.run(200);
        assertEquals(View.VISIBLE, video.findViewById(R.id.mediathek_download_overlay).getVisibility());
        // The overlay shows 0% before the held transfer has run.
        assertEquals("0%", overlayText(video));
        // Lets the held download run on the test thread.
        mDownloads.runAll();
        AppRun.until(() -> overlayText(video).equals(main.getString(R.string.done)), 30);
        AppRun.run(3000);
        video.findViewById(R.id.mediathek_item_icon).performClick();
        Intent videoIntent = open(main);
        String videoPath = videoIntent.getStringExtra(MediaActivity.EXTRA_VIDEO_PATH);
        // The file lies in a folder named after the document id, under the attachment's name.
        assertTrue(videoPath.endsWith("/media-k-video/content.mp4") && new File(videoPath).isFile());
        MediaActivity videoScreen = Robolectric.buildActivity(MediaActivity.class, videoIntent).setup().get();
        AppRun.run(200);
        assertEquals(videoPath, ((AndExoPlayerView) videoScreen.findViewById(R.id.fragment_video_exo_player)).getSource());

        // The brochure in German: its German file downloads on the first tap and opens in the PDF screen on the next.
        select(media, 0);
        MediathekDocumentView brochure = item(main, "Knitting brochure");
        brochure.findViewById(R.id.mediathek_item_language_btn).performClick();
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // The brochure offers two languages; item 1 is German, item 0 English.
        assertEquals(2, languages.getListView().getCount());
        shadowOf(languages).clickOnItem(1);
        AppRun.run(500);
        assertEquals("Stricken Broschuere", ((TextView) brochure.findViewById(R.id.mediathek_item_title)).getText().toString());
        brochure.findViewById(R.id.mediathek_item_icon).performClick();
        // The executor is still overridden, so this download too waits for runAll.
        mDownloads.runAll();
        AppRun.until(() -> overlayText(brochure).equals(main.getString(R.string.done)), 30);
        AppRun.run(3000);
        brochure.findViewById(R.id.mediathek_item_icon).performClick();
        MediaActivity pdfScreen = Robolectric.buildActivity(MediaActivity.class, open(main)).setup().get();
        AppRun.run(200);
        // The PDF view reports the file it loaded, the German attachment.
        File pdfFile = ((PDFView) pdfScreen.findViewById(R.id.fragment_pdf_view)).getLoadedFile();
        assertTrue(pdfFile.getPath().endsWith("/media-k-pdf/content_de.pdf") && pdfFile.isFile());
        assertEquals(View.VISIBLE, pdfScreen.findViewById(R.id.fragment_pdf_view).getVisibility());

        // Back in English, which is not downloaded, the button offers the download again.
        brochure.findViewById(R.id.mediathek_item_language_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppRun.run(500);
        ImageView download = brochure.findViewById(R.id.mediathek_item_download_btn);
        // The download icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ic_download, shadowOf(download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelledDownloadLeavesNoFile() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        openMediaLibrary(main);
        // Position 2 of the media spinner is animations.
        select(main.findViewById(R.id.mediathek_filter_media_spinner), 2);
        MediathekDocumentView animation = item(main, "Knitting animation");
        ShadowPausedAsyncTask.overrideExecutor(mDownloads);
        animation.findViewById(R.id.mediathek_item_download_btn).performClick();
        AppRun.run(200);
        // Cancelled while the overlay shows, before the held transfer could write anything.
        View cancel = animation.findViewById(R.id.download_overlay_btn);
        assertEquals(main.getString(R.string.cancel), ((TextView) cancel).getText().toString());
        // Tapped before runAll, so the transfer has not started.
        cancel.performClick();
        // The held transfer runs after the cancel.
        mDownloads.runAll();
        AppRun.run(1000);

        assertEquals(View.GONE, animation.findViewById(R.id.mediathek_download_overlay).getVisibility());
        assertNull(document(main, "media-k-ani").getPathForAttachment("content.mp4"));
        // No file, partial or whole, whose name starts with the attachment's name is left in the
        // cache.
        assertEquals(0, main.getCacheDir().listFiles((dir, name) -> name.startsWith("content.mp4")).length);
    }

    @Test
    public void downloadEndsOnTheMainThreadAndFailsWhenItsFileCannotBeMoved() throws Exception {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        Document brochure = document(main, "media-k-pdf");
        Document video = document(main, "media-k-video");
        // Each verified download is announced on the main thread, where its listeners change the screen.
        List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        // Records for each notification whether it arrived on the main looper.
        NotificationObserver observer = notification -> onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
        // Registered with each document as sender, so only these two documents' notifications
        // count.
        NotificationCenter.defaultCenter().addObserver(observer, Document.DocumentAttachmentDownloadFinishedNotification, brochure);
        NotificationCenter.defaultCenter().addObserver(observer, Document.DocumentAttachmentDownloadFinishedNotification, video);
        try {
            // Two brochure languages and the video: three notifications are expected.
            brochure.updateAttachment("content.pdf");
            brochure.updateAttachment("content_de.pdf");
            video.updateAttachment("content.mp4");
            AppRun.until(() -> onMainThread.size() == 3, 30);
        } finally {
            // Removed in finally so the observer outlives no test.
            NotificationCenter.defaultCenter().removeObserver(observer);
        }
        assertEquals(List.of(true, true, true), onMainThread);

        // A download whose file cannot be moved to its destination, a folder that does not exist, fails.
        File destination = new File(main.getCacheDir(), "missing/content.pdf");
        // A DownloadTask run on its own, with the attachment URL and a destination in a folder
        // that does not exist.
        DownloadTask download = new DownloadTask(main);
        download.execute(brochure.getURLForAttachment("content.pdf").toString(), destination.getPath());
        // get waits up to 30 seconds for the result; false marks the failure.
        assertFalse(download.get(30, TimeUnit.SECONDS));
        assertEquals(0, main.getCacheDir().listFiles((dir, name) -> name.startsWith("content.pdf")).length);
    }

    @Test
    public void mediaTypeFromArgumentsAndMissingAttachmentName() {
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        Bundle args = new Bundle();
        // The "video" media type handed in selects the video filter.
        args.putString(MediathekFragment.EXTRA_USER_MEDIA_TYPE, "video");
        args.putParcelable(ModuleFragment.EXTRA_USER_DIVISION, ModuleFactory.getDivisionForDivisionId(ModuleFactory.DivisionId.KNITTING));
        // The module is opened through the EventBus event, as the app opens modules.
        EventBus.getDefault().post(new OpenModuleEvent.Builder().setModule(mediaModule(main)).setArguments(args).build());
        AppRun.run(3000);
        assertEquals(Set.of("Knitting video"), titles(main));

        // A media document without a thumbnail or content asks for a null attachment name: nothing happens.
        MediathekDocumentView video = item(main, "Knitting video");
        // A fresh presenter for this row, used only for the null attachment name.
        DocumentPresenter<DocumentView> presenter = video.createPresenter();
        presenter.loadAttachment(document(main, "media-k-video"), null);

        // A Tez division handed in is the one the division filter shows.
        args.putParcelable(ModuleFragment.EXTRA_USER_DIVISION, ModuleFactory.getDivisionForDivisionId(ModuleFactory.DivisionId.TEZ));
        // The same arguments are posted again with only the division changed.
        EventBus.getDefault().post(new OpenModuleEvent.Builder().setModule(mediaModule(main)).setArguments(args).build());
        AppRun.run(3000);
        Spinner divisions = main.findViewById(R.id.division_filter_divisions_spinner);
        // The spinner shows the Tez label from the app's strings.
        assertEquals(main.getString(R.string.tez), divisions.getSelectedItem().toString());
    }

    /**
     * Each bottom-bar item has its module's ordinal as view id and the Module as its tag.
     */
    private static Module mediaModule(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.activity_main_bottom_navigation_view);
        return (Module) bar.findViewById(Module.ModuleId.MEDIA_LIBRARY.ordinal()).getTag();
    }

    private static void openMediaLibrary(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.activity_main_bottom_navigation_view);
        bar.findViewById(Module.ModuleId.MEDIA_LIBRARY.ordinal()).performClick();
        AppRun.run(3000);
    }

    private static Document document(MainActivity main, String id) {
        // The store is the parent manager of the module's first resource view controller.
        Manager manager = mediaModule(main).getResourceViewControllers().get(0).getParentManager();
        return manager.getDocument(id);
    }

    private static void select(Spinner spinner, int position) {
        // The run after the selection lets the list reload under the new filter.
        spinner.setSelection(position);
        AppRun.run(3000);
    }

    private static Intent open(MainActivity main) {
        Intent intent = AppRun.await(main, 10);
        assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Only rows bound in the list are read; a set ignores their order.
     */
    private static Set<String> titles(MainActivity main) {
        ViewGroup list = main.findViewById(R.id.fragment_mediathek_recycler_view);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.mediathek_item_title)).getText().toString());
        }
        return titles;
    }

    private static MediathekDocumentView item(MainActivity main, String title) {
        ViewGroup list = main.findViewById(R.id.fragment_mediathek_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.mediathek_item_title)).getText().toString())) {
                return (MediathekDocumentView) child;
            }
        }
        // A missing row fails the test with the title it looked for.
        throw new AssertionError("no item " + title);
    }

    private static String overlayText(View item) {
        return ((TextView) item.findViewById(R.id.download_overlay_txt)).getText().toString();
    }
}
