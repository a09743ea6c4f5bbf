/*
 * Array half of the bridge conversions: toArray walks a JSONArray and lets MapUtil.fromJson turn
 * each element into a plain value, recursing back into toArray for nested arrays. toWritableArray
 * goes the other way, pushing each plain value into a bridge array and handing maps to
 * MapUtil.toWritableMap, which in turn calls back here for arrays inside them.
 */
package com.dratatec.react.sdk.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Converts between the bridge's arrays, plain Java arrays and JSON arrays, with the plain values
 * {@link MapUtil} describes.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * @return the array's elements as plain values: nested objects as Map, arrays as Object[]
     */
    public static Object[] toArray(JSONArray jsonArray) throws JSONException {
        Object[] array = new Object[jsonArray.length()];
        for (int i = 0; i < array.length; i++) {
            // JSONObject.NULL elements become Java null, so [1, null] gives {1, null}.
            array[i] = MapUtil.fromJson(jsonArray.get(i));
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    public static WritableArray toWritableArray(Object[] array) {
        WritableArray writableArray = Arguments.createArray();
        for (Object value : array) {
            if (value == null) {
                writableArray.pushNull();
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                // Every Number is pushed as a double, so a long above 2^53 loses precision on the
                // way.
                writableArray.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                writableArray.pushString((String) value);
            } else if (value instanceof ReadableMap) {
                writableArray.pushMap((ReadableMap) value);
            } else if (value instanceof ReadableArray) {
                writableArray.pushArray((ReadableArray) value);
            } else if (value instanceof Map) {
                writableArray.pushMap(MapUtil.toWritableMap((Map<String, Object>) value));
            } else if (value instanceof Object[]) {
                writableArray.pushArray(toWritableArray((Object[]) value));
            } else if (value instanceof List) {
                // A List is copied into an array and converted by the same recursion.
                writableArray.pushArray(toWritableArray(((List<?>) value).toArray()));
            } else {
                // Any other object, such as a Date, crosses as its toString() text.
                writableArray.pushString(value.toString());
            }
        }
        return writableArray;
    }
}
