/*
 * Runs app startup. It wipes cached data when the stored version code is below a threshold or in
 * test mode, and clears the last-successful-update marker when the couch URL has changed. It then
 * either starts the background asset initialization or finishes at once. After the background task
 * the view is told to show division selection or that init is done, and saveDivision later stores
 * the user's pick.
 */
package com.cydevia.groz.mygrozbeckert.init;

import bolts.Continuation;
import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.common.FileUtils;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import eu.quadanex.CouchResource.Manager;

import java.io.File;

import javax.inject.Inject;

public class AppInitPresenter extends MvpBasePresenter<AppInitView> {

    /**
     * Example: a stored version code of 102 triggers the wipe; 103 does not.
     */
    private static final int VERSION_CODES_TO_RESET = 103; // all lower versions will have their data wiped
    private static final boolean resetPreferences = false;

    @Inject AppPreferences preferences;
    @Inject Manager resourceManager;
    @Inject AppInitializer appInitializer;

    /**
     * Injection runs in the constructor, so all three fields are set before doInitialization reads
     * them.
     */
    AppInitPresenter() {
        MainApplication.getComponent().inject(this);
    }

    void doInitialization() {

        if (preferences.getVersionCode() < VERSION_CODES_TO_RESET || MainApplication.isTestMode) {
            FileUtils.recursiveDelete(new File(appInitializer.getBaseDirectory()));
            FileUtils.recursiveDelete(new File(appInitializer.getPrecacheDirectory()));
            // Clearing the stored checksum makes needsInitialization return true, so the asset
            // archive is extracted again into the directory recreated just below.
            preferences.resetLastPrecacheChecksum();
            resourceManager.setBaseDirectory(resourceManager.getBaseDirectory());
            new File(appInitializer.getPrecacheDirectory()).mkdirs();
        }

        // Auto update preferences
        String lastUrl = preferences.getLastCouchURL();
        // A null stored URL, as on a first run, does not trigger the reset; only a change from the
        // stored URL does.
        if (lastUrl != null && !lastUrl.equals(MainApplication.COUCH_URL)) {
            preferences.resetLastSuccessfulUpdate();
        }
        preferences.saveLastCouchURL(MainApplication.COUCH_URL);

        // Do actual init
        if (appInitializer.needsInitialization()) {
            // Progress is only shown on the path that does background work.
            ifViewAttached(AppInitView::showProgress);

            appInitializer
                    .initAsync()
                    .continueWith((Continuation<Boolean, Void>)task -> {
                        // This runs on the UI thread whatever the task result; an unzip failure
                        // still ends in initDone or division selection.
                        // The view may have detached during the background task.
                        if (appInitializer.needsDivisionSelection()) {
                            ifViewAttached(view -> {
                                view.hideProgress();
                                view.showSelectDivision(ModuleFactory.getDivisionsExceptCorporate());
                            });
                        } else {
                            ifViewAttached(view -> {
                                view.hideProgress();
                                view.initDone();
                            });
                        }
                        return null;
                    }, Task.UI_THREAD_EXECUTOR);

        } else {
            // No background work is needed, so the view moves straight on.
            ifViewAttached(AppInitView::hideProgress);
            ifViewAttached(AppInitView::initDone);
        }
    }

    /**
     * Once this is stored, needsDivisionSelection returns false on later starts.
     */
    void saveDivision(Division division) {
        preferences.setPreferedDivision(division);
    }

}
