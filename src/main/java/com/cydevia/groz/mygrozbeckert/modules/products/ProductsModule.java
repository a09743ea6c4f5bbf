/*
 * Registers the products module with its icon and title, and builds one view controller per
 * division other than corporate, each keyed by that division's CouchDB key.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.List;

public class ProductsModule extends Module {

    public ProductsModule(Manager resourceManager) {
        super(ModuleId.PRODUCTS, R.drawable.ic_products, R.string.products, resourceManager);
    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        List<ViewController> result = new ArrayList<>();
        // The result follows the order of ModuleFactory.getDivisionsExceptCorporate(), and an
        // empty division list yields an empty list.
        for (Division division : ModuleFactory.getDivisionsExceptCorporate()) {
            result.add(getModuleDivisionViewController(division.getCouchDbKey()));
        }
        return result;
    }

}
