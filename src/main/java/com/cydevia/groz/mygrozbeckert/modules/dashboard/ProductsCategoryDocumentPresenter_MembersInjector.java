/*
 * Dagger members injector for ProductsCategoryDocumentPresenter, holding one Provider for the
 * module factory and one for the tracking manager. injectMembers takes a value from each provider
 * and assigns it through the matching static setter, module factory first. The create method and
 * the constructor build the same injector.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProductsCategoryDocumentPresenter_MembersInjector implements MembersInjector<ProductsCategoryDocumentPresenter> {
  private final Provider<ModuleFactory> mModuleFactoryProvider;

  private final Provider<TrackingManager> mTrackingManagerProvider;

  public ProductsCategoryDocumentPresenter_MembersInjector(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    this.mModuleFactoryProvider = mModuleFactoryProvider;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
  }

  public static MembersInjector<ProductsCategoryDocumentPresenter> create(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {
    return new ProductsCategoryDocumentPresenter_MembersInjector(mModuleFactoryProvider, mTrackingManagerProvider);
  }

  /**
   * Fetches a value from both providers on every call and overwrites both fields; a null instance
   * fails at the first assignment.
   */
  @Override
  public void injectMembers(ProductsCategoryDocumentPresenter instance) {
    injectMModuleFactory(instance, mModuleFactoryProvider.get());
    injectMTrackingManager(instance, mTrackingManagerProvider.get());
  }

  /**
   * Writes the field directly, so mModuleFactory and mTrackingManager must stay non-private in the
   * presenter.
   */
  public static void injectMModuleFactory(ProductsCategoryDocumentPresenter instance,
      ModuleFactory mModuleFactory) {
    instance.mModuleFactory = mModuleFactory;
  }

  public static void injectMTrackingManager(ProductsCategoryDocumentPresenter instance,
      TrackingManager mTrackingManager) {
    instance.mTrackingManager = mTrackingManager;
  }
}
