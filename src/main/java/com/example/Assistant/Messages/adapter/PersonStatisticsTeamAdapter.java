/*
 * Lists teams with either their head count or their share of a total, and opens a team roster
 * screen when a row that has an id is tapped. switchShowAmount flips between the two modes and
 * rebinds every row. In percentage mode each team's count is divided by the total given to
 * setCount. The roster activity is started with the Context passed to setContext, so that must be
 * set before any row is tapped.
 */
package com.example.Assistant.Messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.Messages.entity.PersonRecordStatistics;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.team.LabourTeamRosterListActivity;
import com.example.Assistant.utils.CommonUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.List;

public class PersonStatisticsTeamAdapter extends RecyclerView.Adapter<PersonStatisticsTeamAdapter.ViewHolder> {

    private List<PersonRecordStatistics.PersonRecordWork> list;
    /**
     * Starts in head-count mode; each switchShowAmount call toggles it.
     */
    private boolean isShowAmount = true;
    private int count;
    private Context context;

    public void setList(List<PersonRecordStatistics.PersonRecordWork> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Like the age adapter's setter, this does not refresh; percentages pick up the new total only
     * on the next bind.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void switchShowAmount() {
        isShowAmount = !isShowAmount;
        notifyDataSetChanged();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_statistics_team, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PersonRecordStatistics.PersonRecordWork work = list.get(position);
        holder.name.setText(work.getName());
        // In count mode the unit label is "人" and the number is the raw counts value.
        if (isShowAmount) {
            holder.unit.setText("人");
            holder.number.setText(String.valueOf(work.getCounts()));
        } else {
            // In percentage mode "0.0" stays when the total is zero or less. Otherwise a count of
            // 43 out of 200 gives 21.5, which is passed to CommonUtil.formatDouble with one
            // decimal place.
            holder.unit.setText("%");
            String v = "0.0";
            if (count > 0)
                v = String.valueOf(CommonUtil.formatDouble((double) work.getCounts() / count * 100, 1));
            holder.number.setText(v);
        }

        // The listener captures this row's item, so a recycled holder gets a new listener bound to
        // its new item on each bind.
        holder.root.setOnClickListener(view -> {
            // Rows with a null or empty id ignore taps.
            if (TextUtils.isEmpty(work.getId()))
                return;
            Intent intent = new Intent(context, LabourTeamRosterListActivity.class);
            // The roster screen receives the team id and name under the keys "id" and "teamName".
            intent.putExtra("id", work.getId());
            intent.putExtra("teamName", work.getName());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        QMUIAlphaLinearLayout root;
        TextView number;
        TextView unit;
        TextView name;


        public ViewHolder(View itemView) {
            super(itemView);
            root = (QMUIAlphaLinearLayout) itemView.findViewById(R.id.item_person_statistics_root);
            number = (TextView) itemView.findViewById(R.id.item_person_statistics_number);
            unit = (TextView) itemView.findViewById(R.id.item_person_statistics_unit);
            name = (TextView) itemView.findViewById(R.id.item_person_statistics_name);
        }
    }
}
