/*
 * Runs a three-phase data sync over every module's resource view controllers and reports it to a
 * DataUpdateView. First, each controller downloads its change list, one at a time. Next, each
 * controller that has changes applies its updates, one at a time. Last, each document of a ready
 * view whose search index attachment needs refreshing has that attachment downloaded and
 * re-indexed, one at a time. Each step is started by a method and advanced by the matching
 * notification arriving in observeNotification, and mCurrentIndex is reused as the cursor for
 * whichever phase runs. The flags checksRunning, updatesRunning and indexUpdatesRunning mark the
 * active phase: handlers ignore notifications for a phase that is not running, and the maintenance
 * calls refuse to start while any flag is set.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.util.Log;
import android.util.Pair;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;
import eu.quadanex.CouchResource.ViewController;
import eu.quadanex.Tk.Notification;
import eu.quadanex.Tk.NotificationCenter;
import eu.quadanex.Tk.NotificationObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DataUpdatePresenter extends MvpBasePresenter<DataUpdateView>
        implements NotificationObserver {

    private static final String TAG = "DataUpdatePresenter";
    /**
     * Progress of one module during the update phase. viewControllers holds its controllers that
     * reported changes, and index counts how many of them have finished. progress is a percentage
     * derived from index plus the running controller's share, and changes sums the counts reported
     * when updates start.
     */
    static class ModuleProgress {
        Module module;
        List<ViewController>viewControllers;
        int index;
        int progress;
        int changes;
        ModuleProgress(Module module) {
            this.module = module;
            viewControllers = new ArrayList<>();
            this.index = 0;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        void setChanges(int changes) {
            this.changes = changes;
        }


    };

    @Inject ModuleFactory mModuleFactory;
    @Inject Manager mResourceManager;
    @Inject SearchManager mSearchManager;


    /**
     * Every (module, controller) pair from the loaded modules, in load order. The check phase
     * walks it by mCurrentIndex, and prepareIndexUpdates reads document IDs from the pairs' views.
     */
    private List<Pair<Module, ViewController>> mViewControllers;
    /**
     * Controllers whose filter query contains the value "pdf"; removeAllDocumentAttachments walks
     * only these.
     */
    private List<ViewController> mDocumentViewControllers;
    /**
     * Controllers whose filter query contains the value "video"; removeAllVideoAttachments walks
     * only these.
     */
    private List<ViewController> mVideoViewControllers;
    /**
     * Controllers that reported changes in the last check. The list is rebuilt each time the check
     * phase ends and stays null until then; the update phase walks it by mCurrentIndex.
     */
    private List<ViewController> mUpdateViewControllers;
    private List<ModuleProgress> mViewControllersProgress;
    /**
     * Document whose index attachment is currently being fetched. It is set only through
     * setCurrentDocumentForIndexUpdate, so the attachment notifications observed are always this
     * document's.
     */
    private Document mCurrentDocumentForIndexUpdate;
    /**
     * IDs needing an index refresh, replaced by every prepareIndexUpdates call and null before the
     * first one.
     */
    private List<String> mIndexUpdateDocumentIDs;
    private boolean checksRunning;
    private boolean updatesRunning;
    private boolean indexUpdatesRunning;
    /**
     * Cursor into the list the active phase walks. It is reset to 0 at the start of each phase and
     * advanced by each completion notification.
     */
    private int mCurrentIndex;

    DataUpdatePresenter() {
        super();
        // Injection happens here, so the managers are set before attachView calls
        // setUpViewControllers.
        MainApplication.getComponent().inject(this);
        this.mViewControllers = new ArrayList<>();
        this.mDocumentViewControllers = new ArrayList<>();
        this.mVideoViewControllers = new ArrayList<>();
        this.mViewControllersProgress=new ArrayList<>();
    }

    /**
     * Registers the observers for each attached view, since detachView removes them all.
     */
    @Override
    public void attachView(DataUpdateView view) {
        super.attachView(view);
        // This also reloads all modules, so the pair lists reflect the modules at attach time.
        this.setUpViewControllers();
    }


    /**
     * While the cursor is inside mViewControllers, asks the current controller to download its
     * change list; the finished notification advances the cursor and calls back here.
     */
    private void startNextChangeDownload() {
        // All controllers are checked: collect those with changes and group them into
        // ModuleProgress entries by module, reusing an existing entry when the module matches.
        if(this.mCurrentIndex >= this.mViewControllers.size()) {
            this.mUpdateViewControllers = new ArrayList<>();
            Iterator<Pair<Module, ViewController>> i = this.mViewControllers.iterator();
            while(i.hasNext()) {
                Pair<Module,ViewController> current = i.next();

                if (current.second.hasChanges()) {
                    this.mUpdateViewControllers.add(current.second);
                    ModuleProgress progress=null;
                    Iterator<ModuleProgress> iMP =this.mViewControllersProgress.iterator();
                    while (iMP.hasNext()) {
                        ModuleProgress quickCheck=iMP.next();
                        if (quickCheck.module.equals(current.first)) {
                            progress=quickCheck;
                            break;
                        }
                    }
                    if (progress==null) {
                        progress= new ModuleProgress(current.first);
                        this.mViewControllersProgress.add(progress);
                    }
                    progress.viewControllers.add(current.second);
                }
            }
            this.reloadInfoTable();
            this.checksRunning=false;
            // With no view changes, an index refresh may still be due; a count of zero means
            // nothing at all needs doing.
            if(this.mUpdateViewControllers.size() == 0) {
                int c=this.prepareIndexUpdates();
                if (c == 0) {
                    Log.d(TAG, "startNextChangeDownload - showAlreadyUpToDate");
                    this.ifViewAttached(mvpView -> mvpView.showAlreadyUpToDate());
                } else {
                    this.ifViewAttached(mvpView -> mvpView.showIndexUpdatesStarting(c));
                    Log.d(TAG, "startNextChangeDownload - startNextIndexUpdate");
                    this.indexUpdatesRunning=true;
                    this.mCurrentIndex=0;
                    this.startNextIndexUpdate();
                }
            }
            else {
                // Start the update phase on the collected controllers, reusing mCurrentIndex from
                // 0.
                this.ifViewAttached(mvpView -> mvpView.showUpdatesStarting(mUpdateViewControllers.size()));
                Log.d(TAG, "startNextChangeDownload - startNextUpdatesDownload");
                this.updatesRunning = true;
                this.mCurrentIndex = 0;
                this.startNextUpdatesDownload();
            }
        }
        else {
            ViewController current = this.mViewControllers.get(this.mCurrentIndex).second;
            Log.d(TAG, "Download changes for " + current.getIdentifier());
            current.downloadChanges();
        }
    }

    /**
     * Downloads the index attachment of the next listed document, or ends the whole run once the
     * list is exhausted.
     */
    private void startNextIndexUpdate() {

        // Past the last document: the search manager is told indexing finished, passing null
        // removes the attachment observers, and all three flags are cleared.
        if(this.mCurrentIndex >= this.mIndexUpdateDocumentIDs.size()) {
            Log.d(TAG, "startNextIndexUpdate - completed");
            this.indexUpdatesRunning=false;
            this.mSearchManager.finishIndexUpdate();
            this.setCurrentDocumentForIndexUpdate(null);
            this.updatesRunning=false;
            this.checksRunning=false;
            this.ifViewAttached(mvpView -> mvpView.showUpdatesCompleted());
        }
        else {
            Log.d(TAG, "startNextIndexUpdate - next");
            Document current = this.mResourceManager.getDocument(this.mIndexUpdateDocumentIDs.get(this.mCurrentIndex));
            String attachmentName = this.mSearchManager.getIndexAttachmentNameForDocument(current);
            // The observers move to this document before updateAttachment starts, so a
            // notification posted during that call is not missed.
            this.setCurrentDocumentForIndexUpdate(current);
            this.mCurrentDocumentForIndexUpdate.updateAttachment(attachmentName);
        }
    }

    /**
     * Applies the next controller's updates. After the last controller it checks for index
     * refreshes, and it ends the run only if none are due.
     */
    private void startNextUpdatesDownload() {
        if(this.mCurrentIndex >= this.mUpdateViewControllers.size()) {
            this.updatesRunning=false;
            int c=this.prepareIndexUpdates();
            if (c == 0) {
                this.updatesRunning = false;
                this.checksRunning=false;
                Log.d(TAG, "startNextUpdatesDownload - Updates completed");
                this.ifViewAttached(mvpView -> mvpView.showUpdatesCompleted());
            } else {
                Log.d(TAG, "startNextUpdatesDownload - showIndexUpdatesStarting");
                this.ifViewAttached(mvpView -> mvpView.showIndexUpdatesStarting(c));
                this.indexUpdatesRunning=true;
                this.mCurrentIndex=0;
                this.startNextIndexUpdate();
            }
        }
        else {
            ViewController current = this.mUpdateViewControllers.get(this.mCurrentIndex);
            Log.d(TAG, "Start view update for "+current.getIdentifier());
            current.startViewUpdate();
        }
    }

    /**
     * Runs when the current document's attachment has arrived. The document is re-indexed
     * asynchronously; afterwards, on the UI thread, the cursor advances, progress is reported, and
     * the next document starts.
     */
    private void documentAttachmentDownloadFinished() {
        if(!this.indexUpdatesRunning) return;

        // Bolts continueWith runs whether the indexing task succeeded or failed, so one document
        // that fails to index does not stop the loop.
        this.mSearchManager.updateSearchIndexOfDocumentAsync(this.mCurrentDocumentForIndexUpdate).continueWith((task1) -> {
            this.mCurrentIndex+=1;
            this.ifViewAttached(mvpView -> mvpView.updateOverallProgress(mCurrentIndex, mIndexUpdateDocumentIDs.size()));
            this.startNextIndexUpdate();
            return null;
        },Task.UI_THREAD_EXECUTOR);
    }

    private void documentAttachmentDownloadStarted() {

    }

    /**
     * Any attachment failure aborts the whole run: observers are dropped and every flag is
     * cleared.
     */
    private void documentAttachmentDownloadFailed() {
        this.setCurrentDocumentForIndexUpdate(null);
        this.indexUpdatesRunning=false;
        this.updatesRunning=false;
        this.checksRunning=false;
        Log.d(TAG, "showUpdatesFailed - documentAttachmentDownloadFailed");
        this.ifViewAttached(mvpView -> mvpView.showUpdatesFailed());
    }

    /**
     * A single controller failing to download its changes ends the check phase; the guard drops
     * failures that arrive when no check is running.
     */
    private void viewChangesDownloadFailed() {
        Log.d(TAG, "showUpdatesFailed - viewChangesDownloadFailed");
        if(!this.checksRunning) return;
        this.checksRunning=false;
        this.ifViewAttached(mvpView -> mvpView.showUpdatesFailed());
    }

    /**
     * Each finished check moves the cursor. For example, with 4 controllers the view receives 1/4,
     * 2/4, 3/4 and 4/4, and the fourth call ends the phase inside startNextChangeDownload.
     */
    private void viewChangesDownloadFinished() {
        Log.d(TAG, "viewChangesDownloadFinished");
        if(!this.checksRunning) return;
        this.mCurrentIndex+=1;
        this.ifViewAttached(view -> view.updateOverallProgress(mCurrentIndex, mViewControllers.size()));
        this.startNextChangeDownload();
    }

    private void viewUpdatesFailed() {
        Log.d(TAG, "viewUpdatesFailed");
        if(!this.updatesRunning) return;
        this.updatesRunning=false;
        this.checksRunning=false;
        Log.d(TAG, "showUpdatesFailed - viewUpdatesFailed");
        this.ifViewAttached(mvpView -> mvpView.showUpdatesFailed());
    }

    /**
     * Credits the finished controller to its module. With 3 controllers in a module, finishing the
     * second sets index 2 and progress (int)(2*100/3)=66. Finishing the third gives 100, which
     * posts a ModuleDataChangedEvent with that module's id on the default EventBus.
     */
    private void viewUpdatesFinished(Notification notification) {
        Log.d(TAG, "viewUpdatesFinished");
        if(!this.updatesRunning) return;

        this.mCurrentIndex+=1;
        ViewController current = (ViewController)notification.getObject();
        Iterator<ModuleProgress> iMP =this.mViewControllersProgress.iterator();
        while (iMP.hasNext()) {
            ModuleProgress quickCheck=iMP.next();
            if (quickCheck.viewControllers.contains(current)) {
                quickCheck.index+=1;
                quickCheck.setProgress((int) (quickCheck.index * 100f / quickCheck.viewControllers.size()));
                this.reloadInfoTable();
                if (quickCheck.progress>=100) {
                    EventBus.getDefault().post(new ModuleDataChangedEvent(quickCheck.module.getModuleId()));
                }
                break;
            }
        }
        this.ifViewAttached(view -> view.updateOverallProgress(mCurrentIndex, mUpdateViewControllers.size()));
        this.startNextUpdatesDownload();
    }

    /**
     * Folds a running controller's partial progress into its module's percentage without advancing
     * index.
     */
    private void viewUpdatesProgress(Notification notification) {
        Log.d(TAG, "viewUpdatesProgress");
        if (!this.updatesRunning) return;

        ViewController current = (ViewController)notification.getObject();
        Map<Object,Object> userInfo = notification.getUserInfo();
        Iterator<ModuleProgress> iMP =this.mViewControllersProgress.iterator();
        while (iMP.hasNext()) {
            ModuleProgress quickCheck=iMP.next();
            if (quickCheck.viewControllers.contains(current)) {
                // finished controllers plus the running controller's share of its own progress
                float single=1f/quickCheck.viewControllers.size();
                // Worked example with 4 controllers, 1 finished and a reported progress of 0.5: 25
                // + (int)(0.25*100*0.5) = 25 + 12 = 37. The "progress" entry must be a Float; any
                // other type throws on the cast, and a missing entry throws on unboxing.
                quickCheck.setProgress((int) (quickCheck.index * 100f / quickCheck.viewControllers.size()) + (int) (single * 100f * (Float) userInfo.get("progress")));
                break;
            }
        }
        this.reloadInfoTable();

    }

    /**
     * Adds the change count announced by a controller to its module's total. Controllers outside
     * mUpdateViewControllers are ignored.
     */
    private void viewUpdatesStarted(Notification notification) {
        Log.d(TAG, "viewUpdatesStarted");
        if(!this.updatesRunning) return;

        ViewController current = (ViewController)notification.getObject();
        if(this.mUpdateViewControllers.indexOf(current) == -1) return;

        Map<Object, Object> userInfo = notification.getUserInfo();
        // "count" must be a non-null Integer. For example, two controllers of one module reporting
        // 3 and 5 leave changes at 8.
        int count =  (Integer)userInfo.get("count");
        Iterator<ModuleProgress> iMP =this.mViewControllersProgress.iterator();
        while (iMP.hasNext()) {
            ModuleProgress quickCheck=iMP.next();
            if (quickCheck.viewControllers.contains(current)) {
                quickCheck.setChanges(quickCheck.changes+count);
                break;
            }
        }
        this.reloadInfoTable();
    }

    /**
     * Drops a removed document from the search index by the ID in userInfo. This runs whether or
     * not a sync is active.
     */
    private void documentRemoved(Notification notification) {
        String name = (String)notification.getUserInfo().get(Manager.DocumentIDUserInfoKey);
        this.mSearchManager.removeDocumentWithID(name);
    }
    /**
     * Collects the IDs of documents, across all controllers with a ready view, whose index
     * attachment needs updating. checked ensures a document shared by several views is tested only
     * once. The returned count and the stored list follow HashSet order, not view order.
     */
    private int prepareIndexUpdates() {
        Set<String> checked = new HashSet<>();
        Set<String> documents = new HashSet<>();
        Iterator<Pair<Module,ViewController>> i = this.mViewControllers.iterator();

        while(i.hasNext()) {
            View view = i.next().second.getView();
            if(view == null || !view.isReady()) continue;
            Iterator<String> i2 = Arrays.asList(view.getAllDocumentIDs()).iterator();

            while(i2.hasNext()) {
                String current = i2.next();
                if(!checked.contains(current)) {
                    Document document = this.mResourceManager.getDocument(current);
                    if(this.mSearchManager.indexAttachmentNeedsUpdateForDocument(document)) {
                        documents.add(current);
                    }
                    checked.add(current);
                }
            }
        }

        this.mIndexUpdateDocumentIDs = new ArrayList<>(documents);
        return documents.size();
    }

    /**
     * Hands the view the live progress list, not a copy, so the view sees later changes to these
     * entries.
     */
    private void reloadInfoTable() {
        ifViewAttached(view -> view.updateViewControllerProgress(mViewControllersProgress));
    }

    /**
     * Removes the attachment named by the top-level "content" field and the one named by each
     * locale's "content" under "localized"; these values are cast to String.
     */
    private void removeAllAttachmentsOfDocument(Document document) {
        String content = (String)document.get("content");
        if(content != null) {
            document.removeAttachment(content);
        }

        Map<String, Map<String, Object>> localized = (Map<String, Map<String, Object>>)document.get("localized");
        if(localized != null) {
            Set<String> keys = localized.keySet();

            Iterator<String> i = keys.iterator();

            while(i.hasNext()) {
                String key = i.next();
                Map<String, Object> locale = localized.get(key);
                if(locale != null) {
                    content = (String)locale.get("content");
                }

                if(content != null) {
                    document.removeAttachment(content);
                }
            }
        }

    }

    @Override
    public void detachView() {
        // This removes every observer this presenter registered, including the per-document ones,
        // so notifications are not received again until attachView registers anew.
        super.detachView();
        NotificationCenter.defaultCenter().removeObserver(this);
    }

    /**
     * Moves the three attachment observers from the previous document to the new one; passing null
     * only removes them. A NullPointerException during removal is swallowed, so the new document
     * is still set.
     */
    private void setCurrentDocumentForIndexUpdate(Document document) {
        final NotificationCenter center = NotificationCenter.defaultCenter();
        if(this.mCurrentDocumentForIndexUpdate != null) {
            try {
                center.removeObserver(this, "MNCRDocumentAttachmentDownloadStartedNotification", this.mCurrentDocumentForIndexUpdate);
                center.removeObserver(this, "MNCRDocumentAttachmentDownloadFinishedNotification", this.mCurrentDocumentForIndexUpdate);
                center.removeObserver(this, "MNCRDocumentAttachmentDownloadFailedNotification", this.mCurrentDocumentForIndexUpdate);
            } catch (NullPointerException e) {
            }
        }

        this.mCurrentDocumentForIndexUpdate = document;
        if(this.mCurrentDocumentForIndexUpdate != null) {
            center.addObserver(this, "MNCRDocumentAttachmentDownloadStartedNotification", this.mCurrentDocumentForIndexUpdate);
            center.addObserver(this, "MNCRDocumentAttachmentDownloadFinishedNotification", this.mCurrentDocumentForIndexUpdate);
            center.addObserver(this, "MNCRDocumentAttachmentDownloadFailedNotification", this.mCurrentDocumentForIndexUpdate);
        }

    }

    /**
     * Rebuilds the pair and category lists from a fresh module load. It subscribes to six view
     * notifications per controller, each filtered to that controller as sender, plus document
     * removal from the resource manager. A controller whose filter values include both "pdf" and
     * "video" lands in both lists.
     */
    private void setUpViewControllers() {
        Log.d(TAG, "setup viewcontrollers");
        this.mViewControllers.clear();
        this.mDocumentViewControllers.clear();
        this.mVideoViewControllers.clear();

        final NotificationCenter center = NotificationCenter.defaultCenter();
        Iterator<Module> iModules = mModuleFactory.loadAllModules().iterator();

        while(iModules.hasNext()) {
            Module current = iModules.next();

            Iterator<ViewController> iVCs = current.getResourceViewControllers().iterator();

            while(iVCs.hasNext()) {
                ViewController vc = iVCs.next();
                this.mViewControllers.add(new Pair<Module,ViewController>(current, vc));

                Map<String, String> filterQuery = vc.getFilterQuery();
                if(filterQuery != null) {
                    if(filterQuery.containsValue("pdf")) {
                        this.mDocumentViewControllers.add(vc);
                    }

                    if(filterQuery.containsValue("video")) {
                        this.mVideoViewControllers.add(vc);
                    }
                }

                center.addObserver(this, "MNCRViewChangesDownloadFinishedNotification", vc);
                center.addObserver(this, "MNCRViewChangesDownloadFailedNotification", vc);
                center.addObserver(this, "MNCRViewUpdatesStartedNotification", vc);
                center.addObserver(this, "MNCRViewUpdatesProgressNotification", vc);
                center.addObserver(this, "MNCRViewUpdatesFinishedNotification", vc);
                center.addObserver(this, "MNCRViewUpdatesFailedNotification", vc);
            }
        }
        center.addObserver(this, Manager.DocumentRemovedNotification, mResourceManager);

    }

    /**
     * Refused while any phase runs. Otherwise it removes the attachments of every ready document
     * in the pdf controllers' views.
     */
    void removeAllDocumentAttachments() {
        if(this.checksRunning || this.updatesRunning || this.indexUpdatesRunning) {
            Log.d(TAG, "skip removeAllDocumentAttachments, updates running");
            return;
        }


        // This runs as a Bolts background task, so the caller returns before any attachment is
        // removed.
        Task.callInBackground(() -> {
            Log.d(TAG, "start removeAllDocumentAttachments for " + mDocumentViewControllers.size() + " documents");

            Iterator<ViewController> iViewControllers = mDocumentViewControllers.iterator();

            while(iViewControllers.hasNext()) {
                ViewController vc = iViewControllers.next();
                Iterator<Document> iDocs = Arrays.asList(vc.getView().getAllDocuments()).iterator();

                while (iDocs.hasNext()) {
                    Document doc = iDocs.next();
                    if (doc.isReady()) {
                        removeAllAttachmentsOfDocument(doc);
                    }
                }
            }

            return null;
        });
    }

    /**
     * Same as removeAllDocumentAttachments, but over the video controllers' views.
     */
    void removeAllVideoAttachments() {
        if(this.checksRunning || this.updatesRunning || this.indexUpdatesRunning) {
            Log.d(TAG, "skip removeAllVideoAttachments, updates running");
            return;
        }


        Task.callInBackground(() -> {
            Log.d(TAG, "start removeAllVideoAttachments for " + mVideoViewControllers.size() + " documents");

            Iterator<ViewController> iViewControllers = mVideoViewControllers.iterator();

            while(iViewControllers.hasNext()) {
                ViewController vc = iViewControllers.next();
                Iterator<Document> iDocs = Arrays.asList(vc.getView().getAllDocuments()).iterator();

                while (iDocs.hasNext()) {
                    Document doc = iDocs.next();
                    if (doc.isReady()) {
                        removeAllAttachmentsOfDocument(doc);
                    }
                }
            }

            return null;
        });
    }

    /**
     * Refused while any phase runs. Otherwise it resets the update sequence of every controller
     * synchronously on the caller's thread.
     */
    void resetUpdates() {
        if(this.checksRunning || this.updatesRunning || this.indexUpdatesRunning) {
            Log.d(TAG, "skip resetUpdates, updates running");
            return;
        }

        Log.d(TAG, "start resetUpdates for " + mViewControllers.size() + " documents");
        Iterator<Pair<Module, ViewController>> i = this.mViewControllers.iterator();

        while(i.hasNext()) {
            i.next().second.resetUpdateSequence();
        }

    }

    /**
     * Entry point for a sync, and a no-op while any phase runs. checksRunning is set before the
     * first step so the finished notifications are accepted. With no controllers at all, the first
     * step goes straight to the end-of-check branch.
     */
    void startUpdates() {
        if(this.checksRunning || this.updatesRunning || this.indexUpdatesRunning) return;

        this.checksRunning=true;
        ifViewAttached(view -> view.slideIn());
        ifViewAttached(view -> view.showUpdatesSearching());

        this.mCurrentIndex = 0;
        Log.d(TAG, "start Updates with " + mViewControllers.size() + " viewcontrollers");
        this.startNextChangeDownload();
    }

    boolean updatesRunning() {
        return (this.checksRunning || this.updatesRunning || this.indexUpdatesRunning);
    }

    /**
     * Routes each notification by name to its handler; names not listed here are ignored.
     */
    @Override
    public void observeNotification(Notification notification) {
        switch(notification.getName()) {
            case "MNCRDocumentAttachmentDownloadFailedNotification":
                this.documentAttachmentDownloadFailed();
                break;
            case "MNCRDocumentAttachmentDownloadFinishedNotification":
                this.documentAttachmentDownloadFinished();
                break;
            case "MNCRDocumentAttachmentDownloadStartedNotification":
                this.documentAttachmentDownloadStarted();
                break;
            case "MNCRViewChangesDownloadFailedNotification":
                this.viewChangesDownloadFailed();
                break;
            case "MNCRViewChangesDownloadFinishedNotification":
                this.viewChangesDownloadFinished();
                break;
            case "MNCRViewUpdatesFailedNotification":
                this.viewUpdatesFailed();
                break;

            case "MNCRViewUpdatesFinishedNotification":
                this.viewUpdatesFinished(notification);
                break;
            case "MNCRViewUpdatesProgressNotification":
                this.viewUpdatesProgress(notification);
                break;
            case "MNCRViewUpdatesStartedNotification":
                this.viewUpdatesStarted(notification);
                break;
            case "MNCRDocumentRemovedNotification":
                this.documentRemoved(notification);
                break;
        }
    }
}
