/*
 * Roster list of labour users that addList fills page by page and that can be trimmed or cleared
 * in place. Each row shows photo, name, post and either the team name or, in check mode, a
 * checkbox. A stop badge appears when getIsStop equals "1". A checkbox change updates the user's
 * flag and the running selectNumber counter, then notifies OnItemCheckedChangeListener, while a
 * row tap notifies OnItemClickListener with the user's id and position. setChecked sets every
 * user's flag at once but leaves selectNumber for the caller to set through setSelectNumber.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LabourRosterListAdapter extends RecyclerView.Adapter<LabourRosterListAdapter.ViewHolder> {

    private List<LabourUser> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private boolean isShowCheckBtn = false;
    private OnItemCheckedChangeListener onItemCheckedChangeListener;
    /**
     * Kept up to date by adding or subtracting one on each checkbox change and never recounted
     * from the list, so a setChecked caller must set it itself.
     */
    private int selectNumber = 0; // 已经选择人数

    public LabourRosterListAdapter(Context context) {
        // Starts as an empty list, so addList, remove and clear never meet a null list.
        this.list = new ArrayList<>();
        this.context = context;
    }

    public void addList(List<LabourUser> list) {
        // Appends rather than replaces, which suits loading further pages; call clear first to
        // start again.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // position must be a valid index, or List.remove throws.
        this.list.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public List<LabourUser> getList() {
        return list;
    }

    public void setShowCheckBtn(boolean isShowCheckBtn) {
        this.isShowCheckBtn = isShowCheckBtn;
        // Redraws all rows so each one switches between the checkbox and the team label.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public void setChecked(boolean bool) {
        for (LabourUser labourUser : list) labourUser.setCheak(bool);
        notifyDataSetChanged();
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public LabourRosterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_labour_roster_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // This holder is not recycled, so the background set below for one row is never carried to
        // another row.
        holder.setIsRecyclable(false);

        final LabourUser data = list.get(position);
        String photo = "http://" + data.getPhoto();
        Glide.with(context).load(photo).into(holder.photo);
        holder.name.setText(data.getName());
        holder.post.setText(data.getWorkName());
        holder.team.setText(data.getTeamName());

        // Even positions (0, 2, 4, ...) get a white background and odd rows keep the layout's own,
        // which alternates the row colours.
        if (position % 2 == 0)
            holder.bg.setBackgroundColor(Color.WHITE);

        holder.root.setChangeAlphaWhenPress(true);
        holder.root.setOnClickListener(view -> {
            // A click listener must be set before any row is tapped, because it is called
            // directly.
            onItemClickListener.onItemClick(data.getId(), position);
        });

        // The box is set from the stored flag before this bind attaches its change listener.
        holder.checkBox.setChecked(data.isCheak());
        holder.checkBox.setOnCheckedChangeListener((v, isChecked) -> {
            data.setCheak(isChecked);
            // Example: with selectNumber at 2, checking a box makes it 3 and unchecking one makes
            // it 1.
            selectNumber = isChecked ? selectNumber + 1 : selectNumber - 1;
            onItemCheckedChangeListener.onItemCheckedChange(data.getId(), position);
        });

        if (isShowCheckBtn) {
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.team.setVisibility(View.GONE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
            holder.team.setVisibility(View.VISIBLE);
        }

        // The constant comes first, so a null isStop simply hides the badge.
        if ("1".equals(data.getIsStop())) {
            holder.stop.setVisibility(View.VISIBLE);
        } else {
            holder.stop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        QMUIAlphaLinearLayout root;
        QMUIRoundLinearLayout bg;
        RelativeLayout checkLayout;
        CheckBox checkBox;
        QMUIRadiusImageView photo;
        TextView name;
        TextView post;
        TextView team;
        QMUIRoundRelativeLayout stop;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_labour_roster_root);
            bg = itemView.findViewById(R.id.item_labour_roster_bg);
            checkLayout = itemView.findViewById(R.id.item_labour_roster_check_layout);
            checkBox = itemView.findViewById(R.id.item_labour_roster_check_box);
            photo = itemView.findViewById(R.id.item_labour_roster_photo);
            name = itemView.findViewById(R.id.item_labour_roster_name);
            post = itemView.findViewById(R.id.item_labour_roster_post);
            team = itemView.findViewById(R.id.item_labour_roster_team);
            stop = itemView.findViewById(R.id.item_labour_roster_stop_state);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id, int position);
    }

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChange(String id, int position);
    }
}
