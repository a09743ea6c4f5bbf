/*
 * Converts between Java collections and org.json trees, and reads raw JSON resources through the
 * injected application Context. The static pairs toJsonArray/toJsonObject and toList/toMap call
 * each other recursively, so nesting of any depth is converted in one call. The first pair turns
 * Java null into a chosen placeholder, and the second turns JSONObject.NULL back into Java null,
 * so a tree can make the round trip. The instance methods need mAppContext, which only the
 * injection in the constructor fills, so they work on objects built through that constructor.
 */
package com.cydevia.groz.mygrozbeckert.common;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * JsonUtils_MembersInjector assigns this field directly, so it must stay visible within this
     * package.
     */
    @Inject
    Context mAppContext;

    /**
     * The JSONObject.NULL placeholder writes null elements as JSON null, and toList turns them
     * back into Java null.
     */
    public static JSONArray toJsonArray(List<Object> list) throws JSONException {
        return toJsonArray(list, JSONObject.NULL);
    }

    public static JSONArray toJsonArray(List<Object> list, Object nullValue) throws JSONException {
        JSONArray json = new JSONArray();
        for (Object value: list) {
            // Each element is tested as a List, then a Map, then null, and nested collections
            // reuse the same nullValue. With JSONObject.NULL, [1, null, [2, null]] yields
            // [1,null,[2,null]]. Numbers, strings and booleans go to put unchanged.
            if (value instanceof List) {
                value = toJsonArray((List) value, nullValue);
            }
            else if (value instanceof Map) {
                value = toJsonObject((Map<String, Object>) value, nullValue);
            }
            else if (value == null) {
                value= nullValue;
            }
            json.put(value);
        }
        return json;
    }

    public static JSONObject toJsonObject(Map<String, Object> map) throws JSONException {
        return toJsonObject(map, JSONObject.NULL);
    }

    public static JSONObject toJsonObject(Map<String, Object> map, Object nullValue)
            throws JSONException {
        JSONObject json = new JSONObject();
        for (String key: map.keySet()) {
            Object value = map.get(key);
            if (value instanceof List) {
                value = toJsonArray((List) value, nullValue);
            }
            else if (value instanceof Map) {
                value = toJsonObject((Map<String, Object>) value, nullValue);
            }
            else if (value == null) {
                // If nullValue is itself Java null, JSONObject.put removes the key instead of
                // storing it, so those entries are left out of the result.
                value= nullValue;
            }
            json.put(key, value);
        }
        return json;
    }


    /**
     * Builds a new ArrayList in array order, and nested arrays and objects become Lists and
     * HashMaps.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            // The test runs after the nested conversion, so a JSON null at any depth reaches the
            // caller as Java null, the inverse of the toJsonArray default.
            if(value == JSONObject.NULL ) {
                value = null;
            }
            list.add(value);
        }
        return list;
    }


    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // The result is a HashMap, so it does not keep the key order of the JSON object.
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            if(value == JSONObject.NULL ) {
                value = null;
            }
            map.put(key, value);
        }
        return map;
    }


    /**
     * Injection runs here, so mAppContext is set before any instance method can use it.
     */
    public JsonUtils() {
        MainApplication.getComponent().inject(this);
    }


    /**
     * Copies a raw resource into memory 1 KB at a time and returns it as text decoded with the
     * platform default charset.
     */
    public String jsonFileToString(int id) {
        InputStream inputStream = mAppContext.getResources().openRawResource(id);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toString();
    }


    /**
     * Parses a raw resource whose top level is a JSON array of objects into a list of maps using
     * Jackson. Any IOException from reading or parsing, including Jackson's parse errors, leaves
     * the result null, so callers must handle null.
     */
    public List<Map<String, Object>> readJSONArrayFile(int fileResourceID) {
        ObjectMapper objectMapper = new ObjectMapper();

        InputStream inputStream = null;
        List<Map<String, Object>> objectResult = null;

        try {
            inputStream = mAppContext.getResources().openRawResource(fileResourceID);
            // The anonymous TypeReference carries the full type List<Map<String, Object>> past
            // erasure, so Jackson knows the target element type.
            objectResult = objectMapper.readValue(inputStream, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (IOException exc) {
        } finally {
            // Closing happens in finally, so the stream is released whether parsing succeeded or
            // threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exc) {
                }
            }
        }

        return objectResult;
    }


    /**
     * Works like readJSONArrayFile but expects a top-level JSON object, and it returns null on an
     * IOException.
     */
    public Map<String, Object> readJSONMapFile(int fileResourceID) {
        ObjectMapper objectMapper = new ObjectMapper();

        InputStream inputStream = null;
        Map<String, Object> objectResult = null;

        try {
            inputStream = mAppContext.getResources().openRawResource(fileResourceID);
            objectResult = objectMapper.readValue(inputStream, new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException exc) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exc) {
                }
            }
        }
        return objectResult;
    }
}
