/*
 * Shows blacklisted workers, each with a round photo, a name, a cause and a remove button. The
 * adapter does not remove anything on a click itself. It passes the entry and its position to the
 * OnItemClickListener, and the caller can then call remove(position) to drop that entry from the
 * shared list and redraw.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.Blacklist;
import com.example.Assistant.utils.UserUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.List;

public class LabourBlacklistAdapter extends RecyclerView.Adapter<LabourBlacklistAdapter.ViewHolder> {
    private Context context;
    /**
     * Set by reference in setList, and remove works on this same object, so the caller's list
     * changes too and must allow removal.
     */
    private List<Blacklist> list;
    private OnItemClickListener onItemClickListener;

    public void setList(List<Blacklist> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Blacklist> getList() {
        return list;
    }

    /**
     * notifyDataSetChanged rebinds every row, which also refreshes the position each row's button
     * passes on, since the later rows move up by one.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LabourBlacklistAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labour_blacklist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Blacklist blacklist = list.get(position);
        // The photo address is built from the current session id and the entry's builder id, so it
        // changes whenever the session does.
        String wtPhotoUrl = "https://api.example/lwbuilding_record/l/api/downImg?WEBSID=" + UserUtil.getWebSid()
                + "&builderId=" + blacklist.getBuilderId();
        // Crops the photo to a circle and shows the default avatar while loading and on failure.
        RequestOptions options = new RequestOptions()
                .circleCrop().placeholder(R.mipmap.nantouxiang).error(R.mipmap.nantouxiang);
        Glide.with(context).load(wtPhotoUrl).apply(options).into(holder.photo);
        holder.name.setText(blacklist.getName());
        holder.cause.setText(String.format("原因：%s", blacklist.getBlacklistCause()));

        // The listener is called without a null check, so setOnItemClickListener must run before
        // any remove button can be tapped. The position passed is the one from this bind.
        holder.removeBtn.setOnClickListener(v -> {
            onItemClickListener.onItemClick(v, blacklist, position);
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView cause;
        QMUIAlphaImageButton removeBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.item_labour_blacklist_photo);
            name = (TextView) itemView.findViewById(R.id.item_labour_blacklist_name);
            cause = (TextView) itemView.findViewById(R.id.item_labour_blacklist_cause);
            removeBtn = (QMUIAlphaImageButton) itemView.findViewById(R.id.item_labour_blacklist_remove_btn);
        }
    }

    /**
     * Implemented by the screen to decide what removing an entry means; the adapter only reports
     * the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Blacklist blacklist, int position);
    }
}
