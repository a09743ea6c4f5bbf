/*
 * Declares the exhibition module with its id, icon and title. It supplies one resource view
 * controller for every division except the corporate one, each keyed by that division's CouchDB
 * key. The list follows the order ModuleFactory returns the divisions in.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionModule extends Module {

    public ExhibitionModule(Manager resourceManager) {
        super(ModuleId.EXHIBITION, R.drawable.ic_exhibition, R.string.exhibition, resourceManager);
    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        // A new list is built on every call, so callers may change it freely.
        List<ViewController> viewControllers = new ArrayList<>();
        for (Division division:ModuleFactory.getDivisionsExceptCorporate()) {
            viewControllers.add(getModuleDivisionViewController(division.getCouchDbKey()));
        }

        return viewControllers;
    }
}
