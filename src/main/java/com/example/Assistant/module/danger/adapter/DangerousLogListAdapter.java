/*
 * Shows check log entries with the danger name, a colored status badge, and the planned and actual
 * dates on one line. The list is filled by addAll and emptied by clear, and each call refreshes
 * the whole view. A tap reports the entry to an optional listener.
 */
package com.example.Assistant.module.danger.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.danger.entity.DangerousCheckLog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DangerousLogListAdapter extends RecyclerView.Adapter<DangerousLogListAdapter.ViewHolder> {
    /**
     * Owned by the adapter. addAll copies elements into it, and the caller's list is not kept.
     */
    private List<DangerousCheckLog> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void addAll(List<DangerousCheckLog> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dangerous_check_logs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DangerousCheckLog d = list.get(position);
        holder.name.setText(d.getDangerName());
        // The status view's background must be a GradientDrawable, such as a shape drawable;
        // otherwise this cast throws ClassCastException. Its color is set on every bind.
        GradientDrawable background = (GradientDrawable)holder.status.getBackground();
        // "0" shows 正常 in blue; any other status string shows 异常 in red. getStatus must be
        // non-null.
        if (d.getStatus().equals("0")){
            background.setColor(Color.parseColor("#238AF9"));
            holder.status.setText("正常");
        }else{
            background.setColor(Color.parseColor("#D21B12"));
            holder.status.setText("异常");
        }

        // The planned time is the timed-check setting; createTime is read as epoch milliseconds and
        // shown as yyyy-MM-dd in the device's default time zone.
        holder.time.setText(String.format("计划时间：%s     实际时间：%s", d.getTimingCheck(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(d.getCreateTime()))));
        ((QMUILinearLayout)holder.itemView).setChangeAlphaWhenPress(true);
        holder.itemView.setOnClickListener(view -> {
            // The null check lets the adapter be used with no listener set; taps are then ignored.
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(d);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;
        TextView time;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_dangerous_check_logs_name);
            status = itemView.findViewById(R.id.tv_dangerous_check_logs_status);
            time = itemView.findViewById(R.id.tv_dangerous_check_logs_time_and_plan_time);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(DangerousCheckLog d);
    }
}
