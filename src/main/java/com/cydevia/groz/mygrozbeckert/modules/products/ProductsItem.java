/*
 * FastAdapter item that wraps one product document for the products grid. bindView gives the
 * document and the layout flag to the ProductsDocumentView that forms the cell, and unbindView
 * resets that view for reuse.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public class ProductsItem extends AbstractItem<ProductsItem, ProductsItem.ViewHolder> {


    private Document document;
    private boolean useHorizontalLayout;

    public ProductsItem(Document document, boolean useHorizontalLayout) {
        this.document = document;
        this.useHorizontalLayout = useHorizontalLayout;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // The cell starts loading once it is attached to a window.
        holder.productsView.setDocument(document, useHorizontalLayout);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.products_item;
    }

    @Override
    public int getType() {
        // The item type id keeps cells of this kind apart when the grid reuses views.
        return R.id.products_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        // The view is reset after the base unbind so that a reused cell starts with a spinner and
        // no image.
        holder.productsView.unbindView();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ProductsDocumentView productsView;

        public ViewHolder(View view) {
            super(view);
            // This cast requires the root of products_item to be a ProductsDocumentView.
            this.productsView = (ProductsDocumentView) view;
        }
    }
}
