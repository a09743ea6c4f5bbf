package com.dratatec.sdk.https;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Gson used for request and response bodies; empty collections and maps are left out when
 * serializing.
 */
public final class GsonHelper {

  public static Gson getGson() {
    // Lenient parsing accepts slightly malformed JSON; dates use minute precision in UTC, e.g.
    // 2020-01-02T03:04Z.
    return new GsonBuilder().registerTypeAdapter(Collection.class, new CollectionAdapter())
        .registerTypeAdapter(Map.class, new MapAdapter())
        .setDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
        .setLenient()
        .create();
  }

  private static class CollectionAdapter implements JsonSerializer<Collection<?>> {
    @Override
    public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {

      // Returning null makes Gson drop the field, so an empty list is sent as absent, not as [].
      if (src == null || src.isEmpty()) { // exclusion is made here
        return null;
      }

      JsonArray array = new JsonArray();

      for (Object child : src) {
        array.add(context.serialize(child));
      }

      return array;
    }
  }

  private static class MapAdapter implements JsonSerializer<Map<String, ?>> {
    @Override
    public JsonElement serialize(Map<String, ?> src, Type typeOfSrc, JsonSerializationContext context) {

      // As with collections, an empty map such as user_data is omitted, not sent as {}.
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
}
