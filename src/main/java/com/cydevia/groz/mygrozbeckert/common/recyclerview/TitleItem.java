/*
 * A title row for a FastAdapter list. The item keeps a string resource id. The holder finds the
 * text view through ListItemTitleBinding once, when the holder is created. bindView sets that text
 * view from the resource every time the row is bound.
 */
package com.cydevia.groz.mygrozbeckert.common.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.databinding.ListItemTitleBinding;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * Title row above a group of list entries, its text from a string resource.
 */
public class TitleItem extends AbstractItem<TitleItem, TitleItem.ViewHolder> {

    /**
     * Holds a resource id rather than a string. setText(int) looks it up at bind time, so the
     * shown text follows the current configuration.
     */
    private int mTitle;

    public TitleItem(@StringRes int title) {
        mTitle = title;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.title.setText(mTitle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_title;
    }

    @Override
    public int getType() {
        // A separate view type from the header row, so title holders with list_item_title are
        // never reused for other item types.
        return R.id.title_list_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder(View view) {
            super(view);
            // Found once per holder through the view binding, not on every bind.
            title = ListItemTitleBinding.bind(view).text1;
        }
    }
}
