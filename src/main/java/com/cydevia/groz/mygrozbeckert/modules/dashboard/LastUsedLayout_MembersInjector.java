/*
 * Dagger members injector for LastUsedLayout: it keeps one provider each for AppPreferences, the
 * resource Manager and TrackingManager, and in injectMembers takes one instance from each and
 * assigns it to the layout's package-visible field. The three static inject methods each set one
 * field directly from a given instance, without providers.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class LastUsedLayout_MembersInjector implements MembersInjector<LastUsedLayout> {
  private final Provider<AppPreferences> mPreferencesProvider;

  private final Provider<Manager> mResourceManagerProvider;

  private final Provider<TrackingManager> mTrackingManagerProvider;

  public LastUsedLayout_MembersInjector(
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
  }

  /**
   * Same as the constructor; it stores the providers and fetches nothing until injectMembers runs.
   */
  public static MembersInjector<LastUsedLayout> create(
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    return new LastUsedLayout_MembersInjector(
        mPreferencesProvider, mResourceManagerProvider, mTrackingManagerProvider);
  }

  @Override
  public void injectMembers(LastUsedLayout instance) {
    // Each provider is queried once per call, and its instance assigned to the matching field in
    // the order preferences, resource manager, tracking manager.
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
    injectMTrackingManager(instance, mTrackingManagerProvider.get());
  }

  public static void injectMPreferences(LastUsedLayout instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMResourceManager(LastUsedLayout instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }

  public static void injectMTrackingManager(
      LastUsedLayout instance, TrackingManager mTrackingManager) {
    instance.mTrackingManager = mTrackingManager;
  }
}
