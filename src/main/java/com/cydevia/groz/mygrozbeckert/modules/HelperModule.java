/*
 * Module with no resource view controllers: it passes zeros and null to the Module constructor and
 * returns a fresh empty list.
 */
package com.cydevia.groz.mygrozbeckert.modules;

import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper module without own resource view controllers
 */
public class HelperModule extends Module {

    HelperModule(Module.ModuleId moduleId) {
        super(moduleId, 0, 0, null);

    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        return new ArrayList<>();
    }

}
