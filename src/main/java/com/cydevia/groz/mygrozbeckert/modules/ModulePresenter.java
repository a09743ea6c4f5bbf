/*
 * Base presenter that loads a CouchResource View and delivers its documents either to the attached
 * ModuleView or, when loadView asks for it, to the subclass hook documentsLoaded. A view that is
 * already ready is read at once, with its ready documents sorted. Otherwise updateView is
 * triggered, and the result arrives later as a download notification from NotificationCenter,
 * handled by observeNotification. Documents that arrive while no view is attached are kept and
 * shown by the next attachView.
 */
package com.cydevia.groz.mygrozbeckert.modules;

import android.os.Bundle;
import android.util.Log;

import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.View;
import eu.quadanex.Tk.Notification;
import eu.quadanex.Tk.NotificationCenter;
import eu.quadanex.Tk.NotificationObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class ModulePresenter<V extends ModuleView> extends MvpBasePresenter<V> implements NotificationObserver {

    private final static String TAG = "ModulePresenter";

    /**
     * The CouchResource view currently observed, not the MVP view; loadView replaces it and moves
     * the notification registrations to the new one.
     */
    protected View mView;

    private List<Document> mPendingDocuments;

    /**
     * Set by each loadView call and read again by observeNotification, so a late download result
     * takes the same route the load asked for.
     */
    private boolean invokeSubPresenters = false;

    @Override
    public void attachView(V view) {
        super.attachView(view);

        if (mPendingDocuments != null) {
            view.showDocuments(mPendingDocuments);
            mPendingDocuments = null;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregisters this presenter from NotificationCenter so download notifications stop
        // reaching it once the view is gone.
        NotificationCenter.defaultCenter().removeObserver(this);
    }

    @Override
    public void observeNotification(Notification notification) {
        switch (notification.getName()) {
            case "MNCRViewDownloadFinishedNotification":
                if (invokeSubPresenters) {
                    // Documents from a finished download are passed on in the view's order, not
                    // filtered by isReady or sorted as in loadView.
                    documentsLoaded(new ArrayList<>(Arrays.asList(mView.getAllDocuments())));
                } else {
                    showDocuments(new ArrayList<>(Arrays.asList(mView.getAllDocuments())));
                }
                break;
            case "MNCRViewDownloadFailedNotification":
                ifViewAttached(ModuleView::showLoadingError);
                break;
            default:
                break;
        }
    }

    public void openSubmodule(Module module) {
        openSubmodule(module, null);
    }

    public void openSubmodule(Module module, Bundle args) {
        EventBus.getDefault().post(new OpenModuleEvent.Builder()
                .setModule(module)
                .setPresentationStyle(OpenModuleEvent.PresentationStyle.SUBMODULE)
                .setArguments(args)
                .build());
    }

    protected void loadView(View view, boolean callViews) {
        ifViewAttached(ModuleView::showLoading);
        invokeSubPresenters = callViews;
        //Unregister from all "old" events
        if (mView != null) {
            // Without this, a finished download of the previous view would still be delivered and
            // could overwrite the new view's documents.
            NotificationCenter.defaultCenter().removeObserver(this, "MNCRViewDownloadFailedNotification", mView);
            NotificationCenter.defaultCenter().removeObserver(this, "MNCRViewDownloadFinishedNotification", mView);
        }

        //Now we want to listen to the new view events
        mView = view;
        NotificationCenter.defaultCenter().addObserver(this, "MNCRViewDownloadFailedNotification", view);
        NotificationCenter.defaultCenter().addObserver(this, "MNCRViewDownloadFinishedNotification", view);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        if (view.isReady()) {
            //Collect the ready documents and sort them
            List<Document> sortedDocuments = new ArrayList<>();
            for (Document document : mView.getAllDocuments()) {
                if (document.isReady()) {
                    sortedDocuments.add(document);
                }
            }
            // Sorts by the integer order field when both documents have one, e.g. 1 before 2.
            // Otherwise it compares the start value, or version when start is missing, parsed as
            // dd.MM.yyyy, newest first. If either value is missing or fails to parse, the pair
            // counts as equal.
            Collections.sort(sortedDocuments, (obj1, obj2) -> {
                Integer order1 = (Integer) obj1.get("order");
                Integer order2 = (Integer) obj2.get("order");

                if (order1 != null && order2 != null) {
                    return order1.compareTo(order2);
                } else {
                    String value1 = (String) obj1.get("start");
                    if (value1 == null) {
                        value1 = (String) obj1.get("version");
                    }

                    String value2 = (String) obj2.get("start");
                    if (value2 == null) {
                        value2 = (String) obj2.get("version");
                    }

                    if (value1 != null && value2 != null) {
                        Date date1 = null;
                        Date date2 = null;

                        try {
                            date1 = sdf.parse(value1);
                            date2 = sdf.parse(value2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 != null && date2 != null) {
                            //Newest document first
                            return date2.compareTo(date1);
                        }
                    }

                    //TODO implement fall back
                }
                // Missing or unparseable values count as equal, so such documents keep the
                // view's order.
                return 0;
            });

            if (invokeSubPresenters){
                documentsLoaded(sortedDocuments);
            } else {
                ifViewAttached(moduleView -> moduleView.showDocuments(sortedDocuments));
            }
        } else {
            Log.d(TAG, "Update view " + view.getViewName());
            // No documents are shown now; they come later through the
            // MNCRViewDownloadFinishedNotification registered above.
            view.updateView();
        }
    }

    protected void loadView(View view) {
        loadView(view, false);
    }

    private void showDocuments(List<Document> documents) {
        try {
            // Passing true makes Mosby's ifViewAttached throw IllegalStateException when no view
            // is attached. The documents are then parked, and only the latest set is kept.
            ifViewAttached(true, moduleView -> moduleView.showDocuments(documents));
        } catch (IllegalStateException e) {
            mPendingDocuments = documents;
        }
    }

    /**
     * No-op by default; a subclass must override it when it calls loadView with callViews true, or
     * those documents are dropped.
     */
    protected void documentsLoaded(List<Document> documents) {
        // Should be overwritten, if subpresenters will call
    }
}
