/*
 * Presenter for one toolbox document cell; it passes the context to the shared document presenter
 * base and adds no behaviour of its own.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.modules.DocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;

class ToolboxDocumentPresenter extends DocumentPresenter<DocumentView> {
    ToolboxDocumentPresenter(Context context) {
        super(context);
    }
}
