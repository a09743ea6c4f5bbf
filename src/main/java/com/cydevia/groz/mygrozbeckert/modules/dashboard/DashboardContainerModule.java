/*
 * Dashboard entry in the module system: it passes the dashboard id, icon and title string to the
 * base Module and offers no resource view controllers.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Module;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Container Module for the Dashboard.
 */
public class DashboardContainerModule extends Module {
  public DashboardContainerModule(Manager resourceManager) {
    super(Module.ModuleId.DASHBOARD, R.drawable.ic_dashboard, R.string.mygrozbeckert, resourceManager);
  }

  @Override
  public List<ViewController> getResourceViewControllers() {
    // A fresh empty list on each call, so the dashboard exposes no resource view controllers.
    return new ArrayList<ViewController>();
  }
}
