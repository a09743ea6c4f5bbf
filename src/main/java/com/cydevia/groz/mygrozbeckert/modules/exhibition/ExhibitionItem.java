/*
 * Adapter item for one exhibition document. Binding hands the document to the cell's
 * ExhibitionDocumentView, which loads its own content; unbinding resets that view for reuse.
 * getLayoutRes and getType choose the cell layout, whose root must be an ExhibitionDocumentView
 * because ViewHolder casts it.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public class ExhibitionItem extends AbstractItem<ExhibitionItem, ExhibitionItem.ViewHolder> {

    private Document mDocument;

    ExhibitionItem(Document document) {
        mDocument = document;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // Loading starts here when the view is already attached; otherwise it starts when the view
        // is attached.
        holder.exhibitionDocumentView.setDocument(mDocument);
    }

    /** defines the layout which will be used for this item in the list */
    @Override
    public int getLayoutRes() {
        return R.layout.exhibition_item;
    }

    @Override
    public int getType() {
        // Resource id used as the item's view type, so only views from this layout are recycled
        // for exhibition items.
        return R.id.exhibition_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        holder.exhibitionDocumentView.unbindView();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ExhibitionDocumentView exhibitionDocumentView;

        public ViewHolder(View view) {
            super(view);
            // The cast fails with ClassCastException if the layout's root is not an
            // ExhibitionDocumentView.
            this.exhibitionDocumentView = (ExhibitionDocumentView) view;
        }
    }
}
