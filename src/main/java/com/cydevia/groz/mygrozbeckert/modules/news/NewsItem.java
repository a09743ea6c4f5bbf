/*
 * A row of a FastAdapter news list. The item holds one Document. The holder takes the inflated
 * news_item root itself as the NewsDocumentView. bindView hands the document to that view, and
 * unbindView calls the view's own unbindView when FastAdapter unbinds the holder.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.List;

/**
 * List item that binds one news document into the NewsDocumentView root of news_item.
 */
public class NewsItem extends AbstractItem<NewsItem, NewsItem.ViewHolder> {

    /**
     * Kept as given; the same Document is bound each time this row is shown.
     */
    private Document mDocument;

    public NewsItem(Document document) {
        mDocument = document;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.newsView.setDocument(mDocument);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.news_item;
    }

    @Override
    public int getType() {
        return R.id.news_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        // Pairs with setDocument in bindView, so every bind of the view is matched by an unbind on
        // the same holder.
        holder.newsView.unbindView();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        NewsDocumentView newsView;

        public ViewHolder(View view) {
            super(view);
            // The cast needs news_item's root view to be a NewsDocumentView. Any other root throws
            // ClassCastException when the holder is created.
            newsView = (NewsDocumentView) view;
        }
    }
}
