/*
 * Fills AppInitializer's injected preferences, resource manager and search manager from providers.
 * injectMembers takes one value from each provider and assigns it through static setters.
 * AppInitializer requests injection in its own constructor, so these fields are set before
 * needsInitialization or initAsync read them.
 */
package com.cydevia.groz.mygrozbeckert.init;

import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class AppInitializer_MembersInjector implements MembersInjector<AppInitializer> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<Manager> resourceManagerProvider;

  private final Provider<SearchManager> searchManagerProvider;

  public AppInitializer_MembersInjector(Provider<AppPreferences> preferencesProvider,
      Provider<Manager> resourceManagerProvider, Provider<SearchManager> searchManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.searchManagerProvider = searchManagerProvider;
  }

  public static MembersInjector<AppInitializer> create(Provider<AppPreferences> preferencesProvider,
      Provider<Manager> resourceManagerProvider, Provider<SearchManager> searchManagerProvider) {
    return new AppInitializer_MembersInjector(preferencesProvider, resourceManagerProvider, searchManagerProvider);
  }

  @Override
  public void injectMembers(AppInitializer instance) {
    // Assignments run in this order; an exception from one provider leaves the later fields null.
    injectPreferences(instance, preferencesProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectSearchManager(instance, searchManagerProvider.get());
  }

  /**
   * Each setter writes one package-private field directly, so this class must stay in
   * AppInitializer's package.
   */
  public static void injectPreferences(AppInitializer instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectResourceManager(AppInitializer instance, Manager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  public static void injectSearchManager(AppInitializer instance, SearchManager searchManager) {
    instance.searchManager = searchManager;
  }
}
