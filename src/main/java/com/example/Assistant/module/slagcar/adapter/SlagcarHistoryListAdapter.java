/*
 * Shows a growing history of SlagcarHistory snapshots, one row per snapshot. Each row has a plate
 * image, the plate number, a recorded label, an entry or exit badge and the snapshot time. The
 * adapter owns its ArrayList: addAll appends a page of items and clear empties the list, and both
 * redraw all rows. onBindViewHolder builds the image URL once. Glide loads that URL into the row,
 * and a tap on the row opens the same URL in DialogUtil's picture viewer.
 */
package com.example.Assistant.module.slagcar.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.example.Assistant.module.slagcar.entity.SlagcarHistory;
import com.example.Assistant.utils.UserUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SlagcarHistoryListAdapter extends RecyclerView.Adapter<SlagcarHistoryListAdapter.ViewHolder> {
    /**
     * Created once and never replaced. Callers change it only through addAll and clear, so every
     * change is followed by a full refresh.
     */
    private List<SlagcarHistory> list = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    /**
     * The stored context is used both for Glide loads and for opening the picture viewer.
     */
    public SlagcarHistoryListAdapter(Context context){
        this.context = context;
    }
    public void addAll(List<SlagcarHistory> addList){
        list.addAll(addList);
        notifyDataSetChanged();
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slagcar_histroy_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SlagcarHistory slagcarHistory = list.get(position);
        // The URL stays empty when the snapshot has no image. Glide then fails and shows the
        // def_image error drawable.
        String url = "";
        if (!TextUtils.isEmpty(slagcarHistory.getCarNumImg())) {
            if(slagcarHistory.getCarNumImg().startsWith("cdn")){
                url = "http://" +slagcarHistory.getCarNumImg();
            }else {
                url = "http://slagcar.example/lwbuilding_video/l/slagcarApi/showPic?url="
                        + slagcarHistory.getCarNumImg() +"&websid=" + UserUtil.getWebSid();
            }
        }
        // The placeholder shows while loading, and it also replaces a recycled row's previous
        // image until the new one arrives.
        Glide.with(context).load(url).error(R.mipmap.def_image).placeholder(R.mipmap.def_image).into(holder.image);
        holder.plateNumber.setText(slagcarHistory.getCarNumber());
        // Only "1" counts as recorded. Null or any other value shows the unrecorded label.
        if ("1".equals(slagcarHistory.getIsRecord())){
            holder.isRecord.setText("车辆已备案");
            holder.isRecord.setTextColor(Color.parseColor("#51AF99"));
        }else {
            holder.isRecord.setText("车辆未备案");
            holder.isRecord.setTextColor(Color.parseColor("#FA6C6C"));
        }
        // A type of "1" shows the entry badge. Every other value, including null, shows the exit
        // badge.
        if ("1".equals(slagcarHistory.getType())){
            holder.driveintoState.setText("驶入");
            holder.driveintoState.setBackgroundColor(Color.parseColor("#4D51AF99"));
        }else {
            holder.driveintoState.setText("驶出");
            holder.driveintoState.setBackgroundColor(Color.parseColor("#4D5177AF"));
        }
        holder.time.setText(sdf.format(slagcarHistory.getSnapDate()));
        // The URL is copied into a final local so the click lambda can capture it.
        String finalUrl = url;
        holder.root.setOnClickListener(v -> {
            // This local single-item list is separate from the adapter's field list. The viewer
            // opens at index 0, its only picture.
            List<String> list = new ArrayList<>();
            list.add(finalUrl);
            DialogUtil.picViewer(context,0,list);
        });
    }


    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        QMUIAlphaLinearLayout root;
        QMUIRadiusImageView2 image;
        TextView plateNumber;
        QMUIRoundButton driveintoState;
        TextView isRecord;
        TextView time;
        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_slagcar_histroy_list_root);
            image = itemView.findViewById(R.id.item_slagcar_histroy_list_image);
            plateNumber = itemView.findViewById(R.id.item_slagcar_histroy_list_plate_number);
            driveintoState = itemView.findViewById(R.id.item_slagcar_histroy_list_driveinto_state);
            isRecord = itemView.findViewById(R.id.item_slagcar_histroy_list_is_record);
            time = itemView.findViewById(R.id.item_slagcar_histroy_list_time);
        }
    }
}
