/*
 * Pads every item equally on all four sides.
 */
package com.example.Assistant.Messages.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项四周留出相同的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side puts two neighbours a full space apart; integer division means space
        // 15 gives 7 per side and a gap of 14.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
