/*
 * Supplies LocalizedDocument.mPreferences. Each call to injectMembers takes an AppPreferences from
 * the provider and passes it to injectMPreferences, which assigns the field directly. That field
 * must therefore stay visible within this package.
 */
package com.cydevia.groz.mygrozbeckert.common;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalizedDocument_MembersInjector implements MembersInjector<LocalizedDocument> {
  private final Provider<AppPreferences> mPreferencesProvider;

  public LocalizedDocument_MembersInjector(Provider<AppPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  /**
   * The factory only stores the provider, and preferences are fetched later, once per
   * injectMembers call.
   */
  public static MembersInjector<LocalizedDocument> create(Provider<AppPreferences> mPreferencesProvider) {    return new LocalizedDocument_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(LocalizedDocument instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(LocalizedDocument instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
