package com.cydevia.groz.mygrozbeckert.events;

import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import java.util.List;

/**
 * This event is sent when the new modules are received from the couchdb or the division changes.
 *
 * @see com.cydevia.groz.mygrozbeckert.modules.ModuleFactory
 */
public class ModulesChangedEvent {

    /**
     * A list of the new modules to display.
     * @see com.cydevia.groz.mygrozbeckert.modules.ModuleFactory
     * @see com.cydevia.groz.mygrozbeckert.main.MainPagerAdapter
     */
    public List<Module> newModules;

    /**
     * The id of the division the new modules belong to.
     * @see com.cydevia.groz.mygrozbeckert.modules.ModuleFactory
     * @see Module
     */
    public ModuleFactory.DivisionId newDivisionId;

    /**
     * Constructs the Event
     * @param newModules list of the new modules
     * @param newDivisionId the id of the new division
     */
    public ModulesChangedEvent(List<Module> newModules, ModuleFactory.DivisionId newDivisionId) {
        // The list is stored as given, so changes by the sender after posting are visible to
        // receivers.
        this.newModules = newModules;
        this.newDivisionId = newDivisionId;
    }
}
