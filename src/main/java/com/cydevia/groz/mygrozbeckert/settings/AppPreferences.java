/*
 * Wraps two private SharedPreferences files. One holds app state: version code, last update date,
 * last Couch URL, search index change count and precache checksum. The other holds user state:
 * dashboard modules, recently used documents, chosen languages, seen documents, unseen
 * attachments, preferred division and per-object usage counters. Structured values are stored as
 * JSON strings, parsed with Jackson or org.json, changed in memory and written back whole. Parse
 * failures fall back to an empty collection. Most writes use apply, which returns before the disk
 * write finishes.
 */
package com.cydevia.groz.mygrozbeckert.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardModule;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AppPreferences {

    private static final String APP_PREFS_VERSION_CODE = "VERSION_CODE";
    private static final String APP_PREFS_LAST_UPDATE = "LAST_UPDATE";
    private static final String APP_PREFS_COUCH_URL = "COUCH_URL";
    private static final String APP_PREFS_SEARCH_CHANGES = "SEARCH_CHANGES";
    private static final String APP_LAST_PRECACHE_CHECKSUM = "LAST_PRECACHE_HASH";
    private static final String APP_PREFS_ID = "GB_APP_PREFS";

    /**
     * Keys of the user file. Usage counters from incrementUsageForObjectId live in this same file,
     * keyed by the raw object id rather than by a fixed key.
     */
    private static final String USER_PREFS_DASHBOARD_MODULES = "DASHBOARD_MODULES";
    private static final String USER_PREFS_MODULES = "MODULES";
    private static final String USER_PREFS_LAST_USED_DOCUMENTS = "LAST_USED_DOCUMENTS";
    private static final String USER_PREFS_SELECTED_LANGUAGE_DOCUMENTS = "LANGUAGE_DOCUMENTS";
    private static final String USER_PREFS_UNSEEN_DOCUMENTS = "UNSEEN_DOCUMENTS";
    private static final String USER_PREFS_UNSEEN_DOCUMENTS_ATTACHMENTS = "UNSEEN_DOCUMENT_ATTACHMENTS";
    private static final String USER_PREFS_PREFERED_DIVISION = "PREFERED_DIVISION";
    private static final String USER_PREFS_ID = "GB_PREFS_DOCUMENTS";

    /**
     * Maximum length of the recently used list kept by addToLastUsedDocuments.
     */
    private static final int LAST_USED_ITEMS_SIZE = 5;

    private SharedPreferences mAppPreferences;
    private SharedPreferences mUserPreferences;

    public AppPreferences(Context context) {
        mAppPreferences = context.getSharedPreferences(APP_PREFS_ID, Context.MODE_PRIVATE);
        mUserPreferences = context.getSharedPreferences(USER_PREFS_ID, Context.MODE_PRIVATE);
    }

    public void addToLastUsedDocuments(String documentID) {
        List<String> lastUsedDocuments = getLastUsedDocumentIds();
        // An id already in the list returns early and keeps its position; it is not moved to the
        // front. The list is ordered newest first.
        if (lastUsedDocuments.contains(documentID)) {
            return;
        }
        // Removes the last entry, the oldest, before inserting. Example: with five stored ids
        // [e,d,c,b,a], adding f gives [f,e,d,c,b].
        if (lastUsedDocuments.size() + 1 > LAST_USED_ITEMS_SIZE) {
            lastUsedDocuments.remove(lastUsedDocuments.size() - 1);
        }
        lastUsedDocuments.add(0, documentID);
        String jsonValueToSave = jsonArrayToString(lastUsedDocuments);
        SharedPreferences.Editor editor = mUserPreferences.edit();
        editor.putString(USER_PREFS_LAST_USED_DOCUMENTS, jsonValueToSave);
        // commit writes synchronously, unlike the apply calls used elsewhere in this class.
        editor.commit();
    }

    /**
     * Returns null when no URL has been saved.
     */
    public String getLastCouchURL() {
        return mAppPreferences.getString(APP_PREFS_COUCH_URL, null);
    }

    public String getLastPrecacheChecksum() {
        return mAppPreferences.getString(APP_LAST_PRECACHE_CHECKSUM, null);
    }

    public void setLastPrecacheChecksum(String checksum) {
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putString(APP_LAST_PRECACHE_CHECKSUM, checksum);
        editor.apply();
    }

    public Date getLastSuccessfulUpdate() {
        String dateStored = mAppPreferences.getString(APP_PREFS_LAST_UPDATE, null);
        if (dateStored == null) {
            return null;
        }
        // The date is stored as day-month-year text, so only the day is kept. A value saved today
        // parses back as midnight of that day in the default time zone. Unparseable text gives
        // null, the same as when nothing is stored.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateStored);
        } catch (ParseException ignore) {
        }
        return date;
    }

    /**
     * Ordered newest first. A missing or malformed value gives an empty, modifiable list, which
     * addToLastUsedDocuments then edits.
     */
    public List<String> getLastUsedDocumentIds() {
        String jsonValueFromStore = mUserPreferences.getString(USER_PREFS_LAST_USED_DOCUMENTS, null);
        return readJsonArray(jsonValueFromStore);
    }

    public int getNumberOfSearchIndexChangesSinceLastOptimize() {
        return mAppPreferences.getInt(APP_PREFS_SEARCH_CHANGES, 0);
    }

    public void setNumberOfSearchIndexChangesSinceLastOptimize(int numberofChanges) {
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putInt(APP_PREFS_SEARCH_CHANGES, numberofChanges);
        editor.apply();
    }

    public Division getPreferedDivision() {
        ModuleFactory.DivisionId divisionId;
        try {
            // The stored text is looked up as a DivisionId constant name. When nothing is stored,
            // the empty default matches no constant, so valueOf throws. In test mode that case
            // falls back to KNITTING; otherwise the method returns null.
            divisionId = ModuleFactory.DivisionId.valueOf(mUserPreferences.getString(USER_PREFS_PREFERED_DIVISION, ""));
        } catch (IllegalArgumentException e) {
            if (MainApplication.isTestMode) {
                divisionId = ModuleFactory.DivisionId.KNITTING;
            } else {
                return null;
            }
        }
        return ModuleFactory.getDivisionForDivisionId(divisionId);
    }

    public void setPreferedDivision(Division division) {
        SharedPreferences.Editor editor = mUserPreferences.edit();
        // Written with the id's toString. getPreferedDivision reads it back with valueOf, so the
        // two must agree.
        editor.putString(USER_PREFS_PREFERED_DIVISION, division.getDivisionId().toString());
        editor.apply();
    }

    public String getSelectedLanguageCodeForDocumentID(String documentID) {
        // The map from document id to language code is stored as JSON. If it can't be parsed, the
        // lookup runs on an empty map and returns null.
        final String LanguageDocumentMapJson = mUserPreferences.getString(USER_PREFS_SELECTED_LANGUAGE_DOCUMENTS, "");
        Map<String, String> languageDocumentMap = new HashMap<String, String>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            languageDocumentMap = objectMapper.readValue(LanguageDocumentMapJson, new TypeReference<Map<String, String>>() {

            });
        } catch (IOException ignored) {
        }
        return languageDocumentMap.get(documentID);
    }

    public int getUsageForObjectId(String objectId) {
        return mUserPreferences.getInt(objectId, 0);
    }

    public List<DashboardModule.ModuleId> getUserDashBoardModules() {
        // null means no selection was ever saved, so the default module list is used.
        Set<String> dashBoardModuleStrings = mUserPreferences.getStringSet(USER_PREFS_DASHBOARD_MODULES, null);
        List<DashboardModule.ModuleId> moduleIds;
        if (dashBoardModuleStrings == null) {
            moduleIds = DashboardModule.getDashBoardModuleIds();
        } else {
            moduleIds = new ArrayList<DashboardModule.ModuleId>();
            for (String moduleName : dashBoardModuleStrings) {
                // Names that DashboardModule.from does not recognise give null and are skipped.
                DashboardModule dashboardModule = DashboardModule.from(moduleName);
                if (dashboardModule != null) {
                    moduleIds.add(dashboardModule.getModuleId());
                }
            }
        }
        // Sorted by enum order, so the result order does not depend on the unordered stored set.
        Collections.sort(moduleIds, DashboardModule.ModuleId::compareTo);
        return moduleIds;
    }

    public Set<String> getUserModules() {
        // Returns null until saveUserModules has run.
        return mUserPreferences.getStringSet(USER_PREFS_MODULES, null);
    }

    public int getVersionCode() {
        // Returns -1 when no version code has been stored yet.
        return mAppPreferences.getInt(APP_PREFS_VERSION_CODE, -1);
    }

    public void setVersionCode(int versionCode) {
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putInt(APP_PREFS_VERSION_CODE, versionCode);
        editor.apply();
    }

    public void incrementUsageForObjectId(String objectId) {
        // Read, then written back; the first call for an id stores 1.
        int currentValue = mUserPreferences.getInt(objectId, 0);
        mUserPreferences.edit().putInt(objectId, currentValue + 1).apply();
    }

    public boolean isAttachmentUnseen(String docId, String attachmentName) {
        // Maps a document id to the names of its unseen attachments. An unparseable store, an
        // unknown document or a name not in the set all give false.
        final String jsonString = mUserPreferences.getString(USER_PREFS_UNSEEN_DOCUMENTS_ATTACHMENTS, "");
        Map<String, Set<String>> identifiers = new HashMap<String, Set<String>>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            identifiers = objectMapper.readValue(jsonString, new TypeReference<Map<String, Set<String>>>() {
            });
        } catch (IOException ignored) {
        }
        Set<String> attachmentNames = identifiers.get(docId);
        return attachmentNames != null && attachmentNames.contains(attachmentName);
    }

    public boolean isDocumentUnseen(String identifier) {
        // The stored set holds the ids of seen documents, so the answer is the negation of
        // membership. If the JSON can't be parsed, every document reads as unseen.
        final String jsonString = mUserPreferences.getString(USER_PREFS_UNSEEN_DOCUMENTS, "");
        Set<String> identifiers = new HashSet<String>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            identifiers = objectMapper.readValue(jsonString, new TypeReference<Set<String>>() {
            });
        } catch (IOException ignored) {
        }
        return !identifiers.contains(identifier);
    }

    /**
     * Clears both files, including the usage counters and the stored version code.
     */
    public void reset() {
        mAppPreferences.edit().clear().apply();
        mUserPreferences.edit().clear().apply();
    }

    public void resetLastPrecacheChecksum() {
        mAppPreferences.edit().remove(APP_LAST_PRECACHE_CHECKSUM).apply();
    }

    public void resetLastSuccessfulUpdate() {
        mAppPreferences.edit().remove(APP_PREFS_LAST_UPDATE).apply();
    }

    public void saveDashBoardModules(List<DashboardModule.ModuleId> moduleIds) {
        SharedPreferences.Editor editor = mUserPreferences.edit();
        // Stored as a set, so the given order and any duplicates are dropped;
        // getUserDashBoardModules sorts again when reading.
        Set<String> moduleNames = new HashSet<String>();
        for (DashboardModule.ModuleId moduleId : moduleIds) {
            moduleNames.add(moduleId.toString());
        }
        editor.putStringSet(USER_PREFS_DASHBOARD_MODULES, moduleNames);
        editor.apply();
    }

    public void saveLastCouchURL(String couchURL) {
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putString(APP_PREFS_COUCH_URL, couchURL);
        editor.apply();
    }

    public void saveLastUpdateDate() {
        // Saves today's date in the day-month-year form that getLastSuccessfulUpdate parses.
        Date lastUpdate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dateString = sdf.format(lastUpdate);
        SharedPreferences.Editor editor = mAppPreferences.edit();
        editor.putString(APP_PREFS_LAST_UPDATE, dateString);
        editor.apply();
    }

    public void saveUserModules(Set<String> modules) {
        SharedPreferences.Editor editor = mUserPreferences.edit();
        editor.putStringSet(USER_PREFS_MODULES, modules);
        editor.apply();
    }

    public void setAttachmentUnseen(String documentId, String attachmentName, boolean unseen) {
        // Reads, modifies and writes back the whole map. When the stored JSON can't be parsed, the
        // method starts from an empty map and writes that back, replacing the old value. Marking
        // an attachment seen leaves an empty set for the document rather than removing its entry.
        final String jsonString = mUserPreferences.getString(USER_PREFS_UNSEEN_DOCUMENTS_ATTACHMENTS, "");
        Map<String, Set<Object>> identifiers = new HashMap<String, Set<Object>>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            identifiers = objectMapper.readValue(jsonString, new TypeReference<Map<String, Set<Object>>>() {
            });
        } catch (IOException ignored) {
        }
        Set<Object> attachmentNames = identifiers.get(documentId);
        if (attachmentNames == null) {
            attachmentNames = new HashSet<Object>();
        }
        if (unseen) {
            attachmentNames.add(attachmentName);
        } else {
            attachmentNames.remove(attachmentName);
        }
        identifiers.put(documentId, attachmentNames);
        // If serialisation fails, null is written, and putString treats null as removing the key.
        String jsonNewString = null;
        try {
            jsonNewString = objectMapper.writeValueAsString(identifiers);
        } catch (JsonProcessingException ignored) {

        }
        SharedPreferences.Editor editor = mUserPreferences.edit();
        editor.putString(USER_PREFS_UNSEEN_DOCUMENTS_ATTACHMENTS, jsonNewString);
        editor.apply();
    }

    public void setDocumentSeen(String documentId) {
        // Adds the id to the seen set; adding an id that is already there changes nothing.
        final String jsonString = mUserPreferences.getString(USER_PREFS_UNSEEN_DOCUMENTS, "");
        Set<String> identifiers = new HashSet<String>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            identifiers = objectMapper.readValue(jsonString, new TypeReference<Set<String>>() {
            });
        } catch (IOException ignored) {
        }
        identifiers.add(documentId);
        String jsonNewString = null;
        try {
            jsonNewString = objectMapper.writeValueAsString(identifiers);
        } catch (JsonProcessingException ignored) {

        }
        SharedPreferences.Editor editor = mUserPreferences.edit();
        editor.putString(USER_PREFS_UNSEEN_DOCUMENTS, jsonNewString);
        editor.apply();
    }

    public void setSelectedLanguageForDocumentID(String documentID, String languageCode) {
        final String jsonString = mUserPreferences.getString(USER_PREFS_SELECTED_LANGUAGE_DOCUMENTS, "");
        Map<String, String> languageDocumentMap = new HashMap<String, String>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            languageDocumentMap = objectMapper.readValue(jsonString, new TypeReference<Map<String, String>>() {
            });
        } catch (IOException ignored) {
        }
        // Keeps one language code per document; the new code replaces any earlier one.
        languageDocumentMap.remove(documentID);
        languageDocumentMap.put(documentID, languageCode);
        String jsonNewString = null;
        try {
            jsonNewString = objectMapper.writeValueAsString(languageDocumentMap);
        } catch (JsonProcessingException ignored) {

        }
        SharedPreferences.Editor editor = mUserPreferences.edit();
        editor.putString(USER_PREFS_SELECTED_LANGUAGE_DOCUMENTS, jsonNewString);
        editor.apply();
    }

    /**
     * Returns null for an empty list; addToLastUsedDocuments always passes at least one id.
     */
    private String jsonArrayToString(List<String> data) {
        String result = null;
        if (!data.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                jsonArray.put(data.get(i));
            }
            result = jsonArray.toString();
        }
        return result;
    }

    /**
     * A null input or malformed JSON gives an empty list, because the array constructor fails
     * before any item is added.
     */
    private List<String> readJsonArray(String jsonValue) {
        List<String> items = new ArrayList<>();
        if (jsonValue != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    items.add(jsonArray.optString(i));
                }
            } catch (JSONException ignored) {
            }
        }
        return items;
    }

}
