/*
 * Draws one card per video device: a preview screenshot, the location name and an online or
 * offline badge. The preview height depends on the column count set by the pager adapter: 150 dp
 * in the one-column list and 100 dp otherwise. Tapping a card starts one of two playback
 * activities, chosen by the device's category and given the identifiers that player takes.
 */
package com.example.Assistant.module.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.module.video.HKDeviceOnlineMediaPlayActivity;
import com.example.Assistant.module.video.LCDeviceOnlineMediaPlayActivity;
import com.example.Assistant.module.video.entity.VedioDevice;
import com.example.Assistant.utils.DensityUtil;
import com.example.Assistant.utils.UserUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.List;

public class VideoDeviceListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VedioDevice> deviceList;
    private Context context;
    /**
     * Set by the pager adapter before the grid draws; 1 selects the taller list layout.
     */
    private int numColumns = 2;

    public VideoDeviceListAdapter(Context context){
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<VedioDevice> getDeviceList() {
        return deviceList;
    }

    public void setNumColumns(int numColumns){
        this.numColumns = numColumns;
    }

    public void setDeviceList(List<VedioDevice> deviceList){
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList==null?0:deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VedioDevice vedio = deviceList.get(position);
        // Every call inflates a fresh card, so all the state set below starts from the layout's
        // defaults.
        convertView = mInflater.inflate(R.layout.item_video_device_list,null);
        QMUIRadiusImageView icon = convertView.findViewById(R.id.item_video_device_preview);
        QMUIRoundLinearLayout offlineLayout = convertView.findViewById(R.id.item_video_device_offline_layout);
        QMUIRoundRelativeLayout previewLayout = convertView.findViewById(R.id.item_video_device_preview_layout);
        TextView offlineTime = convertView.findViewById(R.id.item_video_device_offline_tiem);
        TextView deviceName = convertView.findViewById(R.id.item_video_device_name);
        ImageView stateImage = convertView.findViewById(R.id.item_video_device_state_image);
        TextView stateText = convertView.findViewById(R.id.item_video_device_state);
        // The cast holds only while the preview layout's parent in the item layout is a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) previewLayout.getLayoutParams();
        if(numColumns==1){
            params.height = DensityUtil.dip2px(context,150);
        }else {
            params.height = DensityUtil.dip2px(context,100);
        }
        previewLayout.setLayoutParams(params);
        // This follows the same rule as the activity's split: only the string "1" shows as online,
        // so a null flag gets the offline badge and overlay.
        if("1".equals(vedio.getOnline())){
            offlineLayout.setVisibility(View.GONE);
            stateImage.setImageResource(R.mipmap.video_device_online);
            stateText.setText("在线");
            stateText.setTextColor(context.getResources().getColor(R.color.color_51AF99));
        }else {
            offlineLayout.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.mipmap.video_device_offline);
            stateText.setText("离线");
            stateText.setTextColor(context.getResources().getColor(R.color.color_DA4646));
        }

        deviceName.setText(vedio.getLocationName());

        // The screenshot is fetched from the video service using the device's screenshot path and
        // the current session id; the default background shows while loading and if loading fails.
        Glide.with(context).load("http://video.example/lwbuilding_video/l/mobileVideo/getImage?imagePath="+vedio.getScreenshotUrl()+"&&websid="+ UserUtil.getWebSid()).placeholder(R.mipmap.video_device_def_bg).error(R.mipmap.video_device_def_bg).into(icon);

        // The listener captures this position's device, so each card opens its own stream.
        convertView.findViewById(R.id.item_video_device_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null category other than "0" opens HKDeviceOnlineMediaPlayActivity with
                // the camera index code and location name; a null or "0" category opens
                // LCDeviceOnlineMediaPlayActivity with the device and channel ids.
                if(vedio.getCategory()!=null&&!vedio.getCategory().equals("0")) {
                    Intent intent = new Intent(context, HKDeviceOnlineMediaPlayActivity.class);
                    intent.putExtra("cameraIndexCode",vedio.getCameraIndexCode());
                    intent.putExtra("channelName",vedio.getLocationName());
                    // The context comes from the pager adapter, which holds the device list
                    // activity, so no new-task flag is needed.
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, LCDeviceOnlineMediaPlayActivity.class);
                    intent.putExtra("deviceId",vedio.getDeviceid());
                    intent.putExtra("channelId",vedio.getChannelid());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
