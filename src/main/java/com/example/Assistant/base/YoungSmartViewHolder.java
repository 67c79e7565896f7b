/*
 * Row holder whose helpers look up a child by id on each call and return the holder, so calls
 * chain, e.g. holder.text(a, "x").visible(b).
 */
package com.example.Assistant.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRecyclerAdapter 的 ViewHolder：按 id 设置文字、显示子 View
 */
public class YoungSmartViewHolder extends RecyclerView.ViewHolder {

    public YoungSmartViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The id must name a TextView inside this row, or the cast fails.
     */
    public YoungSmartViewHolder text(int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
        return this;
    }

    public YoungSmartViewHolder visible(int id) {
        itemView.findViewById(id).setVisibility(View.VISIBLE);
        return this;
    }
}
