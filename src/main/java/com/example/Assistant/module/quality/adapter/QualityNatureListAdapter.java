/*
 * Lists quality nature entries by name, each with a remove button. A tap passes that entry to the
 * listener set through setOnItemClickListener; the adapter itself does not change the list.
 */
package com.example.Assistant.module.quality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.quality.entity.QualityNatureData;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.List;

public class QualityNatureListAdapter extends RecyclerView.Adapter<QualityNatureListAdapter.ViewHolder> {

    private List<QualityNatureData.QualityNature> list;
    private OnItemClickListener onItemClickListener;

    public void setList(List<QualityNatureData.QualityNature> list) {
        // Stores the caller's list itself, so later changes to it appear after the next notify.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_nature_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final QualityNatureData.QualityNature data = list.get(position);
        holder.name.setText(data.getName());
        // Hands over the entry captured at bind time, not a position, so the callback gets that
        // entry even if positions shift before the tap. Taps are ignored while no listener is set.
        holder.remove.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        QMUIAlphaImageButton remove;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_quality_nature_list_name);
            remove = itemView.findViewById(R.id.item_quality_nature_list_remove_btn);
        }
    }

    /**
     * Callback for a remove-button tap, receiving the entry of that row.
     */
    public interface OnItemClickListener {
        void onItemClick(QualityNatureData.QualityNature qualityNature);
    }
}
