/*
 * Presenter for the news screen that gets its resource manager injected and loads the news of one
 * division and one type.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;

import eu.quadanex.CouchResource.Manager;
import eu.quadanex.CouchResource.View;

import java.util.Arrays;

import javax.inject.Inject;

public class NewsPresenter extends ModulePresenter<NewsView> {
    @Inject
    Manager resourceManager;

    public NewsPresenter() {
        // Injection runs in the constructor, so resourceManager is set before loadNews can use it.
        MainApplication.getComponent().inject(this);
    }

    void loadNews(String division, String newsType) {
        // The module key is fixed to "news". The division and type follow it, in the same key
        // order as NewsModule's per-type controllers.
        View newsView = resourceManager.getView("module_division_type", Arrays.asList("news", division, newsType), "app_lookup_by");
        loadView(newsView);
    }
}
