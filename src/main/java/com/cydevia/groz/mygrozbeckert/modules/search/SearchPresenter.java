/*
 * Turns search requests from the view into SearchManager queries, and turns the resulting
 * SearchResultEvent into the grid items the view shows. search records the product layout choice,
 * starts the query and logs a tracking event. The answer arrives later through EventBus, which the
 * presenter listens to only between attachView and detachView. parseSearchResult resolves the
 * ranked IDs to ready documents, sorts them into four sections by document type and pads each
 * section so grid rows line up.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.FillItem;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.SectionHeaderItem;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.SpacerItem;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ToolsItem;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekItem;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsItem;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsItem;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;
import com.mikepenz.fastadapter.IItem;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchPresenter extends ModulePresenter<SearchView> {

    private static final String TAG = "SearchPresenter";
    /**
     * Set by search and read when the result arrives, so product items use the layout chosen with
     * the latest request.
     */
    private boolean useHorizontalLayoutForProducts;

    @Inject
    Context context;
    @Inject
    Manager resourceManager;
    @Inject
    SearchManager searchManager;
    @Inject
    TrackingManager trackingManager;

    public SearchPresenter() {
        MainApplication.getComponent().inject(this);
    }

    @Override
    public void attachView(SearchView view) {
        super.attachView(view);
        // Registration ties result delivery to an attached view; results posted while detached
        // never reach this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread, which for SearchManager's posts is the UI thread.
     */
    @Subscribe
    public void onSearchEvent(SearchResultEvent event) {
        parseSearchResult(event.getDocumentIds());
    }

    void parseSearchResult(final List<String> documentIds) {
        Log.d(TAG, "new search postprocessing with " + documentIds.size() + " docs");
        List<IItem> items = new ArrayList<>();
        List<Document> documents = new ArrayList<>();
        // IDs that no longer resolve, or whose document is not ready, are dropped; the ranking
        // order is kept.
        for (String documentId : documentIds) {
            Document document= resourceManager.getDocument(documentId);
            if (document!= null && document.isReady()) {
                documents.add(document);
            }
        }
        List<IItem> mediathekItems = new ArrayList<>();
        List<IItem> newsItems = new ArrayList<>();
        List<IItem> productsItems = new ArrayList<>();
        List<IItem> toolsItems = new ArrayList<>();
        for (Document document : documents) {
            // An item of unknown type comes back null, matches no branch and is skipped.
            IItem item = getIItemForDocument(document);
            if (item instanceof MediathekItem) {
                mediathekItems.add(item);
            } else if (item instanceof NewsItem) {
                newsItems.add(item);
            } else if (item instanceof ProductsItem) {
                productsItems.add(item);
            } else if (item instanceof ToolsItem) {
                toolsItems.add(item);
            }
        }
        int columnCount = context.getResources().getInteger(R.integer.num_columns);
        // With no IDs the list stays empty, and showing it clears earlier results.
        if (documentIds.size() > 0) {
            if (!mediathekItems.isEmpty()) {
                items.add(new SectionHeaderItem(R.string.media_library));
                items.addAll(mediathekItems);
                // Pads the last row with fill items. With 3 columns, 4 items add 3 - 1 = 2, while
                // a multiple of 3 adds a whole row of 3.
                addFillItems(columnCount - (
                        (mediathekItems.size() % columnCount)), items);
            }
            if (!newsItems.isEmpty()) {
                // Each later section starts with a full row of spacers, even when the media
                // library section above it was empty.
                addSpacerItems(columnCount, items);
                items.add(new SectionHeaderItem(R.string.news));
                items.addAll(newsItems);
                addFillItems(columnCount - (
                        (newsItems.size() % columnCount)), items);
            }
            if (!productsItems.isEmpty()) {
                addSpacerItems(columnCount, items);
                items.add(new SectionHeaderItem(R.string.products));
                items.addAll(productsItems);
                addFillItems(columnCount - (
                        (productsItems.size() % columnCount)), items);
            }
            if (!toolsItems.isEmpty()) {
                addSpacerItems(columnCount, items);
                items.add(new SectionHeaderItem(R.string.toolbox));
                items.addAll(toolsItems);
                addFillItems(columnCount - (
                        (toolsItems.size() % columnCount)), items);
            }
        }
        Log.d(TAG, "postprocessing search done, got " + items.size() + " docs");
        ifViewAttached(view -> view.showSearchResults(items));
    }

    void search(String searchTerm, String division, boolean useHorizontalLayoutForProducts) {
        this.useHorizontalLayoutForProducts = useHorizontalLayoutForProducts;
        searchManager.searchFor(searchTerm, division);
        // A null division is logged as "all", matching the unfiltered search.
        trackingManager.logGBEvent(TrackingManager.EventTypeSearch,
                Pair.create(TrackingManager.AttributeSearchQuery, searchTerm),
                Pair.create(TrackingManager.AttributeDivision,
                        division == null ? "all" : division));
    }

    private void addFillItems(int numberOfItems, List<IItem> items) {
        for (int i = 0; i < numberOfItems; i++) {
            items.add(new FillItem());
        }
    }

    private void addSpacerItems(int numberOfItems, List<IItem> items) {
        for (int i = 0; i < numberOfItems; i++) {
            items.add(new SpacerItem());
        }
    }


    /**
     * Maps the document's type field to an item class: wallpaper, video and pdf give
     * MediathekItem, and the two press types give NewsItem. product gives ProductsItem with the
     * stored layout flag, tool gives ToolsItem, and any other type gives null.
     */
    private IItem getIItemForDocument(Document doc) {
        IItem item = null;
        Log.d("search", (String) doc.get("type"));
        switch ((String) doc.get("type")) {
            case "wallpaper":
                item = new MediathekItem(doc);
                break;
            case "video":
                item = new MediathekItem(doc);
                break;
            case "pdf":
                item = new MediathekItem(doc);
                break;
            case "press_release":
                item = new NewsItem(doc);
                break;
            case "daily_press":
                item = new NewsItem(doc);
                break;
            case "product":
                item = new ProductsItem(doc, useHorizontalLayoutForProducts);
                break;
            case "tool":
                item = new ToolsItem(doc, false);
                break;
        }
        return item;
    }
}
