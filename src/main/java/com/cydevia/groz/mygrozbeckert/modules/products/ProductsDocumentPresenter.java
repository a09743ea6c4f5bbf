/*
 * Builds an HTML page for one product document and opens it in the app's web view module as a
 * submodule. openProduct reads the localized title, content and preview, and finds the path of the
 * thumbnail attachment. It then places the text and the image side by side or stacked and passes
 * the markup in a Bundle. Both injected fields are set in the constructor, so they are ready
 * before any openProduct call.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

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

public class ProductsDocumentPresenter extends DocumentPresenter<DocumentView> {

    @Inject
    ModuleFactory mModuleFactory;
    @Inject
    Manager mResourceManager;

    ProductsDocumentPresenter(Context context) {
        super(context);
        // Injection must follow super(context), and it must happen before openProduct reads
        // mModuleFactory or mResourceManager.
        MainApplication.getComponent().inject(this);
    }

    void openProduct(String documentID, boolean useHorizontalLayout) {
        // The preview and the content default to "" because Java string concatenation would
        // otherwise put the text "null" into the page.
        String preview = "";
        Document document = mResourceManager.getDocument(documentID);
        LocalizedDocument doc = new LocalizedDocument(document);
        String title = (String) doc.getValueWithSelectedLanguageForKey("title");
        String content = (String) doc.getValueWithSelectedLanguageForKey("content");
        if (content == null) {
            content = "";
        }
        String value = (String) doc.getValueWithSelectedLanguageForKey("preview");
        if (value != null) {
            preview = value;
        }
        // The thumbnail name comes from the raw document, not the localized one, so one attachment
        // is used for every language.
        String attachmentName = (String) document.get("thumbnail");
        String attachmentUrl = null;
        if (attachmentName != null) {
            attachmentUrl = document.getPathForAttachment(attachmentName);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<h2>").append(title).append("</h2>\n");
        // Three line breaks set the preview apart from the main content inside one div.
        String contentString = "<div>" + preview + "</br></br></br>" + content + "</div>";
        String imageString = "<div>";
        if (attachmentUrl != null) {
            imageString += "<img src=\"" + attachmentUrl + "\" class=\"productImage\">";
        }
        imageString += "</div>";
        // For example, when useHorizontalLayout is true the output is the content div and then the
        // image div inside "productContainer". When it is false the image div comes first, then
        // the content, inside "productContainerVertical".
        String containerClass = useHorizontalLayout ? "productContainer" : "productContainerVertical";
        stringBuilder.append("<div class=\"").append(containerClass).append("\">")
                .append(useHorizontalLayout ? contentString : imageString)
                .append(useHorizontalLayout ? imageString : contentString)
                .append("</div>");
        Bundle arguments = new Bundle();
        // The whole page is passed as a single string argument under this key.
        arguments.putString("EXTRA_CONTENT_STRING", stringBuilder.toString());
        openSubmodule(new OpenModuleEvent.Builder()
                .setModule(mModuleFactory.createModule(Module.ModuleId.APP_WEBVIEW))
                .setPresentationStyle(OpenModuleEvent.PresentationStyle.SUBMODULE)
                .setArguments(arguments)
                .build());
    }
}
