/*
 * FastAdapter list item that wraps one product-category document. Binding passes the document to
 * the holder's ProductsCategoryDocumentView, which loads and displays it. Unbinding resets that
 * view so it can be reused for another category.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public class ProductsCategoryItem
        extends AbstractItem<ProductsCategoryItem, ProductsCategoryItem.ViewHolder> {

    private Document mDocument;

    ProductsCategoryItem(Document document) {
        mDocument = document;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        // Hands over the document even when it is unchanged, and setDocument then reloads it if
        // the view is attached.
        holder.productsCategoryView.setDocument(mDocument);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dashboard_products_category_item;
    }

    @Override
    public int getType() {
        return R.id.dashboard_products_category_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);

        holder.productsCategoryView.unbindView();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ProductsCategoryDocumentView productsCategoryView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a ProductsCategoryDocumentView, or this cast throws
            // ClassCastException.
            this.productsCategoryView = (ProductsCategoryDocumentView)itemView;
        }
    }
}
