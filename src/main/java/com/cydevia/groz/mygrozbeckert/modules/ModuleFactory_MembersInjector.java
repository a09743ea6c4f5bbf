/*
 * Dagger MembersInjector for ModuleFactory. It holds one Provider for each of the three @Inject
 * fields, and injectMembers takes a value from each and writes it straight into the field through
 * the static inject methods, which works because both classes share the package. Each
 * injectMembers call asks the providers again, so whether instances are shared depends on how the
 * providers are bound.
 */
package com.cydevia.groz.mygrozbeckert.modules;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class ModuleFactory_MembersInjector implements MembersInjector<ModuleFactory> {
  private final Provider<Context> mContextProvider;

  private final Provider<AppPreferences> mPreferencesProvider;

  private final Provider<Manager> mResourceManagerProvider;

  public ModuleFactory_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<ModuleFactory> create(
      Provider<Context> mContextProvider,
      Provider<AppPreferences> mPreferencesProvider,
      Provider<Manager> mResourceManagerProvider) {
    return new ModuleFactory_MembersInjector(
        mContextProvider, mPreferencesProvider, mResourceManagerProvider);
  }

  /**
   * Fields are set in the order Context, AppPreferences, Manager; each setter only assigns, so the
   * order does not change the result.
   */
  @Override
  public void injectMembers(ModuleFactory instance) {
    injectMContext(instance, mContextProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMResourceManager(instance, mResourceManagerProvider.get());
  }

  /**
   * Static, so a value can be set on a ModuleFactory without a Provider.
   */
  @InjectedFieldSignature("com.cydevia.groz.mygrozbeckert.modules.ModuleFactory.mContext")
  public static void injectMContext(ModuleFactory instance, Context mContext) {
    instance.mContext = mContext;
  }

  @InjectedFieldSignature("com.cydevia.groz.mygrozbeckert.modules.ModuleFactory.mPreferences")
  public static void injectMPreferences(ModuleFactory instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  @InjectedFieldSignature("com.cydevia.groz.mygrozbeckert.modules.ModuleFactory.mResourceManager")
  public static void injectMResourceManager(ModuleFactory instance, Manager mResourceManager) {
    instance.mResourceManager = mResourceManager;
  }
}
