package com.dratatec.react.sdk.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between the bridge's maps, plain Java maps and JSON objects. Plain values are null,
 * Boolean, Number, String, Map, Object[] or List; any other object crosses the bridge as its
 * toString().
 */
public final class MapUtil {

    private MapUtil() {
    }

    /**
     * @return the map's entries read as strings; empty for a null map
     */
    public static Map<String, String> toStringMap(ReadableMap readableMap) {
        Map<String, String> map = new HashMap<>();
        if (readableMap != null) {
            // Every value is read with getString, so the map is expected to hold only string
            // values.
            for (String key : readableMap.toHashMap().keySet()) {
                map.put(key, readableMap.getString(key));
            }
        }
        return map;
    }

    /**
     * @return the object's entries as plain values: nested objects as Map, arrays as Object[]
     */
    public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values go through fromJson, so nested objects and arrays convert recursively and
            // JSON null becomes null.
            map.put(key, fromJson(jsonObject.get(key)));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static WritableMap toWritableMap(Map<String, Object> map) {
        WritableMap writableMap = Arguments.createMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                writableMap.putNull(key);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                // Numbers become doubles. A long above 2^53 loses precision, just as it would in
                // JavaScript.
                writableMap.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof ReadableMap) {
                writableMap.putMap(key, (ReadableMap) value);
            } else if (value instanceof ReadableArray) {
                writableMap.putArray(key, (ReadableArray) value);
            } else if (value instanceof Map) {
                // The unchecked cast assumes String keys. A nested map with other keys fails with
                // ClassCastException while its entries are read.
                writableMap.putMap(key, toWritableMap((Map<String, Object>) value));
            } else if (value instanceof Object[]) {
                writableMap.putArray(key, ArrayUtil.toWritableArray((Object[]) value));
            } else if (value instanceof List) {
                writableMap.putArray(key, ArrayUtil.toWritableArray(((List<?>) value).toArray()));
            } else {
                writableMap.putString(key, value.toString());
            }
        }
        return writableMap;
    }

    /**
     * A JSON value as a plain value: JSONObject.NULL as null, objects as Map, arrays as Object[].
     */
    static Object fromJson(Object value) throws JSONException {
        // JSONObject.NULL is compared by identity because org.json uses a single shared instance.
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return ArrayUtil.toArray((JSONArray) value);
        }
        // Strings, booleans and numbers are returned as org.json parsed them.
        return value;
    }
}
