package com.cydevia.groz.mygrozbeckert.modules;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.Tk.Notification;
import eu.quadanex.Tk.NotificationCenter;
import eu.quadanex.Tk.NotificationObserver;
import eu.quadanex.Tk.Progress;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The base presenter class which loads a {@link Document} and observes all {@link NotificationCenter}
 * events for the provided document
 */
public abstract class DocumentPresenter<T extends DocumentView> extends MvpBasePresenter<T> implements NotificationObserver {

    /**
     * The Context is used for string lookups and for the connectivity service in the failure
     * callback.
     */
    private final static String TAG = "DocumentPresenter";

    /**
     * The context needed for string resources and the connectivity check
     */
    private Context mContext;

    /**
     * Handler helper for the attachment progress update
     */
    private Handler mProgressHandler;
    /**
     * Runnable helper for the attachment progress update
     */
    private Runnable mProgressRunnable;

    /**
     * Holds the Context for the presenter's lifetime.
     */
    public DocumentPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(T view) {
        super.attachView(view);
    }

    /**
     * Calls the canceling of an currently downloading attachment for the {@link Document}
     *
     * @param document       The document
     * @param attachmentName The attachment name
     */
    public void cancelAttachmentUpdate(@NonNull Document document, String attachmentName) {
        document.cancelAttachmentUpdate(attachmentName);
    }

    /**
     * Removes this observer from every notification registered in loadDocument, so no callback
     * reaches this presenter after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        // Any progress runnable that is still posted keeps running; it stops when the progress
        // reaches 100 percent or it is removed by a finish or failure callback.
        NotificationCenter.defaultCenter().removeObserver(this);
    }

    /**
     * Checks if an attachment that belongs to the module was already downloaded and is up to date
     *
     * @param document       The document
     * @param attachmentName The corresponding attachment name
     * @return true: Attachment is downloaded and up to date, false: Not downloaded yet or not up to date
     */
    public boolean isAttachmentDownloaded(@NonNull Document document, String attachmentName) {
        // The checks short-circuit in order, so the path and up-to-date checks only run for a
        // ready document that has the attachment.
        return (document.isReady()
                && (attachmentName != null)
                && document.hasAttachment(attachmentName)
                && (document.getPathForAttachment(attachmentName) != null)
                && (document.isAttachmentUpToDate(attachmentName)));
    }

    /**
     * Loads an attachment for the document with the given name.
     * Shows the attachment if already downloaded. Otherwise download is started
     *
     * @param document       The document
     * @param attachmentName The corresponding attachment name
     */
    public void loadAttachment(@NonNull Document document, String attachmentName) {
        // Before the document is ready, its attachment metadata cannot be checked, so the call is
        // logged and skipped without telling the view.
        if (!document.isReady()) {
            Log.e(TAG, "Tried to loadAttachment before document is ready " + document.getDocumentID() + " - " + attachmentName);
            return;
        }

        if (attachmentName == null) {
            Log.e(TAG, "Tried to load attachment null  " + document.getDocumentID());
            return;
        }

        // Three outcomes: show a current local copy, start a download (the result arrives later as
        // notifications), or report a missing attachment as not canceled.
        if (document.hasAttachment(attachmentName)) {
            final String attPath = document.getPathForAttachment(attachmentName);
            // Check if it is latest version
            if ((attPath != null) && document.isAttachmentUpToDate(attachmentName)) {
                ifViewAttached(view -> view.showAttachment(document, attachmentName, attPath));
            } else {
                // Download the attachment from server
                Log.d(TAG, "Update attachment " + attachmentName);
                // No view call is made here; progress and the result come through
                // observeNotification.
                document.updateAttachment(attachmentName);
            }
        } else {
            ifViewAttached(view -> view.showAttachmentDownloadFailed(document, attachmentName, "Attachment " + attachmentName + " not existing", false));
            Log.w(TAG, "Attachment " + attachmentName + " not existing, docid: " + document.getDocumentID());
        }
    }

