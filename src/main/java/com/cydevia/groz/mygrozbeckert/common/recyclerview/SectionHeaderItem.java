/*
 * A header row for a FastAdapter list. The item keeps only a string resource id. The view holder
 * finds the text view through ListItemHeaderBinding once, when the holder is created. bindView
 * then writes the resource's text into that view each time the row is shown.
 */
package com.cydevia.groz.mygrozbeckert.common.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.databinding.ListItemHeaderBinding;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * Header row showing a section's name from a string resource.
 */
public class SectionHeaderItem extends AbstractItem<SectionHeaderItem, SectionHeaderItem.ViewHolder> {

    /**
     * Holds a resource id, not text. TextView.setText resolves it at each bind, so the text
     * follows the current configuration.
     */
    private int mTitle;

    public SectionHeaderItem(@StringRes int title) {
        mTitle = title;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.title.setText(mTitle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_header;
    }

    @Override
    public int getType() {
        // The view type decides which recycled holders can be reused for this row. It must differ
        // from the ids of the other item types in the same adapter.
        return R.id.section_header_list_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder(View view) {
            super(view);
            // The binding lookup runs once per holder, not on every bind.
            title = ListItemHeaderBinding.bind(view).text1;
        }
    }
}
