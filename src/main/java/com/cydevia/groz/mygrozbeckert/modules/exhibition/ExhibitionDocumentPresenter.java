/*
 * Presenter for a single exhibition cell. It adds nothing beyond building the shared document
 * presenter with the given context.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.modules.DocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;

class ExhibitionDocumentPresenter extends DocumentPresenter<DocumentView> {

    ExhibitionDocumentPresenter(Context context) {
        super(context);
    }
}
