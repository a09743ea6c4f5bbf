package com.cydevia.groz.mygrozbeckert.common.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

/**
 * Empty grid cell that fills the last row of a section, so the next section starts on a new row.
 */
public class FillItem extends AbstractItem<FillItem, FillItem.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.fill_item;
    }

    @Override
    public int getType() {
        // Own view type, so fill cells share a holder pool only with each other.
        return R.id.fill_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Holds nothing: the cell has no content to bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
