/*
 * Presenter for SettingsView: reads module lists, the dashboard selection, divisions and the app
 * version from the injected ModuleFactory and AppPreferences, and passes them to the view only
 * while one is attached. Actions that affect other parts of the app are posted on the default
 * EventBus instead of being carried out here: SettingsResetEvent for deleting brochures or videos
 * and resetting updates, DataUpdateEvent for starting updates, and OpenModuleEvent for opening GP
 * or the imprint. save persists the complete selection on each call.
 */
package com.cydevia.groz.mygrozbeckert.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.cydevia.groz.mygrozbeckert.main.DataUpdateEvent;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardModule;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import eu.quadanex.CouchResource.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SettingsPresenter extends MvpBasePresenter<SettingsView> {

    @Inject
    Context context;
    @Inject
    ModuleFactory moduleFactory;
    @Inject
    AppPreferences preferences;
    @Inject
    Manager resourceManager;

    /**
     * Fields are injected from the application component in the constructor, so they are set
     * before any load or save call, even though the fragment creates this presenter with a plain
     * new.
     */
    SettingsPresenter() {
        MainApplication.getComponent().inject(this);
    }

    /**
     * Recursively copies the resource manager's base directory into a folder on external storage;
     * an IOException is only logged and stops the copy where it happened.
     */
    void copyPreCacheToPublic() {

        try {
            File out = new File(Environment.getExternalStorageDirectory(), "myvendorapp");
            File source = new File(resourceManager.getBaseDirectory());
            internalCopy(source, out);
        } catch (IOException e) {
            Log.d("SettingsPresenter", e.toString());
        }
    }

    void deleteBrochures() {
        EventBus.getDefault().post(new SettingsResetEvent(SettingsResetEvent.ResetAction.BROCHURES));
    }

    void deleteVideos() {
        EventBus.getDefault().post(new SettingsResetEvent(SettingsResetEvent.ResetAction.VIDEOS));
    }

    void loadDashBoardModules() {
        List<DashboardModule.ModuleId> dashboardModuleIds = preferences.getUserDashBoardModules();
        ifViewAttached((v) -> v.showDashBoardModules(DashboardModule.getDashBoardModuleIds(), dashboardModuleIds));
    }

    void loadDivisions() {
        ifViewAttached((v) -> v.showDivisions(ModuleFactory.getDivisionsExceptCorporate(), preferences.getPreferedDivision()));
    }

    void loadModules() {
        List<Module> modules = moduleFactory.loadAllModules();
        List<Module> userModules = moduleFactory.loadUserModules();
        ifViewAttached((v) -> v.showModules(modules, userModules));
    }

    /**
     * Formats the version as "name (code)". For example, versionName 2.1 and versionCode 42 give
     * "2.1 (42)".
     */
    void loadVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            final String version = pInfo.versionName + " (" + pInfo.versionCode + ")";
            ifViewAttached((v) -> v.showVersion(version));
        } catch (PackageManager.NameNotFoundException ignored) {
            // no version is shown then
        }
    }

    void openGP() {
        OpenModuleEvent event = new OpenModuleEvent.Builder()
                .setModule(moduleFactory.createModule(Module.ModuleId.GP))
                .setPresentationStyle(OpenModuleEvent.PresentationStyle.ACTIVITY)
                .build();
        EventBus.getDefault().post(event);
    }

    void openImprint() {
        // The imprint is shown by the app webview module, which receives the raw resource id under
        // EXTRA_RES_FILE and is opened as a submodule.
        Bundle arguments = new Bundle();
        arguments.putInt("EXTRA_RES_FILE", R.raw.imprint);
        OpenModuleEvent event = new OpenModuleEvent.Builder()
                .setModule(moduleFactory.createModule(Module.ModuleId.APP_WEBVIEW))
                .setPresentationStyle(OpenModuleEvent.PresentationStyle.SUBMODULE)
                .setArguments(arguments)
                .build();
        EventBus.getDefault().post(event);
    }

    void resetUpdates() {
        EventBus.getDefault().post(new SettingsResetEvent(SettingsResetEvent.ResetAction.UPDATES));
    }

    /**
     * Writes all three parts of the selection every time, not just the one that changed.
     */
    void save(final List<Module> modules, final List<DashboardModule.ModuleId> dashboardModules, final Division division) {
        moduleFactory.saveUserModules(modules);
        preferences.saveDashBoardModules(dashboardModules);
        preferences.setPreferedDivision(division);
    }

    void startUpdates() {
        EventBus.getDefault().post(new DataUpdateEvent());
    }

    /**
     * Directories are created when missing and then descended into entry by entry. Files are
     * copied in 1024-byte chunks until read returns -1 at end of stream.
     */
    private void internalCopy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            if (!dst.exists()) {
                dst.mkdir();
            }

            String files[] = src.list();
            for (int i = 0; i < src.listFiles().length; i++) {
                File srcFile = new File(src, files[i]);
                File dstFile = new File(dst, files[i]);
                internalCopy(srcFile, dstFile);
            }
        } else {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
    }
}
