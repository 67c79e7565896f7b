/*
 * Lists TowerPolice records as rows of item_power_police_listview. Each row shows the name, online
 * state, SIM and a pair of warning counts. setList replaces the data and triggers a redraw.
 * getView reuses rows through a ViewHolder tag and, on every bind, sets a click listener on the
 * row root that opens TowerPoliceHistoryActivity for that record.
 */
package com.example.Assistant.module.tower.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.tower.TowerPoliceHistoryActivity;
import com.example.Assistant.module.tower.entity.TowerPolice;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class TowerPoliceAdapter extends BaseAdapter {
    /**
     * Null until setList is called; getCount then returns 0.
     */
    private List<TowerPolice> list;
    private LayoutInflater layoutInflater;
    /**
     * Switched to the parent's context on the first inflation; the click handler starts the
     * activity from this context.
     */
    private Context context;

    public TowerPoliceAdapter(Context context){
        this.context=context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TowerPolice> getList() {
        return list;
    }

    public void setList(List<TowerPolice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position and is not tied to a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // No recycled row is available, so the layout is inflated with a null root and its holder
        // is cached as the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_power_police_listview,  null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.id.setText(list.get(position).getName());
        // Set on every bind, for new and recycled rows alike.
        holder.stateCircle.setRadius(-2);
        // Only "1" shows 离线 in #A5B2C3; any other value, null included, shows 在线 in #51AF99, and
        // both branches set all three properties.
        if ("1".equals(list.get(position).getOnline())) {
            int notRunColor = Color.parseColor("#A5B2C3");
            holder.state.setText("离线");
            holder.state.setTextColor(notRunColor);
            holder.stateCircle.setBackgroundColor(notRunColor);
        } else {
            int runColor = Color.parseColor("#51AF99");
            holder.state.setText("在线");
            holder.state.setTextColor(runColor);
            holder.stateCircle.setBackgroundColor(runColor);
        }
        // The SIM gets a 设备SIM： prefix; String.format writes a null SIM as the text "null".
        holder.sim.setText(String.format("设备SIM：%s", list.get(position).getSim()));
        // Shows the two warning counts joined by a slash, e.g. 3 and 10 as "3/10".
        holder.baojing_tv.setText(list.get(position).getNowWarnsize()+"/"+list.get(position).getToweWarnsize());

        // Each bind replaces the listener, so a recycled row opens the record now at its position.
        // list.get runs at click time, so it reads whatever list setList last stored.
        holder.root.setOnClickListener(view -> {
            // The history screen receives the record's sim and name as the "sim" and "name"
            // extras.
            Intent intent=new Intent(context, TowerPoliceHistoryActivity.class);
            intent.putExtra("sim",list.get(position).getSim());
            intent.putExtra("name",list.get(position).getName());
            context.startActivity(intent);
        });

        return convertView;
    }

    class ViewHolder {
        QMUIAlphaLinearLayout root;
        TextView id;
        TextView state;
        QMUIRelativeLayout stateCircle;
        TextView baojing_tv;
        TextView sim;
        public ViewHolder(View view) {
            this.root = (QMUIAlphaLinearLayout) view.findViewById(R.id.activity_tower_police_listview_item_root);
            this.id = (TextView) view.findViewById(R.id.activity_tower_police_listview_item_id_tv);
            this.state = (TextView) view.findViewById(R.id.activity_tower_police_listview_item_state);
            this.stateCircle = (QMUIRelativeLayout) view.findViewById(R.id.activity_tower_police_listview_item_state_circle);
            this.baojing_tv = (TextView) view.findViewById(R.id.activity_tower_police_listview_item_baojing_tv);
            this.sim = (TextView) view.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
        }
    }
}