    /**
     * Loads the given document. If successfully the document is displayed or an error is shown
     *
     * @param document The document to load
     */
    public void loadDocument(Document document) {
        // Document notification observation
        NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentDownloadFinishedNotification", document);
        NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentDownloadFailedNotification", document);
        // Attachment notification observation
        NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentAttachmentDownloadStartedNotification", document);
        NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentAttachmentDownloadVerifyingNotification", document);
        NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentAttachmentDownloadFinishedNotification", document);
        NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentAttachmentDownloadFailedNotification", document);

        // A ready document is shown at once; otherwise updateDocument triggers a finished or
        // failed notification later.
        if (document.isReady()) {
            this.displayDocument(document);
        } else {
            Log.d(TAG, "update Document " + document.getDocumentID());
            document.updateDocument();
        }
    }

    /**
     * Dispatches on the notification name strings registered in loadDocument; unknown names are
     * ignored.
     */
    @Override
    public void observeNotification(Notification notification) {
        String notificationName = notification.getName();
        // The sender object is cast to Document, which holds because every observer is registered
        // with a Document as the sender.
        Document document = (Document) notification.getObject();

        switch (notificationName) {
            case "MNCRDocumentDownloadFinishedNotification":
                this.displayDocument(document);
                break;
            case "MNCRDocumentDownloadFailedNotification":
                this.displayDocumentError(document);
                break;
            case "MNCRDocumentAttachmentDownloadStartedNotification":
                attachmentDownloadStarted(notification);
                break;
            case "MNCRDocumentAttachmentDownloadVerifyingNotification":
                attachmentDownloadVerifying(notification);
                break;
            case "MNCRDocumentAttachmentDownloadFinishedNotification":
                attachmentDownloadFinished(notification);
                break;
            case "MNCRDocumentAttachmentDownloadFailedNotification":
                attachmentDownloadFailed(notification);
                break;
            default:
                break;
        }
    }

    /**
     * @see #openSubmodule(Module, Bundle, OpenModuleEvent.PresentationStyle)
     */
    public void openSubmodule(OpenModuleEvent event) {
        // Opening is delegated to EventBus subscribers; nothing happens if none is registered.
        EventBus.getDefault().post(event);
    }

    /**
     * Opens the submodule as sub-view of /this/ module with the given arguments
     *
     * @param subModule         The submodule to open
     * @param arguments         The arguments to propagate to the new module
     * @param presentationStyle The style of presentation
     */
    @MainThread
    public void openSubmodule(Module subModule, Bundle arguments, OpenModuleEvent.PresentationStyle presentationStyle) {
        // Builds an event with the given module, style and arguments and posts it.
        openSubmodule(new OpenModuleEvent.Builder()
                .setModule(subModule)
                .setPresentationStyle(presentationStyle)
                .setArguments(arguments)
                .build());
    }

    /**
     * @see #openSubmodule(Module, Bundle, OpenModuleEvent.PresentationStyle) with {@link OpenModuleEvent.PresentationStyle#SUBMODULE}
     */
    @MainThread
    public void openSubmodule(Module subModule, Bundle arguments) {
        // Defaults the presentation style to SUBMODULE.
        this.openSubmodule(subModule, arguments, OpenModuleEvent.PresentationStyle.SUBMODULE);
    }

