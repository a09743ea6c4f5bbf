package com.cydevia.groz.mygrozbeckert.media.webview;

import android.content.Context;

import androidx.annotation.RawRes;

import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Builds the HTML the web view module shows: a raw resource page, or module content wrapped in the
 * page template with the packaged gb-web-styles style sheet.
 */
public class WebviewPresenter extends ModulePresenter<WebviewViewInterface> {

    void loadResFile(Context context, @RawRes int resourceId) {
        String html;
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            // With \A as the delimiter, the first token is the whole stream, so next() returns the
            // entire page.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // An unreadable resource leaves the view as it is.
            return;
        }
        ifViewAttached(view -> view.showHtml(html));
    }

    void loadModuleHtmlTemplate(String content) {
        // The content goes into the body as raw HTML, without escaping.
        String html = "<!DOCTYPE html>\n<html>\n<head>\n"
                + "<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<link rel=\"stylesheet\" href=\"file:///android_asset/gb-web-styles/styles.css\">\n"
                + "</head>\n<body>\n" + content + "\n</body>\n</html>";
        ifViewAttached(view -> view.showHtml(html));
    }
}
