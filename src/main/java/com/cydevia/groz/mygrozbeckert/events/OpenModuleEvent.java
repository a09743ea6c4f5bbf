package com.cydevia.groz.mygrozbeckert.events;

import android.os.Bundle;

import com.cydevia.groz.mygrozbeckert.modules.Module;

/**
 * This events is sent when a module should be presented to the user.
 *
 * @see Module
 * @see com.cydevia.groz.mygrozbeckert.main.MainActivity#onEventMainThread(OpenModuleEvent)
 */
public class OpenModuleEvent {

    /** The Module to open.*/
    public Module selectedModule;

    /** Sets how the module should be presented. */
    public PresentationStyle presentationStyle;

    /** Sets the arguments for the module. */
    public Bundle args;

    /** Sets how the module should be presented.
     * Use this with the {@link Builder}
     * */
    public enum PresentationStyle {
        /**
         * Use the default presentation style.
         */
        DEFAULT,
        /** Show the module as normal tab in the main device.
         * */
        SUBMODULE,
        /** Show the module in an overlay above the main content.
         * */
        OVERLAY,
        /**
         * Show the module in its own Activity.
         * This is used for modules which can't be loaded in fragments.
         */
        ACTIVITY
    }

    /**
     * Private so that events are only created through the Builder.
     */
    private OpenModuleEvent(Module module, PresentationStyle style, Bundle args) {
        this.selectedModule = module;
        this.presentationStyle = style;
        this.args = args;
    }

    /**
     * Builds OpenModuleEvent objects.
     */
    public static class Builder {
        private Module selectedModule;
        private PresentationStyle presentationStyle;
        private Bundle args;

        public Builder() {
            // Presentation defaults to DEFAULT; module and args stay null unless set.
            presentationStyle = PresentationStyle.DEFAULT;
        }

        /**
         * Sets the Module to open.
         * @param module the Module to open
         */
        public Builder setModule(Module module) {
            selectedModule = module;
            return this;
        }

        /**
         * Sets how the module should be presented
         * @param style how to present the module
         */
        public Builder setPresentationStyle(PresentationStyle style) {
            presentationStyle = style;
            return this;
        }

        /**
         * Sets the arguments for the new module
         * @param args the arguments for the new module
         */
        public Builder setArguments(Bundle args) {
            this.args = args;
            return this;
        }

        /**
         * Creates a new OpenModuleEvent
         * @return a new OpenModuleEvent
         */
        public OpenModuleEvent build() {
            // No validation here: a Builder without setModule yields an event whose selectedModule
            // is null.
            return new OpenModuleEvent(selectedModule, presentationStyle, args);
        }
    }
}
