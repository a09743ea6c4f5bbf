/*
 * Contract through which the dashboard presenter tells its view which sections to show.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

import java.util.List;

/**
 * View for the DashboardFragment
 */
public interface DashboardView extends ModuleView {
  void showDashboardModules(List<DashboardModule.ModuleId> modules);
}
