/*
 * Dagger members injector for ProductsDocumentPresenter. It fills the module factory field and
 * then the resource manager field, taking each from its own Provider.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class ProductsDocumentPresenter_MembersInjector implements MembersInjector<ProductsDocumentPresenter> {
  private final Provider<ModuleFactory> mModuleFactoryProvider;

  private final Provider<Manager> mResourceManagerProvider;

  public ProductsDocumentPresenter_MembersInjector(
      Provider<ModuleFactory> mModuleFactoryProvider, Provider<Manager> mResourceManagerProvider) {
    this.mModuleFactoryProvider = mModuleFactoryProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<ProductsDocumentPresenter> create(
      Provider<ModuleFactory> mModuleFactoryProvider, Provider<Manager> mResourceManagerProvider) {
    return new ProductsDocumentPresenter_MembersInjector(
        mModuleFactoryProvider, mResourceManagerProvider);
  }

  @Override
  public void injectMembers(ProductsDocumentPresenter instance) {
    // Each field gets its own provider call on every injection, and the module factory is set
    // before the resource manager.
    injectMModuleFactory(instance, mModuleFactoryProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
  }

  /**
   * This static helper lets a caller set the field from a ready value, with no Provider involved;
   * it relies on the field not being private.
   */
  public static void injectMModuleFactory(
      ProductsDocumentPresenter instance, ModuleFactory mModuleFactory) {
    instance.mModuleFactory = mModuleFactory;
  }

  /**
   * Like injectMModuleFactory, this writes the package-visible field directly.
   */
  public static void injectMResourceManager(
      ProductsDocumentPresenter instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }
}
