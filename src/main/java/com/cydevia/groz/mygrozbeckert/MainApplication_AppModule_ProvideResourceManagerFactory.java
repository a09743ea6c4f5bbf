/*
 * Dagger factory that exposes AppModule.provideResourceManager as a Factory<Manager>. Each get()
 * builds a Manager from the private base directory, the remote COUCH_URL and the pre-cache
 * directory, so the component's scoping is what keeps it to one.
 */
package com.cydevia.groz.mygrozbeckert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.quadanex.CouchResource.Manager;

public final class MainApplication_AppModule_ProvideResourceManagerFactory implements Factory<Manager> {
  private final MainApplication.AppModule module;

  public MainApplication_AppModule_ProvideResourceManagerFactory(MainApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public Manager get() {
    return provideResourceManager(module);
  }

  public static MainApplication_AppModule_ProvideResourceManagerFactory create(MainApplication.AppModule module) {
    return new MainApplication_AppModule_ProvideResourceManagerFactory(module);
  }

  /**
   * A null from the module method fails here with NullPointerException instead of reaching a
   * consumer.
   */
  public static Manager provideResourceManager(MainApplication.AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceManager());
  }
}
