/*
 * Sets the injected AppPreferences on a DataUpdateFragment. The constructor and create only store
 * the provider and fetch nothing. Each injectMembers call takes a value from the provider and
 * passes it to the static injectMPreferences, which writes the package-level field directly.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataUpdateFragment_MembersInjector implements MembersInjector<DataUpdateFragment> {
  private final Provider<AppPreferences> mPreferencesProvider;

  public DataUpdateFragment_MembersInjector(Provider<AppPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<DataUpdateFragment> create(
      Provider<AppPreferences> mPreferencesProvider) {
    return new DataUpdateFragment_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(DataUpdateFragment instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(DataUpdateFragment instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
