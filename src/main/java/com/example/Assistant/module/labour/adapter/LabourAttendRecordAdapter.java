/*
 * Lists attendance punches, one row per record, with a name, a time, an in-or-out badge and a
 * photo that opens a full-screen viewer. This adapter owns its list: addList appends a batch of
 * records and clear empties it, and both refresh every row. getList exposes that same list object.
 * The Context given to the constructor supplies colours, image loading and the viewer launch.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.module.labour.entity.AttendRecord;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LabourAttendRecordAdapter extends RecyclerView.Adapter<LabourAttendRecordAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty and is only added to or cleared, never replaced, so a caller holding the result
     * of getList sees every later change.
     */
    private List<AttendRecord> list = new ArrayList<>();
    /**
     * Formats times as the full date plus seconds, in the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public LabourAttendRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so loading the next page keeps the earlier rows; passing the
     * same page twice shows its records twice.
     */
    public void addList(List<AttendRecord> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<AttendRecord> getList() {
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labour_attend_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttendRecord attendRecord = list.get(position);
        holder.name.setText(attendRecord.getName());
        // Date treats the attendance time as milliseconds since the epoch.
        holder.time.setText(sdf.format(new Date(attendRecord.getAttendanceTime())));
        // Only the exact string "1" counts as entering. Any other value, including null, shows the
        // leaving badge with the normal colour.
        if ("1".equals(attendRecord.getInout())) {
            holder.state.setText("进");
            holder.state.setBackgroundColor(context.getResources().getColor(R.color.color_51AF99));
        } else {
            holder.state.setText("出");
            holder.state.setBackgroundColor(context.getResources().getColor(R.color.color_normal));
        }

        // The default avatar shows while the photo loads and when the load fails.
        Glide.with(context).load(attendRecord.getWtPhotoUrl()).error(R.mipmap.nantouxiang)
                .placeholder(R.mipmap.nantouxiang).into(holder.photo);
        // A tap opens the viewer at index 0 of a one-item list holding this photo, and does
        // nothing when the record has no photo URL.
        holder.photo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(attendRecord.getWtPhotoUrl())) {
                List<String> list = new ArrayList<>();
                list.add(attendRecord.getWtPhotoUrl());
                DialogUtil.picViewer(context, 0, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        QMUIRoundButton state;
        QMUIRadiusImageView2 photo;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_labour_attend_record_name);
            time = (TextView) itemView.findViewById(R.id.item_labour_attend_record_time);
            state = (QMUIRoundButton) itemView.findViewById(R.id.item_labour_attend_record_state);
            photo = (QMUIRadiusImageView2) itemView.findViewById(R.id.item_labour_attend_photo);
        }
    }
}
