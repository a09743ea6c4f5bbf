/*
 * Label lookup behind the label scan screen: searchLabel checks the code, shows the loading view
 * and runs loadLabel on a background thread, which fetches the label's document over HTTPS and
 * turns it into a Bundle. The continuation runs on the UI thread, hides the loading view and then
 * shows an alert, reports no match, or posts an OpenModuleEvent on the EventBus so the result
 * module opens as a submodule. The ModuleFactory is injected in the constructor, so it is set
 * before any search can run.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import android.os.Bundle;
import android.util.Base64;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks a label code up in the barcodes database and opens the label scan result with the label's
 * document id, its label image name ("label") and the names of its media ("references").
 */
public class LabelScanPresenter extends MvpBasePresenter<LabelScanView> {

    /**
     * Tell camera scans from typed codes; only the camera type makes the no-match dialog offer
     * manual input.
     */
    static final String SCAN_TYPE_CAMERA = "camera";
    static final String SCAN_TYPE_MANUAL = "manual";

    @Inject
    ModuleFactory moduleFactory;

    LabelScanPresenter() {
        MainApplication.getComponent().inject(this);
    }

    /**
     * An empty code or one that is no plain document id is refused before any request; an unknown
     * label gets the no-match message of its scan type.
     */
    void searchLabel(String label, String scanType) {
        // A null label counts as empty, and surrounding whitespace is dropped, so "  AB-12 " is
        // looked up as "AB-12".
        String code = label == null ? "" : label.trim();
        if (code.isEmpty()) {
            ifViewAttached(view -> view.showAlert(R.string.scanner_please_enter_code));
            return;
        }
        // The code is appended to the request path, so characters such as "/" or "?" are refused:
        // "AB.12_x-3" passes, "AB 12" does not.
        if (!code.matches("[A-Za-z0-9._-]+")) {
            ifViewAttached(view -> view.showAlert(R.string.scanner_invalid_code));
            return;
        }
        ifViewAttached(LabelScanView::showSubmitting);
        // callInBackground keeps the network call off the UI thread; continueWith on
        // UI_THREAD_EXECUTOR brings the view calls and the event post back to the main thread.
        Task.callInBackground(() -> loadLabel(code)).continueWith(task -> {
            ifViewAttached(LabelScanView::finishSubmitting);
            // An IOException from the connection or a non-200, non-404 status, a JSON error or a
            // missing field faults the task and ends as the connection error alert.
            if (task.isFaulted()) {
                ifViewAttached(view -> view.showAlert(R.string.connection_error));
            } else if (task.getResult() == null) {
                boolean camera = SCAN_TYPE_CAMERA.equals(scanType);
                ifViewAttached(view -> view.showInvalidScan(scanType,
                        camera ? R.string.scanner_no_match_scan : R.string.scanner_no_match_manual, camera));
            } else {
                EventBus.getDefault().post(new OpenModuleEvent.Builder()
                        .setModule(moduleFactory.createModule(Module.ModuleId.LABEL_SCAN_RESULT))
                        .setPresentationStyle(OpenModuleEvent.PresentationStyle.SUBMODULE)
                        .setArguments(task.getResult())
                        .build());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns the result module's arguments, or null when the barcodes database has no such label.
     */
    private Bundle loadLabel(String code) throws Exception {
        HttpsURLConnection urlConnection = (HttpsURLConnection) new URL("https://couch.example/barcodes-s/" + code).openConnection();
        try {
            // Basic authentication: user and password joined by a colon, then Base64 without line
            // breaks.
            String auth = "barcodes-s" + ":" + "PASSWORD_PLACEHOLDER";
            urlConnection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
            int responseCode = urlConnection.getResponseCode();
            // A 404 means no document has this id and becomes the null result that searchLabel
            // shows as no match.
            if (responseCode == 404) {
                return null;
            }
            if (responseCode != 200) {
                throw new IOException("barcodes answered " + responseCode);
            }
            String json;
            try (InputStream in = urlConnection.getInputStream()) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body throws NoSuchElementException and so faults the task.
                json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            JSONObject document = new JSONObject(json);
            ArrayList<String> referenceNames = new ArrayList<>();
            // A missing or non-array references field leaves the name list empty instead of
            // failing.
            JSONArray references = document.optJSONArray("references");
            for (int i = 0; references != null && i < references.length(); i++) {
                referenceNames.add(references.getString(i));
            }
            Bundle arguments = new Bundle();
            // getString throws when _id or label is absent, which also faults the task.
            arguments.putString(LabelScanResultFragment.EXTRA_DOCUMENT_ID, document.getString("_id"));
            arguments.putString(LabelScanResultFragment.EXTRA_LABEL_NAME, document.getString("label"));
            arguments.putStringArrayList(LabelScanResultFragment.EXTRA_REFERENCE_NAMES, referenceNames);
            return arguments;
        } finally {
            // Runs on every exit, the 404 return and thrown errors included.
            urlConnection.disconnect();
        }
    }
}
