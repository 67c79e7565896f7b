/*
 * Shows a list of SlagcarBa entries, one row per entry with its car number and a label telling
 * whether it is recorded. setList swaps in a new backing list and redraws every row. Each row's
 * colour and divider visibility are decided again on every bind.
 */
package com.example.Assistant.module.slagcar.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.slagcar.entity.SlagcarBa;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SlagcarBaQueryListAdapter extends RecyclerView.Adapter<SlagcarBaQueryListAdapter.ViewHolder> {
    private List<SlagcarBa> list = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SlagcarBaQueryListAdapter(){
    }
    /**
     * Keeps the caller's list by reference and does not copy it. A null list is accepted, and
     * getItemCount then reports 0 rows.
     */
    public void setList(List<SlagcarBa> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slagcar_ba_query_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SlagcarBa slagcarBa = list.get(position);
        holder.carNumber.setText(slagcarBa.getCarNum());
        // Only the exact string "1" counts as recorded. Null or any other value falls to the
        // unrecorded label, and "1".equals avoids a null dereference.
        if ("1".equals(slagcarBa.getIsRecord())){
            holder.isRecord.setText("已备案");
            holder.isRecord.setTextColor(Color.parseColor("#51AF99"));
        }else {
            holder.isRecord.setText("未备案");
            holder.isRecord.setTextColor(Color.parseColor("#FF9C44"));
        }
        // Only the final row hides its divider. Both branches must set visibility because recycled
        // holders keep their old state. Without the VISIBLE branch, a row that was once last would
        // stay without a divider after scrolling.
        if (position==list.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView carNumber;
        TextView isRecord;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);
            carNumber = itemView.findViewById(R.id.item_slagcar_ba_query_list_car_number);
            isRecord = itemView.findViewById(R.id.item_slagcar_ba_query_list_is_record);
            line = itemView.findViewById(R.id.item_slagcar_ba_query_list_line);
        }
    }
}
