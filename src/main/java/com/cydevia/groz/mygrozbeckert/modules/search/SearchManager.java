/*
 * Keeps a full-text SQLite index of documents and answers ranked searches over it. Index updates
 * inflate a document's index.gz attachment, parse its per-language JSON and upsert one FTS4 row
 * plus one meta row for each language. Removals delete both kinds of row for a document. searchFor
 * runs one query at a time on a background task: a request that arrives meanwhile cancels the
 * running one and is queued, and the newest queued request starts once the UI-thread continuation
 * has posted the result as a SearchResultEvent. Every index write bumps a counter kept in
 * AppPreferences, and finishIndexUpdate merges the FTS segments once 30 changes have built up.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import bolts.CancellationTokenSource;
import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.quadanex.CouchResource.Document;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SearchManager {

    private static final String TAG = "SearchManager";

    /**
     * Latest (term, division) that arrived while a search was running; a newer request overwrites
     * it, so only the last one is replayed.
     */
    private Pair<String, String> mNewSearchRequest;
    /**
     * Non-null while a search task is in flight: set before the task starts and cleared in the
     * UI-thread continuation. The background loop polls it itself because the token is not handed
     * to the task.
     */
    private CancellationTokenSource mSearchToken;
    /**
     * Index writes since the last optimize, mirrored to AppPreferences and read back in the
     * constructor, so the threshold of 30 spans app restarts.
     */
    private int mNumberOfChangesSinceOptimize;

    private DbHelper mDbHelper;
    @Inject
    AppPreferences mPreferences;

    public SearchManager(Context context, final String basePath) {
        MainApplication.getComponent().inject(this);
        mNumberOfChangesSinceOptimize = mPreferences.getNumberOfSearchIndexChangesSinceLastOptimize();
        mDbHelper = new DbHelper(context, basePath);
    }

    public void finishIndexUpdate() {
        optimizeIndex();
    }

    /**
     * Returns the attachment to fetch for indexing, or null when the document is not ready or has
     * no index.gz.
     */
    public String getIndexAttachmentNameForDocument(Document document) {
        if (!document.isReady()) {
            return null;
        }
        if (document.hasAttachment("index.gz")) {
            return "index.gz";
        }
        return null;
    }

    /**
     * Has a side effect: a ready document without index.gz gets its index rows removed in the
     * background, so its entries vanish once the attachment is gone. Not-ready documents report
     * false and keep their rows.
     */
    public boolean indexAttachmentNeedsUpdateForDocument(Document document) {
        if (!document.isReady()) {
            return false;
        }
        if (!document.hasAttachment("index.gz")) {
            removeDocumentWithID(document.getDocumentID());
            return false;
        }
        return !document.isAttachmentUpToDate("index.gz");
    }

    /**
     * Returns at once; the deletes run in the background. The search_index rows must go first
     * because their docids are found through the meta rows deleted next; in the other order the
     * subquery would find nothing and the FTS rows would remain.
     */
    public void removeDocumentWithID(final String documentId) {
        Task.callInBackground(() -> {
            // Counts as one change toward the optimize threshold, however many rows are deleted.
            setNumberOfSearchIndexChangesSinceLastOptimize(++mNumberOfChangesSinceOptimize);
            mDbHelper.delete("search_index", "docid IN (SELECT index_doc_id FROM meta " +
                    "WHERE document_id = ?)", new String[]{documentId});
            mDbHelper.delete("meta", "document_id = ?", new String[]{documentId});
            return null;
        });
    }

    /**
     * The continuation that clears mSearchToken and starts the queued request runs on the UI
     * thread, so results and follow-up searches are sequenced there.
     */
    public void searchFor(final String key, final  String division) {
        Log.d(TAG, "new search request with: " + key);
        if (mSearchToken == null) {
            mSearchToken = new CancellationTokenSource();
            Task.callInBackground(() -> {
                Log.d(TAG, "start new search with: " + key);
                List<String> searchResult = null;
                String query = "SELECT meta.document_id, matchinfo(search_index) FROM search_index " +
                        "JOIN meta ON (meta.index_doc_id = search_index.docid) WHERE search_index " +
                        "MATCH ?";
                // A null or empty division searches everything; otherwise the division must occur
                // as a substring of the meta row's hyphen-joined divisions, e.g. "b" against "a-b"
                // passes because INSTR returns 3.
                boolean filterByDivision = division != null && !division.equals("");
                query += filterByDivision ? " AND INSTR(divisions, ?) > 0" : "";
                query += ";";
                // Bind order follows the placeholders: the MATCH term first, then the division.
                Object[] bindArgs = filterByDivision
                        ? new Object[]{normalizeSearchTerm(key), division}
                        : new Object[]{normalizeSearchTerm(key)};
                Cursor cursor =
                        mDbHelper.rawQuery(
                                query,
                                // match term and, if given, the division
                                bindArgs);
                // Cancellation yields null rather than a list, and the continuation posts nothing
                // for null.
                if (mSearchToken.isCancellationRequested()) {
                    cursor.close();
                    return null;
                }

                if (cursor.moveToNext()) {
                    Map<String, Double> resMap = new HashMap<>();
                    do {
                        String documentId = cursor.getString(0);
                        double ranking = ranking(cursor.getBlob(1));
                        // A document can match through several language rows; only its highest
                        // ranking is kept, e.g. rows scoring 0.3 and 0.54 leave 0.54.
                        Double oldRanking = resMap.get(documentId);
                        if (oldRanking == null || oldRanking.compareTo(ranking) < 0) {
                            resMap.put(documentId, ranking);
                        }
                        if (mSearchToken.isCancellationRequested()) {
                            cursor.close();
                            return null;
                        }
                    } while (cursor.moveToNext());
                    cursor.close();

                    searchResult = new ArrayList<>(resMap.keySet());
                    // Sorts descending by ranking, so the best match comes first.
                    Collections.sort(searchResult, (o1, o2) -> (resMap.get(o2)).compareTo(resMap.get(o1)));
                } else {
                    cursor.close();
                    // An empty list, unlike null, is posted, so subscribers still get a result and
                    // can clear old hits.
                    return new ArrayList<String>();
                }
                return searchResult;
            }).continueWith((task) -> {
                List<String> searchResult = task.getResult();
                if (searchResult != null) {
                    EventBus.getDefault().post(new SearchResultEvent(searchResult));
                }
                // Cleared before the queued request is replayed, so that call starts a new task
                // instead of queueing itself again.
                mSearchToken = null;

                // new search request was queued
                if (mNewSearchRequest != null) {
                    searchFor(mNewSearchRequest.first, mNewSearchRequest.second);
                    mNewSearchRequest = null;
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            Log.d(TAG, "Cancel search");
            // Further requests during the same run only replace the queued pair; the token is
            // cancelled once.
            if (!mSearchToken.isCancellationRequested()) {
                mSearchToken.cancel();
            }
            mNewSearchRequest = new Pair<>(key, division);
        }
    }

    /**
     * The task resolves to null after every language entry has been written. A null or not-ready
     * document, or one without an up-to-date index.gz, leaves the index untouched. So does data
     * that cannot be read or parsed.
     */
    public Task<Void> updateSearchIndexOfDocumentAsync(final Document document) {
        return Task.callInBackground(() -> {
            if (document != null && document.isReady() &&
                    document.hasAttachment("index.gz") && document.isAttachmentUpToDate("index.gz")) {
                Log.d(TAG, "start updateSearchIndexAsync");
                String attachmentPath = document.getPathForAttachment("index.gz");
                if (attachmentPath != null) {
                    String data = uncompressedDataFromFile(attachmentPath);
                    if (data != null) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        Map<String, Object> jsonData = null;
                        try {
                            jsonData = objectMapper.readValue(data,
                                    new TypeReference<Map<String, Object>>() {});
                        } catch (IOException ignored) {
                            // value is already null
                        }
                        if (jsonData != null) {
                            // Each top-level key is a language whose object holds title, tags and
                            // text. A missing title or text becomes an empty string, and the tags
                            // are joined by spaces into the keywords column.
                            for (String language : jsonData.keySet()) {
                                Map<String, Object> languageData = (Map<String, Object>)jsonData.get(language);
                                String title = (String) languageData.get("title");
                                title = title == null ? "" : title;
                                List<String> tags = (List<String>) languageData.get("tags");
                                String keywords = tags != null ? TextUtils.join(" ", tags) : "";
                                String body = (String) languageData.get("text");
                                body = body == null ? "" : body;
                                // Joined with hyphens, e.g. [a, b] becomes "a-b", the form that
                                // the INSTR filter in searchFor tests against.
                                String divisions = TextUtils.join("-", (List<String>) document.get("divisions"));
                                setIndexEntry(title, keywords, body, language, document.getDocumentID(), divisions);
                            }
                        }
                    }
                }
            }
            Log.d(TAG, "updateSearchIndexAsync done");
            return null;
        });
    }

    /**
     * Does nothing below 30 changes: 29 returns at once, while 30 schedules an optimize. The
     * counter is reset on the calling thread before the task runs, so a second call right after
     * schedules nothing.
     */
    void optimizeIndex() {
        if (mNumberOfChangesSinceOptimize < 30) {
            return;
        }
        setNumberOfSearchIndexChangesSinceLastOptimize(0);
        Task.callInBackground(() -> {
            // Inserting 'optimize' into the table's own hidden column is the FTS4 command that
            // merges the index segments.
            mDbHelper.getWritableDatabase().execSQL("INSERT INTO search_index(search_index) VALUES('optimize')");
            return null;
        });
    }

    void setNumberOfSearchIndexChangesSinceLastOptimize(int number) {
        mNumberOfChangesSinceOptimize = number;
        mPreferences.setNumberOfSearchIndexChangesSinceLastOptimize(number);
    }

    /**
     * Upserts one (document, language) entry. An existing pair reuses its FTS docid so the text is
     * replaced in place and its meta row takes the new divisions, and a new pair first gets an FTS
     * row and then a meta row pointing at it.
     */
    void setIndexEntry(String title, String keywords, String body, String language, String documentId,
                      String divisions) {
        // Each upserted entry counts as one change, so a document with three languages adds three.
        setNumberOfSearchIndexChangesSinceLastOptimize(++mNumberOfChangesSinceOptimize);
        // The unique index meta_idx on (document_id, lang) allows at most one matching row.
        Cursor cursor = mDbHelper.rawQuery(
                "SELECT index_doc_id FROM meta WHERE document_id = ? AND lang = ?",
                new String[] { documentId, language });
        if (cursor.moveToFirst()) {
            int rowId = cursor.getInt(0);
            ContentValues values = new ContentValues();
            values.put("docid", rowId);
            values.put("title", title);
            values.put("keywords", keywords);
            values.put("body", body);
            // REPLACE with an explicit docid overwrites that FTS row's text, so the meta row's
            // link stays valid.
            mDbHelper.insertOrReplace("search_index", values);
            values = new ContentValues();
            values.put("divisions", divisions);
            mDbHelper.update("meta", values, "index_doc_id = ?", new String[] { String.valueOf(rowId) });
        } else {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("keywords", keywords);
            values.put("body", body);
            // Without a docid the FTS table assigns a new one, returned here as the row ID that
            // the meta row stores.
            long rowID = mDbHelper.insertOrReplace("search_index", values);
            values = new ContentValues();
            values.put("index_doc_id", rowID);
            values.put("document_id", documentId);
            values.put("divisions", divisions);
            values.put("lang", language);
            mDbHelper.insertOrReplace("meta", values);
        }
        cursor.close();
    }

    /**
     * Opens the index at basePath instead of the app's default database directory, and ensures
     * both tables exist whenever it opens.
     */
    private class DbHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 2;
        private static final String DATABASE_NAME = "fulltext_index.sqlite";

        DbHelper(Context context, final String basePath) {
            // Overriding getDatabasePath places the file at basePath/fulltext_index.sqlite, e.g.
            // basePath "/data/x" gives /data/x/fulltext_index.sqlite.
            super(new ContextWrapper(context) {
                @Override
                public File getDatabasePath(String name) {
                    String path = basePath  + "/" + DATABASE_NAME;
                    return new File(path);
                }
            }, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creation is skipped when search_index already exists, which lets onOpen call this on
            // every open without failing on existing tables.
            boolean needInitialTablesCreation = false;
            Cursor cursor = db.rawQuery(
                    "SELECT COUNT(type) FROM sqlite_master WHERE type = 'table' " +
                            "AND name = 'search_index'",
                    null);
            if (cursor.moveToFirst()) {
                needInitialTablesCreation = (cursor.getInt(0) == 0);
            }
            cursor.close();

            if (needInitialTablesCreation) {
                try {
                    db.execSQL(
                            "CREATE VIRTUAL TABLE search_index USING fts4(" +
                                    "  title," +
                                    "  keywords," +
                                    "  body" +
                                    ");");
                    db.execSQL(
                            "CREATE TABLE meta (" +
                                    "  index_doc_id INTEGER," +
                                    "  document_id TEXT," +
                                    "  divisions TEXT," +
                                    "  lang TEXT" +
                                    ");");
                    // The unique (document_id, lang) index lets REPLACE into meta overwrite an
                    // existing pair, and it backs the lookup in setIndexEntry.
                    db.execSQL(
                            "CREATE UNIQUE INDEX meta_idx ON meta (document_id, lang);");
                } catch (SQLiteException e) {
                    Log.w("TAG", "Unable to create tables!", e);
                }
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // Re-running the guarded creation on each open rebuilds missing tables in an existing
            // file.
            onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change empties the index, so documents are only findable again after
            // being re-indexed.
            if (oldVersion != newVersion) {
                // On upgrade delete all old records and recreate the table.
                db.execSQL("DROP TABLE IF EXISTS " + "search_index");
                db.execSQL("DROP TABLE IF EXISTS " + "meta");
                onCreate(db);
            }
        }

        /**
         * This wrapper and the three below log a failing statement with its table and rethrow it,
         * so callers still receive the SQLiteException.
         */
        int delete(String table, String whereClause, String[] whereArgs) {
            try {
                return getWritableDatabase().delete(table, whereClause, whereArgs);
            } catch (SQLiteException e) {
                Log.e(TAG, "error deleting " + table, e);
                throw e;
            }
        }

        long insertOrReplace(String table, ContentValues values) {
            try {
                return getWritableDatabase().replace(table, null, values);
            } catch (SQLiteException e) {
                Log.e(TAG, "error replacing " + table, e);
                throw e;
            }
        }

        Cursor rawQuery(String query, Object[] bindArgs) {
            try {
                return getReadableDatabase().rawQuery(query, bindArgs);
            } catch (SQLiteException e) {
                Log.e(TAG, "error rawQuery", e);
                throw e;
            }
        }

        int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            try {
                return getWritableDatabase().update(table, values, whereClause, whereArgs);
            } catch (SQLiteException e) {
                Log.e(TAG, "error updating " + table, e);
                throw e;
            }
        }
    }

    /**
     * Reads the offset-th 32-bit integer of the blob as little-endian, with offset counted in
     * 4-byte units. XOR acts as OR because the shifted bytes never overlap. Bytes 2,0,0,0 at
     * offset 0 give 2.
     */
    private int getInt(int offset, byte[] data) {
        return (data[offset * 4] & 0xff) ^
                ((data[offset * 4 + 1] & 0xff) << 8) ^
                ((data[offset * 4 + 2] & 0xff) << 16) ^
                ((data[offset * 4 + 3] & 0xff) << 24);
    }

    /**
     * Builds an FTS prefix OR query: newlines become spaces, the ends are trimmed and runs of
     * spaces split words. "felt  needle" becomes "felt* OR needle*", so a row matching any word's
     * prefix qualifies.
     */
    private String normalizeSearchTerm(String key) {
        return TextUtils.join("* OR ", key.replace("\n", " ")
                .trim().split(" +"))
                + "*";
    }

    // weighted score from the FTS matchinfo blob, columns weighted title > keywords > body
    private double ranking(byte[] data) {
        // Indexed by column in table order, matching the three columns title, keywords and body.
        double[] weights = { 1.0, 0.5, 0.2 };

        // In matchinfo's default layout the blob starts with the phrase count and the column
        // count, followed by three integers for each phrase and column.
        int phrases = getInt(0, data);
        int columns = getInt(1, data);
        int offset = 2;

        double pts = 0f;
        for (int ph = 0; ph < phrases; ph++) {
            int baseInt = ph * columns * 3 + offset;
            for (int col = 0; col < columns; col++) {
                int offsetInt = col * 3 + baseInt;
                int hits = getInt(offsetInt, data);
                int docs = getInt(offsetInt + 1, data);
                double weight = weights[col];
                // Divides this row's hits by the triple's second value, the column's hits over all
                // rows, giving this row's share. The hits > 0 guard also keeps the divisor
                // non-zero, since that total includes this row. E.g. 2 of 4 title hits and 1 of 5
                // body hits give 0.5*1.0 + 0.2*0.2 = 0.54.
                pts += (hits > 0) ? ((double) hits / (double) docs) * weight : 0;
            }
        }
        return pts;
    }

    /**
     * Inflates a zlib-format file fully into memory and decodes it as UTF-8. Any failure while
     * opening, reading or decoding returns null, which the caller treats as no data.
     */
    private String uncompressedDataFromFile(final String filePath) {
        byte[] buffer = new byte[1024];

        String stringResult = null;
        FileInputStream fileInputStream = null;
        InflaterInputStream inflaterInputStream = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {
            fileInputStream = new FileInputStream(filePath);
            inflaterInputStream = new InflaterInputStream(fileInputStream);

            while (true) {
                int len = inflaterInputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                // Decoded as a whole at the end, so no character is split between chunks.
                bytes.write(buffer, 0, len);
            }
            inflaterInputStream.close();
            fileInputStream.close();

            stringResult = bytes.toString("UTF-8");
        } catch (Exception exception) {
            return null;
        }
        return stringResult;
    }
}
