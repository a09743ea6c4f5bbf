/*
 * Describes the toolbox module and the resource views it needs. getResourceViewControllers returns
 * a barcodes controller, given the all-Media view on first use, followed by one controller per
 * division other than the corporate one, built in getModuleViewControllers. getViewForDivision
 * builds the module_division view keyed by this module's database ID and a division key.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToolboxModule extends Module {
    public ToolboxModule(Manager manager) {
        super(Module.ModuleId.TOOLBOX, R.drawable.ic_toolbox, R.string.toolbox, manager);
    }

    public List<ViewController> getModuleViewControllers() {
        List<ViewController> viewControllers = new ArrayList<>();
        List<Division> divisions = ModuleFactory.getDivisionsExceptCorporate();

        for (Division division : divisions) {
            viewControllers.add(getModuleDivisionViewController(division.getCouchDbKey()));
        }

        return viewControllers;
    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        List<ViewController> viewControllers = new ArrayList<>();

        // The controller is fetched by name from the manager; setView runs only while it is not
        // yet configured, so an existing configuration is kept.
        ViewController viewController = resourceManager.getViewController(getDbModuleId() + "-barcodes");

        if (!viewController.isConfigured()) {
            viewController.setView(resourceManager.getView("all", "Media"));
        }

        viewControllers.add(viewController);

        viewControllers.addAll(getModuleViewControllers());

        return viewControllers;
    }

    public View getViewForDivision(String division) {
        return resourceManager.getView("module_division",
                Arrays.asList(getDbModuleId(), division),
                "app_lookup_by");
    }
}
