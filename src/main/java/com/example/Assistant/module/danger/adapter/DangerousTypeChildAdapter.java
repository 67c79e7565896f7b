/*
 * Lists child entries of a danger type by name, and a tap on a row passes that child's id, as a
 * string, to the listener. setList replaces the list by reference and refreshes the view.
 */
package com.example.Assistant.module.danger.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.danger.entity.DangerousTypeDetail;

import java.util.List;

/**
 * 隐患类型子项
 */
public class DangerousTypeChildAdapter extends RecyclerView.Adapter<DangerousTypeChildAdapter.ViewHolder> {
    /**
     * Null until setList is called, in which case getItemCount reports 0 rows.
     */
    private List<DangerousTypeDetail.Child> list;
    private OnItemClickListener onItemClickListener;

    public void setList(List<DangerousTypeDetail.Child> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dangerous_type_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DangerousTypeDetail.Child c = list.get(position);
        holder.name.setText(c.getName());
        holder.itemView.setOnClickListener(view -> {
            // String.valueOf turns the id into text, e.g. 15 becomes "15". The listener is called
            // without a null check, so it must be set before any row is tapped.
            onItemClickListener.onItemClick(String.valueOf(c.getId()));
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView remove;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_dangerous_type_child_name);
            remove = itemView.findViewById(R.id.item_dangerous_type_child_remove);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(String childId);
    }
}
