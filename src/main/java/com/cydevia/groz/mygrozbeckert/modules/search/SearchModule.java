/*
 * Registers search as a module with the SEARCH id, search icon and title string, and passes the
 * resource manager to Module. It supplies no resource view controllers: each call returns a fresh
 * empty list.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Module;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.List;

public class SearchModule extends Module {

    public SearchModule(Manager resourceManager) {
        super(Module.ModuleId.SEARCH,
                R.drawable.ic_search,
                R.string.search,
                resourceManager);
    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        return new ArrayList<>();
    }
}
