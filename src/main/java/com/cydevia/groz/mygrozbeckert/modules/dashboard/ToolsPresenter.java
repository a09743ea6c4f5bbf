/*
 * Shows the dashboard's most-used toolbox tools, at most five, and opens a tool when the user
 * picks one. loadLastUsedTools builds the list on a background thread and delivers it on the UI
 * thread. If no view is attached at delivery time, the list waits in pendingDocuments until
 * attachView hands it over. openTool chooses the web-view or the division-based toolbox submodule
 * and posts an OpenModuleEvent on the default EventBus. It also logs a dashboard tracking event.
 * The constructor injects the fields before reading moduleFactory, so that order must stay.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.os.Bundle;
import android.util.Pair;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxModule;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.View;
import eu.quadanex.CouchResource.ViewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ToolsPresenter extends MvpBasePresenter<ToolsView> {

	/**
	 * Upper bound on the delivered list; the return at the end of the background task trims to it.
	 */
	private static final int LAST_USED_TOOLS_COUNT = 5;

	@Inject
	ModuleFactory moduleFactory;

	@Inject
	AppPreferences preferences;

	@Inject
	TrackingManager trackingManager;

	private ToolboxModule module;

	/**
	 * Holds a result that arrived while no view was attached; attachView shows it once and then
	 * clears it, so a later re-attach does not show it again.
	 */
	private List<Document> pendingDocuments;

	ToolsPresenter() {
		// Must come before the next line: moduleFactory is an injected field and stays null until
		// this call fills it.
		MainApplication.getComponent().inject(this);
		module = (ToolboxModule) moduleFactory.getModule(Module.ModuleId.TOOLBOX);
	}

	@Override
	public void attachView(ToolsView view) {
		super.attachView(view);

		// Non-null only when the last load finished with no view attached; see the catch in
		// loadLastUsedTools.
		if(pendingDocuments != null) {
			view.showLastUsedTools(pendingDocuments);
			pendingDocuments = null;
		}
	}

	void loadLastUsedTools() {
		Task.callInBackground(() -> {
			List<Document> documents = new ArrayList<>();
			for(ViewController controller : module.getModuleViewControllers()) {
				View view = controller.getView();
				// A view that is not ready is skipped rather than waited for; if every view is
				// skipped, the division fallback below is tried.
				if(!view.isReady())
					continue;

				for(Document document : view.getAllDocuments()) {
					if(preferences.getUsageForObjectId(document.getDocumentID()) > 0) {
						// Only documents with a recorded usage count above zero are kept, and a
						// document already taken from another view is not added twice.
						if(!documents.contains(document))
							documents.add(document);
					}
				}
			}

			// Fallback when nothing has been used yet: take every document of the preferred
			// division's view. If that view is not ready either, an empty list is delivered.
			if(documents.isEmpty()) {
				final String divisionId = preferences.getPreferedDivision().getCouchDbKey();
				View view = module.getViewForDivision(divisionId);
				if(view.isReady())
					documents = Arrays.asList(view.getAllDocuments());
			}

			// Sorts by usage count, highest first; for counts 3, 7 and 1 the order becomes 7, 3,
			// 1. Collections.sort is stable, so ties keep the order they were collected in.
			Collections.sort(documents, (o1, o2) -> {
				Integer i1 = preferences.getUsageForObjectId(o1.getDocumentID());
				Integer i2 = preferences.getUsageForObjectId(o2.getDocumentID());
				return i2.compareTo(i1);
			});

			// With 8 collected documents the result is subList(0, 5), a view onto the first five;
			// with 3 the whole list is returned.
			return documents.size() > LAST_USED_TOOLS_COUNT ? documents.subList(0, LAST_USED_TOOLS_COUNT) : documents;
		}).continueWith(task -> {
			try {
				// With the flag set to true, Mosby's ifViewAttached throws IllegalStateException
				// when no view is attached; the catch turns that into a pending result instead.
				ifViewAttached(true, view -> view.showLastUsedTools(task.getResult()));
			} catch (IllegalStateException e) {
				pendingDocuments = task.getResult();
			}

			return null;
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * A special tool opens the toolbox web-view submodule with only the document id. Otherwise the
	 * first entry of the document's "divisions" list picks the division passed to the toolbox
	 * submodule.
	 */
	void openTool(Document document, boolean isSpecialTool) {
		Bundle args = new Bundle();
		args.putString("EXTRA_TOOL_DOCUMENT_ID", document.getDocumentID());

		OpenModuleEvent event;

		if(isSpecialTool) {
			event = new OpenModuleEvent.Builder()
					.setModule(moduleFactory.createModule(Module.ModuleId.TOOLBOX_WEBVIEW))
					.setPresentationStyle(OpenModuleEvent.PresentationStyle.SUBMODULE)
					.setArguments(args)
					.build();
		} else {
			List<String> strDivisions = (List<String>) document.get("divisions");
			// With no divisions, or a key that maps to no known Division, the method returns
			// early, so no event is posted and nothing is tracked.
			if(strDivisions == null || strDivisions.isEmpty())
				return;
			Division division = ModuleFactory.getDivisionForCouchdbStringId(strDivisions.get(0));
			if(division == null)
				return;
			args.putParcelable("EXTRA_TOOL_DIVISION", division);
			event = new OpenModuleEvent.Builder()
					.setModule(moduleFactory.createModule(Module.ModuleId.TOOLBOX))
					.setPresentationStyle(OpenModuleEvent.PresentationStyle.SUBMODULE)
					.setArguments(args)
					.build();
		}

		EventBus.getDefault().post(event);
		// Reached only after an event was posted, so every tracked dashboard event matches an
		// opened tool.
		trackingManager.logGBEvent(TrackingManager.EventTypeDashboardModule, Pair.create(TrackingManager.AttributeDashboardModule, DashboardModule.ModuleId.TOOLS.toString()));
	}
}
