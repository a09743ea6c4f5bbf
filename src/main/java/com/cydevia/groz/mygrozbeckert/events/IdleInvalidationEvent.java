package com.cydevia.groz.mygrozbeckert.events;

/**
 * This event is sent when the app should be reloaded manually.
 */
public class IdleInvalidationEvent {
}
