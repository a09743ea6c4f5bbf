package com.cydevia.groz.mygrozbeckert.events;

import com.cydevia.groz.mygrozbeckert.modules.Module.ModuleId;

/**
 * Is sent when data for a module needs to be reloaded.
 */
public class ModuleDataChangedEvent {

    /**
     * Identifies which module's data must be reloaded; mutable, so receivers can see later
     * changes.
     */
    public ModuleId moduleId;

    public ModuleDataChangedEvent(ModuleId moduleId) {
        this.moduleId = moduleId;
    }
}
