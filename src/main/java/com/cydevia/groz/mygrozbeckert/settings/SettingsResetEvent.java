/*
 * Event posted by SettingsPresenter on the EventBus, naming which stored data should be reset.
 */
package com.cydevia.groz.mygrozbeckert.settings;

public class SettingsResetEvent {
    public ResetAction action;

    SettingsResetEvent(ResetAction action) {
        this.action = action;
    }

    public enum ResetAction {
        UPDATES,
        VIDEOS,
        BROCHURES
    }
}
