/*
 * Contract the presenter uses to push settings data to the screen. SettingsFragment implements
 * each method by rebuilding its widgets, and the presenter calls these only while a view is
 * attached.
 */
package com.cydevia.groz.mygrozbeckert.settings;

import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardModule;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface SettingsView extends MvpView {
    void showDashBoardModules(List<DashboardModule.ModuleId> moduleIds, List<DashboardModule.ModuleId> selectedModuleIds);
    void showDivisions(List<Division> divisions, Division selectedDivision);
    void showModules(List<Module> modules, List<Module> userModules);
    void showVersion(String version);
}
