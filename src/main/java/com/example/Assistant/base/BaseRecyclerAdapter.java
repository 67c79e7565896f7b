/*
 * Base adapter for lists that use one row layout. It inflates layoutId for every row, hands each
 * item to the subclass's three-argument onBindViewHolder, and reports row taps through an
 * AdapterView listener.
 */
package com.example.Assistant.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的列表适配器：子类只需绑定一项数据；点击整行回调 AdapterView.OnItemClickListener（parent 为 null）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<YoungSmartViewHolder> {

    private final List<T> list;
    private final int layoutId;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> list, int layoutId) {
        // The list is kept by reference, not copied, so later changes by the caller need a notify
        // call to reach the screen.
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract void onBindViewHolder(YoungSmartViewHolder holder, T data, int position);

    @NonNull
    @Override
    public YoungSmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YoungSmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull YoungSmartViewHolder holder, int position) {
        onBindViewHolder(holder, list.get(position), position);
        // The listener is read at click time, so one set after binding still works, and
        // getAdapterPosition gives the row's current place if items moved since binding.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), getItemId(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list != null ? list.size() : 0;
    }
}
