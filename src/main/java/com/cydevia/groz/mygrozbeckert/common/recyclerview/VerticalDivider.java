/*
 * Separates the items of a vertically arranged RecyclerView. Every item except adapter position 0
 * gets spacing above, and every item gets spacing below, so neighbouring items end up two spacings
 * apart.
 */
package com.cydevia.groz.mygrozbeckert.common.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDivider extends RecyclerView.ItemDecoration {

    private int spacing;

    public VerticalDivider(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // skip leading margin if it's the first item
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = spacing;
        }
        // This also applies to the last item, which leaves trailing space after the list.
        outRect.bottom = spacing;
    }
}
