/*
 * Lists one team's members with photo, name and a checkbox, for use inside a team row of the
 * selection list. Checked state is kept on each LabourUser through setCheak, so it survives
 * rebinds. A tap flips that flag, updates the box and reports the change to the OnSelectListener
 * with this adapter's team index and the row position.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class LabourEducateSelectPersonListAdapter extends RecyclerView.Adapter<LabourEducateSelectPersonListAdapter.ViewHolder> {

    private Context context;
    /**
     * Position of the owning team in the outer list, passed unchanged with every select and
     * unselect callback.
     */
    private int teamListIndex;
    private List<LabourUser> list;
    private OnSelectListener onSelectListener;

    public void setTeamListIndex(int teamListIndex) {
        this.teamListIndex = teamListIndex;
    }

    public void setList(List<LabourUser> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public LabourEducateSelectPersonListAdapter(Context context) {
        this.context = context;
    }

    public LabourEducateSelectPersonListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_labour_educate_select_person_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // This holder is marked so RecyclerView does not reuse it for another row.
        holder.setIsRecyclable(false);

        final LabourUser data = list.get(position);

        String photo = "http://" + data.getPhoto() + "?imageView2/1/w/200/h/200";
        Glide.with(context).load(photo)
                .placeholder(R.mipmap.nantouxiang)
                .error(R.mipmap.nantouxiang)
                .into(holder.photo);

        holder.name.setText(data.getName());
        // The box only mirrors the stored flag; the row click below is what changes that flag.
        holder.checkBox.setChecked(data.isCheak());

        holder.itemView.setOnClickListener(v -> {
            data.setCheak(!data.isCheak());
            holder.checkBox.setChecked(data.isCheak());

            if (data.isCheak()) {
                // A listener must be set before the first tap, because it is called directly.
                onSelectListener.onSelect(teamListIndex, position, data);
            } else {
                onSelectListener.onUnselect(teamListIndex, position, data);
            }
        });
    }

    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        QMUIRadiusImageView2 photo;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.item_labour_educate_select_person_list_name);
            photo = itemView.findViewById(R.id.item_labour_educate_select_person_list_photo);
            checkBox = itemView.findViewById(R.id.item_labour_educate_select_person_list_check_box);
        }
    }

    /**
     * 选择监听器
     *
     */
    public interface OnSelectListener {
        /**
         * Called after a member's flag becomes true; index is the member's position within its
         * team.
         */
        void onSelect(int teamListIndex, int index, LabourUser labourUser);
        /**
         * Called after a member's flag becomes false, with the same team and member positions as
         * onSelect.
         */
        void onUnselect(int teamListIndex, int index, LabourUser labourUser);
    }
}
