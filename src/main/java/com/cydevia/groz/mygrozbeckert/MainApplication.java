/*
 * Boots the app process: it loads native libraries for React Native, starts Sentry error
 * reporting, builds the app-wide Dagger component and injects itself, then listens for activity
 * lifecycle callbacks and EventBus events. A shared lock flag starts locked. A LockChangedEvent
 * sets or clears it, and a main-thread Handler relocks it five minutes after the last unlock or
 * IdleInvalidationEvent. Each new activity gets orientation rules taken from boolean resources.
 * The nested AppModule supplies the singleton services through AppComponent, with their storage
 * kept in the app's private directories.
 */
package com.cydevia.groz.mygrozbeckert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cydevia.groz.mygrozbeckert.common.JsonUtils;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.events.IdleInvalidationEvent;
import com.cydevia.groz.mygrozbeckert.events.LockChangedEvent;
import com.cydevia.groz.mygrozbeckert.init.AppInitPresenter;
import com.cydevia.groz.mygrozbeckert.init.AppInitializer;
import com.cydevia.groz.mygrozbeckert.main.DataUpdateFragment;
import com.cydevia.groz.mygrozbeckert.main.DataUpdatePresenter;
import com.cydevia.groz.mygrozbeckert.main.DummyPresenter;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.main.MainPresenter;
import com.cydevia.groz.mygrozbeckert.main.ReactNativeActivity;
import com.cydevia.groz.mygrozbeckert.media.MediaActivity;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.contact.ContactPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.LastUsedLayout;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.NewsPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ProductsCategoryDocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ToolsPresenter;
import com.cydevia.groz.mygrozbeckert.modules.exhibition.ExhibitionPresenter;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekPresenter;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsDocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsDocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsPresenter;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchFragment;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxWebViewPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanResultPresenter;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.settings.SettingsPresenter;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.journeyapps.barcodescanner.CaptureActivity;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

import eu.quadanex.CouchResource.Manager;

import expo.modules.ApplicationLifecycleDispatcher;
import expo.modules.ReactNativeHostWrapper;

