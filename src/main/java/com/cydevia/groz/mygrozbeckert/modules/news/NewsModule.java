/*
 * Defines the news module and the list of view controllers it offers for loading its documents.
 * getResourceViewControllers builds one controller for each news type in the "corporate" division,
 * then adds one controller for the whole corporate division of any type. Each controller is
 * fetched from the shared resource manager by a resolver name and is set up only while
 * isConfigured reports false, so a controller that is already set up is returned as it is. The
 * filter query put on each controller repeats the keys passed to getView, so the two must be
 * changed together.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Module;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsModule extends Module {
    private static final String NEWS_TYPE_PRESS_RELEASE = "press_release";
    private static final String NEWS_TYPE_DAILY_PRESS = "daily_press";
    /**
     * The order of this array sets the order of the returned controllers, press releases first and
     * then daily press; each added type adds one controller.
     */
    private static final String[] newsTypes = {NEWS_TYPE_PRESS_RELEASE, NEWS_TYPE_DAILY_PRESS};
    public NewsModule(Manager resourceManager) {
        // The resource manager passed here is the inherited resourceManager field that both
        // controller helpers read.
        super(Module.ModuleId.NEWS, R.drawable.ic_news, R.string.news, resourceManager);
    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        List<ViewController> controllers = new ArrayList<>();
        for (String newsType : newsTypes) {
            controllers.add(getModuleDivisionTypeViewController("corporate", newsType));
        }
        controllers.add(getCorporateViewController());

        return controllers;
    }

    private ViewController getCorporateViewController() {
        // The bare module id is the resolver name here, while the per-type names add
        // "-division-type" suffixes, so the two kinds of controller do not share a name.
        String viewResolverName = getDbModuleId();
        ViewController viewController = resourceManager.getViewController(viewResolverName);
        if (!viewController.isConfigured()) {
            // The "module_division" view is keyed by module id and division only, so it matches
            // corporate documents of every type.
            View view = resourceManager.getView("module_division",
                    Arrays.asList(getDbModuleId(), "corporate"),
                    "app_lookup_by");
            viewController.setView(view);
            viewController.setFilterID(view.getViewID());
            viewController.setFilterName(view.getViewName());
            Map<String, String> filterQuery = new HashMap<>();
            filterQuery.put("module", getDbModuleId());
            filterQuery.put("division", "corporate");
            viewController.setFilterQuery(filterQuery);
        }
        return viewController;
    }

    private ViewController getModuleDivisionTypeViewController(String divisionId, String newsType) {
        // For example, if getDbModuleId() returned "news", division "corporate" and type
        // "daily_press" would give "news-corporate-daily_press".
        String viewResolverName = getDbModuleId() + "-" + divisionId + "-" + newsType;
        ViewController viewController = resourceManager.getViewController(viewResolverName);
        if (!viewController.isConfigured()) {
            // The keys are in the order module, division, type, the same order as the filter query
            // below.
            View view = resourceManager.getView("module_division_type", Arrays.asList(getDbModuleId(), divisionId, newsType), "app_lookup_by");
            viewController.setView(view);
            viewController.setFilterID(view.getViewID());
            viewController.setFilterName(view.getViewName());
            Map<String, String> filterQuery = new HashMap<>();
            filterQuery.put("module", getDbModuleId());
            filterQuery.put("division", divisionId);
            filterQuery.put("type", newsType);
            viewController.setFilterQuery(filterQuery);
        }
        return viewController;
    }
}
