/*
 * Registers the contact module with its icon and title, and configures a database view filter for
 * its data once per controller. getResourceViewControllers sets up the manager's controller for
 * this module with the "app_lookup_by" view, filtered on module equal to the module's database id.
 * It returns an empty list.
 */
package com.cydevia.groz.mygrozbeckert.modules.contact;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Module;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactModule extends Module {

    public ContactModule(Manager resourceManager) {
        super(Module.ModuleId.CONTACT, R.drawable.ic_contact, R.string.contact, resourceManager);
    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        ViewController viewController = resourceManager.getViewController(getDbModuleId());

        // The isConfigured guard keeps repeated calls from reconfiguring the controller held by
        // resourceManager.
        if (!viewController.isConfigured()) {
            View view = resourceManager.getView("module", Collections.singletonList(getDbModuleId()), "app_lookup_by");
            viewController.setView(view);
            viewController.setFilterID(view.getViewID());
            viewController.setFilterName(view.getViewName());
            Map<String, String> filter = new HashMap<>();
            filter.put("module", moduleId.getCouchDbId());
            viewController.setFilterQuery(filter);
        }

        // A new empty list on each call; the configuration is stored on the controller from the
        // manager, not in this return value.
        return new ArrayList<>();
    }
}
