/*
 * Fills MainApplication's @Inject field: injectMembers takes one AppPreferences from the provider
 * and assigns it directly. This is what MainApplication.onCreate triggers through
 * mComponent.inject(this).
 */
package com.cydevia.groz.mygrozbeckert;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<AppPreferences> mPreferencesProvider;

  public MainApplication_MembersInjector(Provider<AppPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<AppPreferences> mPreferencesProvider) {
    return new MainApplication_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // Calls the provider once per injection, so the instance received depends on how the component
    // scopes that provider.
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class is in the same
   * package as MainApplication.
   */
  public static void injectMPreferences(MainApplication instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
