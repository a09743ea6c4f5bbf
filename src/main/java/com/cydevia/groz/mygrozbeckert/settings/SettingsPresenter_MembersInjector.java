/*
 * Dagger-generated members injector for SettingsPresenter. It holds one Provider per @Inject field
 * and, in injectMembers, takes a value from each provider and assigns it straight to the field.
 * This direct assignment works only because those fields are package-private in the same package.
 * The static inject methods set one field each and are what injectMembers delegates to, and create
 * is the factory that the generated component code uses to build this injector.
 */
package com.cydevia.groz.mygrozbeckert.settings;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<ModuleFactory> moduleFactoryProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<Manager> resourceManagerProvider;

    public SettingsPresenter_MembersInjector(Provider<Context> contextProvider,
            Provider<ModuleFactory> moduleFactoryProvider, Provider<AppPreferences> preferencesProvider,
            Provider<Manager> resourceManagerProvider) {
        this.contextProvider = contextProvider;
        this.moduleFactoryProvider = moduleFactoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    public static MembersInjector<SettingsPresenter> create(Provider<Context> contextProvider,
            Provider<ModuleFactory> moduleFactoryProvider, Provider<AppPreferences> preferencesProvider,
            Provider<Manager> resourceManagerProvider) {
        return new SettingsPresenter_MembersInjector(
                contextProvider, moduleFactoryProvider, preferencesProvider, resourceManagerProvider);
    }

    /**
     * Each provider's get is called once per injection, so whether presenters share an instance
     * depends on how that provider is scoped. Fields are set in the order context, moduleFactory,
     * preferences, resourceManager.
     */
    @Override
    public void injectMembers(SettingsPresenter instance) {
        injectContext(instance, contextProvider.get());
        injectModuleFactory(instance, moduleFactoryProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectResourceManager(instance, resourceManagerProvider.get());
    }

    public static void injectContext(SettingsPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectModuleFactory(SettingsPresenter instance, ModuleFactory moduleFactory) {
        instance.moduleFactory = moduleFactory;
    }

    public static void injectPreferences(SettingsPresenter instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectResourceManager(SettingsPresenter instance, Manager resourceManager) {
        instance.resourceManager = resourceManager;
    }
}
