/*
 * Sets the three injected fields of ProductsPresenter from Dagger providers. The constructor and
 * create only store the providers. injectMembers fetches one value from each provider, in the
 * order module factory, preferences, resource manager, and assigns it through the static helpers,
 * which write the package-private fields directly.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class ProductsPresenter_MembersInjector
    implements MembersInjector<ProductsPresenter> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them afresh.
   */
  private final Provider<ModuleFactory> mModuleFactoryProvider;

  private final Provider<AppPreferences> mPreferencesProvider;

  private final Provider<Manager> mResourceManagerProvider;

  public ProductsPresenter_MembersInjector(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider) {
    this.mModuleFactoryProvider = mModuleFactoryProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<ProductsPresenter> create(
      Provider<ModuleFactory> mModuleFactoryProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider) {
    return new ProductsPresenter_MembersInjector(
        mModuleFactoryProvider, mPreferencesProvider, mResourceManagerProvider);
  }

  @Override
  public void injectMembers(ProductsPresenter instance) {
    // Each get() is called once per injection; whether it returns a new or a shared instance
    // depends on the provider's binding.
    injectMModuleFactory(instance, mModuleFactoryProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
  }

  /**
   * Being static, the helper can assign a field from a ready value without building an injector;
   * it sits in the same package because the target fields are package-private.
   */
  public static void injectMModuleFactory(
      ProductsPresenter instance, ModuleFactory mModuleFactory) {
    instance.mModuleFactory = mModuleFactory;
  }

  public static void injectMPreferences(
      ProductsPresenter instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMResourceManager(
      ProductsPresenter instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }
}
