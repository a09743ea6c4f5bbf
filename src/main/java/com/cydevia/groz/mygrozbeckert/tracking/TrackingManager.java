/*
 * Builds a Firebase Analytics event from an event type and string key/value pairs, and logs it
 * through the analytics instance given at construction. The public static strings supply the event
 * names and attribute keys that callers pass in.
 */
package com.cydevia.groz.mygrozbeckert.tracking;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

public class TrackingManager {

  /**
   * Event names passed as eventType to logGBEvent.
   */
  public static String EventTypeModule = "gb_module";
  public static String EventTypeMedia = "gb_media";
  public static String EventTypeSearch = "gb_search";
  public static String EventTypeDashboardModule = "gb_dashboard";
  public static String EventTypeToolbox = "gb_toolbox";
  public static String EventTypeContact = "gb_contact";
  public static String EventTypeSettings = "gb_settings";

  /**
   * Keys used as the first element of each attribute pair.
   */
  public static String AttributeModule = "module";
  public static String AttributeMediaType = "type";
  public static String AttributeBrochureId = "brochure_id";
  public static String AttributeVideoId = "video_id";
  public static String AttributeSearchQuery = "query";
  public static String AttributeDashboardModule = "dashboard_module";
  public static String AttributeLanguage = "language";
  public static String AttributeToolboxId = "toolbox_id";
  public static String AttributeContinent = "continent";
  public static String AttributeCountry = "country";
  public static String AttributeDivision = "division";

  private FirebaseAnalytics analytics;

  public TrackingManager(FirebaseAnalytics analytics) {
    this.analytics = analytics;
  }

  /**
   * SafeVarargs requires the method to be final, static or private, because each call builds a
   * generic varargs array.
   */
  @SafeVarargs
  public final void logGBEvent(
    String eventType,
    Pair<String, String>... attributes
  ) {
    Bundle event = new Bundle();

    // With no pairs, the event is logged with an empty Bundle. If a key repeats, the last value
    // wins: (module, a) then (module, b) sends module=b.
    for (Pair<String, String> attribute : attributes) {
      event.putString(attribute.first, attribute.second);
    }

    analytics.logEvent(eventType, event);
  }
}
