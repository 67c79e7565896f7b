/*
 * Shows a list of video playback segments, one row per segment, and opens
 * HKDeviceMediaPlaybackActivity for a tapped segment. setList supplies the rows, while setTitle
 * and setVideoUrl set values that every row shares. Each bind fills a row with the shared title,
 * the segment's formatted size, and its begin and end times converted to a plain display format. A
 * tap passes the shared URL and that segment's raw begin and end times to the activity.
 */
package com.example.Assistant.module.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.video.HKDeviceMediaPlaybackActivity;
import com.example.Assistant.module.video.entity.VideoPlayback;
import com.example.Assistant.utils.FileUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoPlaybackListAdapter extends RecyclerView.Adapter<VideoPlaybackListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so clear() also empties the list the caller passed in. Null
     * until setList, and then treated as an empty list.
     */
    private List<VideoPlayback.VideoPlaybackList> list;
    /**
     * Calling setTitle does not refresh the list, so a new title only shows on rows bound after
     * that.
     */
    private String title;
    /**
     * Read when a row is tapped rather than when it is bound, so a URL set after binding still
     * applies.
     */
    private String videoUrl;

    /**
     * Parses incoming times that carry milliseconds and a numeric zone offset. sdf2 then shows
     * them in the device's default time zone.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Context context;

    public VideoPlaybackListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<VideoPlayback.VideoPlaybackList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Still notifies when the list is null, so the view redraws as empty either way.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public List<VideoPlayback.VideoPlaybackList> getList() {
        return list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public VideoPlaybackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_playback_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoPlaybackListAdapter.ViewHolder holder, int position) {
        final VideoPlayback.VideoPlaybackList videoPlaybackList = list.get(position);

        holder.nmae.setText(title);
        holder.size.setText(FileUtils.formatFileSize(Long.valueOf(videoPlaybackList.getSize())));

        try {
            // Both times are parsed before either view is set, so if one fails, both time views
            // show this row's unformatted text.
            Date date1 = sdf1.parse(videoPlaybackList.getBeginTime());
            Date date2 = sdf1.parse(videoPlaybackList.getEndTime());
            holder.startTime.setText(sdf2.format(date1));
            holder.endTime.setText(sdf2.format(date2));

        } catch (ParseException e) {
            e.printStackTrace();
            holder.startTime.setText(videoPlaybackList.getBeginTime());
            holder.endTime.setText(videoPlaybackList.getEndTime());
        }
        // The listener is replaced on every bind and captures this row's item, so a recycled view
        // opens the segment it now shows.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HKDeviceMediaPlaybackActivity.class);
                intent.putExtra("url", videoUrl);
                // The activity gets the original time strings, not the reformatted display text.
                intent.putExtra("startTime", videoPlaybackList.getBeginTime());
                intent.putExtra("endTime", videoPlaybackList.getEndTime());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder never reads a null list.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        QMUIAlphaLinearLayout content;
        TextView nmae, startTime, endTime, size;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.video_playback_content);
            nmae = itemView.findViewById(R.id.video_playback_nmae);
            startTime = itemView.findViewById(R.id.video_playback_start_time);
            endTime = itemView.findViewById(R.id.video_playback_end_time);
            size = itemView.findViewById(R.id.video_playback_start_size);
        }
    }
}
