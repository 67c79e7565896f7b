/*
 * Binds RaiseOver records into the same row layout used by the exceeding list, but shows the hour
 * field instead of the date. The state label is hidden and rows take no clicks. Data comes only
 * through setList, which replaces the list and refreshes all rows.
 */
package com.example.Assistant.module.raise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.raise.entity.RaiseOver;

import java.util.List;

public class RaiseInfoExcessiveRecordAdapter extends RecyclerView.Adapter<RaiseInfoExcessiveRecordAdapter.ViewHolder> {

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
     * Null until setList runs; getItemCount then reports zero, so onBindViewHolder is not reached
     * with a null list.
     */
    private List<RaiseOver> list;
    private Context context;

    public void setList(List<RaiseOver> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RaiseInfoExcessiveRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RaiseInfoExcessiveRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_raise_info_excessive_record, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RaiseInfoExcessiveRecordAdapter.ViewHolder holder, int position) {
        RaiseOver raiseOver = list.get(position);
        holder.pm10.setText(String.valueOf(raiseOver.getPmbig()));
        holder.con.setText(String.format("国控值：%d", raiseOver.getControlledValue()));
        holder.imei.setText(raiseOver.getImei());
        // Uses the hour field where the exceeding list shows the full date.
        holder.time.setText(raiseOver.getTimeHour());
        // Hidden on every bind and never shown again, so the deal state never appears in this
        // list.
        holder.state.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
