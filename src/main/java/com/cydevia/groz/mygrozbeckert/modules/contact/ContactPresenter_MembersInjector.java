/*
 * Dagger member injector that sets ContactPresenter's three @Inject fields from their providers.
 */
package com.cydevia.groz.mygrozbeckert.modules.contact;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactPresenter_MembersInjector implements MembersInjector<ContactPresenter> {
  private final Provider<Context> mAppContextProvider;

  private final Provider<Manager> mResourceManagerProvider;

  private final Provider<TrackingManager> mTrackingManagerProvider;

  public ContactPresenter_MembersInjector(Provider<Context> mAppContextProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    this.mAppContextProvider = mAppContextProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
  }

  // Factory that takes the same providers in the same order as the constructor.
  public static MembersInjector<ContactPresenter> create(Provider<Context> mAppContextProvider,
      Provider<Manager> mResourceManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    return new ContactPresenter_MembersInjector(mAppContextProvider, mResourceManagerProvider, mTrackingManagerProvider);
  }

  // Calls get() on each provider once per injection and assigns the context, the resource manager
  // and the tracking manager, in that order.
  @Override
  public void injectMembers(ContactPresenter instance) {
    injectMAppContext(instance, mAppContextProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
    injectMTrackingManager(instance, mTrackingManagerProvider.get());
  }

  // These static setters write the fields directly, which requires the fields to be non-private
  // and accessed from this package.
  public static void injectMAppContext(ContactPresenter instance, Context mAppContext) {
    instance.mAppContext = mAppContext;
  }

  public static void injectMResourceManager(ContactPresenter instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }

  public static void injectMTrackingManager(ContactPresenter instance,
      TrackingManager mTrackingManager) {
    instance.mTrackingManager = mTrackingManager;
  }
}
