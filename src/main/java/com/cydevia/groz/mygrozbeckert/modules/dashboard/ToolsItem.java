/*
 * FastAdapter list item that wraps one tool document; binding passes the document to the holder's
 * ToolboxDocumentView. isFullHeight chooses between the dashboard and the search item layout, and
 * the one-argument constructor picks the dashboard layout. Both layouts share one type id.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.view.View;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public class ToolsItem extends AbstractItem<ToolsItem, ToolsLayout.ToolGridItemViewHolder> {

    private Document toolDocument;
    private boolean isFullHeight;

    public ToolsItem(Document toolDocument,
                     boolean isFullHeight) {
        this.toolDocument = toolDocument;
        this.isFullHeight = isFullHeight;
    }

    public ToolsItem(Document toolDocument) {
        this(toolDocument, true);
    }

    @Override
    public void bindView(ToolsLayout.ToolGridItemViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        holder.documentView.setDocument(toolDocument);
    }

    @Override
    public int getLayoutRes() {
        return isFullHeight ?
                R.layout.dashboard_tools_item :
                R.layout.search_tools_item;
    }

    /**
     * Read by ToolsLayout's click listener to decide which tool to open.
     */
    public Document getToolDocument() {
        return toolDocument;
    }

    @Override
    public int getType() {
        return R.id.dashboard_tools_grid_item;
    }

    @Override
    public ToolsLayout.ToolGridItemViewHolder getViewHolder(View v) {
        return new ToolsLayout.ToolGridItemViewHolder(v);
    }
}
