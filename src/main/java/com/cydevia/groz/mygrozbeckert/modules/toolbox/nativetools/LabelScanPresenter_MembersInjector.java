/*
 * Field injection for LabelScanPresenter: injectMembers takes a ModuleFactory from the provider
 * and assigns it to the presenter's package-private moduleFactory field through the static
 * injectModuleFactory, which is why this class lives in the presenter's package.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the injected ModuleFactory field of LabelScanPresenter.
 */
public final class LabelScanPresenter_MembersInjector
    implements MembersInjector<LabelScanPresenter> {
  private final Provider<ModuleFactory> moduleFactoryProvider;

  public LabelScanPresenter_MembersInjector(Provider<ModuleFactory> moduleFactoryProvider) {
    this.moduleFactoryProvider = moduleFactoryProvider;
  }

  public static MembersInjector<LabelScanPresenter> create(
      Provider<ModuleFactory> moduleFactoryProvider) {
    return new LabelScanPresenter_MembersInjector(moduleFactoryProvider);
  }

  @Override
  public void injectMembers(LabelScanPresenter instance) {
    // The provider is called anew per injection, so sharing one factory depends on the binding's
    // scope.
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  public static void injectModuleFactory(LabelScanPresenter instance,
      ModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
