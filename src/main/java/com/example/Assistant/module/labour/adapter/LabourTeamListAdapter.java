/*
 * Shows teams as rows in a RecyclerView, backed by a list that grows through addList and shrinks
 * through clear and remove, each followed by a full refresh. Binding fills each row's texts,
 * alternates the row background and sets two handlers. A tap opens the team roster screen with the
 * team's id and name. A long press shows a one-entry popup anchored to the row; picking the entry
 * dismisses the popup through the shared popup field and passes the team and its position to the
 * registered OnItemLongClickListener.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.Team;
import com.example.Assistant.module.labour.team.LabourTeamRosterListActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LabourTeamListAdapter extends RecyclerView.Adapter<LabourTeamListAdapter.ViewHolder> {

    /**
     * Used to build the popup's list adapter and to start the roster activity on tap.
     */
    private Context       context;
    /**
     * Starts empty and addList appends rather than replaces, so items accumulate until clear is
     * called.
     */
    private List<Team> list = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * The popup most recently shown by showListPopup; the item-click handler set in
     * onBindViewHolder dismisses it through this field.
     */
    private QMUIPopup popup;

    public LabourTeamListAdapter(Context context) {
        this.context = context;
    }

    public void addList(List<Team> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removal shifts later items down by one; the full refresh rebinds every row, so the position
     * captured by each row's long-press handler matches its new index.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context         context         = parent.getContext();
        LayoutInflater  layoutInflater  = LayoutInflater.from(context);
        View            view            = layoutInflater.inflate(R.layout.item_labour_team_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Team labourTeam = list.get(position);
        holder.name.setText(labourTeam.getTeamName());
        // TextUtils.isEmpty treats null and "" alike, so a missing leader shows the fixed
        // placeholder instead.
        holder.principal.setText(TextUtils.isEmpty(labourTeam.getTeamLeader()) ? "无" : labourTeam.getTeamLeader());
        holder.headcount.setText(labourTeam.getCounts());
        holder.number.setText(String.valueOf(labourTeam.getAttendanceCont()));
        holder.rate.setText(String.valueOf(labourTeam.getOnlineCount()));
        // Holders are recycled, so both branches are needed; otherwise a reused row could keep the
        // previous colour. Position 0 is white, 1 gets the layout's own background, 2 is white
        // again.
        if (position % 2 == 0) {
            holder.bg.setBackgroundColor(Color.WHITE);
        } else {
            holder.bg.setBackground(holder.bgDefault);
        }
        holder.root.setChangeAlphaWhenPress(true);
        // The handler captures this bind's team and position. Returning true consumes the long
        // press, so the click handler does not also fire.
        holder.root.setOnLongClickListener(v -> {
            showListPopup(holder.bg, (parent, view, pos, id) -> {
                popup.dismiss();
                onItemLongClickListener.onItemLongClick(v, labourTeam, position);
            });
            return true;
        });
        holder.root.setOnClickListener(v -> {
            // The roster screen receives the team's id under "id" and its name under "teamName".
            Intent intent = new Intent(context, LabourTeamRosterListActivity.class);
            intent.putExtra("id", labourTeam.getId());
            intent.putExtra("teamName", labourTeam.getTeamName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        QMUIAlphaLinearLayout 	root;
        QMUIRoundLinearLayout 	bg;
        Drawable              	bgDefault;
        TextView              	name, principal, headcount, number, rate;

        public ViewHolder(View v) {
            super(v);
            root 		= v.findViewById(R.id.item_labour_team_root);
            bg 			= v.findViewById(R.id.item_labour_team_bg);
            // Read in the constructor, before any bind changes the background, so this keeps the
            // layout's original drawable for odd rows.
            bgDefault 	= bg.getBackground();
            name 		= v.findViewById(R.id.item_labour_team_name);
            principal 	= v.findViewById(R.id.item_labour_team_principal);
            headcount 	= v.findViewById(R.id.item_labour_team_headcount);
            number 		= v.findViewById(R.id.item_labour_team_attend_number);
            rate 		= v.findViewById(R.id.item_labour_team_attend_rate);
        }
    }

    /**
     * Builds a popup with a single entry, passing 100dp for both size arguments, and shows it
     * below the anchor view with a 15dp edge margin. Assigning popup here is what lets the
     * item-click handler dismiss it.
     */
    public void showListPopup(View view, AdapterView.OnItemClickListener itemClickListener) {
        List<String> data = Arrays.asList("删除");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.simple_list_item, data);
        int dp100 = QMUIDisplayHelper.dp2px(context, 100);

        popup = QMUIPopups.listPopup(context,
                dp100,
                dp100,
                adapter,
                itemClickListener)
                .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                .skinManager(QMUISkinManager.defaultInstance(context))
                .edgeProtection(QMUIDisplayHelper.dp2px(context, 15))
                .shadow(true)
                .arrow(true)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .show(view);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Team labourTeam, int position);
    }
}
