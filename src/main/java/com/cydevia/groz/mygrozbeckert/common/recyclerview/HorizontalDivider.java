/*
 * Puts a fixed gap to the right of each item in a horizontally arranged RecyclerView, except the
 * item whose adapter position is the adapter's current last index.
 */
package com.cydevia.groz.mygrozbeckert.common.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class HorizontalDivider extends RecyclerView.ItemDecoration {

    private int spacing;

    public HorizontalDivider(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // requireNonNull below throws if the RecyclerView has no adapter attached when offsets are
        // measured.
        final int index = parent.getChildAdapterPosition(view);

        // skip trailing margin if it's the last item
        if (index != Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
