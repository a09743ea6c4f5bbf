/*
 * Fills ExhibitionPresenter's two injected fields from providers. injectMembers takes one value
 * from each provider per call and sets the module factory before the resource manager. The static
 * methods assign the package-visible fields directly, and create is equivalent to the constructor.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class ExhibitionPresenter_MembersInjector implements MembersInjector<ExhibitionPresenter> {
  private final Provider<ModuleFactory> mModuleFactoryProvider;

  private final Provider<Manager> mResourceManagerProvider;

  public ExhibitionPresenter_MembersInjector(Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<Manager> mResourceManagerProvider) {
    this.mModuleFactoryProvider = mModuleFactoryProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<ExhibitionPresenter> create(
      Provider<ModuleFactory> mModuleFactoryProvider, Provider<Manager> mResourceManagerProvider) {
    return new ExhibitionPresenter_MembersInjector(mModuleFactoryProvider, mResourceManagerProvider);
  }

  @Override
  public void injectMembers(ExhibitionPresenter instance) {
    // Called once per injection, so each injected presenter receives its values when the injection
    // happens.
    injectMModuleFactory(instance, mModuleFactoryProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
  }

  public static void injectMModuleFactory(ExhibitionPresenter instance,
      ModuleFactory mModuleFactory) {
    instance.mModuleFactory = mModuleFactory;
  }

  public static void injectMResourceManager(ExhibitionPresenter instance,
      Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }
}
