/*
 * Tracks the pending document changes of one view, saves its settings through the parent manager,
 * and runs a two-stage update: first the view itself, then each changed document one at a time.
 * Downloaded changes are merged by updateChanges. startViewUpdate listens for the view's result
 * and then calls updateView. When the view finishes, entries that need no download are dropped and
 * the rest are counted. updateNextDocument and documentDownloadFinished then call each other until
 * no entries are left, posting Started, Progress and Finished notifications. Any failure clears
 * m_updateRunning and posts Failed. Every setter and every change to the pending entries saves the
 * settings.
 */
package eu.quadanex.CouchResource;

import android.util.Log;

import eu.quadanex.Tk.Notification;
import eu.quadanex.Tk.NotificationCenter;
import eu.quadanex.Tk.NotificationObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ViewController implements NotificationObserver {
	
	private static final String TAG = "ViewController";
	
	public static final String ViewChangesDownloadStartedNotification = "MNCRViewChangesDownloadStartedNotification";
	public static final String ViewChangesDownloadFinishedNotification = "MNCRViewChangesDownloadFinishedNotification";
	public static final String ViewChangesDownloadFailedNotification = "MNCRViewChangesDownloadFailedNotification";
	/**
	 * The update notifications are posted with this controller as the object. Started carries the
	 * count, Progress carries done, count and the ratio, and Finished and Failed carry no user
	 * info.
	 */
	public static final String ViewUpdatesStartedNotification = "MNCRViewUpdatesStartedNotification";
	public static final String ViewUpdatesProgressNotification = "MNCRViewUpdatesProgressNotification";
	public static final String ViewUpdatesFinishedNotification = "MNCRViewUpdatesFinishedNotification";
	public static final String ViewUpdatesFailedNotification = "MNCRViewUpdatesFailedNotification";
		
	public static final String ViewUpdatesCountUserInfoKey = "count";
	public static final String ViewUpdatesDoneUserInfoKey = "done";
	public static final String ViewUpdatesProgressUserInfoKey = "progress";
	public static final String ViewControllerHasChangesUserInfoKey = "hasChanges";
	
	private String m_identifier;
	/**
	 * Held weakly so this controller does not keep its manager alive; getParentManager returns
	 * null once the manager is collected.
	 */
	private WeakReference<Manager> m_parentManager;
	
	private View m_view;
	private String m_filterName;
	private String m_filterID;
	private Map<String, String> m_filterQuery;
		
	private String m_updateSequence;
	/**
	 * Keyed by document ID. Each value is a map holding a Boolean "del" and, for entries that are
	 * not deletions, a "rev" string. An entry stays until it is handled, so an interrupted update
	 * resumes with the entries that are left.
	 */
	private Map<String, Object> m_pendingChanges;
	/**
	 * Blocks a second update from starting; it is cleared on finish or on failure.
	 */
	private boolean m_updateRunning;
	private int m_updatesCount;
	private int m_updatesDone;
	/**
	 * The only document whose download result is accepted; results from any other document are
	 * ignored.
	 */
	private Document m_currentUpdatingDocument;
	
	public String getIdentifier() {
		return m_identifier;
	}
	
	public Manager getParentManager() {
		return m_parentManager.get();
	}
	
	public View getView() {
		return m_view;
	}
	/**
	 * Each setter saves the whole configuration at once, so the saved state never lags behind a
	 * field.
	 */
	public void setView(View view) {
		m_view = view;
		writeConfiguration();
	}
	
	public String getFilterName() {
		return m_filterName;
	}
	public void setFilterName(String filterName) {
		m_filterName = filterName;
		writeConfiguration();
	}
	
	public String getFilterID() {
		return m_filterID;
	}
	public void setFilterID(String filterID) {
		m_filterID = filterID;
		writeConfiguration();
	}
	
	public Map<String,String> getFilterQuery() {
		return m_filterQuery;
	}
	public void setFilterQuery(Map<String,String> filterQuery) {
		m_filterQuery = filterQuery;
		writeConfiguration();
	}
	
	public boolean isConfigured() {
		return m_view != null;
	}
	
	public boolean hasChanges() {
		return !m_pendingChanges.isEmpty();
	}

	/**
	 * After this call, the next downloadChanges passes a null sequence to the manager.
	 */
	public void resetUpdateSequence() {
		m_pendingChanges.clear();
		m_updateSequence = null;
		writeConfiguration();
	}
	
	// Network Operation
	public void downloadChanges() {
		getParentManager().downloadChangesForViewController(
				m_identifier,
				m_updateSequence,
				m_filterID,
				m_filterName,
				m_filterQuery);
	}
	
	/**
	 * Returns false with no side effects when an update is running, nothing is pending, or there
	 * is no view. The observers are registered before updateView so that a result posted straight
	 * away is not missed.
	 */
	public boolean startViewUpdate() {
		if (m_updateRunning || m_pendingChanges.isEmpty() || m_view == null) {
			return false;
		}
		m_updateRunning = true;
		NotificationCenter nc = NotificationCenter.defaultCenter();
		nc.addObserver(this, View.ViewDownloadFinishedNotification, m_view);
		nc.addObserver(this, View.ViewDownloadFailedNotification, m_view);
		
		m_view.updateView();
		return true;
	}

	@Override
	public void observeNotification(Notification notification) {
		String name = notification.getName();
		if (name.equals(View.ViewDownloadFinishedNotification)) {
			viewDownloadFinished(notification);
		}
		else if (name.equals(View.ViewDownloadFailedNotification)) {
			viewDownloadFailed(notification);
		}
		else if (name.equals(Document.DocumentDownloadFinishedNotification)) {
			documentDownloadFinished(notification);
		}
		else if (name.equals(Document.DocumentDownloadFailedNotification)) {
			documentDownloadFailed(notification);
		}
	}

	// +++++++++++++++++++++++++++++++++++++++
	// SPI
	// +++++++++++++++++++++++++++++++++++++++
	ViewController(String identifier, Manager parentManager) {
		this(identifier, null, parentManager);
	}
	
	/**
	 * Reads back the keys that writeConfiguration stores. The "changes" entry must be present,
	 * because putAll rejects a null map.
	 */
	ViewController(String identifier, Map<String, Object> viewConfiguration, Manager parentManager) {
		m_identifier = identifier;
		m_parentManager = new WeakReference<Manager>(parentManager); 
		m_pendingChanges = new HashMap<String, Object>();
		
		if (viewConfiguration != null) {
			m_view = (View)viewConfiguration.get("view");
			m_filterName = (String)viewConfiguration.get("filter_name");
			m_filterID = (String)viewConfiguration.get("filter_id");
			m_filterQuery = (Map<String, String>)viewConfiguration.get("filter_query");
			m_pendingChanges.putAll((Map<String, Object>)viewConfiguration.get("changes"));
			m_updateSequence = (String)viewConfiguration.get("update_sequence");
		}
	}
	
	/**
	 * An entry for a document ID that is already pending replaces the older one. The sequence is
	 * replaced even when the changes are empty.
	 */
	void updateChanges(Map<String, Object> changes, String updateSequence) {
		m_pendingChanges.putAll(changes);
		m_updateSequence = updateSequence;
		writeConfiguration();
	}
	
	/**
	 * Fields that are null are left out, so the constructor reads them back as null. The pending
	 * map is stored as the live object, not a copy.
	 */
	private void writeConfiguration() {
		Map<String, Object> configuration = new HashMap<String, Object>();
		configuration.put("changes", m_pendingChanges);
		if (m_filterName != null) {
			configuration.put("filter_name", m_filterName);
		}
		if (m_filterID != null) {
			configuration.put("filter_id", m_filterID);
		}
		if (m_filterQuery != null) {
			configuration.put("filter_query", m_filterQuery);
		}
		if (m_view != null) {
			configuration.put("view", m_view);
		}
		if (m_updateSequence != null) {
			configuration.put("update_sequence", m_updateSequence);
		}
		
		getParentManager().writeViewControllerConfiguration(configuration, getIdentifier());
	}
	
	// Update view
	private void viewDownloadFinished(Notification notification) {
		NotificationCenter nc = NotificationCenter.defaultCenter();
		// The observers are removed first, so one view result ends the wait for both outcomes.
		nc.removeObserver(this, View.ViewDownloadFinishedNotification, notification.getObject());
		nc.removeObserver(this, View.ViewDownloadFailedNotification, notification.getObject());
		
		if (!m_updateRunning) {
			return;
		}
		
		m_updatesCount = 0;
		m_updatesDone = 0;
		
		// The keys are copied to an array so entries can be removed while looping.
		String[] docs = m_pendingChanges.keySet().toArray(new String[0]);
		// only removals from the pending changes require the configuration to be written
		boolean hasChanged = false;
		for (String key : docs) {
			Map<String, Object> changes = (Map<String, Object>)m_pendingChanges.get(key);
			// Example: with pending {a: deleted, b: ready and current, c: not ready}, a is removed
			// along with its document, b is removed, and c is counted, so the count is 1.
			if ((Boolean)changes.get("del")) {
				m_pendingChanges.remove(key);
				hasChanged = true;
				getParentManager().removeDocument(key);
			}
			else {
				Document document = getParentManager().getDocument(key);
				if (document.isReady()) {
					if (document.checkOutdated((String)changes.get("rev"))) {
						m_updatesCount++;
					}
					else {
						m_pendingChanges.remove(key);
						hasChanged = true;
					}
				}
				else {
					m_updatesCount++;
				}
			}
		}
		if (hasChanged) {
			writeConfiguration();
		}
		
		Map<Object, Object> userInfo = new HashMap<Object, Object>();
		userInfo.put(ViewUpdatesCountUserInfoKey, m_updatesCount);
		// Started is posted even when the count is 0, and Finished follows at once.
		nc.postNotification(ViewUpdatesStartedNotification, this, userInfo);
		
		if (m_updatesCount == 0) {
			m_updateRunning = false;
			
			nc.postNotification(ViewUpdatesFinishedNotification, this);
		}
		else {
			updateNextDocument();
		}
	}
	
	private void viewDownloadFailed(Notification notification) {
		NotificationCenter nc = NotificationCenter.defaultCenter();
		nc.removeObserver(this, View.ViewDownloadFinishedNotification, notification.getObject());
		nc.removeObserver(this, View.ViewDownloadFailedNotification, notification.getObject());
		
		// Pending entries are kept, so a later update processes the same documents again.
		if (m_updateRunning) {
			m_updateRunning = false;
		
			nc.postNotification(ViewUpdatesFailedNotification, this);
		}
	}
	
	private void updateNextDocument() {
		NotificationCenter nc = NotificationCenter.defaultCenter();
		
		// Takes whichever pending key the iterator yields first, so documents are fetched one at
		// a time.
		Iterator<String> it = m_pendingChanges.keySet().iterator();
		if (it.hasNext()) {
			String documentID = it.next();
			Document document = getParentManager().getDocument(documentID);
			
			Log.d(TAG, "updateNextDocument - " + document.getDocumentID());
			
			m_currentUpdatingDocument = document;
			// Registered only for this document and before updateDocument, so a result posted at
			// once is not lost.
			nc.addObserver(this, Document.DocumentDownloadFinishedNotification, document);
			nc.addObserver(this, Document.DocumentDownloadFailedNotification, document);
			
			document.updateDocument();
		}
		else {
			m_updateRunning = false;
			
			nc.postNotification(ViewUpdatesFinishedNotification, this);
		}
	}
	
	private void documentDownloadFinished(Notification notification) {
		Document document = (Document)notification.getObject();
		
		NotificationCenter nc = NotificationCenter.defaultCenter();
		nc.removeObserver(this, Document.DocumentDownloadFinishedNotification, document);
		nc.removeObserver(this, Document.DocumentDownloadFailedNotification, document);
		
		// The observers for this document are already removed, so the mismatch is only logged.
		if (document != m_currentUpdatingDocument) {
			Log.e(TAG, "documentDownloadFinished - Should never happen");
			return;
		}
		m_currentUpdatingDocument = null;
		if (!m_updateRunning) {
			return;
		}
		
		// Each document is removed and saved on its own, so finished work survives if a later
		// document fails.
		m_pendingChanges.remove(document.getDocumentID());
		writeConfiguration();
		
		m_updatesDone++;
		Map<Object,Object> userInfo = new HashMap<Object,Object>();
		userInfo.put(ViewUpdatesDoneUserInfoKey, m_updatesDone);
		userInfo.put(ViewUpdatesCountUserInfoKey, m_updatesCount);
		// Example: 2 done of 4 gives 0.5.
		userInfo.put(ViewUpdatesProgressUserInfoKey, ((float)m_updatesDone)/((float)m_updatesCount));
		nc.postNotification(ViewUpdatesProgressNotification, this, userInfo);
	
		updateNextDocument();
	}
	
	private void documentDownloadFailed(Notification notification) {
		Document document = (Document)notification.getObject();
		
		NotificationCenter nc = NotificationCenter.defaultCenter();
		nc.removeObserver(this, Document.DocumentDownloadFinishedNotification, document);
		nc.removeObserver(this, Document.DocumentDownloadFailedNotification, document);
		
		if (document != m_currentUpdatingDocument) {
			Log.e(TAG, "documentDownloadFailed - Should never happen");
			return;
		}
		m_currentUpdatingDocument = null;
		// The chain stops here, and the failed document's entry stays pending along with the
		// others.
		if (m_updateRunning) {
			m_updateRunning = false;
		
			nc.postNotification(ViewUpdatesFailedNotification, this);
		}
	}
}
