/*
 * Dagger members injector that fills four fields of a NewsPresenter: the module factory,
 * preferences, resource manager and tracking manager. The constructor, or the static create
 * method, stores one Provider for each field. injectMembers then calls get() on every provider
 * once and passes each value to a static setter that writes the field directly. The setters can
 * also be called on their own to set a single field.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class NewsPresenter_MembersInjector implements MembersInjector<NewsPresenter> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks each provider again.
   */
  private final Provider<ModuleFactory> mModuleFactoryProvider;

  private final Provider<AppPreferences> mPreferencesProvider;

  private final Provider<Manager> mResourceManagerProvider;

  private final Provider<TrackingManager> mTrackingManagerProvider;

  public NewsPresenter_MembersInjector(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    this.mModuleFactoryProvider = mModuleFactoryProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor; the arguments must keep the
   * constructor's order.
   */
  public static MembersInjector<NewsPresenter> create(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    return new NewsPresenter_MembersInjector(
        mModuleFactoryProvider,
        mPreferencesProvider,
        mResourceManagerProvider,
        mTrackingManagerProvider);
  }

  /**
   * Assigns in a fixed order: module factory, preferences, resource manager, then tracking
   * manager. Provider results are not null-checked, and a null instance throws
   * NullPointerException at the first assignment.
   */
  @Override
  public void injectMembers(NewsPresenter instance) {
    injectMModuleFactory(instance, mModuleFactoryProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
    injectMTrackingManager(instance, mTrackingManagerProvider.get());
  }

  /**
   * Writes the field directly, so mModuleFactory must stay non-private in NewsPresenter; the other
   * three setters need the same.
   */
  public static void injectMModuleFactory(NewsPresenter instance, ModuleFactory mModuleFactory) {
    instance.mModuleFactory = mModuleFactory;
  }

  public static void injectMPreferences(NewsPresenter instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMResourceManager(NewsPresenter instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }

  public static void injectMTrackingManager(
      NewsPresenter instance, TrackingManager mTrackingManager) {
    instance.mTrackingManager = mTrackingManager;
  }
}
