/*
 * Presenter behind the tool list: it loads the tools of one division, records how often each tool
 * is used, and opens a tool on its own as a submodule. Its four collaborators are field-injected
 * in the constructor, so they are set before any other method runs.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import android.os.Bundle;
import android.util.Pair;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;

import java.util.Arrays;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ToolboxPresenter extends ModulePresenter<ToolboxView> {
    @Inject
    ModuleFactory moduleFactory;

    @Inject
    AppPreferences preferences;

    @Inject
    Manager resourceManager;

    @Inject
    TrackingManager trackingManager;

    ToolboxPresenter() {
        MainApplication.getComponent().inject(this);
    }

    /**
     * Counts a use of the tool in preferences, then posts a TOOLBOX data-changed event on the
     * default EventBus so subscribers learn that toolbox data changed.
     */
    void incrementAppUsageForTool(String documentId) {
        preferences.incrementUsageForObjectId(documentId);

        EventBus.getDefault().post(new ModuleDataChangedEvent(Module.ModuleId.TOOLBOX));
    }

    /**
     * Queries the module_division view with the key pair "tools" and the division's database key,
     * then hands the view to loadView.
     */
    void loadToolsForDivision(Division division) {
        View view = resourceManager.getView("module_division",
                Arrays.asList("tools", division.getCouchDbKey()),
                "app_lookup_by");

        loadView(view);
    }

    /**
     * Puts the document ID under the same key ToolboxWebViewFragment reads from its arguments,
     * opens the web-view submodule, then logs a toolbox tracking event carrying that ID.
     */
    void openTool(Document document) {
        Bundle arguments = new Bundle();
        arguments.putString(ToolboxFragment.EXTRA_TOOL_DOCUMENT_ID, document.getDocumentID());

        openSubmodule(moduleFactory.createModule(Module.ModuleId.TOOLBOX_WEBVIEW), arguments);

        trackingManager.logGBEvent(TrackingManager.EventTypeToolbox,
                Pair.create(TrackingManager.AttributeToolboxId, document.getDocumentID()));
    }
}
