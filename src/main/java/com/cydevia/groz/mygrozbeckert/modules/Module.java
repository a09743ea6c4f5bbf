/*
 * Base type for app modules: each carries a ModuleId, drawable and string resource ids, and the
 * shared CouchResource Manager. Subclasses list their ViewControllers and can get one per division
 * from getModuleDivisionViewController, which sets it up only once against the module_division
 * view. Equality goes by ModuleId alone.
 */
package com.cydevia.groz.mygrozbeckert.modules;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;
import eu.quadanex.CouchResource.ViewController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Module {

    /**
     * The declaration order is the sort key for user modules, because
     * ModuleFactory.loadUserModules sorts by ordinal; CONTACT (0) comes before PRODUCTS (3) and
     * NEWS (5). Constants without CouchDB data carry a null id.
     */
    public enum ModuleId {
        // NEVER CHANGE THE ORDER OF ENUM CONSTANTS! The ordinal is used to sort the user modules.

        CONTACT("contacts"),
        MEDIA_LIBRARY("media_library"),
        TOOLBOX("tools"),
        PRODUCTS("products"),
        DASHBOARD(null),
        NEWS("news"),
        SETTINGS(null),
        SEARCH(null),
        EXHIBITION("exhibitions"),
        PDF(null),
        VIDEO(null),
        DUMMY(null),
        TOOLBOX_WEBVIEW(null),
        LABEL_SCAN_RESULT(null),
        APP_WEBVIEW(null),
        GP(null);


        private final String value;

        ModuleId(String v) {
            value = v;
        }

        public String getCouchDbId() {
            return value;
        }
    }

    protected ModuleId moduleId;
    private int icon;
    protected int name;

    protected Manager resourceManager;

    protected Module(ModuleId moduleId, @DrawableRes int icon, @StringRes int name, Manager resourceManager) {
        this.moduleId = moduleId;
        this.icon = icon;
        this.resourceManager = resourceManager;
        this.name = name;
    }

    /**
     * Asks the manager for the controller keyed "<db id>-<division>", e.g. "products-k". Only
     * while that controller is unconfigured does it bind the module_division view looked up by
     * app_lookup_by and set a filter on module and division; later calls get it back as already
     * set up. A module with a null db id builds the key "null-k".
     */
    protected ViewController getModuleDivisionViewController(String divisionKey) {
        ViewController viewController = resourceManager.getViewController(getDbModuleId() + "-" + divisionKey);
        if (!viewController.isConfigured()) {
            View view = resourceManager.getView("module_division", Arrays.asList(getDbModuleId(), divisionKey), "app_lookup_by");
            viewController.setView(view);
            viewController.setFilterID(view.getViewID());
            viewController.setFilterName(view.getViewName());
            Map<String, String> filterQuery = new HashMap<>();
            filterQuery.put("module", moduleId.getCouchDbId());
            filterQuery.put("division", divisionKey);
            viewController.setFilterQuery(filterQuery);
        }
        return viewController;
    }

    public abstract List<ViewController> getResourceViewControllers();

    @Override
    public boolean equals(Object obj) {
        // Two modules are equal when their ModuleIds match, whatever their subclass; any other
        // object falls back to identity comparison.
        if (obj instanceof Module) {
            ModuleId moduleId = ((Module) obj).getModuleId();
            return moduleId == this.moduleId;
        }
        return super.equals(obj);
    }

    public String getDbModuleId() {
        return moduleId.getCouchDbId();
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public ModuleId getModuleId() {
        return moduleId;
    }

    @StringRes
    public int getNameRes() {
        return name;
    }
}
