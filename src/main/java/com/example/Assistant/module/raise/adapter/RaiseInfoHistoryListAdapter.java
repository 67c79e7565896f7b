/*
 * Collects RaiseHistory records page by page through addList and shows each as a row with the
 * value, the controlled value and a time split into two parts. Records are only appended, never
 * replaced or removed. getList hands out the live list so callers can inspect what has loaded so
 * far.
 */
package com.example.Assistant.module.raise.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.raise.entity.RaiseHistory;

import java.util.ArrayList;
import java.util.List;

public class RaiseInfoHistoryListAdapter extends RecyclerView.Adapter<RaiseInfoHistoryListAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView pm10;
        TextView con;
        TextView year;
        TextView minute;

        public ViewHolder(View itemView) {
            super(itemView);
            pm10 = itemView.findViewById(R.id.item_raise_info_history_pm10);
            con = itemView.findViewById(R.id.item_raise_info_history_con);
            year = itemView.findViewById(R.id.item_raise_info_history_year);
            minute = itemView.findViewById(R.id.item_raise_info_history_minute);
        }
    }

    /**
     * Starts empty and only grows through addList.
     */
    private List<RaiseHistory> list = new ArrayList<>();

    public void addList(List<RaiseHistory> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller's changes show up in the adapter without any
     * change notification.
     */
    public List<RaiseHistory> getList() {
        return list;
    }

    @NonNull
    @Override
    public RaiseInfoHistoryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_raise_info_history, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RaiseInfoHistoryListAdapter.ViewHolder holder, int position) {
        RaiseHistory raiseHistory = list.get(position);
        holder.pm10.setText(String.valueOf(raiseHistory.getPmbig()));
        holder.con.setText(String.format("国控值：%d", raiseHistory.getControlledValue()));
        // Splits on a single space: "D T" puts "D" in the year view and "T" in the minute view.
        // With no space, the whole string goes to year and minute is left empty.
        String[] timeSplit = raiseHistory.getTimeDate().split(" ");
        holder.year.setText(timeSplit[0]);
        holder.minute.setText(timeSplit.length>1?timeSplit[1]:"");
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
