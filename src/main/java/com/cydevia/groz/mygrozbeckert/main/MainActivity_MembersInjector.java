/*
 * Implements Dagger's MembersInjector for MainActivity. The constructor, or create, stores one
 * Provider per injected field. injectMembers asks each Provider for a value and writes it straight
 * into the activity's field: manager, module factory, preferences, then search manager. The static
 * inject methods set a single field from a value that has already been obtained, without going
 * through a Provider.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

/**
 * Sets the four injected fields of MainActivity, each from its own Provider.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Providers are kept rather than instances, so each injectMembers call gets whatever the
     * Provider hands out at that moment, whether new objects or shared ones.
     */
    private final Provider<Manager> mManagerProvider;
    private final Provider<ModuleFactory> mModuleFactoryProvider;
    private final Provider<AppPreferences> mPreferencesProvider;
    private final Provider<SearchManager> searchManagerProvider;

    public MainActivity_MembersInjector(Provider<Manager> mManagerProvider,
            Provider<ModuleFactory> mModuleFactoryProvider, Provider<AppPreferences> mPreferencesProvider,
            Provider<SearchManager> searchManagerProvider) {
        this.mManagerProvider = mManagerProvider;
        this.mModuleFactoryProvider = mModuleFactoryProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.searchManagerProvider = searchManagerProvider;
    }

    /**
     * A static factory that does the same as the constructor.
     */
    public static MembersInjector<MainActivity> create(Provider<Manager> mManagerProvider,
            Provider<ModuleFactory> mModuleFactoryProvider, Provider<AppPreferences> mPreferencesProvider,
            Provider<SearchManager> searchManagerProvider) {
        return new MainActivity_MembersInjector(
                mManagerProvider, mModuleFactoryProvider, mPreferencesProvider, searchManagerProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Direct field writes require the activity's fields to be non-private and visible from
        // this package.
        injectMManager(instance, mManagerProvider.get());
        injectMModuleFactory(instance, mModuleFactoryProvider.get());
        injectMPreferences(instance, mPreferencesProvider.get());
        injectSearchManager(instance, searchManagerProvider.get());
    }

    public static void injectMManager(MainActivity instance, Manager mManager) {
        instance.mManager = mManager;
    }

    public static void injectMModuleFactory(MainActivity instance, ModuleFactory mModuleFactory) {
        instance.mModuleFactory = mModuleFactory;
    }

    public static void injectMPreferences(MainActivity instance, AppPreferences mPreferences) {
        instance.mPreferences = mPreferences;
    }

    public static void injectSearchManager(MainActivity instance, SearchManager searchManager) {
        instance.searchManager = searchManager;
    }
}
