/*
 * Turns one news document into a single HTML string and opens it in the app web view module as a
 * submodule. openNewsletter reads the localized title, preview, two content parts and an image
 * attachment name, and swaps any missing text for an empty string. It concatenates them in a fixed
 * order and passes the result through the bundle of an OpenModuleEvent. The injected ModuleFactory
 * and Manager are set in the constructor, and openNewsletter depends on both.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import android.content.Context;
import android.os.Bundle;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.cydevia.groz.mygrozbeckert.modules.DocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import javax.inject.Inject;

public class NewsDocumentPresenter extends DocumentPresenter<DocumentView> {

    @Inject
    ModuleFactory moduleFactory;
    @Inject
    Manager resourceManager;

    NewsDocumentPresenter(Context context) {
        super(context);
        // Both injected fields stay null until this call has run.
        MainApplication.getComponent().inject(this);
    }

    void openNewsletter(String docID) {
        Document document = resourceManager.getDocument(docID);

        LocalizedDocument localizedDocument = new LocalizedDocument(document);
        // A missing title becomes an empty string, like the parts below.
        String initTitle = (String) localizedDocument.getValueWithSelectedLanguageForKey("title");
        if (initTitle == null) {
            initTitle = "";
        }
        String preview = (String) localizedDocument.getValueWithSelectedLanguageForKey("preview");
        if (preview == null) {
            preview = "";
        }
        String contentPart1 = (String) localizedDocument.getValueWithSelectedLanguageForKey("content_div1");
        if (contentPart1 == null) {
            contentPart1 = "";
        }
        String contentPart2 = (String) localizedDocument.getValueWithSelectedLanguageForKey("content_div2");
        if (contentPart2 == null) {
            contentPart2 = "";
        }
        String imagePath = "";
        // The content key names an attachment; the img tag is added only when both the name and
        // its local path exist, otherwise imagePath stays empty and the page has no picture.
        String imageName = (String) localizedDocument.getValueWithSelectedLanguageForKey("content");
        if (imageName != null) {
            String path = document.getPathForAttachment(imageName);
            if (path != null) {
                imagePath = "<img src=\"file:////" + path + "\" style=\"width: 100%; max-height:50%;\"></img>";
            }
        }
        String shown_title = "<h2>" + initTitle + "   </h2>\n";
        // Page order is heading, preview, first content part, image, second content part; for
        // title Hello with everything else missing, the string is <h2>Hello   </h2> followed by a
        // newline.
        String content = shown_title +
                preview + contentPart1 +
                imagePath +
                contentPart2;

        Bundle arguments = new Bundle();
        // The receiving module has to read the content under this same key.
        arguments.putString("EXTRA_CONTENT_STRING", content);

        Module module = moduleFactory.createModule(Module.ModuleId.APP_WEBVIEW);
        OpenModuleEvent openModuleEvent = new OpenModuleEvent.Builder()
                .setModule(module)
                .setPresentationStyle(OpenModuleEvent.PresentationStyle.SUBMODULE)
                .setArguments(arguments)
                .build();
        // The event asks for SUBMODULE presentation, so the page opens as a submodule of the
        // current module.
        openSubmodule(openModuleEvent);
    }
}
