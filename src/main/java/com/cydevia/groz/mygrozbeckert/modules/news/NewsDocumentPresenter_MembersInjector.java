/*
 * Dagger members injector for NewsDocumentPresenter. injectMembers pulls a ModuleFactory and then
 * a Manager from their providers and writes them into the presenter's package-private fields
 * through the two static helpers. Each call asks the providers again, so whether instances are
 * shared depends on the bindings behind them.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class NewsDocumentPresenter_MembersInjector
    implements MembersInjector<NewsDocumentPresenter> {
  private final Provider<ModuleFactory> moduleFactoryProvider;

  private final Provider<Manager> resourceManagerProvider;

  public NewsDocumentPresenter_MembersInjector(
      Provider<ModuleFactory> moduleFactoryProvider, Provider<Manager> resourceManagerProvider) {
    this.moduleFactoryProvider = moduleFactoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static MembersInjector<NewsDocumentPresenter> create(
      Provider<ModuleFactory> moduleFactoryProvider, Provider<Manager> resourceManagerProvider) {
    return new NewsDocumentPresenter_MembersInjector(moduleFactoryProvider, resourceManagerProvider);
  }

  @Override
  public void injectMembers(NewsDocumentPresenter instance) {
    // Both fields are written before injectMembers returns, so the presenter can use either one as
    // soon as injection has run in its constructor.
    injectModuleFactory(instance, moduleFactoryProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectModuleFactory(NewsDocumentPresenter instance,
      ModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }

  public static void injectResourceManager(NewsDocumentPresenter instance,
      Manager resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
