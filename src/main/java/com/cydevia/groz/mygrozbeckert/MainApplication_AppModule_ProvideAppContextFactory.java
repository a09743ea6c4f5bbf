/*
 * Dagger factory that exposes AppModule.provideAppContext as a Factory<Context>. get() calls the
 * module method on every call, so any single-instance caching comes from the component that wraps
 * this factory.
 */
package com.cydevia.groz.mygrozbeckert;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplication_AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final MainApplication.AppModule module;

  public MainApplication_AppModule_ProvideAppContextFactory(MainApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static MainApplication_AppModule_ProvideAppContextFactory create(MainApplication.AppModule module) {
    return new MainApplication_AppModule_ProvideAppContextFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null,
   * instead of passing the null on to a consumer.
   */
  public static Context provideAppContext(MainApplication.AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }
}
