/*
 * Dagger members injector that sets DummyPresenter's ModuleFactory field after the presenter is
 * built. injectMembers asks the stored Provider for a ModuleFactory on each call and passes it to
 * the static injectMModuleFactory, which does the single field write.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DummyPresenter_MembersInjector implements MembersInjector<DummyPresenter> {
  private final Provider<ModuleFactory> mModuleFactoryProvider;

  public DummyPresenter_MembersInjector(Provider<ModuleFactory> mModuleFactoryProvider) {
    this.mModuleFactoryProvider = mModuleFactoryProvider;
  }

  public static MembersInjector<DummyPresenter> create(Provider<ModuleFactory> mModuleFactoryProvider) {
    return new DummyPresenter_MembersInjector(mModuleFactoryProvider);
  }

  @Override
  public void injectMembers(DummyPresenter instance) {
    injectMModuleFactory(instance, mModuleFactoryProvider.get());
  }

  /**
   * The write goes straight to the package-private field, so this class must stay in the
   * presenter's package.
   */
  public static void injectMModuleFactory(DummyPresenter instance, ModuleFactory mModuleFactory) {
    instance.mModuleFactory = mModuleFactory;
  }
}
