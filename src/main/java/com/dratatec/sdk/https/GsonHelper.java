/*
 * Builds the Gson used for REST bodies. Null or empty collections and maps serialize to JSON null,
 * and since null output is not enabled, Gson leaves those fields out of objects. Dates are written
 * in UTC to the minute, and are read in that form or in other ISO 8601 forms. Lenient mode lets
 * the reader accept slightly malformed JSON, and each call builds a new Gson with new adapters.
 */
package com.dratatec.sdk.https;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class GsonHelper {

  public static Gson getGson() {
    // Hierarchy adapters also match subtypes such as ArrayList or HashMap. Only serialization is
    // overridden, so reading collections and maps uses Gson's defaults.
    return new GsonBuilder().registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter())
        .registerTypeHierarchyAdapter(Map.class, new MapAdapter())
        .registerTypeAdapter(Date.class, new DateAdapter())
        .setLenient()
        .create();
  }

  private static class CollectionAdapter implements JsonSerializer<Collection<?>> {
    @Override
    public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {

      if (src == null || src.isEmpty()) { // exclusion is made here
        return null;
      }

      JsonArray array = new JsonArray();

      for (Object child : src) {
        // Elements go back through the context, so nested dates, maps and collections use these
        // adapters too.
        array.add(context.serialize(child));
      }

      return array;
    }
  }

  private static class MapAdapter implements JsonSerializer<Map<String, ?>> {
    @Override
    public JsonElement serialize(Map<String, ?> src, Type typeOfSrc, JsonSerializationContext context) {

      if (src == null || src.isEmpty()) { // exclusion is made here
        return null;
      }

      JsonObject object = new JsonObject();

      for (String key : src.keySet()) {
        object.add(key, context.serialize(src.get(key)));
      }

      return object;
    }
  }

  private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * The pattern has no seconds field, so formatting drops seconds and milliseconds, and a value
     * written and read back is truncated to the minute.
     */
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);

    DateAdapter() {
      // The pattern labels the time as UTC, so it is formatted and parsed in UTC.
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
      return new JsonPrimitive(format.format(src));
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      try {
        return format.parse(json.getAsString());
      } catch (ParseException e) {
        // Other ISO 8601 forms, such as one with seconds, are read as Gson's own date adapter
        // reads them.
        try {
          return ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
        } catch (ParseException notIso) {
          // Input that matches neither form surfaces as a JsonSyntaxException carrying the raw
          // string.
          throw new JsonSyntaxException(json.getAsString(), notIso);
        }
      }
    }
  }
}
