/*
 * Keeps a local SQLite mirror of a remote document database and fetches updates over HTTP on
 * demand, using that database's `_changes` and `_design/.../_view/...` paths. The mirror holds
 * documents, view query results, per-controller change-feed state and verified attachment digests.
 * The public lookups (getDocument, getView, getViewController) check weak-valued in-memory caches
 * first, then SQLite, and always return an object, so callers share one live instance per
 * identifier. Update methods start a Volley request, a file transfer task or a digest check, and
 * record it in a per-identifier request map so duplicates are suppressed. They then write the
 * result to SQLite and post started, finished or failed notifications to the cached object when it
 * is still alive. The database helper opens lazily and is closed whenever the base directory
 * changes.
 */
package eu.quadanex.CouchResource;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import bolts.Continuation;
import bolts.Task;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.quadanex.Tk.DownloadTask;
import eu.quadanex.Tk.FileCopyTask;
import eu.quadanex.Tk.FileTransferTask;
import eu.quadanex.Tk.JacksonRequest;
import eu.quadanex.Tk.NotificationCenter;
import eu.quadanex.Tk.Progress;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Manager {

    /**
     * Posted with the manager as sender after removeDocument deletes a row; the removed ID travels
     * in the userInfo under DocumentIDUserInfoKey.
     */
    public static final String DocumentRemovedNotification = "MNCRDocumentRemovedNotification";
    public static final String DocumentIDUserInfoKey = "documentID";

    private static final String TAG = "MNCouchResourceManager";

    /**
     * SQLite helper that creates the four tables on demand; each operation opens the readable or
     * writable database lazily through the inherited getters.
     */
    private class DbHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "database.sqlite";
        private static final int DATABASE_VERSION = 1;

        public DbHelper(Context context) {
            // Wrapping the context lets DbContext redirect the database file into the manager's
            // base directory instead of the app's default database folder.
            super(new DbContext(context), DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Running the creation check on every open means tables missing from an existing file are
         * created then, not only when the file is first made.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
            onCreate(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only the document table is probed; if it exists, the other three tables are taken to
            // exist as well and nothing is created.
            Cursor cursor = db.rawQuery("SELECT COUNT(type) " +
                    "FROM sqlite_master " +
                    "WHERE type = 'table' AND name = 'document'", null);
            // isTableMissing is true only when the count row can be read and equals 0; an
            // unreadable cursor leaves it false and skips creation.
            boolean isTableMissing = cursor.moveToFirst() && cursor.getInt(0) == 0;
            cursor.close();

            if(!isTableMissing) {
                return;
            }

            try {
                db.execSQL("CREATE TABLE document (" +
                        "  id TEXT PRIMARY KEY," +
                        "  rev TEXT," +
                        "  data TEXT" +
                        ");");

                // Holds one verified digest per (document_id, name) pair, stored as Base64; the
                // unique index below makes insertOrReplace overwrite the old digest instead of
                // adding a second row.
                db.execSQL("CREATE TABLE attachment (" +
                        "  document_id TEXT," +
                        "  name TEXT," +
                        "  digest TEXT" +
                        ");");

                db.execSQL("CREATE UNIQUE INDEX attachment_idx ON attachment (document_id, name);");

                // Each row caches the rows array of one view query, identified by name,
                // JSON-encoded key and design ID; pk is the value viewcontroller.view_pk refers
                // to.
                db.execSQL("CREATE TABLE view (" +
                        "  pk INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "  name TEXT," +
                        "  key TEXT," +
                        "  id TEXT," +
                        "  data TEXT" +
                        ");");

                // Persists a ViewController configuration: the linked view row, optional filter
                // settings, the last change-feed sequence and the pending changes map as JSON.
                db.execSQL("CREATE TABLE viewcontroller (" +
                        "  id TEXT PRIMARY KEY," +
                        "  view_pk INTEGER," +
                        "  filter_name TEXT," +
                        "  filter_id TEXT," +
                        "  filter_query TEXT," +
                        "  seq TEXT," +
                        "  changes TEXT" +
                        ");");
            } catch(SQLiteException e) {
                Log.w("TAG", "Unable to create tables!", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards all cached data and rebuilds the schema from scratch;
            // nothing is migrated.
            if(oldVersion != newVersion) {
                db.execSQL("DROP TABLE IF EXISTS document");
                db.execSQL("DROP TABLE IF EXISTS attachment");
                db.execSQL("DROP TABLE IF EXISTS view");
                db.execSQL("DROP TABLE IF EXISTS viewcontroller");
                onCreate(db);
            }
        }

        Cursor rawQuery(String sql, Object[] selectionArgs) {
            return getReadableDatabase().rawQuery(sql, selectionArgs);
        }

        int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return getWritableDatabase().update(table, values, whereClause, whereArgs);
        }

        /**
         * SQLite REPLACE deletes any row that conflicts on the primary key or a unique index and
         * inserts the new one, returning the new rowid, or -1 on failure.
         */
        long insertOrReplace(String table, ContentValues values) {
            return getWritableDatabase().replace(table, null, values);
        }

        int delete(String table, String whereClause, String[] whereArgs) {
            return getWritableDatabase().delete(table, whereClause, whereArgs);
        }
    }

    /**
     * Context wrapper whose only job is to place the database file at
     * <baseDirectory>/database.sqlite.
     */
    private class DbContext extends ContextWrapper {
        public DbContext(Context context) {
            super(context);
        }

        @Override
        public File getDatabasePath(String name) {
            // Reads m_baseDirectory at call time, so after setBaseDirectory drops the helper, the
            // next helper opens the file in the new directory; the name argument is ignored.
            String filePath = m_baseDirectory.concat("/" + DbHelper.DATABASE_NAME);
            return new File(filePath);
        }
    }

    /**
     * Downloaded attachments live under m_attachmentsDirectory; the pre-cache directory is an
     * optional second location that is only searched after it and never written to here.
     */
    private String m_baseDirectory;
    private String m_preCacheDirectory;
    private String m_attachmentsDirectory;
    private String m_preCacheAttachmentsDirectory;

    private Uri m_databaseURL;

    /**
     * Null until first use and again after each base directory change; getDbHelper recreates it on
     * demand.
     */
    private DbHelper m_DbHelper;

    /**
     * Weak-valued caches: an instance stays shared while some caller holds it, and once it is
     * collected the next lookup rebuilds it from SQLite. Notifications are only posted to objects
     * still present here.
     */
    private WeakValueHashMap<String, Document> m_documentCache;
    private WeakValueHashMap<String, View> m_viewCache;
    private WeakValueHashMap<String, ViewController> m_viewControllerCache;

    /**
     * In-flight work, keyed the same way as the caches: document ID, the "name!key@id" view
     * string, "name@documentID" for attachments, and the controller identifier. A present key
     * makes the matching update method return early.
     */
    private Map<String, JacksonRequest> m_documentRequests;
    private Map<String, JacksonRequest> m_viewRequests;
    private Map<String, FileTransferTask> m_attachmentRequests;
    private Map<String, Progress> m_attachmentRequestsProgress;
    private Map<String, JacksonRequest> m_changesRequests;

    private ObjectMapper m_objectMapper;
    /**
     * Type tokens let Jackson decode stored JSON into generic maps and lists rather than raw
     * types.
     */
    private static TypeReference<Map<String, Object>> StringObjectMapType = new TypeReference<Map<String, Object>>(){};
    private static TypeReference<List<Object>> ObjectListType = new TypeReference<List<Object>>(){};

    private ExecutorService m_backgroundExecutor;

    private RequestQueue m_requestQueue;
    private RetryPolicy m_retryPolicy;

    private Context m_context;

    private static final int SOCKET_TIMEOUT = 30000;

    public Manager(String baseDirectory,
                   Uri databaseURL,
                   Context context) {
        // Form without a pre-cache directory, so attachment lookups search only the base
        // directory.
        this(baseDirectory, databaseURL, null, context);
    }

    public Manager(String baseDirectory,
                   Uri databaseURL,
                   String preCacheDirectory,
                   Context context) {
        
        // setBaseDirectory only closes an existing helper and never opens a new one, so it does
        // not need m_context, which is assigned further down.
        setBaseDirectory(baseDirectory);
        setPreCacheDirectory(preCacheDirectory);
        setDatabaseURL(databaseURL);

        m_documentCache = new WeakValueHashMap<String, Document>();
        m_viewCache = new WeakValueHashMap<String, View>();
        m_viewControllerCache = new WeakValueHashMap<String, ViewController>();

        m_documentRequests = new HashMap<String, JacksonRequest>();
        m_viewRequests = new HashMap<String, JacksonRequest>();
        m_attachmentRequests = new HashMap<String, FileTransferTask>();
        m_attachmentRequestsProgress = new HashMap<String, Progress>();
        m_changesRequests = new HashMap<String, JacksonRequest>();
        m_objectMapper = new ObjectMapper();

        m_context = context;

        m_requestQueue = Volley.newRequestQueue(m_context);
        m_backgroundExecutor = Executors.newSingleThreadExecutor();
        // Timeout is in milliseconds. DefaultRetryPolicy adds timeout × multiplier on each retry,
        // so with one retry and a multiplier of 1.0 the first attempt gets 30 s and the retry 60
        // s.
        m_retryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT,
                1,
                1.0f);
    }

    public final String getBaseDirectory() {
        return m_baseDirectory;
    }

    public final void setBaseDirectory(String newBaseDirectory) {
        m_baseDirectory = newBaseDirectory;
        
        // A null base directory clears the attachments path; a non-null one also creates
        // <base>/attachments on disk if it is missing.
        if (m_baseDirectory != null) {
            m_attachmentsDirectory = m_baseDirectory.concat("/attachments");
            
            File dir = new File(m_attachmentsDirectory);
            
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            m_attachmentsDirectory = null;
        }
        
        // Close the old database and don't reopen until needed
        setDatabaseHelper(null);
    }

    public final String getPreCacheDirectory() {
        return m_preCacheDirectory;
    }

    public final void setPreCacheDirectory(String newPreCacheDirectory) {
        m_preCacheDirectory = newPreCacheDirectory;
        
        if (m_preCacheDirectory != null) {
            // Only the path is derived here; unlike the base directory, nothing is created on
            // disk, since files are only read from it.
            m_preCacheAttachmentsDirectory = m_preCacheDirectory.concat("/attachments");
        } else {
            m_preCacheAttachmentsDirectory = null;
        }
    }

    public final Uri getDatabaseURL() {
        return m_databaseURL;
    }

    public final void setDatabaseURL(Uri newDatabaseURL) {
        m_databaseURL = newDatabaseURL;
    }
    
    /**
     * Returns the cached instance, else builds one from the stored JSON. A missing row or
     * unparsable JSON yields a Document with null data, which is still cached so later calls share
     * it until an update fills it.
     */
    public Document getDocument(String documentID) {
        Document document = m_documentCache.get(documentID);
        
        if (document == null) {
            Cursor cursor = getDbHelper().rawQuery("SELECT data FROM document WHERE id = ?", new String[]{ documentID });

            if (cursor.moveToFirst()) {
                String dataJson = cursor.getString(0);

                Map<String, Object> dataDictionary = null;

                try {
                    dataDictionary = m_objectMapper.readValue(dataJson, StringObjectMapType);
                } catch (Exception e) {}

                document = new Document(documentID, dataDictionary, this);
            }
            cursor.close();

            if (document == null) {
                document = new Document(documentID, null, this);
            }

            m_documentCache.put(documentID, document);
        }
        
        return document;
    }
    
    public View getView(String viewName, String viewID) {
        return getView(viewName, null, viewID);
    }
    
    public View getView(String viewName, Object key, String viewID) {
        String fullViewID;
        String keyJson = "";

        if(key != null) {
            try {
                keyJson = m_objectMapper.writeValueAsString(key);
            } catch (JsonProcessingException e) {
            }
        }
        fullViewID = String.format("%s!%s@%s", viewName, keyJson, viewID);

        View view = m_viewCache.get(fullViewID);
        
        if (view == null) {
            // The key column holds the same JSON text used in the cache key, so the lookup matches
            // rows written by writeView for an equal key.
            Cursor cursor = getDbHelper().rawQuery("SELECT data, pk FROM view " +
                                                               "WHERE name = ? AND key = ? AND id = ?",
                                                               new String[] { viewName, keyJson, viewID });

            if (cursor.moveToFirst()) {
                List<Object> dataArray = null;
                // A NULL data column, as written for a view stored by
                // writeViewControllerConfiguration before any download, leaves dataArray null; so
                // does unparsable JSON.
                if(cursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                    String dataJson = cursor.getString(0);

                    try {
                        dataArray = m_objectMapper.readValue(dataJson, ObjectListType);
                    } catch (Exception e) {
                    }
                }
                int pk = cursor.getInt(1);

                // The stored pk is handed to the view so a later updateView overwrites this same
                // row instead of inserting another.
                view = new View(viewName, key, viewID, dataArray, pk, this);
            }
            cursor.close();

            if (view == null) {
                // No stored row: the view starts without data, and its first persistence goes
                // through writeView.
                view = new View(viewName, key, viewID, this);
            }

            m_viewCache.put(fullViewID, view);
        }
        
        return view;
    }
    
    /**
     * Rebuilds the configuration map from the stored columns, adding a key only for non-NULL
     * columns. The keys ("view", "filter_name", "filter_id", "filter_query", "update_sequence",
     * "changes") match the ones writeViewControllerConfiguration reads, so a stored controller
     * round-trips.
     */
    public ViewController getViewController(String identifier) {
        ViewController viewController = m_viewControllerCache.get(identifier);
        
        if (viewController == null) {
            Cursor cursor = getDbHelper().rawQuery("SELECT view_pk, filter_name, filter_id, filter_query, seq, changes " +
                                                               "FROM viewcontroller " +
                                                               "WHERE id = ?",
                                                               new String[] { identifier });

            if (cursor.moveToFirst()) {
                Map<String, Object> configuration = new HashMap<String, Object>();
                
                if(cursor.getType(0) != Cursor.FIELD_TYPE_NULL) {
                    int viewPk = cursor.getInt(0);
                    // Resolves view_pk through the private getView(int), which reuses a live View
                    // with the same name, key and ID; a pk with no matching row leaves "view" out
                    // of the configuration.
                    View view = getView(viewPk);

                    if (view != null) {
                        configuration.put("view", view);
                    }
                }

                if(cursor.getType(1) != Cursor.FIELD_TYPE_NULL) {
                    configuration.put("filter_name", cursor.getString(1));
                }

                if(cursor.getType(2) != Cursor.FIELD_TYPE_NULL) {
                    configuration.put("filter_id", cursor.getString(2));
                }

                if(cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
                    String filterQueryJson = cursor.getString(3);

                    Map<String, Object> filterQuery = null;
                    try {
                        filterQuery = m_objectMapper.readValue(filterQueryJson, StringObjectMapType);
                    } catch (Exception e) {
                    }
                    if(filterQuery != null) {
                        configuration.put("filter_query", filterQuery);
                    }
                }

                if(cursor.getType(4) != Cursor.FIELD_TYPE_NULL) {
                    configuration.put("update_sequence", cursor.getString(4));
                }

                // changes is read without a NULL check because writeViewControllerConfiguration
                // always stores text here. A null map was stored as the JSON text null, which
                // parses back to null and is skipped below.
                String changesJson = cursor.getString(5);

                Map<String, Object> changes = null;
                try {
                    changes = m_objectMapper.readValue(changesJson, StringObjectMapType);
                } catch (Exception e) {
                }

                if(changes != null) {
                    configuration.put("changes", changes);
                }

                viewController = new ViewController(identifier, configuration, this);
            }
            cursor.close();

            if (viewController == null) {
                viewController = new ViewController(identifier, this);
            }

            m_viewControllerCache.put(identifier, viewController);
        }
        
        return viewController;
    }
    
    /**
     * Deletes every stored document that no view row lists. With documents a, b and c, and view
     * rows whose entries carry ids a and c, only b is passed to removeDocument, which also drops
     * its attachments and posts DocumentRemovedNotification.
     */
    public void removeStaleDocuments() {
        Set<String> documentIDs = new HashSet<String>();

        Cursor cursor = getDbHelper().rawQuery("SELECT id FROM document", null);

        while (cursor.moveToNext()) {
            documentIDs.add(cursor.getString(0));
        }
        cursor.close();
        
        cursor = getDbHelper().rawQuery("SELECT data FROM view", null);

        while (cursor.moveToNext()) {
            String dataJson = cursor.getString(0);

            List<Map<String, Object>> viewData = null;
            try {
                // Each element of a view's rows array is read as a map with an "id" entry;
                // removing that ID from the set marks the document as referenced.
                viewData = (List) m_objectMapper.readValue(dataJson, ObjectListType);
            } catch (Exception e) {
            }

            if(viewData != null) {
                for (Map<String, Object> documentData : viewData) {
                    Object documentID = documentData.get("id");

                    documentIDs.remove(documentID);
                }
            }
        }
        cursor.close();
        
        if (!documentIDs.isEmpty()) {
            for (String documentID : documentIDs) {
                removeDocument(documentID);
            }
        }
    }

    /**
     * Clears the change-feed position both in live controllers and in every stored row. A
     * controller reloaded later therefore has no update_sequence in its configuration.
     */
    public void resetAllUpdateSequences() {
        for(WeakReference<ViewController> viewControllerRef : m_viewControllerCache.values()) {
            ViewController viewController = viewControllerRef.get();
            if(viewController != null) {
                viewController.resetUpdateSequence();
            }
        }

        ContentValues values = new ContentValues();
        values.putNull("seq");

        getDbHelper().update("viewcontroller", values, "seq IS NOT NULL", null);
    }

    
    /**
     * IDs are snapshotted each time iterator() is called. next() then loads each Document lazily
     * through getDocument, one at a time from the cache or the database, and rows added later are
     * not seen.
     */
    public Iterable<Document> allDocuments() {
        final Manager manager = this;
        
        return new Iterable<Document>() {
            @Override
            public Iterator<Document> iterator() {
                // Counting first sizes the array; the i < count guard in the loop stops writes
                // past its end if rows appear between the two queries.
                int count = 0;
                Cursor cursor = getDbHelper().rawQuery("SELECT COUNT(id) FROM document", null);

                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
                
                final String[] documentIDs = new String[count];

                if (count > 0) {
                    cursor = getDbHelper().rawQuery("SELECT id FROM document", null);

                    int i = 0;

                    while (cursor.moveToNext() && i < count) {
                        documentIDs[i] = cursor.getString(0);

                        i++;
                    }
                    cursor.close();
                }

                return new Iterator<Document>() {

                    private int m_position = 0;
                    
                    @Override
                    public boolean hasNext() {
                        return m_position < documentIDs.length;
                    }
                    
                    @Override
                    public Document next() {
                        return manager.getDocument(documentIDs[m_position++]);
                    }
                    
                    @Override
                    public void remove() {
                        // The iterator is read-only; documents are deleted with removeDocument
                        // instead.
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }

    /**
     * Fetches <databaseURL>/<documentID>, stores the whole JSON body with its _rev in the document
     * table, and refreshes the live Document. At most one request per document runs; a call while
     * one is pending returns without doing anything.
     */
    void updateDocument(final String documentID) {
        if(m_documentRequests.containsKey(documentID)) {
            return;
        }
        
        String url = Uri.withAppendedPath(m_databaseURL, documentID).toString();

        JacksonRequest request = new JacksonRequest(url, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object obj) {
                // The response body must be a JSON object for this cast and the _rev lookup below
                // to succeed.
                Map<String, Object> dataDictionary = (Map<String, Object>) obj;
                // The pending entry is cleared as soon as the response arrives, so a later
                // updateDocument call for this ID is accepted again.
                m_documentRequests.remove(documentID);

                String dataJson = null;
                try {
                    dataJson = m_objectMapper.writeValueAsString(dataDictionary);
                } catch (JsonProcessingException e) {
                }

                ContentValues values = new ContentValues();
                values.put("id", documentID);
                values.put("rev", (String) dataDictionary.get("_rev"));
                values.put("data", dataJson);

                // REPLACE on the id primary key overwrites any earlier revision of the same
                // document.
                getDbHelper().insertOrReplace("document", values);

                Document document = m_documentCache.get(documentID);

                if (document != null) {
                    document.updateDataDictionary(dataDictionary);
                    NotificationCenter.defaultCenter().postNotification(Document.DocumentDownloadFinishedNotification, document);
                } else {
                    Log.e(TAG, "updateDocument could not send notification for " + documentID);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                m_documentRequests.remove(documentID);

                Document document = m_documentCache.get(documentID);

                if (document != null) {
                    NotificationCenter.defaultCenter().postNotification(Document.DocumentDownloadFailedNotification, document);
                } else {
                    Log.e(TAG, "updateDocument onError for " + documentID);
                }
            }
        });
        
        // Registered before the request is queued, so repeat calls made before the response
        // arrives return early.
        m_documentRequests.put(documentID, request);

        final Document document = m_documentCache.get(documentID);
        if (document != null) {
            NotificationCenter.defaultCenter().postNotification(Document.DocumentDownloadStartedNotification, document);
        } else {
            Log.e(TAG, "updateDocument start failed for " + documentID);
        }

        request.setRetryPolicy(m_retryPolicy);
        m_requestQueue.add(request);
    }
    
    /**
     * A downloaded copy under the base attachments directory wins over the pre-cache copy; null
     * when neither file exists or the name resolves outside its directory.
     */
    String getPathForAttachment(String attachmentName, String documentID) {
        String filePath = resolveAttachmentPath(m_attachmentsDirectory, documentID, attachmentName);
        
        if (filePath != null && new File(filePath).exists()) {
            return filePath;
        }
        
        if (m_preCacheDirectory != null) {
            filePath = resolveAttachmentPath(m_preCacheAttachmentsDirectory, documentID, attachmentName);
            
            if (filePath != null && new File(filePath).exists()) {
                return filePath;
            }
        }
        
        return null;
    }

    /**
     * Builds <directory>/<documentID>/<attachmentName> and accepts it only if its canonical form
     * lies inside the canonical directory. A documentID of "../other" resolves outside the base
     * and yields null, as does a path that resolves to the directory itself, because a separator
     * must follow the base.
     */
    private static String resolveAttachmentPath(String directory, String documentID, String attachmentName) {
        String filePath = directory + "/" + documentID + "/" + attachmentName;
        try {
            String basePath = new File(String.valueOf(directory)).getCanonicalPath();
            String targetPath = new File(filePath).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return filePath;
            }
        } catch (IOException e) {
        }
        return null;
    }
    
    /**
     * Remote location <databaseURL>/<documentID>/<attachmentName>; appendPath percent-encodes each
     * segment, so a name containing "/" stays one segment.
     */
    Uri getURLForAttachment(String attachmentName, String documentID) {
        return m_databaseURL.buildUpon().appendPath(documentID).appendPath(attachmentName).build();
    }
    
    /**
     * Returns the digest recorded by a successful verifyAttachment, decoded from Base64, or null
     * when the attachment was never verified or has since been removed.
     */
    byte[] getDigestOfAttachment(String attachmentName, String documentID) {
        byte[] digest = null;
        
        Cursor cursor = getDbHelper().rawQuery("SELECT digest FROM attachment WHERE document_id = ? AND name = ?",
                                                           new String[] { documentID, attachmentName });
        if (cursor.moveToFirst()) {
            digest = Base64.decode(cursor.getString(0), Base64.DEFAULT);
        }
        cursor.close();
        
        return digest;
    }

    /**
     * Downloads an attachment from the server into the local attachments directory, then hands the
     * file to verifyAttachment. Requests are keyed "name@documentID", for example
     * "photo.jpg@doc1"; a second call with the same key while one runs returns early.
     */
    void updateAttachment(final String attachmentName, final String documentID) {
        final String requestID = String.format("%s@%s", attachmentName, documentID);
        
        if (m_attachmentRequests.containsKey(requestID)) {
            return;
        }

        // A null path means the name or ID would leave the attachments directory, so failure is
        // reported at once with canceled set to false, and nothing is started or recorded.
        final String downloadPath = getDownloadPathForAttachment(attachmentName, documentID);

        if (downloadPath == null) {
            Document failedDocument = m_documentCache.get(documentID);
            if (failedDocument != null) {
                Map<Object, Object> userInfo = new HashMap<Object, Object>();
                userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                userInfo.put(Document.DocumentAttachmentCanceledUserInfoKey, false);
                NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFailedNotification,
                        failedDocument,
                        userInfo);
            }
            return;
        }
        
        DownloadTask downloadTask = new DownloadTask(m_context) {
            @Override
            protected void onPostExecute(Boolean result) {
                // Both maps are cleared here; verifyAttachment's continuation clears the same key
                // again once hashing is done.
                super.onPostExecute(result);
                
                m_attachmentRequests.remove(requestID);
                m_attachmentRequestsProgress.remove(requestID);

                Document document = m_documentCache.get(documentID);
                
                // A successful transfer is not yet reported as finished: listeners first get a
                // verifying notification, and the finished or failed outcome comes from
                // verifyAttachment.
                if (result) {
                    if (document != null) {
                        Map<Object, Object> userInfo = new HashMap<Object, Object>();
                        userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                        NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadVerifyingNotification,
                                document,
                                userInfo);
                    }

                    verifyAttachment(attachmentName, documentID, requestID);
                } else {
                    if (document != null) {
                        Map<Object, Object> userInfo = new HashMap<Object, Object>();
                        userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                        userInfo.put(Document.DocumentAttachmentCanceledUserInfoKey, false);
                        NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFailedNotification,
                                document,
                                userInfo);
                    }
                }
            }

            @Override
            protected void onCancelled(Boolean result)
            {
                // Cancellation, as triggered by cancelAttachmentUpdate, is reported as a failure
                // with canceled set to true, so listeners can tell it apart from a transfer error.
                super.onCancelled(result);

                m_attachmentRequests.remove(requestID);
                m_attachmentRequestsProgress.remove(requestID);

                Document document = m_documentCache.get(documentID);

                if (document != null) {
                    Map<Object, Object> userInfo = new HashMap<Object, Object>();
                    userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                    userInfo.put(Document.DocumentAttachmentCanceledUserInfoKey, true);
                    NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFailedNotification,
                            document,
                            userInfo);
                }
            }
        };
        
        // The task receives the source URL and the destination file path as its two arguments.
        downloadTask.execute(getURLForAttachment(attachmentName, documentID).toString(),
                downloadPath);
        
        // Progress is read after execute and stored with the task; getAttachmentUpdateProgress and
        // the started notification hand out this same object.
        Progress progress = downloadTask.getProgress();
        m_attachmentRequestsProgress.put(requestID, progress);
        m_attachmentRequests.put(requestID, downloadTask);

        Document document = m_documentCache.get(documentID);
        if (document != null) {
            Map<Object, Object> userInfo = new HashMap<Object, Object>();
            userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
            userInfo.put(Document.DocumentAttachmentProgressUserInfoKey, progress);
            NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadStartedNotification, document, userInfo);
        }
    }

    /**
     * Same flow as the download overload, but the source is a local file at attachmentPath copied
     * with FileCopyTask and verified against the declared digest the same way. It shares the
     * "name@documentID" key, so a pending download blocks a copy of the same attachment and vice
     * versa.
     */
    void updateAttachment(final String attachmentName, String attachmentPath, final String documentID) {
        final String requestID = String.format("%s@%s", attachmentName, documentID);

        if (m_attachmentRequests.containsKey(requestID)) {
            return;
        }

        final String downloadPath = getDownloadPathForAttachment(attachmentName, documentID);

        if (downloadPath == null) {
            Document failedDocument = m_documentCache.get(documentID);
            if (failedDocument != null) {
                Map<Object, Object> userInfo = new HashMap<Object, Object>();
                userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                userInfo.put(Document.DocumentAttachmentCanceledUserInfoKey, false);
                NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFailedNotification,
                        failedDocument,
                        userInfo);
            }
            return;
        }

        FileCopyTask copyTask = new FileCopyTask(m_context) {
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                m_attachmentRequests.remove(requestID);
                m_attachmentRequestsProgress.remove(requestID);

                Document document = m_documentCache.get(documentID);

                if (result) {
                    if (document != null) {
                        Map<Object, Object> userInfo = new HashMap<Object, Object>();
                        userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                        NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadVerifyingNotification,
                                document,
                                userInfo);
                    }

                    verifyAttachment(attachmentName, documentID, requestID);
                } else {
                    if (document != null) {
                        Map<Object, Object> userInfo = new HashMap<Object, Object>();
                        userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                        userInfo.put(Document.DocumentAttachmentCanceledUserInfoKey, false);
                        NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFailedNotification,
                                document,
                                userInfo);
                    }
                }
            }

            @Override
            protected void onCancelled(Boolean result)
            {
                super.onCancelled(result);

                m_attachmentRequests.remove(requestID);
                m_attachmentRequestsProgress.remove(requestID);

                Document document = m_documentCache.get(documentID);

                if (document != null) {
                    Map<Object, Object> userInfo = new HashMap<Object, Object>();
                    userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                    userInfo.put(Document.DocumentAttachmentCanceledUserInfoKey, true);
                    NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFailedNotification,
                            document,
                            userInfo);
                }
            }
        };

        // Arguments are the source file and the validated destination inside the attachments
        // directory.
        copyTask.execute(attachmentPath, downloadPath);

        Progress progress = copyTask.getProgress();
        m_attachmentRequestsProgress.put(requestID, progress);
        m_attachmentRequests.put(requestID, copyTask);

        Document document = m_documentCache.get(documentID);
        if (document != null) {
            Map<Object, Object> userInfo = new HashMap<Object, Object>();
            userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
            userInfo.put(Document.DocumentAttachmentProgressUserInfoKey, progress);
            NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadStartedNotification, document, userInfo);
        }
    }

    /**
     * Only signals the running task; map cleanup and the canceled notification happen in that
     * task's onCancelled.
     */
    void cancelAttachmentUpdate(String attachmentName, String documentID) {
        String requestID = String.format("%s@%s", attachmentName, documentID);
        
        FileTransferTask task = m_attachmentRequests.get(requestID);
        
        if (task != null) {
            task.cancel(true);
        }
    }
    
    /**
     * Null when no transfer for this attachment is running or it has already completed.
     */
    Progress getAttachmentUpdateProgress(String attachmentName, String documentID) {
        String requestID = String.format("%s@%s", attachmentName, documentID);
        
        return m_attachmentRequestsProgress.get(requestID);
    }
    
    /**
     * Deletes the verified digest row and the downloaded file; a pre-cache copy is left in place,
     * so getPathForAttachment may still find the attachment there afterwards.
     */
    void removeAttachment(String attachmentName, String documentID) {
        getDbHelper().delete("attachment", "document_id = ? AND name = ?", new String[] { documentID, attachmentName });
        
        String filePath = resolveAttachmentPath(m_attachmentsDirectory, documentID, attachmentName);
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        
        Document document = m_documentCache.get(documentID);
        if (document != null) {
            Map<Object, Object> userInfo = new HashMap<Object, Object>();
            userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
            NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentRemovedNotification, document, userInfo);
        }
    }
    
    /**
     * Runs the view query at _design/<viewID>/_view/<viewName>, passing the key as a JSON-encoded
     * "key" parameter when present, and stores the returned rows. Deduplication and notifications
     * use the same "name!key@id" string as getView.
     */
    void updateView(final String viewName, final Object key, final String viewID) {
        String keyJson = "";

        if(key != null) {
            try {
                keyJson = m_objectMapper.writeValueAsString(key);
            } catch (JsonProcessingException e) {
            }
        }
        final String cacheID = String.format("%s!%s@%s", viewName, keyJson, viewID);

        if (m_viewRequests.containsKey(cacheID)) {
            return;
        }
        
        String urlString = Uri.withAppendedPath(m_databaseURL,
                String.format("_design/%s/_view/%s", viewID, viewName)).toString();

        Map<String, String> parameters = null;

        if(key != null) {
            parameters = new HashMap<String, String>();
            parameters.put("key", keyJson);
        }

        JacksonRequest request = new JacksonRequest(urlString,
                parameters, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object obj) {
                Map<String, Object> dataDictionary = (Map<String, Object>) obj;
                // Only the "rows" array is kept; any other fields of the response are dropped.
                List<Object> dataArray = (List<Object>) dataDictionary.get("rows");
                
                m_viewRequests.remove(cacheID);
                
                View view = m_viewCache.get(cacheID);
                // -1 asks writeView to find or create the row itself; a live view supplies its
                // known pk so that row is overwritten.
                int pk = -1;
                
                if (view != null) {
                    pk = view.getPk();
                }
                
                // writeView returns the row's pk, or -1 if the write failed, and it is pushed back
                // into the view so the next update targets the same row.
                pk = writeView(pk, viewName, key, viewID, dataArray);
                
                if (view != null) {
                    view.setPk(pk);
                    view.updateDataArray(dataArray);
                    NotificationCenter.defaultCenter().postNotification(View.ViewDownloadFinishedNotification, view);
                } else {
                    Log.e(TAG, "updateView - could not send ViewDownloadFinishedNotification");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                m_viewRequests.remove(cacheID);

                View view = m_viewCache.get(cacheID);

                if (view != null) {
                    NotificationCenter.defaultCenter().postNotification(View.ViewDownloadFailedNotification, view);
                } else {
                    Log.e(TAG, "updateView - could not send ViewDownloadFailedNotification");
                }
            }
        });

        m_viewRequests.put(cacheID, request);

        View view = m_viewCache.get(cacheID);
        if (view != null) {
            NotificationCenter.defaultCenter().postNotification(View.ViewDownloadStartedNotification, view);
        } else {
            Log.e(TAG, "updateView - could not send ViewDownloadStartedNotification");
        }

        request.setRetryPolicy(m_retryPolicy);
        m_requestQueue.add(request);
    }
    
    /**
     * Fetches the _changes feed for one controller and reduces it to a map from document ID to
     * latest sequence, revision and deleted flag. The controller merges that map through
     * updateChanges together with last_seq.
     */
    void downloadChangesForViewController(final String identifier,
                                          String since,
                                          String filterDocument,
                                          String filterName,
                                          Map<String, String> parameters) {
        if (m_changesRequests.containsKey(identifier)) {
            return;
        }
        
        String urlString = Uri.withAppendedPath(m_databaseURL, "_changes").toString();

        Map<String, String> requestParameters = new HashMap<String, String>();

        if (filterDocument != null && filterName != null) {
            String filterSpec = String.format("%s/%s", filterDocument, filterName);
            requestParameters.put("filter", filterSpec);

            // Filter parameters are only sent along with a filter
            if(parameters != null) {
                requestParameters.putAll(parameters);
            }
        }

        if(since != null) {
            requestParameters.put("since", since);
        }

        JacksonRequest request = new JacksonRequest(urlString, requestParameters,
                new Response.Listener<Object>() {

            @Override
            public void onResponse(Object obj) {
                Map<String, Object> dataDictionary = (Map<String, Object>) obj;
                m_changesRequests.remove(identifier);
                
                // Uses getViewController rather than the cache, so a controller collected while
                // the request ran is reloaded from SQLite and still receives the changes.
                ViewController viewController = getViewController(identifier);
                
                if (viewController == null) {
                    return;
                }

                // last_seq may arrive as a number or a string; toString stores it as text either
                // way.
                String lastSeq = dataDictionary.get("last_seq").toString();
                List<Map<String, Object>> results = (List<Map<String, Object>>) dataDictionary.get("results");
                
                Map<String, Object> changes = new HashMap<String, Object>();
                
                // A result {"id":"d1","seq":7,"changes":[{"rev":"1-a"},{"rev":"2-b"}]} becomes d1
                // → {seq: 7, rev: "2-b", del: false}. If the same ID appears twice, the later
                // result replaces the earlier one.
                for (Map<String, Object> result : results) {
                    String documentID = (String) result.get("id");

                    Object seqObj = result.get("seq");

                    // A missing "deleted" field means the document still exists.
                    Boolean deleted = (Boolean) result.get("deleted");

                    if(deleted == null) {
                        deleted = false;
                    }
                    
                    List<Map<String, Object>> subChanges = (List<Map<String, Object>>) result.get("changes");
                    // The last change subChange should contain the latest rev of the document
                    String revisionID = (String) subChanges.get(subChanges.size() - 1).get("rev");
                    
                    Map<String, Object> databaseEntry = new HashMap<String, Object>();
                    databaseEntry.put("seq", seqObj);
                    databaseEntry.put("rev", revisionID);
                    databaseEntry.put("del", deleted);

                    changes.put(documentID, databaseEntry);
                }
                
                viewController.updateChanges(changes, lastSeq);

                Map<Object, Object> userInfo = new HashMap<Object, Object>();
                // The flag is read after updateChanges, so it reflects the merged changes rather
                // than just this response.
                userInfo.put(ViewController.ViewControllerHasChangesUserInfoKey, viewController.hasChanges());
                NotificationCenter.defaultCenter().postNotification(ViewController.ViewChangesDownloadFinishedNotification,
                                                                    viewController,
                                                                    userInfo);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                m_changesRequests.remove(identifier);

                ViewController viewController = m_viewControllerCache.get(identifier);
                if (viewController != null) {
                    NotificationCenter.defaultCenter().postNotification(ViewController.ViewChangesDownloadFailedNotification, viewController);
                }
            }
        });

        m_changesRequests.put(identifier, request);

        ViewController viewController = m_viewControllerCache.get(identifier);
        if (viewController != null) {
            NotificationCenter.defaultCenter().postNotification(ViewController.ViewChangesDownloadStartedNotification, viewController);
        }

        request.setRetryPolicy(m_retryPolicy);
        m_requestQueue.add(request);
    }
    
    /**
     * Serializes a configuration map with the keys getViewController reads, storing NULL for
     * absent entries, and writes it as one viewcontroller row replaced by identifier.
     */
    void writeViewControllerConfiguration(Map<String, Object> configuration, String identifier) {
        ContentValues values = new ContentValues();
        values.put("id", identifier);

        View view = (View) configuration.get("view");

        if (view != null) {
            // A view that was never stored first gets a row without data, so view_pk can refer to
            // a real pk.
            if (view.getPk() == -1) {
                int pk = writeView(-1, view.getViewName(), view.getKey(), view.getViewID(), null);

                view.setPk(pk);
            }

            values.put("view_pk", view.getPk());
        } else {
            values.putNull("view_pk");
        }

        String filterName = (String) configuration.get("filter_name");

        if (filterName != null) {
            values.put("filter_name", filterName);
        } else {
            values.putNull("filter_name");
        }

        String filterID = (String) configuration.get("filter_id");

        if (filterID != null) {
            values.put("filter_id", filterID);
        } else {
            values.putNull("filter_id");
        }

        Map<String, Object> filterQuery = (Map<String, Object>) configuration.get("filter_query");

        String filterQueryJson = "";

        // filter_query is stored as JSON text; if serialization fails the column holds an empty
        // string, which getViewController fails to parse and leaves out.
        if(filterQuery != null) {
            try {
                filterQueryJson = m_objectMapper.writeValueAsString(filterQuery);
            } catch (JsonProcessingException e) {
            }
            values.put("filter_query", filterQueryJson);
        } else {
            values.putNull("filter_query");
        }

        String updateSequence = (String) configuration.get("update_sequence");

        if (updateSequence != null) {
            values.put("seq", updateSequence);
        } else {
            values.putNull("seq");
        }

        Map<String, Object> changes = (Map<String, Object>) configuration.get("changes");

        // Unlike the other fields, changes is always written as text; a null map serializes as the
        // JSON text null.
        String changesJson = "";

        try {
            changesJson = m_objectMapper.writeValueAsString(changes);
        } catch (JsonProcessingException e) {
        }
        values.put("changes", changesJson);

        getDbHelper().insertOrReplace("viewcontroller", values);
    }
    
    /**
     * Order: attachments first (their rows, files and one removal notification each), then the
     * document row, then the live object and general listeners are told.
     */
    void removeDocument(String documentID) {
        List<String> attachmentNames = new ArrayList<String>();
        
        Cursor cursor = getDbHelper().rawQuery("SELECT name FROM attachment WHERE document_id = ?",
                                                           new String[] { documentID });
        while (cursor.moveToNext()) {
            String attachmentName = cursor.getString(0);
            
            attachmentNames.add(attachmentName);
        }
        cursor.close();
        
        for (String attachmentName : attachmentNames) {
            removeAttachment(attachmentName, documentID);
        }
        
        getDbHelper().delete("document", "id = ?", new String[] { documentID });
        
        // Notify the document(still active in memory) that its dataDictionary has been updated
        Document document = m_documentCache.get(documentID);
        
        if (document != null) {
            // The in-memory Document stays cached but now has null data, the same state
            // getDocument gives for an unknown ID.
            document.updateDataDictionary(null);
            NotificationCenter.defaultCenter().postNotification(Document.DocumentDownloadFinishedNotification, document);
        }
        
        Map<Object, Object> userInfo = new HashMap<Object, Object>();
        userInfo.put(DocumentIDUserInfoKey, documentID);
        NotificationCenter.defaultCenter().postNotification(DocumentRemovedNotification, this, userInfo);
    }

    /**
     * Closing the old helper releases its database; passing null defers reopening until
     * getDbHelper next runs.
     */
    private void setDatabaseHelper(DbHelper dbHelper) {
        if (m_DbHelper != null) {
            m_DbHelper.close();
        }
        m_DbHelper = dbHelper;
    }

    /**
     * Synchronized so two threads cannot each create a helper; the application context is used, so
     * the helper holds no reference to a shorter-lived context.
     */
    private synchronized DbHelper getDbHelper() {
        if (m_DbHelper == null) {
            m_DbHelper = new DbHelper(m_context.getApplicationContext());
        }
        return m_DbHelper;
    }

    /**
     * Upserts one view row and returns its pk. With pk -1 the row is first looked up by name, key
     * and ID; if none exists, pk is omitted and AUTOINCREMENT assigns a new one. Because pk is an
     * INTEGER PRIMARY KEY, the rowid that REPLACE returns is the pk.
     */
    private int writeView(int pk, String viewName, Object key, String viewID, List<Object> dataArray) {
        String keyJson = "";
        String dataJson = "";

        if(key != null) {
            try {
                keyJson = m_objectMapper.writeValueAsString(key);
            } catch (JsonProcessingException e) {
            }
        }

        if (pk == -1) {
            Cursor cursor = getDbHelper().rawQuery("SELECT pk FROM view WHERE name = ? AND key = ? AND id = ?",
                    new String[] { viewName, keyJson, viewID });
            if (cursor.moveToFirst()) {
                pk = cursor.getInt(0);
            }
            cursor.close();
        }

        ContentValues values = new ContentValues();

        if(pk == -1) {
            values.putNull("data");
        } else {
            values.put("pk", pk);
        }

        values.put("name", viewName);
        values.put("key", keyJson);
        values.put("id", viewID);

        // A null dataArray stores NULL, marking a view that exists for a controller but has not
        // been downloaded.
        if(dataArray != null) {
            try {
                dataJson = m_objectMapper.writeValueAsString(dataArray);
            } catch (JsonProcessingException e) {
            }

            values.put("data", dataJson);
        } else {
            values.putNull("data");
        }

        pk = (int)getDbHelper().insertOrReplace("view", values);

        return pk;
    }
    
    /**
     * Loads a view by row pk for getViewController. The stored key column already holds JSON, so
     * the "name!key@id" string matches the public getView's, and a live instance is reused;
     * returns null when no row has this pk.
     */
    private View getView(int pk) {
        View view = null;

        Cursor cursor = getDbHelper().rawQuery("SELECT name, key, id, data" +
                                                           " FROM view WHERE pk = ?",
                                                           new Integer[] { pk } );
        if (cursor.moveToFirst()) {
            String viewName = cursor.getString(0);
            String keyJson = cursor.getString(1);
            String viewID = cursor.getString(2);
            String fullViewID = String.format("%s!%s@%s", viewName, keyJson, viewID);

            view = m_viewCache.get(fullViewID);

            if (view == null) {
                Object key = null;

                // An empty key column stands for a null key, so only non-empty text is parsed back
                // into a key object.
                if(keyJson.length() > 0) {
                    try {
                        key = m_objectMapper.readValue(keyJson, Object.class);
                    } catch(Exception e) {
                    }
                }


                List<Object> dataArray = null;

                if(cursor.getType(3) != Cursor.FIELD_TYPE_NULL) {
                    String dataJson = cursor.getString(3);

                    try {
                        dataArray = m_objectMapper.readValue(dataJson, ObjectListType);
                    } catch (Exception e) {
                    }
                }

                view = new View(viewName, key, viewID, dataArray, pk, this);

                m_viewCache.put(fullViewID, view);
            }
        }
        cursor.close();

        return view;
    }

    /**
     * Validates the destination inside the attachments directory and creates the per-document
     * folder <attachments>/<documentID> so the transfer can write the file; null when validation
     * fails.
     */
    private String getDownloadPathForAttachment(String attachmentName, String documentID) {
        String attachmentPath = resolveAttachmentPath(m_attachmentsDirectory, documentID, attachmentName);
        if (attachmentPath == null) {
            return null;
        }
        String filePath = m_attachmentsDirectory + "/" + documentID;
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return attachmentPath;
    }

    /**
     * Hashes the transferred file in the background and compares it with the digest the document
     * declares for the attachment. On a match the computed digest is recorded in the attachment
     * table and a finished notification follows; otherwise the file is deleted, the row removed
     * and a failure posted.
     */
    private void verifyAttachment(String attachmentName, String documentID, String requestID) {
        // getDocument always returns a Document, possibly one without data; isReady is checked
        // below before its digest is asked for.
        final Document document = getDocument(documentID);
        final String filePath = document.getPathForAttachment(attachmentName);

        Task<byte[]> verifyTask = Task.callInBackground(new Callable<byte[]>() {

            @Override
            public byte[] call() throws Exception {
                // Every path that does not produce a matching digest returns null. That includes a
                // document that is not ready, no declared digest, an algorithm other than "md5" or
                // "sha1", and a read error.
                if(document.isReady() && filePath != null) {
                    Pair<String, byte[]> digest = document.getDigestOfAttachment(attachmentName);
                    byte[] calculatedDigest = null;

                    if(digest != null) {
                        InputStream input = null;
                        try {
                            MessageDigest md = null;

                            if(digest.first.equals("md5")) {
                                md = MessageDigest.getInstance("MD5");
                            } else if(digest.first.equals("sha1")) {
                                md = MessageDigest.getInstance("SHA-1");
                            }

                            if(md != null) {
                                input = new FileInputStream(filePath);

                                int read;
                                // 8192 × 16 = 131072 bytes are read per chunk.
                                byte[] buffer = new byte[8192*16];
                                while ((read = input.read(buffer)) != -1) {
                                    md.update(buffer, 0, read);
                                }
                                input.close();

                                calculatedDigest = md.digest();
                            }
                        } catch(NoSuchAlgorithmException e) {
                        } catch(IOException e) {
                        } finally {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (IOException e) {
                                }
                            }
                        }

                        // Returning the computed bytes on a match lets the continuation store
                        // them; a mismatch returns null so the file is discarded.
                        if (calculatedDigest != null && !Arrays.equals(digest.second, calculatedDigest)) {
                            return null;
                        }

                        return calculatedDigest;
                    }
                }

                return null;
            }
        });

        Continuation<byte[], Void> verifyCompleteTask = new Continuation<byte[], Void>() {

            @Override
            public Void then(Task<byte[]> task) throws Exception {
                byte[] digest = task.getResult();

                if (digest != null) {
                    ContentValues values = new ContentValues();
                    values.put("document_id", documentID);
                    values.put("name", attachmentName);
                    // NO_WRAP keeps the Base64 text on one line; getDigestOfAttachment decodes it
                    // back with DEFAULT.
                    values.put("digest", Base64.encodeToString(digest, Base64.NO_WRAP));

                    getDbHelper().insertOrReplace("attachment", values);
                } else {
                    // A failed check removes the file and any earlier digest row, so the
                    // attachment is no longer recorded as verified.
                    if(filePath != null) {
                        new File(filePath).delete();
                    }

                    getDbHelper().delete("attachment", "document_id = ? AND name = ?",
                                                   new String[] { documentID, attachmentName });
                }

                m_attachmentRequests.remove(requestID);
                m_attachmentRequestsProgress.remove(requestID);

                Map<Object, Object> userInfo = new HashMap<Object, Object>();

                if (digest != null) {
                    // Digests were equal. Attachment was successfully downloaded
                    userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                    NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFinishedNotification, document, userInfo);
                } else {
                    userInfo.put(Document.DocumentAttachmentNameUserInfoKey, attachmentName);
                    userInfo.put(Document.DocumentAttachmentCanceledUserInfoKey, false);
                    NotificationCenter.defaultCenter().postNotification(Document.DocumentAttachmentDownloadFailedNotification, document, userInfo);
                }

                return null;
            }
        };

        // onSuccess runs the continuation only when the background task completes without an
        // exception. The continuation itself runs on the main thread, where the request maps are
        // changed and the notifications are posted.
        verifyTask.onSuccess(verifyCompleteTask, Task.UI_THREAD_EXECUTOR);
    }
}
