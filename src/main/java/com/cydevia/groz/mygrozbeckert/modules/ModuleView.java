/*
 * Callbacks a ModulePresenter uses to show loading, a loading error or loaded documents.
 */
package com.cydevia.groz.mygrozbeckert.modules;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public interface ModuleView extends MvpView {

    void showLoading();

    void showLoadingError();

    void showDocuments(List<Document> documents);

}
