/*
 * Adds spacing between the cells of a RecyclerView laid out by a GridLayoutManager, working out
 * each child's offsets from its span index and layout position. Without includeEdge, cells get a
 * left gap except in the first column and a top gap except in the first row. With includeEdge,
 * every cell gets left, top and right gaps. The bottom gap is always zero.
 */
package com.cydevia.groz.mygrozbeckert.common.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecorator extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecorator(int spacing) {
        this(spacing, false);
    }

    public GridSpacingDecorator(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast requires the RecyclerView to use a GridLayoutManager, because other layout
        // managers give other LayoutParams types.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int layoutPosition = layoutParams.getViewLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int spanIndex = layoutParams.getSpanIndex();

        // unless edges are included, skip left spacing in the first column and top spacing in the first row
        outRect.left = spanIndex == 0 && !includeEdge ? 0 : spacing;
        // spanIndex equals layoutPosition only while every earlier item sat in the first row with
        // span size 1. With 3 columns, position 1 has spanIndex 1 and gets no top gap, while
        // position 4 also has spanIndex 1 and gets one.
        outRect.top = spanIndex == layoutPosition && !includeEdge ? 0 : spacing;
        outRect.right = includeEdge ? spacing : 0;
        outRect.bottom = 0;
    }
}
