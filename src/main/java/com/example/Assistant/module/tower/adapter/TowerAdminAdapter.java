/*
 * Binds a list of TowerInfo records to rows of power_administration_listview_item for a
 * ListView-style widget. setList swaps in the data and asks the view to redraw. getView then
 * inflates a row or reuses one, keeps its child views in a ViewHolder stored as the row's tag, and
 * fills in the name, online state, SIM and contact fields.
 */
package com.example.Assistant.module.tower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.tower.entity.TowerInfo;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class TowerAdminAdapter extends BaseAdapter {
    /**
     * Null until setList is called; getCount reports 0 in that state, so no row is requested.
     */
    private List<TowerInfo> list;
    private LayoutInflater layoutInflater;
    /**
     * Replaced by the parent's context the first time a row is inflated.
     */
    private Context context;

    public TowerAdminAdapter(Context context){
        this.context=context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TowerInfo> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference, so later edits to it are not announced to the view
     * until notifyDataSetChanged runs again.
     */
    public void setList(List<TowerInfo> list) {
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
        // The id is just the position, so it does not follow an item when setList reorders or
        // replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available. Inflating with a null root skips
        // the parent's layout parameters, and the holder is saved as the tag so later reuse skips
        // the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.power_administration_listview_item,  null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.id.setText(list.get(position).getName());
        // Set on every bind, so a recycled row and a new row end up the same.
        holder.stateCircle.setRadius(-2);
        // Only the string "1" counts as offline and shows 离线 in #A5B2C3; null or any other value
        // shows 在线 in #51AF99. Both branches set the text and both colors, so no color from a
        // recycled row survives.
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
        holder.sim.setText(list.get(position).getSim());
        holder.name.setText(list.get(position).getContact());
        holder.tel.setText(list.get(position).getContactPhone());

        return convertView;
    }

    /**
     * Holds the six child views, looked up once for each inflated row.
     */
    class ViewHolder {
        TextView id;
        TextView state;
        QMUIRelativeLayout stateCircle;
        TextView sim;
        TextView name;
        TextView tel;

        public ViewHolder(View view) {
            this.id = (TextView) view.findViewById(R.id.activity_tower_administration_listview_item_id_tv);
            this.state = (TextView) view.findViewById(R.id.activity_tower_administration_listview_item_state);
            this.stateCircle = (QMUIRelativeLayout) view.findViewById(R.id.activity_tower_administration_listview_item_state_circle);
            this.sim = (TextView) view.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
            this.name = (TextView) view.findViewById(R.id.activity_tower_administration_listview_item_name_tv);
            this.tel = (TextView) view.findViewById(R.id.activity_tower_administration_listview_item_tel_tv);
        }
    }
}
