/*
 * Fills ToolsPresenter's three injected fields from providers. injectMembers takes one value from
 * each provider per call and assigns them in a fixed order: module factory, then preferences, then
 * tracking manager. The static inject methods write straight into the presenter's package-visible
 * fields. create builds an injector exactly as the constructor does.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolsPresenter_MembersInjector implements MembersInjector<ToolsPresenter> {
  private final Provider<ModuleFactory> moduleFactoryProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public ToolsPresenter_MembersInjector(
      Provider<ModuleFactory> moduleFactoryProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<ToolsPresenter> create(
      Provider<ModuleFactory> moduleFactoryProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new ToolsPresenter_MembersInjector(moduleFactoryProvider, preferencesProvider,
        trackingManagerProvider);
  }

  @Override
  public void injectMembers(ToolsPresenter instance) {
    // Each call to get is made at injection time, so every injected presenter receives whatever
    // its provider returns at that moment.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
  public static void injectModuleFactory(ToolsPresenter instance, ModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectPreferences(ToolsPresenter instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectTrackingManager(ToolsPresenter instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
