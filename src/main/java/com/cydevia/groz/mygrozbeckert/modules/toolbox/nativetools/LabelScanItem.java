/*
 * FastAdapter list item for one medium of a label scan: the layout's root view is a
 * MediathekDocumentView, which the ViewHolder casts once and the item fills with its Document on
 * bind and releases on unbind.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekDocumentView;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.List;

/**
 * One medium of a label scan result, bound into the MediathekDocumentView root of
 * label_scan_mediathek_item.
 */
public class LabelScanItem extends AbstractItem<LabelScanItem, LabelScanItem.ViewHolder> {

    private Document mDocument;

    LabelScanItem(Document document) {
        mDocument = document;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // Recycled holders get this item's document here, replacing whatever the view showed for
        // an earlier item.
        holder.mediathekView.setDocument(mDocument);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.label_scan_mediathek_item;
    }

    @Override
    public int getType() {
        // The view type id lets the adapter keep these holders apart from holders of other item
        // types.
        return R.id.label_scan_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        holder.mediathekView.unbindView();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        MediathekDocumentView mediathekView;

        public ViewHolder(View view) {
            super(view);
            // Throws ClassCastException if the layout's root is not a MediathekDocumentView.
            mediathekView = (MediathekDocumentView) view;
        }
    }
}
