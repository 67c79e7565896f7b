/*
 * RecyclerView adapter that draws the office list for VideoOfficeListActivity and opens an
 * office's device list on tap. The activity replaces the whole list through setList after loading
 * or searching, and reads it back through getList to decide whether to show its empty image. Rows
 * cycle through four background colours and icons by position. Each row's click passes the office
 * id to VideoDeviceListActivity as the "officeId" extra.
 */
package com.example.Assistant.module.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.video.VideoDeviceListActivity;
import com.example.Assistant.module.video.entity.VideoOffice;
import com.example.Assistant.utils.DensityUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class VideoOfficeListAdapter  extends RecyclerView.Adapter<VideoOfficeListAdapter.ViewHolder>{
    /**
     * Null until the first setList; getItemCount then reports zero rows.
     */
    private List<VideoOffice> list;
    private Context context;

    public VideoOfficeListAdapter(Context context){
        this.context = context;
    }

    public void setList(List<VideoOffice> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public List<VideoOffice> getList(){
        return list;
    }

    /**
     * Empties the list object itself, so a list shared with the activity is emptied there too.
     */
    public void clear(){
        if(list!=null)
            list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_office_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VideoOffice videoOffice = list.get(position);
        // Corner radius of 7 dp, converted to pixels.
        holder.background.setRadius(DensityUtil.dip2px(context,7));
        // Styles repeat every four rows; for example, position 5 gets the second colour and icon
        // because 5 % 4 is 1.
        switch (position%4){
            case 0:
                holder.background.setBackgroundColor(Color.parseColor("#EDF9FF"));
                holder.icon.setBackgroundResource(R.mipmap.video_office_icon_1);
                break;
            case 1:
                holder.background.setBackgroundColor(Color.parseColor("#FEF1EA"));
                holder.icon.setBackgroundResource(R.mipmap.video_office_icon_2);
                break;
            case 2:
                holder.background.setBackgroundColor(Color.parseColor("#EFFBF9"));
                holder.icon.setBackgroundResource(R.mipmap.video_office_icon_3);
                break;
            case 3:
                holder.background.setBackgroundColor(Color.parseColor("#F3F5FE"));
                holder.icon.setBackgroundResource(R.mipmap.video_office_icon_4);
                break;
        }

        holder.name.setText(videoOffice.getName());
        // Each bind sets a new listener that captures this row's office, so a recycled row opens
        // the office it now shows.
        holder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoDeviceListActivity.class);
            intent.putExtra("officeId",videoOffice.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }


    /**
     * Looks up the row's views once per holder, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        QMUIRelativeLayout background;
        ImageView icon;
        TextView name;
        QMUIAlphaLinearLayout root;
        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_video_office_list_root);
            background = itemView.findViewById(R.id.item_video_office_list_bg);
            icon = itemView.findViewById(R.id.item_video_office_icon);
            name = itemView.findViewById(R.id.item_video_office_list_name);
        }
    }
}
