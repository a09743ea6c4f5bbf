/*
 * Holds the rows of one named view query, each a map with id, key and value entries, answers
 * lookups over them and sends refresh requests to a weakly held Manager. The row list is null
 * until loaded, and every lookup then returns null or false. Package-private constructors, the pk
 * accessors and updateDataArray let code in the same package create views, record a pk (-1 when
 * none is given) and swap in new rows.
 */
package eu.quadanex.CouchResource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class View {
  public static final String ViewDownloadStartedNotification = "MNCRViewDownloadStartedNotification";
  public static final String ViewDownloadFinishedNotification = "MNCRViewDownloadFinishedNotification";
  public static final String ViewDownloadFailedNotification = "MNCRViewDownloadFailedNotification";
  private String m_viewName;
  /**
   * Query key passed back to the Manager by updateView together with the name and ID; may be any
   * object, including null.
   */
  private Object m_key;
  private String m_viewID;
  private WeakReference<Manager> m_parentManager;
  /**
   * Rows as maps with "id", "key" and "value" entries; null means not loaded.
   */
  private List<Object> m_dataArray;
  private int m_pk;

  public Manager getParentManager() {
    return m_parentManager.get();
  }

  public String getViewName() {
    return this.m_viewName;
  }

  public Object getKey() {
    return this.m_key;
  }

  public String getViewID() {
    return this.m_viewID;
  }

  public boolean isReady() {
    return this.m_dataArray != null;
  }

  public void updateView() {
    m_parentManager.get().updateView(this.m_viewName, this.m_key, this.m_viewID);
  }

  public String[] getAllDocumentIDs() {
    if (!isReady()) {
      return null;
    }
    // Arrays keep stored row order, so index i here matches index i in getAllDocuments and
    // getAllValues.
    String[] array = new String[this.m_dataArray.size()];
    for (int i = 0, c = this.m_dataArray.size(); i < c; i++) {
      Map row = (Map) this.m_dataArray.get(i);
      array[i] = (String) row.get("id");
    }
    return array;
  }

  public Document[] getAllDocuments() {
    if (!isReady()) {
      return null;
    }
    Document[] array = new Document[m_dataArray.size()];
    Manager parent = m_parentManager.get();
    for (int i = 0, c = m_dataArray.size(); i < c; i++) {
      Map row = (Map) m_dataArray.get(i);
      // Each ID is resolved through the Manager's getDocument, so each entry is whatever it
      // returns for that ID.
      array[i] = parent.getDocument((String) row.get("id"));
    }
    return array;
  }

  public Object[] getAllValues() {
    if (!isReady()) {
      return null;
    }
    Object[] array = new Object[m_dataArray.size()];
    for (int i = 0, c = m_dataArray.size(); i < c; i++) {
      Map row = (Map) m_dataArray.get(i);
      array[i] = row.get("value");
    }
    return array;
  }

  public String[] getSortedDocumentIDsUsingValuesComparator(final Comparator<Object> comparator) {
    if (!isReady()) {
      return null;
    }
    // Sorts a copy so the stored row order used by the other getters stays unchanged; the caller's
    // comparator sees only the "value" entries. Example: values 3, 1, 2 for ids a, b, c under
    // natural order give b, c, a.
    List<Object> sortedList = new ArrayList<>(m_dataArray);
    Collections.sort(sortedList, new Comparator<Object>() {
      @Override
      public int compare(Object o1, Object o2) {
        Map m1 = (Map) o1;
        Object value1 = m1.get("value");
        Map m2 = (Map) o2;
        Object value2 = m2.get("value");

        return comparator.compare(value1, value2);
      }
    });
    String[] array = new String[sortedList.size()];
    int i = 0;
    for (Object obj : sortedList) {
      Map m = (Map) obj;
      array[i] = (String) m.get("id");
      i++;
    }

    return array;
  }

  public boolean containsDocumentID(String documentID) {
    if (!isReady()) {
      return false;
    }
    for (Object dataDictionaryObj : m_dataArray) {
      Map dataDictionary = (Map) dataDictionaryObj;
      // Linear scan over all rows, stopping at the first matching id.
      if (((String) dataDictionary.get("id")).equals(documentID)) {
        return true;
      }
    }
    return false;
  }

  public String[] getDocumentIDsForKey(Object key) {
    if (!isReady()) {
      return null;
    }
    List<String> rv = new ArrayList<>();
    for (Object dataDictionaryObj : m_dataArray) {
      Map dataDictionary = (Map) dataDictionaryObj;
      // Row keys of any type (text, numbers, compound keys as lists) are compared by equals.
      if (Objects.equals(dataDictionary.get("key"), key)) {
        rv.add((String) dataDictionary.get("id"));
      }
    }
    return rv.toArray(new String[0]);
  }

  public Object[] getValuesForKey(Object key) {
    if (!isReady()) {
      return null;
    }
    List<Object> rv = new ArrayList<>();
    for (Object dataDictionaryObj : m_dataArray) {
      Map dataDictionary = (Map) dataDictionaryObj;
      // Same key match as getDocumentIDsForKey; a null key matches rows whose key is null or
      // absent.
      if (Objects.equals(dataDictionary.get("key"), key)) {
        rv.add(dataDictionary.get("value"));
      }
    }
    return rv.toArray();
  }

  View(String viewName, Object key, String viewID, Manager parentManager) {
    // No rows and pk -1, so the view starts not ready.
    this(viewName, key, viewID, null, -1, parentManager);
  }

  View(String viewName, Object key, String viewID, List<Object> dataArray, int pk, Manager manager) {
    this.m_viewName = viewName;
    this.m_key = key;
    this.m_viewID = viewID;
    this.m_pk = pk;
    this.m_parentManager = new WeakReference<>(manager);
    this.updateDataArray(dataArray);
  }

  int getPk() {
    return this.m_pk;
  }

  void setPk(int pk) {
    this.m_pk = pk;
  }

  /**
   * Replaces the row list as given; passing null makes the view not ready again.
   */
  void updateDataArray(List<Object> dataArray) {
    this.m_dataArray = dataArray;
  }

}
