/*
 * Dagger factory that exposes AppModule.providePreferences as a Factory<AppPreferences>. It is the
 * source of the field that MainApplication_MembersInjector fills, and each get() builds a new
 * AppPreferences unless the component caches it.
 */
package com.cydevia.groz.mygrozbeckert;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplication_AppModule_ProvidePreferencesFactory implements Factory<AppPreferences> {
  private final MainApplication.AppModule module;

  public MainApplication_AppModule_ProvidePreferencesFactory(MainApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return providePreferences(module);
  }

  public static MainApplication_AppModule_ProvidePreferencesFactory create(MainApplication.AppModule module) {
    return new MainApplication_AppModule_ProvidePreferencesFactory(module);
  }

  /**
   * Wraps the module call in a non-null check that throws NullPointerException on a null result.
   */
  public static AppPreferences providePreferences(MainApplication.AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferences());
  }
}
