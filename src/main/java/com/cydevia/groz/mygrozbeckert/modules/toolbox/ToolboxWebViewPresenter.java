package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import android.content.Context;
import android.util.Log;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.common.FileUtils;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.modules.DocumentPresenter;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * Loads a tool document: the native tool is shown as it is; a web tool's zip attachment ("content")
 * is downloaded, unpacked into the tool's own folder and its index.html shown.
 */
public class ToolboxWebViewPresenter extends DocumentPresenter<ToolboxWebView> {

    private final static String TAG = "ToolboxWebViewPresenter";

    @Inject
    Manager resourceManager;

    ToolboxWebViewPresenter(Context context) {
        super(context);
        // resourceManager is injected here, so it is set before loadTool can run.
        MainApplication.getComponent().inject(this);
    }

    void loadTool(String documentId) {
        // The loading state shows until the document or an error comes back.
        ifViewAttached(ToolboxWebView::showLoading);
        loadDocument(resourceManager.getDocument(documentId));
    }

    /**
     * A document with "native" true is the label scan; any other tool downloads its content
     * archive, which comes back through showAttachment.
     */
    void downloadContent(Document document) {
        LocalizedDocument localizedDocument = new LocalizedDocument(document);
        // A missing or non-boolean "native" value counts as a web tool.
        if (Boolean.TRUE.equals(document.get("native"))) {
            String title = (String) localizedDocument.getValueWithSelectedLanguageForKey("title");
            ifViewAttached(view -> view.showNativeTool(title));
        } else {
            loadAttachment(document, (String) localizedDocument.getValueWithSelectedLanguageForKey("content"));
        }
    }

    /**
     * Unpacks the archive in the background into tools/<document id> below the base directory,
     * replacing an earlier copy, then shows the tool's index.html.
     */
    void unzipContent(Document document, String path) {
        String title = (String) new LocalizedDocument(document).getValueWithSelectedLanguageForKey("title");
        // One folder per document id, so tools never overwrite each other's files.
        File toolDirectory = new File(resourceManager.getBaseDirectory(), "tools/" + document.getDocumentID());
        Task.callInBackground(() -> {
            // The old copy is removed first, so files missing from the new archive do not remain.
            FileUtils.recursiveDelete(toolDirectory);
            try (ZipInputStream zin = new ZipInputStream(new FileInputStream(path))) {
                byte[] buffer = new byte[16384];
                ZipEntry entry;
                while ((entry = zin.getNextEntry()) != null) {
                    // Entry names are taken as paths below the tool folder.
                    File file = new File(toolDirectory, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Archives may list files without their directory entries, so parent folders
                    // are created here.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        int count;
                        // zin.read returns -1 at the end of the current entry, so each file gets
                        // only its own bytes.
                        while ((count = zin.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                }
            }
            return null;
        }).continueWith(task -> {
            // Any exception in the background step ends here. Files written before the failure
            // stay until the next unzip deletes the folder.
            if (task.isFaulted()) {
                Log.e(TAG, "unzip error", task.getError());
                ifViewAttached(view -> view.showDocumentLoadingError(document));
            } else {
                String url = "file://" + new File(toolDirectory, "index.html").getAbsolutePath();
                ifViewAttached(view -> view.showTool(title, url));
            }
            // The continuation runs on the UI thread because the view calls update views.
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
