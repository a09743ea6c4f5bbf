/*
 * Declares the media library module and supplies one CouchResource ViewController for each pair of
 * media category and division. getResourceViewControllers walks four fixed categories and, for
 * each, every division returned by getDivisionsWithTezAcademy. The private helper fetches a
 * controller by a composite name and sets its view and filter only when the controller is not yet
 * configured.
 */
package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediathekModule extends Module {

    public MediathekModule(Manager resourceManager) {
        super(ModuleId.MEDIA_LIBRARY, R.drawable.ic_media, R.string.media_library, resourceManager);
    }

    @Override
    public List<ViewController> getResourceViewControllers() {
        List<ViewController> result = new ArrayList<>();
        List<Division> divisionsWithTezAcademy = ModuleFactory.getDivisionsWithTezAcademy();
        // Categories form the outer loop, so the list is grouped by category: with 3 divisions the
        // result holds 12 controllers, the first three being the video controllers for each
        // division.
        for (String category : Arrays.asList("video", "ani", "pdf", "wallpaper")) {
            for (Division division : divisionsWithTezAcademy) {
                result.add(getModuleDivisionCategoryViewController(division.getCouchDbKey(), category));
            }
        }
        return result;
    }

    private ViewController getModuleDivisionCategoryViewController(String divisionKey, String category) {
        // The name joins module id, division key and category with hyphens, so each pair gets its
        // own name; isConfigured keeps an already set up controller from being configured again.
        ViewController viewController = resourceManager.getViewController(getDbModuleId() + "-" + divisionKey + "-" + category);
        if (!viewController.isConfigured()) {
            // The view is looked up by the same three values, in module, division, category order,
            // and the filter query below repeats them by key.
            View mediaLibViewFilter = resourceManager.getView("module_division_category", Arrays.asList(getDbModuleId(), divisionKey, category), "app_lookup_by");
            viewController.setView(mediaLibViewFilter);
            viewController.setFilterID(mediaLibViewFilter.getViewID());
            viewController.setFilterName(mediaLibViewFilter.getViewName());
            Map<String, String> filterQuery = new HashMap<>();
            filterQuery.put("module", getDbModuleId());
            filterQuery.put("division", divisionKey);
            filterQuery.put("category", category);
            viewController.setFilterQuery(filterQuery);
        }
        return viewController;
    }
}
