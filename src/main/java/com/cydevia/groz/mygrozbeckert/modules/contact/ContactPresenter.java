/*
 * Loads contact data from a downloaded document or from a bundled JSON resource, lets the user
 * narrow it by continent, country and area, and turns the matching addresses into list items and
 * map markers for a ContactView. Loading starts at loadDatabase. Download results arrive through
 * observeNotification, and each success path ends in dataBaseReady, which builds the continent and
 * area lists and the set of mappable countries and sends them to the view. The view reports its
 * choices by index, and those indexes are mapped back through the title-sorted continent and
 * country lists and the area key list, so those lists must keep the order that was shown.
 * performSearch then builds results only after both a country and an area have been chosen.
 */
package com.cydevia.groz.mygrozbeckert.modules.contact;

import android.content.Context;
import android.util.Pair;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.JsonUtils;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.TitleItem;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;
import eu.quadanex.Tk.Notification;
import eu.quadanex.Tk.NotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactPresenter extends ModulePresenter<ContactView> {

    @Inject TrackingManager mTrackingManager;
    @Inject Context mAppContext;
    @Inject Manager mResourceManager;

    /**
     * Base content of the loaded data; addresses are read from here.
     */
    private Map<String, Object> mDatabase;
    /**
     * Content for the device language, or the base content when no translation applies; continents
     * and areas are read from here.
     */
    private Map<String, Object> mLocalDatabase;
    /**
     * Countries of the chosen continent, sorted by title, so index i matches the i-th title sent
     * to showCountries.
     */
    private List<Map<String, Object>> mCountries;
    private List<Map<String, Object>> mContinents;
    /**
     * Area ids in the same order as the area titles shown in the view, with an empty key at index
     * 0 that stands for all areas.
     */
    private List<String> mAreaKeys;
    private Map<String, Object> mDefaultAddress;

    /**
     * Null until a country is picked, and reset to null whenever the continent changes;
     * performSearch does nothing while it is null.
     */
    private Map<String, Object>  mChosenCountry;
    /**
     * Null until setChosenArea runs; an empty string means no area filter.
     */
    private String mChosenAreaKey;

    ContactPresenter() {
        MainApplication.getComponent().inject(this);
    }


    /**
     * A finished view download uses the view's first document, or the bundled data when the view
     * holds none. A finished document download goes to initContactDocument. Either kind of failure
     * falls back to the bundled resource, and any other notification name goes to the superclass.
     */
    @Override
    public void observeNotification(Notification notification) {
        switch(notification.getName()) {
            case "MNCRViewDownloadFinishedNotification": {
                Document[] documents = mView.getAllDocuments();
                if( documents.length >= 1 ){
                    loadDocument(documents[0]);
                }else{
                    loadLocalDatabase();
                }
                break;
            }
            case "MNCRDocumentDownloadFinishedNotification": {
                Document document = (Document) notification.getObject();
                initContactDocument(document);
                break;
            }
            case "MNCRViewDownloadFailedNotification":
            case "MNCRDocumentDownloadFailedNotification": {
                loadLocalDatabase();
                break;
            }
            default: {
                super.observeNotification(notification);
                break;
            }
        }
    }


    /**
     * Index 0 yields the empty all-areas key.
     */
    String getAreaId(int index)
    {
        return mAreaKeys.get(index);
    }
    String getContinentId(int index)
    {
        return (String) mContinents.get(index).get("id");
    }
    /**
     * Returns the id of the country stored by setChosenCountry(int).
     */
    String getCountryId(int index)
    {
        return (String) mChosenCountry.get("id");
    }

    /**
     * When the contacts lookup view is ready, its first document is used at once; otherwise
     * loading is left to the inherited loadView.
     */
    void loadDatabase()
    {
        View view = mResourceManager.getView("module", Collections.singletonList("contacts"), "app_lookup_by");
        if (view.isReady()) {
            Document document = view.getAllDocuments()[0];
            loadDocument(document);
        } else {
            loadView(view);
        }

    }
    /**
     * Each log method resolves the index to an id through the same list the view's titles came
     * from, so that list must already be built.
     */
    void logContinentEvent(int index)
    {
        mTrackingManager.logGBEvent(TrackingManager.EventTypeContact, Pair.create(TrackingManager.AttributeContinent, getContinentId(index)));
    }
    void logCountryEvent(int index)
    {
        mTrackingManager.logGBEvent(TrackingManager.EventTypeContact, Pair.create(TrackingManager.AttributeCountry, getCountryId(index)));
    }
    void logDivisionEvent(int index)
    {
        mTrackingManager.logGBEvent(TrackingManager.EventTypeContact, Pair.create(TrackingManager.AttributeDivision, getAreaId(index)));
    }
    /**
     * Filters the addresses, splits them by type and sends list items plus marker data to the
     * view; animated is passed on unchanged to showMarkers.
     */
    void performSearch(boolean animated)
    {
        if(mChosenCountry != null && mChosenAreaKey != null) {
            List<Map<String, Object>> areas = (List<Map<String, Object>>) mLocalDatabase.get("areas");
            Objects.requireNonNull(areas);
            String country = (String) mChosenCountry.get("id");

            List<String> countries = new ArrayList<>();
            // These four codes are searched as one group: choosing any of them matches addresses
            // listed under any of the four.
            if(country.equals("CN") || country.equals("TW") || country.equals("HK") || country.equals("MO")) {
                countries.add("CN");
                countries.add("TW");
                countries.add("HK");
                countries.add("MO");
            } else {
                countries.add(country);
            }
            List<Map<String, Object>> addresses = (List<Map<String,Object>>)mDatabase.get("addresses");
            Objects.requireNonNull(addresses);
            List<Map<String, Object>> subAddresses = new ArrayList<>();

            // An empty area key becomes null, so the area list further down is left unfiltered.
            final String chosenAreaKey;
            if(mChosenAreaKey.length() == 0) {
                chosenAreaKey = null;
            } else {
                chosenAreaKey = mChosenAreaKey;
            }

            Iterator<Map<String, Object>> addressIterator = addresses.iterator();
            while(addressIterator.hasNext()) {
                Map<String, Object> addressResource = addressIterator.next();
                Map<String, Map<String, Object>> addressContacts = (Map<String, Map<String, Object>>) addressResource.get("contacts");
                Iterator<String> countryIterator = countries.iterator();
                while(countryIterator.hasNext()) {
                    // An address is added once, at its first matching country, also with the
                    // grouped countries.
                    Map<String, Object> contact = addressContacts.get(countryIterator.next());
                    if (contact != null) {
                        // When an area key is set, the country's contact entry must also hold a
                        // value under that key; the empty key accepts any entry.
                        if(mChosenAreaKey.length() == 0 || contact.get(mChosenAreaKey) != null) {
                            subAddresses.add(addressResource);
                            break;
                        }
                    }
                }
            }

            List<Map<String, Object>> areasToDisplay = new ArrayList<>();
            // Areas are compared by the text of their id, and only the chosen area is kept.
            if(chosenAreaKey != null) {
                Iterator<Map<String, Object>> iterator = areas.iterator();
                while (iterator.hasNext()) {
                    Map<String, Object> area = iterator.next();
                    if (area.get("id").toString().equals(chosenAreaKey)) {
                        areasToDisplay.add(area);
                    }
                }
                areas = areasToDisplay;
            }

            // Addresses of type "v" are listed first and those of type "r" under a separate title;
            // an address with any other type, or none, is not shown.
            List<Map<String, Object>> visitingAddresses = new ArrayList<>();
            Iterator<Map<String, Object>> subAddressIterator = subAddresses.iterator();
            while(subAddressIterator.hasNext()) {
                Map<String, Object> subAddressResource = subAddressIterator.next();
                String addressType = (String) subAddressResource.get("type");
                if(addressType != null && addressType.equals("v")) {
                    visitingAddresses.add(subAddressResource);
                }
            }

            List<Map<String, Object>> partnerAddresses = new ArrayList<>();
            subAddressIterator = subAddresses.iterator();
            while(subAddressIterator.hasNext()) {
                Map<String, Object> subAddressResource = subAddressIterator.next();
                String addressType = (String) subAddressResource.get("type");
                if(addressType != null && addressType.equals("r")) {
                    partnerAddresses.add(subAddressResource);
                }
            }

            // When neither list has a match, the default address read in dataBaseReady is shown as
            // the only visiting entry.
            if(visitingAddresses.isEmpty() && partnerAddresses.isEmpty()) {
                visitingAddresses.add(mDefaultAddress);
            }

            final List<AbstractItem> items = new ArrayList<>();
            final JSONArray places =new JSONArray();
            final List<Map<String, Object>> displayedAreas = areas;

            // For each address in the list it appends one marker entry and one ContactItem, using
            // items, places, countries and displayedAreas from the enclosing method; it runs once
            // per address list.
            BlockEnumerator addAddressItems = addressList -> {
                for (Map<String, Object> address : addressList) {
                    String mapLong = (String) address.get("map_long");
                    String company = (String) address.get("company");
                    String addressLocation = (String) address.get("address");
                    String mapLat = (String) address.get("map_lat");

                    try {
                        JSONObject placeContent = new JSONObject();
                        placeContent.put("map_long", mapLong);
                        placeContent.put("company", company);
                        placeContent.put("address", addressLocation);
                        placeContent.put("map_lat", mapLat);
                        places.put(placeContent);
                    }catch(JSONException ignored){}

                    // A missing isDefault flag counts as false. A default address takes contacts
                    // only from its "DE" entry; any other address takes them from each searched
                    // country, in list order.
                    boolean isDefault = address.containsKey("isDefault") ? (Boolean) address.get("isDefault") : false;
                    Map<String, Map<String, Object>> locations = (Map<String, Map<String, Object>>) address.get("contacts");
                    List<Map<String, Object>> targetLocations = new ArrayList<>();
                    if(isDefault) {
                        Map<String, Object> location = locations.get("DE");
                        if(location != null) {
                            targetLocations.add(location);
                        }
                    } else {
                        Iterator<String> targetLocationIterator = countries.iterator();
                        while(targetLocationIterator.hasNext()) {
                            Map<String, Object> location = locations.get(targetLocationIterator.next());
                            if(location != null) {
                                targetLocations.add(location);
                            }
                        }
                    }

                    // Each location yields one contact for each displayed area it has an entry
                    // for, in area order, and writes the area title into that entry's map under
                    // "title". For example, if TW is chosen with all areas and an address has TW
                    // and HK entries, the address gets the TW contacts for each area first and
                    // then the HK ones.
                    List<Map<String, Object>> contacts = new ArrayList<>();
                    Iterator<Map<String, Object>> targetIterator = targetLocations.iterator();
                    while(targetIterator.hasNext()) {
                        Map<String, Object> location = targetIterator.next();
                        Iterator<Map<String, Object>> areaIterator = displayedAreas.iterator();
                        while (areaIterator.hasNext()) {
                            Map<String, Object> area = areaIterator.next();
                            Map<String, Object> contact = (Map<String, Object>) location.get(area.get("id").toString());
                            if (contact != null) {
                                contact.put("title", area.get("title"));
                                contacts.add(contact);
                            }
                        }
                    }

                    items.add(new ContactItem(company, addressLocation, mapLong, mapLat, contacts));
                }
            };

            // Results come in a fixed order: a title, the visiting addresses, and then a partner
            // title with the partner addresses only when there are any.
            items.add(new TitleItem(R.string.groz_cydevia));
            addAddressItems.enumerateObjectsUsingBlock(visitingAddresses);
            if(partnerAddresses.size() > 0) {
                items.add(new TitleItem(R.string.trading_partner));
                addAddressItems.enumerateObjectsUsingBlock(partnerAddresses);
            }
            // HK and MO are removed only after the address items are built, because the block
            // above reads countries; for the grouped search the markers therefore get [CN, TW].
            Iterator<String> countriesIterator = countries.iterator();
            while(countriesIterator.hasNext()) {
                String cc = countriesIterator.next();
                if(cc.equals("HK") || cc.equals("MO")) {
                    countriesIterator.remove();
                }
            }

            ifViewAttached(view -> {
                view.showResults(items);
                view.showMarkers(places, new JSONArray(countries), animated);
            });

        }
    }
    /**
     * Index 0 selects the empty key, which means all areas.
     */
    void setChosenArea(int index)
    {
        mChosenAreaKey = mAreaKeys.get(index);
    }

    /**
     * Sorts the continent's country list in place so its order matches the titles sent to
     * showCountries. It also clears the chosen country, so no search runs until a new country is
     * picked.
     */
    void setChosenContinent(int index)
    {
        List<Map<String, Object>> countries = (List<Map<String, Object>>) mContinents.get(index).get("countries");
        sortCountryList(countries);
        mCountries = countries;
        List<String> countryTitles = new ArrayList<>();
        Iterator<Map<String, Object>> iterator = mCountries.iterator();
        while(iterator.hasNext()) {
            countryTitles.add((String) iterator.next().get("title"));
        }
        if(isViewAttached()) {
            getView().showCountries(countryTitles);
        }
        mChosenCountry = null;
    }
    /**
     * The index refers to mCountries, so setChosenContinent must have run first.
     */
    void setChosenCountry(int index)
    {
        mChosenCountry = mCountries.get(index);
    }
    /**
     * Finds the continent and country positions of the given id in the title-sorted lists and asks
     * the view to preselect them. The area index is that of the current area, or 0 when no area is
     * chosen. Sorting each continent's list here keeps these indexes in line with the lists
     * setChosenContinent shows later. The view is not called when the id is not found.
     */
    void setChosenCountry(String country)
    {
        int continentIndex = -1;
        int countryIndex = -1;
        for(int i = 0; i < mContinents.size(); i++) {
            List<Map<String, Object>> countries = (List<Map<String, Object>>) mContinents.get(i).get("countries");
            sortCountryList(countries);
            for(int k = 0; k < countries.size(); k++) {
                String otherCountry = (String) countries.get(k).get("id");
                if(otherCountry.equals(country)) {
                    continentIndex = i;
                    countryIndex = k;
                    break;
                }
            }
        }
        if(continentIndex != -1 && countryIndex != -1) {
            if(isViewAttached()) {
                int areaIndex = mChosenAreaKey != null ? mAreaKeys.indexOf(mChosenAreaKey) : 0;
                getView().showMapSelection(continentIndex, countryIndex, areaIndex);
            }
        }
    }
    /**
     * Continents and their titles are both ordered by title with String.compareTo, so a
     * continent's index in the view matches its index in mContinents.
     */
    private void dataBaseReady()
    {
        List<String> continentTitles = new ArrayList<>();
        mContinents = (List<Map<String, Object>>) mLocalDatabase.get("continents");
        sortCountryList(mContinents);
        {
            Iterator<Map<String, Object>> iterator = mContinents.iterator();
            while (iterator.hasNext()) {
                continentTitles.add((String) iterator.next().get("title"));
            }
            Collections.sort(continentTitles);

        }
        // Area keys and area titles are built in the same order from areas, each with an all-areas
        // entry at index 0. For example, areas with ids a and b give the keys ["", a, b] and the
        // titles [all_technologies string, title of a, title of b].
        mAreaKeys = new ArrayList<>();
        mAreaKeys.add("");
        List<Map<String, Object>> areas = (List<Map<String, Object>>) mLocalDatabase.get("areas");
        Objects.requireNonNull(areas);
        Iterator<Map<String, Object>> iterator = areas.iterator();
        while(iterator.hasNext()) {
            mAreaKeys.add((String) iterator.next().get("id"));
        }

        List<String> areaTitles = new ArrayList<>();
        areaTitles.add(mAppContext.getString(R.string.all_technologies));

        iterator = areas.iterator();
        while(iterator.hasNext()) {
            areaTitles.add((String) iterator.next().get("title"));
        }
        List<Map<String, Object>> addresses = (List<Map<String,Object>>)mDatabase.get("addresses");
        Objects.requireNonNull(addresses);
        // Collects every landISO value and every contacts key across all addresses; the set keeps
        // each code once.
        Set<String> targetLocations = new HashSet<>();
        Iterator<Map<String, Object>> addressIterator = addresses.iterator();
        while(addressIterator.hasNext()) {
            Map<String, Object> addressResource = addressIterator.next();
            String landISO = (String) addressResource.get("landISO");
            if(landISO != null) {
                targetLocations.add(landISO);
            }
            Map<String, Map<String, Object>> addressContacts = (Map<String, Map<String, Object>>) addressResource.get("contacts");
            targetLocations.addAll(addressContacts.keySet());
        }
        JSONArray mapableCountries;
        try {
            // The set's toString form, such as [CN, DE], is parsed as a JSON array; if parsing
            // throws, an empty array is used instead.
            mapableCountries = new JSONArray(targetLocations.toString());
        }catch(JSONException e)
        {
            mapableCountries = new JSONArray();
        }
        // Read here so that performSearch can use it when no address matches.
        mDefaultAddress = new JsonUtils().readJSONMapFile(R.raw.gb_default);

        JSONArray finalMapableCountries = mapableCountries;
        ifViewAttached(view -> {
            view.showReady(finalMapableCountries);
            view.showAreas(areaTitles);
            view.showContinents(continentTitles);
        });
    }
    /**
     * The base content comes straight from the document, and the translated content comes from
     * LocalizedDocument for the device language. Without base content, dataBaseReady is not called
     * and the view is never told the data is ready.
     */
    private void initContactDocument(final Document document) {
        String locale = Locale.getDefault().getLanguage();
        mDatabase = (Map<String, Object>) document.get("content");
        LocalizedDocument localizedDocument = new LocalizedDocument(document);
        mLocalDatabase = (Map<String, Object>) localizedDocument.getValueForKey("content", locale);
        if(mDatabase != null) {
            dataBaseReady();
        }
    }

    /**
     * Observers for this document's finish and fail notifications are added before updateDocument
     * starts, so a result posted during the update still reaches observeNotification.
     */
    private void loadDocument(final Document document) {
        // Check if we need to redownload it or if we already have the newest version saved.
        if (document.isReady() && !document.isOutdated()) {
            // Document is saved.
            initContactDocument(document);
        } else {
            NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentDownloadFinishedNotification", document);
            NotificationCenter.defaultCenter().addObserver(this, "MNCRDocumentDownloadFailedNotification", document);
            document.updateDocument();
        }
    }

    /**
     * Reads the bundled contacts resource. English uses the base content, and any other language
     * uses localized.<lang>.content when it exists. If mLocalDatabase is still null after that,
     * the base content is used; for example, "de" with no localized entry shows the base data.
     */
    private void loadLocalDatabase() {
        JsonUtils jsonUtils = new JsonUtils();
        Map<String, Object> data = jsonUtils.readJSONMapFile(R.raw.contacts);
        mDatabase = (Map<String, Object>) data.get("content");

        String lang = Locale.getDefault().getLanguage();
        if(!lang.equals("en")) {
            Map<String, Object> localized = (Map<String, Object>) data.get("localized");
            if (localized != null) {
                Map<String, Object> element = (Map<String, Object>) localized.get(lang);
                if (element != null) {
                    mLocalDatabase = (Map<String, Object>) element.get("content");
                }
            }
        }

        if(mLocalDatabase == null) {
            mLocalDatabase = mDatabase;
        }
        if(mDatabase != null) {
            dataBaseReady();
        }
    }


    /**
     * Sorts in place by title with String.compareTo, which is case-sensitive and throws when a
     * title is missing. The lists sorted are the ones inside the loaded data, so the order stays
     * in place for later index lookups.
     */
    private void sortCountryList(final List<Map<String, Object>>countries)
    {
        Collections.sort(countries, (o1, o2) -> {
            String s1 = (String)o1.get("title");
            String s2 = (String)o2.get("title");
            return s1.compareTo(s2);
        });
    }

    /**
     * Gives the address-to-item lambda a type so it can be run on both address lists.
     */
    private interface BlockEnumerator {
        void enumerateObjectsUsingBlock(List<Map<String, Object>> addresses);
    }
}
