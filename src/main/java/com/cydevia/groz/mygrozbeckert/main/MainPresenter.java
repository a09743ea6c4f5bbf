/*
 * Presents the main screen. It turns user choices and media events into calls on an attached
 * MainView, and logs tracking events for them. Its three collaborators are filled in by the
 * constructor's injection, so they are usable from the first call. For PDF and video events it
 * works out a file path or stream URL, then adds the document to the last-used list. It then posts
 * a ModuleDataChangedEvent, logs tracking and asks the view to open the media screen. Every view
 * call goes through Mosby's ifViewAttached, so it is dropped when no view is attached, but the
 * tracking and preference work around it still runs.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.events.OpenMediaEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardModule;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter
        extends MvpBasePresenter<MainView>
{
    /**
     * Log tag shared by the error and warning messages in handleMediaEvent.
     */
    private final static String TAG = "MainPresenter";

    /**
     * The three injected fields are null until the constructor's inject call has run.
     */
    @Inject ModuleFactory mModuleFactory;
    @Inject AppPreferences mPreferences;
    @Inject TrackingManager mTrackingManager;



    // ---------------------------------------------------------------------------------------------

    MainPresenter()
    {
        // Injection runs in the constructor, so every presenter has its factory, preferences and
        // tracker before any other method can use them.
        MainApplication.getComponent().inject(this);
    }



    /**
     * The module list and the dashboard ids are loaded even when no view is attached. The saved
     * state is passed through so the view can restore itself.
     */
    void presentMainModules(Bundle savedState)
    {
        final List<Module> mainModules = mModuleFactory.loadUserModules();
        final List<DashboardModule.ModuleId> dashboardModules = mPreferences.getUserDashBoardModules();

        ifViewAttached(view -> view.showModules(savedState, mainModules, dashboardModules, mPreferences.getPreferedDivision()));
    }

    void loadActivity( Module module )
    {
        // Only the GP module opens anything here. Any other module id is ignored.
        if (module.getModuleId() == Module.ModuleId.GP)
            ifViewAttached( MainView::openGP );
    }

    void loadModule( Module module, Bundle extras )
    {
        ifViewAttached( view -> view.openModule( module, extras ) );

        // Tracking is logged after the open request even if no view was attached, so an event can
        // be recorded for a module that never opened.
        mTrackingManager.logGBEvent(TrackingManager.EventTypeModule,
                Pair.create(TrackingManager.AttributeModule, module.getModuleId().toString()));
    }

    void loadSubModule( Module module, Bundle extras )
    {
        // pass the preferred division along unless the caller already set one
        if (extras == null)
            extras = new Bundle();

        // Because this checks for the key and not its value, an entry the caller already put
        // there, even a null one, is kept.
        if (!extras.containsKey("EXTRA_USER_DIVISION"))
            extras.putParcelable("EXTRA_USER_DIVISION", mPreferences.getPreferedDivision());

        // The lambda needs an effectively final variable, and extras may have been reassigned
        // above.
        final Bundle finalExtras = extras;
        ifViewAttached(view -> view.openSubmodule(module, finalExtras));
    }

    void slideInModule( Module module, Bundle extras )
    {
        // Unlike loadModule, opening as an overlay logs no tracking event.
        ifViewAttached( view -> view.openModuleAsOverlay( module, extras ) );
    }

    void handleMediaEvent(OpenMediaEvent event)
    {
        // The document's "type" value picks the branch: "pdf", "wallpaper" or "video". Anything
        // else is only logged.
        String type = (String) event.document.get("type");

        // One Bundle serves both media branches. The PDF branch fills only EXTRA_PDF_FILE_PATH and
        // the video branch fills only EXTRA_VIDEO_PATH.
        Bundle extras = new Bundle();

        String attachment = null;
        switch (type)
        {
            case "pdf":
                // A path carried on the event wins. Only when it is null does the localized
                // "content" value name an attachment of the document, for example content "x.pdf"
                // leads to getPathForAttachment("x.pdf").
                attachment = event.filePathOrStreamUrl;
                final LocalizedDocument pdfDocument = new LocalizedDocument(event.document);
                if (attachment == null)
                {
                    String name = (String) pdfDocument.getValueWithSelectedLanguageForKey("content");
                    attachment = event.document.getPathForAttachment(name);
                }

                // Returning here skips the last-used list, the change event, tracking and the
                // view, so nothing is recorded for a document that cannot be opened.
                if (attachment == null)
                {
                    Log.e(TAG, "No attachment found for "+event.document.getDocumentID());
                    return;
                }

                mPreferences.addToLastUsedDocuments(event.document.getDocumentID());

                // The PDF module is told its data changed right after the document is added to the
                // last-used list.
                EventBus.getDefault().post(new ModuleDataChangedEvent(Module.ModuleId.PDF));

                mTrackingManager.logGBEvent(TrackingManager.EventTypeMedia,
                        Pair.create(TrackingManager.AttributeMediaType, "Brochure"),
                        Pair.create(TrackingManager.AttributeBrochureId, event.document.getDocumentID()),
                        Pair.create(TrackingManager.AttributeLanguage, pdfDocument.getSelectedLanguage()),
                        Pair.create(TrackingManager.AttributeDivision, mPreferences.getPreferedDivision().toString()));

                extras.putString("EXTRA_PDF_FILE_PATH", attachment);

                ifViewAttached( view -> view.openMediaActivity( extras ) );
                break;
            case "wallpaper":
                // Wallpapers take the event's path as it is, with no attachment lookup, null check
                // or last-used entry. The localized title becomes the view's alternative text.
                final LocalizedDocument wlDocument = new LocalizedDocument(event.document);
                final String title = (String)wlDocument.getValueWithSelectedLanguageForKey("title");

                ifViewAttached( view -> view.setWallpaper(event.filePathOrStreamUrl, title ));

                mTrackingManager.logGBEvent(TrackingManager.EventTypeMedia,
                        Pair.create(TrackingManager.AttributeMediaType, "Wallpaper"),
                        Pair.create(TrackingManager.AttributeLanguage, wlDocument.getSelectedLanguage()),
                        Pair.create(TrackingManager.AttributeDivision, mPreferences.getPreferedDivision().toString()));
                break;
            case "video":
                attachment = event.filePathOrStreamUrl;
                final LocalizedDocument videoDocument = new LocalizedDocument(event.document);
                // Lookup order for video: the event's path, then the local attachment named by
                // "content", then the "content_ext_stream" value.
                if (attachment == null)
                {
                    String name = (String) videoDocument.getValueWithSelectedLanguageForKey("content");
                    attachment = event.document.getPathForAttachment(name);
                    if (attachment == null)
                    {
                        // fall back to an external stream URL
                        name = (String) videoDocument.getValueWithSelectedLanguageForKey("content_ext_stream");
                        // An empty stream value counts as absent, so attachment stays null and the
                        // branch ends below.
                        if (name != null && !name.isEmpty())
                            attachment = name;
                    }
                }

                if (attachment == null)
                {
                    Log.e(TAG, "No attachment found for "+event.document.getDocumentID());
                    return;
                }

                // As with PDFs, the document is recorded first, then the VIDEO module is told its
                // data changed, then tracking is logged.
                mPreferences.addToLastUsedDocuments(event.document.getDocumentID());

                EventBus.getDefault().post(new ModuleDataChangedEvent(Module.ModuleId.VIDEO));

                mTrackingManager.logGBEvent(TrackingManager.EventTypeMedia,
                        Pair.create(TrackingManager.AttributeMediaType, "Video"),
                        Pair.create(TrackingManager.AttributeVideoId, event.document.getDocumentID()),
                        Pair.create(TrackingManager.AttributeLanguage, videoDocument.getSelectedLanguage()),
                        Pair.create(TrackingManager.AttributeDivision, mPreferences.getPreferedDivision().toString()));

                extras.putString("EXTRA_VIDEO_PATH", attachment);

                ifViewAttached( view -> view.openMediaActivity( extras ) );
                break;

            default:
                // Unknown types open nothing and record nothing.
                Log.w(TAG, "No media handler for "+type);
                break;
        }
    }



    /**
     * Logs one settings event per main module, one per dashboard id and a final one for the
     * division. With two modules and three dashboard ids that makes six events.
     */
    void logNewSettings()
    {
        final List<Module> mainModules = mModuleFactory.loadUserModules();
        final List<DashboardModule.ModuleId> dashboardModules = mPreferences.getUserDashBoardModules();

        for (Module module: mainModules)
        {
            mTrackingManager.logGBEvent(TrackingManager.EventTypeSettings,
                    Pair.create(TrackingManager.AttributeModule, module.getModuleId().toString()));
        }

        for (DashboardModule.ModuleId module: dashboardModules)
        {
            mTrackingManager.logGBEvent(TrackingManager.EventTypeSettings,
                    Pair.create(TrackingManager.AttributeDashboardModule, module.toString()));
        }

        // The division is logged here by its getCouchDbKey value, whereas the media events use its
        // toString.
        mTrackingManager.logGBEvent(TrackingManager.EventTypeSettings,
                Pair.create(TrackingManager.AttributeDivision, mPreferences.getPreferedDivision().getCouchDbKey()));

    }
}
