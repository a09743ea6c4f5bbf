/*
 * Supplies the dashboard news: loadNews passes the base presenter a resource-manager view over the
 * news and corporate divisions, and documentsLoaded filters the documents it receives to ready
 * ones of the wanted types and hands them to the attached view. It also logs dashboard usage and
 * opens the full news module for the layout's more button. Dependencies are injected in the
 * constructor, so they are set before any other method runs.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.util.Pair;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class NewsPresenter extends ModulePresenter<NewsView> {

  @Inject
  ModuleFactory mModuleFactory;

  @Inject
  AppPreferences mPreferences;

  @Inject
  Manager mResourceManager;

  @Inject
  TrackingManager mTrackingManager;

  NewsPresenter() {
    MainApplication.getComponent().inject(this);
  }

  @Override
  protected void documentsLoaded(List<Document> documents) {
    List<Document> filteredDocs = new ArrayList<>();
    // Only the device default locale's language counts; a "de" locale also accepts daily_press.
    boolean isGerman = Locale.getDefault().getLanguage().equals("de");
    for (Document doc : documents) {
      if (doc.isReady()) {
        String docType = (String) doc.get("type");
        // Press releases pass in every locale, daily press only with German; documents without a
        // type are skipped.
        if (docType != null && (docType.equals("press_release") || (isGerman && (docType.equals("daily_press"))))) {
          filteredDocs.add(doc);
        }
      }
    }
    // The filtered list may be empty, leaving the view with no rows.
    ifViewAttached(view -> view.showDocuments(filteredDocs));
  }

  void loadNews() {
    loadView(mResourceManager.getView("module_division", Arrays.asList("news", "corporate"), "app_lookup_by"),
        true);
  }

  void logUsage() {
    // Records NEWS as the dashboard module used.
    mTrackingManager.logGBEvent(TrackingManager.EventTypeDashboardModule, Pair.create(TrackingManager.AttributeDashboardModule, DashboardModule.ModuleId.NEWS.toString()));
  }

  void openNewsModule() {
    openSubmodule(mModuleFactory.createModule(Module.ModuleId.NEWS));
  }
}
