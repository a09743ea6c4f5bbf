/*
 * Dagger members injector for ToolboxPresenter: it holds one Provider per injected field and, in
 * injectMembers, asks each provider for an instance and writes it into the matching field. Each
 * static inject method sets a single field directly, so those fields in ToolboxPresenter must stay
 * visible within the package. create is the factory entry point that takes the four providers.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class ToolboxPresenter_MembersInjector implements MembersInjector<ToolboxPresenter> {
  private final Provider<ModuleFactory> moduleFactoryProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<Manager> resourceManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public ToolboxPresenter_MembersInjector(Provider<ModuleFactory> moduleFactoryProvider,
      Provider<AppPreferences> preferencesProvider, Provider<Manager> resourceManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<ToolboxPresenter> create(
      Provider<ModuleFactory> moduleFactoryProvider,
      Provider<AppPreferences> preferencesProvider, Provider<Manager> resourceManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
      return new ToolboxPresenter_MembersInjector(moduleFactoryProvider, preferencesProvider, resourceManagerProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(ToolboxPresenter instance) {
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectModuleFactory(ToolboxPresenter instance,
      ModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectPreferences(ToolboxPresenter instance,
      AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectResourceManager(ToolboxPresenter instance,
      Manager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  public static void injectTrackingManager(ToolboxPresenter instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
