package eu.quadanex.Tk;

/**
 * Receives the notifications it was registered for at the NotificationCenter.
 */
public interface NotificationObserver {

	/**
	 * Called synchronously on the posting thread, outside the center's lock.
	 */
	void observeNotification(Notification notification);

}
