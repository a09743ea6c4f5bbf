/*
 * Dagger factory that exposes AppModule.provideSearchManager as a Factory<SearchManager>. Each
 * get() builds a SearchManager on the shared base directory; the singleton behaviour depends on
 * the component caching this factory's result.
 */
package com.cydevia.groz.mygrozbeckert;

import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplication_AppModule_ProvideSearchManagerFactory implements Factory<SearchManager> {
  private final MainApplication.AppModule module;

  public MainApplication_AppModule_ProvideSearchManagerFactory(MainApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public SearchManager get() {
    return provideSearchManager(module);
  }

  public static MainApplication_AppModule_ProvideSearchManagerFactory create(MainApplication.AppModule module) {
    return new MainApplication_AppModule_ProvideSearchManagerFactory(module);
  }

  /**
   * Static entry used by the component; throws NullPointerException if the provider returns null.
   */
  public static SearchManager provideSearchManager(MainApplication.AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchManager());
  }
}
