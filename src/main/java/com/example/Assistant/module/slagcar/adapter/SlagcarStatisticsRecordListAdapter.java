/*
 * Lists the SlagcarRecord entries of one SlagcarStatistics result. Each row shows the snapshot
 * time of day, the plate number, a recorded label and an entry or exit label. The list stays null
 * until setList is called, and getItemCount reports 0 until then. Each row's look button opens the
 * record's plate picture in DialogUtil's picture viewer. The picture URL is built only when the
 * button is tapped, not during binding.
 */
package com.example.Assistant.module.slagcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.module.slagcar.entity.SlagcarStatistics;
import com.example.Assistant.utils.UserUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlagcarStatisticsRecordListAdapter extends
        RecyclerView.Adapter<SlagcarStatisticsRecordListAdapter.ViewHolder> {

    private List<SlagcarStatistics.SlagcarRecord> list;
    /**
     * Only the time of day is shown. For example, a snapDate on any day at 14:05:09 renders as
     * "14:05:09" in the device's time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    private Context context;

    public SlagcarStatisticsRecordListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list by reference and redraws every row. Passing null empties the view.
     */
    public void setList(List<SlagcarStatistics.SlagcarRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slagcar_statistics_record_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SlagcarStatistics.SlagcarRecord record = list.get(position);
        // snapDate holds epoch milliseconds, which are wrapped in a Date for formatting. An unset
        // value of 0 formats as the epoch instant.
        holder.time.setText(sdf.format(new Date(record.getSnapDate())));
        holder.plateNumber.setText(record.getCarNumber());
        // Only "1" counts as recorded for isRecord, and only "1" gives the entry label for type.
        // Null or any other value shows the alternative label.
        holder.state.setText("1".equals(record.getIsRecord()) ? "已备案" : "未备案");
        holder.type.setText("1".equals(record.getType()) ? "驶入" : "驶出");
        holder.look.setChangeAlphaWhenPress(true);
        // The record captured here is the one bound at this position. A rebind replaces the
        // listener, so a recycled row never opens a stale picture.
        holder.look.setOnClickListener(view -> {
            // A null image makes the tap do nothing. An empty string is not null and does not
            // start with "cdn", so it still builds an endpoint URL.
            if (record.getCarNumImg() != null) {
                String url = null;
                if (record.getCarNumImg().startsWith("cdn")) {
                    url = "http://" + record.getCarNumImg();
                } else {
                    url = "http://slagcar.example/lwbuilding_video/l/slagcarApi/showPic?url=" + record.getCarNumImg() +
                            "&&websid=" + UserUtil.getWebSid();
                }
                List<String> list = new ArrayList<>();
                list.add(url);
                DialogUtil.picViewer(context, 0, list);
            }

        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView plateNumber;
        TextView state;
        TextView type;
        QMUIAlphaTextView look;
        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.item_slagcar_statistics_record_list_time);
            plateNumber = itemView.findViewById(R.id.item_slagcar_statistics_record_list_plate_number);
            state = itemView.findViewById(R.id.item_slagcar_statistics_record_list_state);
            type = itemView.findViewById(R.id.item_slagcar_statistics_record_list_type);
            look = itemView.findViewById(R.id.item_slagcar_statistics_record_list_look);

        }
    }
}
