/*
 * View contract for the tool pane: the document callbacks, plus showing a native tool, a web tool
 * URL, or loading.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import com.cydevia.groz.mygrozbeckert.modules.DocumentView;

interface ToolboxWebView extends DocumentView {
    void showNativeTool(String title);
    void showTool(String title, String url);

    void showLoading();
}
