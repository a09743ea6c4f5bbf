/*
 * Loads the data for the label scan result screen. loadDocuments filters the documents of a
 * CouchResource view by their name field and hands them to the attached view at once.
 * loadHeaderDocument downloads an image over HTTPS in a background task and delivers it as a
 * Bitmap on the UI thread. The resource manager is field-injected, so it can only be used after
 * the constructor's inject call.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

public class LabelScanResultPresenter extends MvpBasePresenter<LabelScanResultView> {

    @Inject
    Manager resourceManager;
    private View mediaView;

    LabelScanResultPresenter() {
        // Must run before getView below; until injection, resourceManager is null.
        MainApplication.getComponent().inject(this);
        mediaView = resourceManager.getView("all", "Media");
    }

    void loadDocuments(List<String> names) {
        List<Document> result = new ArrayList<>();
        // When the view is not ready the result stays empty, yet showResult is still called, so
        // the screen always gets an answer.
        if (mediaView.isReady()) {
            Document[] allDocuments = mediaView.getAllDocuments();
            for (Document doc : allDocuments) {
                String documentName = (String) doc.get("name");
                // Matching uses the document's name field. Duplicate names in the list do not
                // duplicate documents, since each document is checked only once.
                if (names.contains(documentName)) {
                    result.add(doc);
                }
            }
        }
        ifViewAttached(view -> view.showResult(result));
    }

    void loadHeaderDocument(String documentId, String labelName) {
        // If either value is null, nothing is started and showHeaderBitmap is not called.
        if (documentId != null && labelName != null) {
            Task.callInBackground(() -> {
                // documentId and labelName become the last two path segments of the request URL.
                String couchURL = "https://couch.example/barcodes-s/" + documentId + "/" + labelName;

                HttpsURLConnection urlConnection = null;

                try {
                    URL url = new URL(couchURL);

                    urlConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");

                    String auth = "barcodes-s" + ":" + "PASSWORD_PLACEHOLDER";
                    // NO_WRAP keeps the encoded credentials on one line, because a header value
                    // can't contain line breaks.
                    String basicAuth = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                    urlConnection.setRequestProperty("Authorization", basicAuth);
                    // Any status other than 200, and any exception in this block, falls through to
                    // return null.
                    if (urlConnection.getResponseCode() == 200) {
                        InputStream in = urlConnection.getInputStream();
                        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int len;

                        while ((len = in.read(buffer)) != -1) {
                            byteBuffer.write(buffer, 0, len);
                        }

                        byteBuffer.close();

                        byte[] imageBytes = byteBuffer.toByteArray();
                        // decodeByteArray returns null when the bytes are not a decodable image.
                        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    }
                } catch (Exception ignored) {
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return null;
            }).continueWith(task -> {
                        // Runs on the UI thread executor so the view is touched on the main
                        // thread. ifViewAttached drops the result if the view has detached in the
                        // meantime.
                        ifViewAttached(view -> view.showHeaderBitmap(task.getResult()));
                        return null;
                    },
                    Task.UI_THREAD_EXECUTOR
            );
        }
    }
}
