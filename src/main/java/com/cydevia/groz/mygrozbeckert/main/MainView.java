/*
 * Contract the main presenter drives: showing the module lists with the preferred division, and
 * opening modules, submodules, overlays, the GP screen and media screens, plus setting a
 * wallpaper. Every call comes from the presenter through ifViewAttached.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.os.Bundle;

import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardModule;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface MainView
    extends MvpView
{

    /**
     * savedState is whatever Bundle the presenter received and may be null.
     */
    void showModules( Bundle savedState, List<Module> mainModules, List<DashboardModule.ModuleId> dashboardModules, Division preferredDivision );

    void setWallpaper(String attachment, String altText);

    void openMediaActivity(Bundle extras);

    void openModule( Module module, Bundle extras );
    void openSubmodule(Module module, Bundle extras);

    void openGP();

    void openModuleAsOverlay( Module module, Bundle extras );
}
