/*
 * Empty implementations of all three RecyclerViewClick callbacks, so a subclass overrides only the
 * clicks it handles.
 */
package com.example.Assistant.Application.apadter;

import android.view.View;

import com.example.Assistant.Application.util.RecyclerViewClick;

public abstract class RecyclerViewClickAdapter implements RecyclerViewClick {
    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onDoubleClick(View view, int position) {

    }
}
