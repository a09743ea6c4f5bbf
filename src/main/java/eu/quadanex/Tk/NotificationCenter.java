package eu.quadanex.Tk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Delivers notifications synchronously on the posting thread to the observers registered for
 * their name and sender; a null sender at registration matches any sender, senders compare by
 * identity. Observers may add or remove registrations while a notification is delivered.
 */
public class NotificationCenter {

	/**
	 * A process-wide instance, although separate centers can still be created.
	 */
	private static final NotificationCenter s_defaultCenter = new NotificationCenter();

	/**
	 * One observer's interest in a name from a sender (null: any sender).
	 */
	private static class Registration {
		NotificationObserver observer;
		String name;
		Object sender;
	}

	private final List<Registration> m_registrations = new ArrayList<Registration>();

	public static NotificationCenter defaultCenter() {
		return s_defaultCenter;
	}

	public synchronized void addObserver(NotificationObserver observer, String name, Object sender) {
		Registration registration = new Registration();
		registration.observer = observer;
		registration.name = name;
		registration.sender = sender;
		// Duplicates are kept: registering twice delivers twice, and one matching remove drops
		// both.
		m_registrations.add(registration);
	}

	public synchronized void removeObserver(NotificationObserver observer) {
		// Null name and sender match everything, so all of the observer's registrations are
		// removed.
		removeObserver(observer, null, null);
	}

	/**
	 * Removes the observer's registrations for that name and sender; a null name or sender
	 * matches all.
	 */
	public synchronized void removeObserver(NotificationObserver observer, String name, Object sender) {
		Iterator<Registration> it = m_registrations.iterator();
		while (it.hasNext()) {
			Registration registration = it.next();
			if (registration.observer == observer
					&& (name == null || name.equals(registration.name))
					&& (sender == null || sender == registration.sender)) {
				it.remove();
			}
		}
	}

	public void postNotification(String name, Object sender) {
		postNotification(name, sender, null);
	}

	public void postNotification(String name, Object sender, Map<Object, Object> userInfo) {
		Notification notification = new Notification(name, sender, userInfo);
		// Matches are copied under the lock and observers are called outside it. This lets an
		// observer post, add or remove without deadlock or ConcurrentModificationException.
		List<Registration> matching = new ArrayList<Registration>();
		synchronized (this) {
			for (Registration registration : m_registrations) {
				// The name must not be null, or name.equals throws NullPointerException. A
				// registration with a null name never matches.
				if (name.equals(registration.name)
						&& (registration.sender == null || registration.sender == sender)) {
					matching.add(registration);
				}
			}
		}
		for (Registration registration : matching) {
			// An observer removed by an earlier one during this delivery is skipped.
			synchronized (this) {
				// contains compares by identity because Registration keeps Object.equals.
				// Registrations added during this delivery are not in the snapshot and wait for
				// the next post.
				if (!m_registrations.contains(registration)) {
					continue;
				}
			}
			registration.observer.observeNotification(notification);
		}
	}

}
