/*
 * Sets the three injected fields of a DataUpdatePresenter from providers. injectMembers takes one
 * instance from each provider per call and assigns it through the static inject methods. Those
 * methods write the presenter's package-visible fields directly and can also be called on their
 * own.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class DataUpdatePresenter_MembersInjector
    implements MembersInjector<DataUpdatePresenter> {
  private final Provider<ModuleFactory> mModuleFactoryProvider;

  private final Provider<Manager> mResourceManagerProvider;

  private final Provider<SearchManager> mSearchManagerProvider;

  public DataUpdatePresenter_MembersInjector(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<SearchManager> mSearchManagerProvider) {
    this.mModuleFactoryProvider = mModuleFactoryProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mSearchManagerProvider = mSearchManagerProvider;
  }

  /**
   * Provider.get runs on every injection, so each presenter receives whatever instance the
   * provider returns at that moment.
   */
  @Override
  public void injectMembers(DataUpdatePresenter instance) {
    injectMModuleFactory(instance, mModuleFactoryProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
    injectMSearchManager(instance, mSearchManagerProvider.get());
  }

  /**
   * Builds the same injector as the constructor from the three providers.
   */
  public static MembersInjector<DataUpdatePresenter> create(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<SearchManager> mSearchManagerProvider) {
    return new DataUpdatePresenter_MembersInjector(
        mModuleFactoryProvider, mResourceManagerProvider, mSearchManagerProvider);
  }

  public static void injectMModuleFactory(
      DataUpdatePresenter instance, ModuleFactory mModuleFactory) {
    instance.mModuleFactory = mModuleFactory;
  }

  public static void injectMResourceManager(
      DataUpdatePresenter instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }

  public static void injectMSearchManager(
      DataUpdatePresenter instance, SearchManager mSearchManager) {
    instance.mSearchManager = mSearchManager;
  }
}
