/*
 * Binds RaiseOver records to rows of the excessive-record layout, with a red or grey state label.
 * setList replaces the data and addAll appends to it; both refresh the whole list. Tapping a row
 * starts RaiseInfoActivity with that record's imei, using the context passed to the constructor.
 */
package com.example.Assistant.module.raise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.raise.RaiseInfoActivity;
import com.example.Assistant.module.raise.entity.RaiseOver;

import java.util.ArrayList;
import java.util.List;

public class RaiseExceedingListAdapter extends RecyclerView.Adapter<RaiseExceedingListAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView pm10;
        TextView con;
        TextView imei;
        TextView state;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            pm10 = itemView.findViewById(R.id.item_raise_info_excessive_record_pm10);
            con = itemView.findViewById(R.id.item_raise_info_excessive_record_con);
            imei = itemView.findViewById(R.id.item_raise_info_excessive_record_imei);
            state = itemView.findViewById(R.id.item_raise_info_excessive_record_state);
            time = itemView.findViewById(R.id.item_raise_info_excessive_record_time);
        }
    }

    /**
     * Starts empty, so addAll works before any setList. setList keeps the caller's list object
     * itself, so a later addAll appends into that same list.
     */
    private List<RaiseOver> list = new ArrayList<>();
    private Context context;

    public void setList(List<RaiseOver> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAll(List<RaiseOver> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public RaiseExceedingListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RaiseExceedingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_raise_info_excessive_record, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RaiseExceedingListAdapter.ViewHolder holder, int position) {
        RaiseOver raiseOver = list.get(position);
        holder.pm10.setText(String.valueOf(raiseOver.getPmbig()));
        // %d needs an integral value, so a controlled value of 75 shows as "国控值：75".
        holder.con.setText(String.format("国控值：%d", raiseOver.getControlledValue()));
        holder.time.setText(raiseOver.getTimeDate());
        holder.imei.setText(raiseOver.getImei());

        // Only a deal flag of "1" shows the red unprocessed label. Any other value, null included,
        // shows processed in grey, so a recycled row loses the red.
        if ("1".equals(raiseOver.getDealFlag())) {
            holder.state.setTextColor(Color.parseColor("#FB242B"));
            holder.state.setText("未处理");
        } else {
            holder.state.setTextColor(Color.parseColor("#999999"));
            holder.state.setText("已处理");
        }

        // The listener captures the record bound here. A recycled row gets a new listener on each
        // bind, so it always opens the record it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, RaiseInfoActivity.class);
            intent.putExtra("imei",raiseOver.getImei());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setList counts as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }
}
