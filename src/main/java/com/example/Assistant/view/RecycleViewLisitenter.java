package com.example.Assistant.view;

import android.view.View;

/**
 * Click callbacks for RecyclerView items.
 */
public interface RecycleViewLisitenter {

    /** A tap on the item at position. */
    interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
