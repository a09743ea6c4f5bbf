package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Loads media documents for one division and category through the shared resource manager.
 */
public class MediathekPresenter extends ModulePresenter<MediathekView> {

    @Inject
    Manager mResourceManager;

    MediathekPresenter() {
        // Injection runs in the constructor, so mResourceManager is set before any load call.
        MainApplication.getComponent().inject(this);
    }

    /**
     * Load the documents for a given filter.
     *
     * @param division The media division to load.
     * @param category The category to load.
     */
    void loadMediathek(Division division, String category) {
        // The module id is written here as the literal "media_library" rather than taken from the
        // module, so it has to stay equal to the id MediathekModule uses for its keys.
        View mediaLibViewFilter = mResourceManager.getView(
                "module_division_category",
                Arrays.asList("media_library", division.getCouchDbKey(), category),
                "app_lookup_by");
        loadView(mediaLibViewFilter);
    }

}
