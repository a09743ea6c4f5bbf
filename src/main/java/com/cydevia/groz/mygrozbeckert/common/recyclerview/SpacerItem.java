/*
 * A blank grid cell for a FastAdapter list. It carries no data, so there is no bindView; only the
 * layout, the view type and a bare view holder are supplied.
 */
package com.cydevia.groz.mygrozbeckert.common.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.mikepenz.fastadapter.items.AbstractItem;

/**
 * Empty grid cell; a row of them separates a section from the one above.
 */
public class SpacerItem extends AbstractItem<SpacerItem, SpacerItem.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.spacer_item;
    }

    @Override
    public int getType() {
        // This distinct type id keeps spacer views from being recycled as rows of another item
        // type.
        return R.id.spacer_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
