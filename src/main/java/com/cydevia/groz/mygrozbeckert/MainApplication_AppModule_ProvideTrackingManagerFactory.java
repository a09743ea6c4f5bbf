/*
 * Dagger factory that exposes AppModule.provideTrackingManager as a Factory<TrackingManager>. Each
 * get() wraps the FirebaseAnalytics instance in a new TrackingManager, so the component's scoping
 * is what keeps all tracking calls on a single manager.
 */
package com.cydevia.groz.mygrozbeckert;

import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainApplication_AppModule_ProvideTrackingManagerFactory implements Factory<TrackingManager> {
  private final MainApplication.AppModule module;

  public MainApplication_AppModule_ProvideTrackingManagerFactory(MainApplication.AppModule module) {
    this.module = module;
  }

  @Override
  public TrackingManager get() {
    return provideTrackingManager(module);
  }

  public static MainApplication_AppModule_ProvideTrackingManagerFactory create(MainApplication.AppModule module) {
    return new MainApplication_AppModule_ProvideTrackingManagerFactory(module);
  }

  /**
   * Checks for non-null so a failed provider surfaces here as NullPointerException.
   */
  public static TrackingManager provideTrackingManager(MainApplication.AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingManager());
  }
}
