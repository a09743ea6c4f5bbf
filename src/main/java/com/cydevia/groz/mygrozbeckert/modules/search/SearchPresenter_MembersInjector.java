/*
 * Fills the four package-visible injected fields of a SearchPresenter from providers held since
 * construction. injectMembers asks each provider for one value per call, in the order context,
 * resource manager, search manager, tracking manager. It hands them to the static setters, which a
 * caller can also use to set a single field.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  /**
   * Providers are kept rather than values, so whether each injectMembers call gets shared or fresh
   * instances depends on each provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Manager> resourceManagerProvider;

  private final Provider<SearchManager> searchManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public SearchPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Manager> resourceManagerProvider,
      Provider<SearchManager> searchManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.contextProvider = contextProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.searchManagerProvider = searchManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<SearchPresenter> create(
      Provider<Context> contextProvider,
      Provider<Manager> resourceManagerProvider,
      Provider<SearchManager> searchManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new SearchPresenter_MembersInjector(
        contextProvider, resourceManagerProvider, searchManagerProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    injectContext(instance, contextProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectSearchManager(instance, searchManagerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Each static setter writes one field directly, which works because SearchPresenter leaves these
   * fields package-visible rather than private.
   */
  public static void injectContext(SearchPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectResourceManager(
      SearchPresenter instance, Manager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  public static void injectSearchManager(
      SearchPresenter instance, SearchManager searchManager) {
    instance.searchManager = searchManager;
  }

  public static void injectTrackingManager(
      SearchPresenter instance, TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
