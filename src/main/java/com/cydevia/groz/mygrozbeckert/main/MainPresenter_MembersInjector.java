/*
 * Sets MainPresenter's three injected fields from Dagger providers. The class shares the
 * presenter's package, so it can write those package-private fields directly.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector
        implements MembersInjector< MainPresenter > {
    /**
     * Each provider is asked for a value on every injectMembers call, so the presenter gets
     * whatever instance the provider hands out at that moment.
     */
    private final Provider< ModuleFactory > mModuleFactoryProvider;

    private final Provider<AppPreferences> mPreferencesProvider;

    private final Provider<TrackingManager> mTrackingManagerProvider;

    public MainPresenter_MembersInjector(
            Provider< ModuleFactory > moduleFactoryProvider,
            Provider<AppPreferences> preferencesProvider,
            Provider<TrackingManager> trackingManagerProvider) {
        mModuleFactoryProvider = moduleFactoryProvider;
        mPreferencesProvider = preferencesProvider;
        mTrackingManagerProvider = trackingManagerProvider;
    }

    public static MembersInjector< MainPresenter > create(
            Provider< ModuleFactory > moduleFactoryProvider,
            Provider<AppPreferences> preferencesProvider,
            Provider<TrackingManager> trackingManagerProvider) {
        return new MainPresenter_MembersInjector(
                moduleFactoryProvider, preferencesProvider, trackingManagerProvider);
    }


    /**
     * Fills the fields in the order factory, preferences, tracker, taking one get from each
     * provider.
     */
    @Override
    public void injectMembers( MainPresenter instance) {
        injectMModuleFactory(instance, mModuleFactoryProvider.get());
        injectMPreferences(instance, mPreferencesProvider.get());
        injectMTrackingManager(instance, mTrackingManagerProvider.get());
    }

    /**
     * The static setters let the fields be set one at a time without building an injector.
     */
    public static void injectMModuleFactory(MainPresenter instance, ModuleFactory mModuleFactory) {
        instance.mModuleFactory = mModuleFactory;
    }

    public static void injectMPreferences(MainPresenter instance, AppPreferences mPreferences) {
        instance.mPreferences = mPreferences;
    }

    public static void injectMTrackingManager(MainPresenter instance, TrackingManager mTrackingManager) {
        instance.mTrackingManager = mTrackingManager;
    }
}
