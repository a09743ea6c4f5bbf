/*
 * Dagger factory that exposes AppModule.provideModuleFactory as a Factory<ModuleFactory>. Each
 * get() builds a new ModuleFactory through the module, so the component's scoping is what keeps it
 * to one instance.
 */
package com.cydevia.groz.mygrozbeckert;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplication_AppModule_ProvideModuleFactoryFactory implements Factory<ModuleFactory> {
  private final MainApplication.AppModule module;

  public MainApplication_AppModule_ProvideModuleFactoryFactory(MainApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public ModuleFactory get() {
    return provideModuleFactory(module);
  }

  public static MainApplication_AppModule_ProvideModuleFactoryFactory create(MainApplication.AppModule module) {
    return new MainApplication_AppModule_ProvideModuleFactoryFactory(module);
  }

  /**
   * Fails with NullPointerException if the provider ever returns null, so consumers never receive
   * a null ModuleFactory.
   */
  public static ModuleFactory provideModuleFactory(MainApplication.AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideModuleFactory());
  }
}
