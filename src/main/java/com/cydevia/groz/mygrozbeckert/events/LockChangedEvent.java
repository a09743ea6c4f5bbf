package com.cydevia.groz.mygrozbeckert.events;

/**
 * This event is sent when a module is locked/unlocked.
 *
 * @see com.cydevia.groz.mygrozbeckert.lock.LockController#lock()
 * @see com.cydevia.groz.mygrozbeckert.lock.LockController#unlock()
 */
public class LockChangedEvent {

    /**
     * True after a lock, false after an unlock.
     */
    public final boolean isLocked;

    /**
     * Constructs the Event
     * @param isLocked indicates if the app is now locked or unlocked
     */
    public LockChangedEvent(boolean isLocked) { this.isLocked = isLocked; }
}