import io.sentry.android.core.SentryAndroid;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks, ReactApplication {
    /**
     * Remote base URI handed to the resource Manager in provideResourceManager.
     */
    public static final String COUCH_URL = "https://appdb2.vendor.example/appdata4";
    /**
     * Idle delay in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes.
     */
    private static final int IDLE_TIMEOUT = 5 * 60 * 1000;
    public static boolean isTestMode = false;
    /**
     * Static so any class can reach the object graph through getComponent(); it stays null until
     * onCreate has built it.
     */
    private static MainApplication.AppComponent mComponent;
    /**
     * Read through isGPLocked(); only a LockChangedEvent with isLocked false clears it, and
     * idleRunnable sets it again.
     */
    private boolean isGPLocked = true;
    private Handler idleHandler;
    /**
     * Kept as a single instance so removeCallbacks in startIdleTimer can cancel the pending run
     * before a new one is posted.
     */
    private Runnable idleRunnable;
    /**
     * Set by mComponent.inject(this) in onCreate, so it is null before that call.
     */
    @Inject
    AppPreferences mPreferences;

    public static void activateTestMode() {
        isTestMode = true;
    }

    public static MainApplication.AppComponent getComponent() {
        return mComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // React Native loads its native libraries through SoLoader, so this must run before the
        // React host is used.
        SoLoader.init(this, false);
        // Forwards application creation to the Expo modules' lifecycle listeners.
        ApplicationLifecycleDispatcher.onApplicationCreate(this);

        SentryAndroid.init(this, options -> {
            options.setDsn("YOUR_SENTRY_DSN");
            options.setEnvironment("appstore-android");
        });

        // AppModule is an inner class, so it is created from this instance; the component must
        // exist before any inject call, including the one on the next line.
        mComponent = DaggerMainApplication_AppComponent.builder().appModule(new MainApplication.AppModule(this)).build();
        mComponent.inject(this);

        registerActivityLifecycleCallbacks(this);
        // Registers the @Subscribe methods below; from here on, lock and idle events posted
        // anywhere reach this object.
        EventBus.getDefault().register(this);

        idleHandler = new Handler(Looper.getMainLooper());
        // Runs on the main thread after the delay. When the flag is already true it posts nothing.
        // The posted LockChangedEvent(true) also reaches onLockChangedGPEvent here, which keeps
        // the flag true and does not restart the timer.
        idleRunnable = () -> {
            if (!isGPLocked) {
                isGPLocked = true;
                EventBus.getDefault().post(new LockChangedEvent(true));
            }
        };
        // Starts the first countdown at launch; if nothing has unlocked by then, the runnable
        // finds the flag true and does nothing.
        idleHandler.postDelayed(idleRunnable, IDLE_TIMEOUT);

        // Runs last, after injection, so a failure here comes after the component is already in
        // place.
        resetGPDatabase();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both flags come from resources, so they can differ by device configuration; if both are
        // true, the portrait branch wins.
        boolean onlyPortrait = getResources().getBoolean(R.bool.only_portrait);
        boolean onlyLandscape = getResources().getBoolean(R.bool.only_landscape);

        // MediaActivity and the barcode CaptureActivity are skipped and keep whatever orientation
        // they request themselves.
        if (!(activity instanceof MediaActivity) &&
                !(activity instanceof CaptureActivity)) {
            if (onlyPortrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (onlyLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            // Example: with both flags false, a ReactNativeActivity is forced to sensor landscape,
            // while a MainActivity is left unchanged.
            if (activity instanceof ReactNativeActivity && !onlyPortrait && !onlyLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Expo's wrapper lets its modules hook into the React Native host; the inner host configures
     * Hermes, the package list and the JS bundle.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHostWrapper(
            this,
            new DefaultReactNativeHost(this) {
                @Override
                protected Boolean isHermesEnabled() {
                    return true;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // Packages that cannot be autolinked are added manually here
                    packages.add(new GBNativePackage());
                    // The autolinked list plus GBNativePackage is the full set of native modules
                    // visible to JavaScript.
                    return packages;
                }

                @Override
                protected String getBundleAssetName() {
                    // Because developer support is off, the JavaScript is loaded from this bundled
                    // asset and not from a dev server.
                    return "main.jsbundle";
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected boolean isNewArchEnabled() {
                    return false;
                }
            });

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the Expo lifecycle listeners after the platform
        // handling.
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig);
    }

    /**
     * Current lock state, as last set by a LockChangedEvent or by the idle runnable.
     */
    public boolean isGPLocked() {
        return isGPLocked;
    }

    @Subscribe
    public void onIdleInvalidationEvent(IdleInvalidationEvent event) {
        // Any activity signal restarts the full five-minute countdown, whether or not the flag is
        // locked.
        startIdleTimer();
    }

    @Subscribe
    public void onLockChangedGPEvent(LockChangedEvent event) {
        // Trusts the event's value. Unlocking restarts the countdown; locking leaves any pending
        // run in place, which then finds the flag true and posts nothing.
        isGPLocked = event.isLocked;
        if (!event.isLocked) {
            startIdleTimer();
        }
    }

    private String getBaseDirectory() {
        // Context.getDir creates the directory if it is missing. The same path is shared by
        // AppInitializer, the resource Manager and SearchManager.
        return this.getApplicationContext().getDir("CouchResources", MODE_PRIVATE).getAbsolutePath();
    }

    private String getPrecacheDirectory() {
        // Private pre-cache directory, passed to both AppInitializer and the resource Manager.
        return this.getApplicationContext().getDir("PreCache", MODE_PRIVATE).getAbsolutePath();
    }

    private void startIdleTimer() {
        // Removing first keeps at most one relock pending, so repeated events push the deadline
        // back instead of stacking runs.
        idleHandler.removeCallbacks(idleRunnable);
        idleHandler.postDelayed(idleRunnable, IDLE_TIMEOUT);
    }

    // Deletes the stored "documents" once when running version 4.9.0
    private void resetGPDatabase() {
        // Stays empty if the package lookup fails, so the version check below fails and nothing is
        // deleted.
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        // The version string doubles as the preference key, which marks that the cleanup has
        // already run.
        SharedPreferences localPrefs = this.getApplicationContext().getSharedPreferences("GP_PREFS", MODE_PRIVATE);
        if ("4.9.0".equals(version) && !localPrefs.getBoolean("4.9.0", false)) {
            File directory = getFilesDir();
            File file = new File(directory, "documents");
            // Missing file is not an error; the flag is still set below so the check is not
            // repeated.
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            // apply() writes in the background; once the flag is stored, later launches on the
            // same version skip the deletion.
            localPrefs.edit().putBoolean("4.9.0", true).apply();
        }
    }

    /**
     * Inner (non-static) class, so its providers can call the enclosing application's
     * getBaseDirectory and getPrecacheDirectory.
     */
    @Module
    class AppModule {
        private Context mApplicationContext;

        AppModule(Context context) {
            this.mApplicationContext = context;
        }

        @Provides
        @Singleton
        Context provideAppContext() {
            return mApplicationContext;
        }

        @Provides
        @Singleton
        AppPreferences providePreferences() {
            return new AppPreferences(mApplicationContext);
        }

        @Provides
        @Singleton
        ModuleFactory provideModuleFactory() {
            return new ModuleFactory();
        }

        @Provides
        @Singleton
        AppInitializer provideAppInitializer() {
            // AppInitializer and the resource Manager receive the same two directory paths, so
            // they work on the same storage.
            return new AppInitializer(getBaseDirectory(), getPrecacheDirectory(), mApplicationContext);
        }

        @Provides
        @Singleton
        Manager provideResourceManager() {
            return new Manager(getBaseDirectory(), Uri.parse(COUCH_URL), getPrecacheDirectory(), mApplicationContext);
        }

        @Provides
        @Singleton
        SearchManager provideSearchManager() {
            return new SearchManager(mApplicationContext, getBaseDirectory());
        }

        @Provides
        @Singleton
        TrackingManager provideTrackingManager() {
            // Wraps the process-wide FirebaseAnalytics instance for this context.
            return new TrackingManager(FirebaseAnalytics.getInstance(mApplicationContext));
        }
    }

    @Singleton
    @Component(modules = {AppModule.class})
    public interface AppComponent {
        void inject(MainApplication mainApplication);

        void inject(JsonUtils jsonUtils);

        void inject(LocalizedDocument localizedDocument);

        void inject(AppInitPresenter presenter);

        void inject(AppInitializer appInitializer);

        void inject(DataUpdateFragment dataUpdateFragment);

        void inject(DataUpdatePresenter presenter);

        void inject(DummyPresenter presenter);

        void inject(MainActivity mainActivity);

        void inject(MainPresenter presenter);

        void inject(ContactPresenter presenter);

        void inject(DashboardPresenter dashboardPresenter);

        void inject(LastUsedLayout lastUsedLayout);

        void inject(NewsPresenter newsPresenter);

        void inject(ProductsCategoryDocumentPresenter productsCategoryDocumentPresenter);

        void inject(ToolsPresenter presenter);

        void inject(ExhibitionPresenter presenter);

        void inject(MediathekPresenter presenter);

        void inject(NewsDocumentPresenter presenter);

        // Fully qualified because the dashboard NewsPresenter is already imported under the same
        // simple name.
        void inject(com.cydevia.groz.mygrozbeckert.modules.news.NewsPresenter presenter);

        void inject(ProductsDocumentPresenter productsDocumentPresenter);

        void inject(ProductsPresenter presenter);

        void inject(SearchFragment searchFragment);

        void inject(SearchManager searchManager);

        void inject(SearchPresenter presenter);

        void inject(ToolboxPresenter presenter);

        void inject(ToolboxWebViewPresenter presenter);

        void inject(LabelScanPresenter presenter);

        void inject(LabelScanResultPresenter presenter);

        void inject(SettingsPresenter presenter);

        void inject(ModuleFactory factory);
    }


}
