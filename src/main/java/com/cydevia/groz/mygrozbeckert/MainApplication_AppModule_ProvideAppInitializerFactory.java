/*
 * Dagger factory that exposes AppModule.provideAppInitializer as a Factory<AppInitializer>. Every
 * get() calls the module method again and so builds a new AppInitializer, which means the
 * singleton behaviour comes from the component.
 */
package com.cydevia.groz.mygrozbeckert;

import com.cydevia.groz.mygrozbeckert.init.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplication_AppModule_ProvideAppInitializerFactory implements Factory<AppInitializer> {
  private final MainApplication.AppModule module;

  public MainApplication_AppModule_ProvideAppInitializerFactory(MainApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public AppInitializer get() {
    return provideAppInitializer(module);
  }

  public static MainApplication_AppModule_ProvideAppInitializerFactory create(MainApplication.AppModule module) {
    return new MainApplication_AppModule_ProvideAppInitializerFactory(module);
  }

  /**
   * The static form lets the component call the provider directly; a null return fails here with
   * NullPointerException.
   */
  public static AppInitializer provideAppInitializer(MainApplication.AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppInitializer());
  }
}
