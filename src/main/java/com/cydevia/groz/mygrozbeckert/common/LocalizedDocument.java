/*
 * Reads values from a document whose translations sit under a "localized" map keyed by language
 * code, and stores per document ID the language the user picked. getSelectedLanguage checks the
 * stored choice against the document and falls back to the device language, then to "en".
 * getValueForKey looks in the chosen translation and falls back to the top-level value. English is
 * always offered and is always read from the top level.
 */
package com.cydevia.groz.mygrozbeckert.common;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import eu.quadanex.CouchResource.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class LocalizedDocument {

    @Inject
    AppPreferences mPreferences;

    private Document mDocument;


    public LocalizedDocument(Document document) {
        mDocument = document;
        MainApplication.getComponent().inject(this);
    }


    /**
     * The result keeps the order of this fixed list of 14 codes. A code stays only if the document
     * has a translation for it, except "en", which always stays. For localized keys {ja, de, nl}
     * the result is [en, de, ja], and nl is dropped because it is not in the list.
     */
    public List<String> getAvailableLanguages() {
        List<String> availableLanguage = new ArrayList<>();
        availableLanguage.add("en");
        availableLanguage.add("de");
        availableLanguage.add("es");
        availableLanguage.add("pt");
        availableLanguage.add("fr");
        availableLanguage.add("it");
        availableLanguage.add("zh");
        availableLanguage.add("ko");
        availableLanguage.add("vi");
        availableLanguage.add("ru");
        availableLanguage.add("ja");
        availableLanguage.add("tr");
        availableLanguage.add("ar");
        availableLanguage.add("pl");

        // If the document is not ready or has no localized map, only [en] is offered.
        Map<String, Object> localized = mDocument.isReady() ?
                (Map<String, Object>)mDocument.get("localized") : null;
        if(localized == null) {
            List<String> languages =  new ArrayList<>();
            languages.add("en");
            return languages;
        }

        List<String> languages =  new ArrayList<>();
        Set<String> locales = localized.keySet();
        for(String language : availableLanguage) {
            if(locales.contains(language) || language.equals("en")) {
                languages.add(language);
            }
        }

        return languages;
    }


    public String getSelectedLanguage() {
        String selectedLanguage = mPreferences.getSelectedLanguageCodeForDocumentID(mDocument.getDocumentID());

        Map<String, Object> localized = (Map<String, Object>)mDocument.get("localized");
        List<String> locales =  (localized != null) ? new ArrayList<>(localized.keySet()) : new ArrayList<>();

        // A stored code is kept only if it is "en" or a key of localized. Otherwise, or when
        // nothing is stored, the device language is used if the document has it, else "en". For
        // example, a stored "fr" on a document with only de, on a device set to de, gives "de".
        if(selectedLanguage == null ||
                !(selectedLanguage.equals("en") || locales.contains(selectedLanguage)) ) {
                String currentLocale = Locale.getDefault().getLanguage();
                if(locales.contains(currentLocale)) {
                    selectedLanguage = currentLocale;
                }
                else {
                    selectedLanguage = "en";
                }
        }
        return selectedLanguage;
    }


    public void setSelectedLanguage(String languageCode) {
        // The code is stored as given, and the next getSelectedLanguage call checks whether it is
        // valid.
        mPreferences.setSelectedLanguageForDocumentID(mDocument.getDocumentID(), languageCode);
    }


    public Object getValueForKey(String key, String languageCode) {
        Object object = null;
        // languageCode must not be null. For "en", or when the translation lacks the key or holds
        // null for it, the top-level value is returned. For example, key "title" with "de" and no
        // de title reads mDocument.get("title").
        if(!languageCode.equals("en")) {
            Map<String, Object> localized = (Map<String, Object>)mDocument.get("localized");
            if (localized != null) {
                Map<String, Object> localizedObject = (Map<String, Object>)localized.get(languageCode);
                if(localizedObject != null) {
                    object = localizedObject.get(key);
                }
            }
        }

        if(object == null) {
            object = mDocument.get(key);
        }
        return object;
    }


    public Object getValueWithSelectedLanguageForKey(String key) {
        return getValueForKey(key, getSelectedLanguage());
    }

}
