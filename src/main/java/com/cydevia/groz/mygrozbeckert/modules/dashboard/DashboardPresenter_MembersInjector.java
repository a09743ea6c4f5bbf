/*
 * Dagger members injector for DashboardPresenter: it holds a provider for AppPreferences and, in
 * injectMembers, takes one instance from it and writes it into the presenter's package-visible
 * mPreferences field. The static helper sets that field directly from a given instance.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardPresenter_MembersInjector implements MembersInjector<DashboardPresenter> {
  private final Provider<AppPreferences> mPreferencesProvider;

  public DashboardPresenter_MembersInjector(Provider<AppPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<DashboardPresenter> create(
      Provider<AppPreferences> mPreferencesProvider) {
    return new DashboardPresenter_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(DashboardPresenter instance) {
    // The provider is asked once per injection; whether instances are shared depends on how it is
    // bound.
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(DashboardPresenter instance, AppPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
