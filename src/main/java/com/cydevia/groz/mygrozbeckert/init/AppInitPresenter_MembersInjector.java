/*
 * Fills the three injected fields of AppInitPresenter from providers. injectMembers takes one
 * value from each provider and assigns it through static setters, which can also be called on
 * their own.
 */
package com.cydevia.groz.mygrozbeckert.init;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class AppInitPresenter_MembersInjector implements MembersInjector<AppInitPresenter> {
  private final Provider<AppInitializer> appInitializerProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<Manager> resourceManagerProvider;

  public AppInitPresenter_MembersInjector(Provider<AppInitializer> appInitializerProvider,
      Provider<AppPreferences> preferencesProvider, Provider<Manager> resourceManagerProvider) {
    this.appInitializerProvider = appInitializerProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<AppInitPresenter> create(
      Provider<AppInitializer> appInitializerProvider, Provider<AppPreferences> preferencesProvider,
      Provider<Manager> resourceManagerProvider) {
    return new AppInitPresenter_MembersInjector(appInitializerProvider, preferencesProvider, resourceManagerProvider);
  }

  @Override
  public void injectMembers(AppInitPresenter instance) {
    // Each call to injectMembers asks each provider again, so whether instances are shared depends
    // on the provider. If a get call throws, the fields after it stay unset.
    injectAppInitializer(instance, appInitializerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectAppInitializer(AppInitPresenter instance,
      AppInitializer appInitializer) {
    // Assigns the package-private field directly, which only works because this class is in the
    // presenter's package.
    instance.appInitializer = appInitializer;
  }

  public static void injectPreferences(AppInitPresenter instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectResourceManager(AppInitPresenter instance, Manager resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
