/*
 * Callbacks the contact presenter uses to update its screen: mappable countries, area, continent
 * and country title lists, a preselection by index, map markers and result list items.
 */
package com.cydevia.groz.mygrozbeckert.modules.contact;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import org.json.JSONArray;

public interface ContactView extends ModuleView {
    void showReady(JSONArray mapCountries);
    void showAreas(List<String> areas);
    void showContinents(List<String> continents);
    void showCountries(List<String> countries);
    void showMapSelection(int continentIndex, int countryIndex, int areaIndex);
    void showMarkers(JSONArray places, JSONArray mapCountries, boolean animate);
    void showResults(List<AbstractItem> items);
}