    //region Attachment notification callbacks
    private void attachmentDownloadFailed(Notification notification) {
        final String attachmentName = (String) notification.getUserInfo().get("attachmentName");
        Document document = (Document) notification.getObject();

        Log.d(TAG, "attachmentDownloadFailed " + attachmentName);

        // Removes the pending progress poll so it does not overwrite the failure state.
        if ((this.mProgressHandler != null) && (this.mProgressRunnable != null)) {
            this.mProgressHandler.removeCallbacks(this.mProgressRunnable);
        }
        ConnectivityManager connMgr = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, which counts as offline.
        NetworkInfo networkInfo = Objects.requireNonNull(connMgr).getActiveNetworkInfo();
        boolean isOnline = (networkInfo != null) && networkInfo.isConnectedOrConnecting();
        // Unboxing throws NullPointerException if the "canceled" user info entry is missing.
        final boolean isCanceled = (Boolean) notification.getUserInfo().get("canceled");
        final String error;
        if (isCanceled) {
            error = "";
        } else {
            error = this.mContext.getString(isOnline ? R.string.connection_error : R.string.no_internet);
        }
        // The view update is moved to the UI thread because the notification may arrive on another
        // thread.
        Task.call(() -> {
            this.ifViewAttached(view -> view.showAttachmentDownloadFailed(document, attachmentName, error, isCanceled));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Stops progress polling before showing the file, so a late progress update cannot follow the
     * result.
     */
    private void attachmentDownloadFinished(Notification notification) {
        final String attachmentName = (String) notification.getUserInfo().get("attachmentName");
        Document document = (Document) notification.getObject();

        Log.d(TAG, "attachmentDownloadFinished " + attachmentName);
        if ((this.mProgressHandler != null) && (this.mProgressRunnable != null)) {
            this.mProgressHandler.removeCallbacks(this.mProgressRunnable);
        }
        Task.call(() -> {
            // The path is read again inside the UI task, after the download completed.
            this.ifViewAttached(view -> view.showAttachment(document, attachmentName, document.getPathForAttachment(attachmentName)));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Only one runnable is tracked; a second concurrent download replaces the reference, so the
     * first one's polling can no longer be removed.
     */
    private void attachmentDownloadProgress(final Document document, final Progress progress, final String attachmentName) {

        if (this.mProgressHandler == null) {
            // The handler is bound to the main looper, so view calls from the runnable run on the
            // UI thread.
            this.mProgressHandler = new Handler(Looper.getMainLooper());
        }

        // Polls the download progress every 100 ms until it is complete
        this.mProgressRunnable = new Runnable() {
            @Override
            public void run() {
                // The fraction from 0.0 to 1.0 is truncated; for example 0.537 gives 53. Polling
                // stops only when this reaches 100.
                final int percentCompleted = (int) (progress.getFractionCompleted() * 100.0);
                ifViewAttached(view -> view.showAttachmentDownloadProgress(document, percentCompleted, attachmentName));
                if (percentCompleted < 100) {
                    mProgressHandler.postDelayed(this, 100);
                }
            }
        };

        this.mProgressHandler.post(this.mProgressRunnable);
    }

    private void attachmentDownloadStarted(Notification notification) {
        final String attachmentName = (String) notification.getUserInfo().get("attachmentName");
        Document document = (Document) notification.getObject();

        Log.d(TAG, "attachmentDownloadStarted " + attachmentName);
        // Without a Progress object no progress is shown, but finished or failed is still
        // reported.
        final Progress progress = (Progress) notification.getUserInfo().get("progress");
        if (progress != null) {
            this.attachmentDownloadProgress(document, progress, attachmentName);
        }
    }

    private void attachmentDownloadVerifying(Notification notification) {
        final String attachmentName = (String) notification.getUserInfo().get("attachmentName");
        Document document = (Document) notification.getObject();
        Log.d(TAG, "attachmentDownloadVerifying " + attachmentName);
        // Moved to the UI thread like the other attachment callbacks.
        Task.call(() -> {
            this.ifViewAttached(view -> view.showAttachmentDownloadVerifying(document, attachmentName));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
    //endregion

    //region document notification callbacks
    private void displayDocument(Document document) {
        // Not posted to the UI thread, so it runs on whatever thread delivered the notification.
        ifViewAttached(view -> view.showDocument(document));
    }

    private void displayDocumentError(Document document) {
        ifViewAttached(view -> view.showDocumentLoadingError(document));
    }
    //endregion
}
