/*
 * Shows blacklist entries as rows with a name, a cause and the date of the violation. setList
 * replaces the list by reference and redraws, and getList hands back that same list.
 */
package com.example.Assistant.module.labour.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.BadRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LabourBadRecordAdapter extends RecyclerView.Adapter<LabourBadRecordAdapter.ViewHolder> {
    private List<BadRecord> list;
    /**
     * Only this date formatter is used when binding, so the time of day is never shown.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdfMinute = new SimpleDateFormat("HH:mm:ss");
    public void setList(List<BadRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<BadRecord> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labour_bad_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BadRecord badRecord = list.get(position);
        // Date reads the blacklist time as epoch milliseconds; it is printed as year-month-day
        // after a fixed label, in the default time zone.
        Date date = new Date(badRecord.getBlacklistTime());
        holder.name.setText(badRecord.getName());
        holder.cause.setText(badRecord.getBlacklistCause());
        holder.year.setText(String.format("违规时间：%s", sdfYear.format(date)));
    }

    @Override
    public int getItemCount() {
        // A null list, before setList is called, yields zero rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView cause;
        TextView year;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_labour_bad_record_name);
            cause = (TextView) itemView.findViewById(R.id.item_labour_bad_record_cause);
            year = (TextView) itemView.findViewById(R.id.item_labour_bad_record_year);
        }
    }
}
