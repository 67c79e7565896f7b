/*
 * Item tap, double-tap and long-press callbacks; each default does nothing, so implementers
 * override only the gestures they handle.
 */
package com.example.Assistant.Application.util;

import android.view.View;

public interface RecyclerViewClick {
    //单击
    default void onClick(View view, int position){

    }

    //双击
    default void onDoubleClick(View view, int position){

    }

    //长按
    default void onLongClick(View view, int position){

    }
}
