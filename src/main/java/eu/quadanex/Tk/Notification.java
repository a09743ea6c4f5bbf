/*
 * Holds a name, a sender object and a user-info map for posting. The map is null when the
 * two-argument constructor is used.
 */
package eu.quadanex.Tk;

import java.util.Map;

public class Notification {
	private String m_name;
	private Object m_object;
	private Map<Object, Object> m_userInfo;

	public Notification(String name, Object object) {
		this(name, object, null);
	}

	public Notification(String name, Object object, Map<Object, Object> userInfo) {
		super();
		m_name = name;
		m_object = object;
		m_userInfo = userInfo;
	}

	public String getName() {
		return m_name;
	}

	public Object getObject() {
		return m_object;
	}

	public Map<Object, Object> getUserInfo() {
		return m_userInfo;
	}

}
