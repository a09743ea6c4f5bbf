/*
 * Dagger members injector that sets NewsPresenter's resourceManager from a Provider. It asks the
 * provider for a value on each injectMembers call.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class NewsPresenter_MembersInjector implements MembersInjector<NewsPresenter> {
  private final Provider<Manager> resourceManagerProvider;

  public NewsPresenter_MembersInjector(Provider<Manager> resourceManagerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static MembersInjector<NewsPresenter> create(Provider<Manager> resourceManagerProvider) {
    return new NewsPresenter_MembersInjector(resourceManagerProvider);
  }

  @Override
  public void injectMembers(NewsPresenter instance) {
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectResourceManager(NewsPresenter instance, Manager resourceManager) {
    // This is a direct field write, which works only because the field in NewsPresenter is not
    // private and this class is in the same package.
    instance.resourceManager = resourceManager;
  }
}
