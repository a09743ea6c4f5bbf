/*
 * Module view contract through which the web fragment receives HTML to show.
 */
package com.cydevia.groz.mygrozbeckert.media.webview;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

public interface WebviewViewInterface extends ModuleView {
    void showHtml(String template);
}
