/*
 * Reads the user's chosen dashboard sections from preferences and hands them to the attached view;
 * mPreferences is injected in the constructor, so it is set before loadDashboadModules can run.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import java.util.List;

import javax.inject.Inject;

public class DashboardPresenter extends ModulePresenter<DashboardView> {

  @Inject
  AppPreferences mPreferences;

  DashboardPresenter() {
    MainApplication.getComponent().inject(this);
  }

  void loadDashboadModules() {
    List<DashboardModule.ModuleId> modulesIds = mPreferences.getUserDashBoardModules();
    // With no view attached the list is dropped, not kept for later.
    ifViewAttached(view -> view.showDashboardModules(modulesIds));

  }
}
