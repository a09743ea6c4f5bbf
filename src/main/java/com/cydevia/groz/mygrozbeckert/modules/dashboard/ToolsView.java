/*
 * View contract through which ToolsPresenter delivers its sorted list of most-used toolbox
 * documents.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public interface ToolsView extends MvpView {

	void showLastUsedTools(List<Document> documents);
}
