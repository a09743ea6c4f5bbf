/*
 * Dagger members injector that fills MediathekPresenter's mResourceManager field with a Manager
 * from its Provider; injectMembers asks the provider once per call.
 */
package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class MediathekPresenter_MembersInjector implements MembersInjector<MediathekPresenter> {
  private final Provider<Manager> mResourceManagerProvider;

  public MediathekPresenter_MembersInjector(Provider<Manager> mResourceManagerProvider) {
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<MediathekPresenter> create(
      Provider<Manager> mResourceManagerProvider) {
    return new MediathekPresenter_MembersInjector(mResourceManagerProvider);
  }

  @Override
  public void injectMembers(MediathekPresenter instance) {
    injectMResourceManager(instance, mResourceManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class has to stay in the presenter's
   * package.
   */
  public static void injectMResourceManager(MediathekPresenter instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }
}
