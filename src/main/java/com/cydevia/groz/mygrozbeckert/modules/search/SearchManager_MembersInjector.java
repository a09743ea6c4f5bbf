/*
 * Sets a SearchManager's package-visible mPreferences field from an AppPreferences provider.
 * injectMembers fetches one value per call and passes it to the static injectMPreferences, which
 * can also be used on its own. SearchManager reads this field in its constructor right after its
 * inject call, so it must be set by then.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchManager_MembersInjector implements MembersInjector<SearchManager> {
  private final Provider<AppPreferences> mPreferencesProvider;

  public SearchManager_MembersInjector(Provider<AppPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<SearchManager> create(Provider<AppPreferences> mPreferencesProvider) {
    return new SearchManager_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(SearchManager instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(SearchManager instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
