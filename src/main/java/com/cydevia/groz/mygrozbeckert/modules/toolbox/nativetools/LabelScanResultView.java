/*
 * Callbacks the label scan result presenter uses to hand the screen its document list and header
 * image.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import android.graphics.Bitmap;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import eu.quadanex.CouchResource.Document;

import java.util.List;

interface LabelScanResultView extends MvpView {
    void showResult(List<Document> result);
    void showHeaderBitmap(Bitmap bitmap);
}
