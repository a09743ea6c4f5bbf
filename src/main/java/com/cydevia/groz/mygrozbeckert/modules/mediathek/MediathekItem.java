/*
 * Wraps one CouchResource Document as a FastAdapter list row. The adapter inflates mediathek_item
 * and builds a ViewHolder around that layout's MediathekDocumentView. bindView then hands the view
 * the document and the border flag, and unbindView lets the view clear itself when the row is
 * recycled.
 */
package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public class MediathekItem extends AbstractItem<MediathekItem, MediathekItem.ViewHolder> {

    private Document document;
    private boolean showBorder;

    public MediathekItem(Document document) {
        this(document, false);
    }

    public MediathekItem(Document document, boolean showBorder) {
        this.document = document;
        this.showBorder = showBorder;
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.mediathekView.setDocument(document);
        holder.mediathekView.setShowBorder(showBorder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mediathek_item;
    }

    @Override
    public int getType() {
        // FastAdapter uses this value as the RecyclerView view type, so it must differ from the
        // types of other items in the same adapter.
        return R.id.media_item;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);
        holder.mediathekView.unbindView();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        MediathekDocumentView mediathekView;

        public ViewHolder(View view) {
            super(view);
            // The cast requires the root of mediathek_item to be a MediathekDocumentView; any
            // other root throws ClassCastException when the holder is created.
            mediathekView = (MediathekDocumentView) view;
        }
    }
}
