/*
 * Lists TowerPolice records as ListView rows showing device name, online state, SIM and a
 * "current/total" warning count. Tapping a row opens ElevatorPoliceHistoryActivity for that
 * device, with its SIM and name passed as extras. Rows are recycled through a tag-stored
 * ViewHolder. Every bind resets the texts, colors and the click listener, so a reused row never
 * keeps the previous item's state.
 */
package com.example.Assistant.module.elevator.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.elevator.ElevatorPoliceHistoryActivity;
import com.example.Assistant.module.tower.entity.TowerPolice;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class ElevatorPoliceAdapter extends BaseAdapter {
    /**
     * Used by the row click listener to start the history screen. getView swaps it for the
     * parent's context whenever it inflates a new row.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null until setList; getCount reports 0 in that case.
     */
    private List<TowerPolice> list;
    public List<TowerPolice> getList() {
        return list;
    }
    /**
     * Stores the caller's list object and calls notifyDataSetChanged so the ListView re-queries
     * the rows.
     */
    public void setList(List<TowerPolice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ElevatorPoliceAdapter(Context context) {
        this.context = context;
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null list means zero rows.
        return list==null? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; positions are expected to stay below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView leads to inflation and a new holder saved in the tag. Otherwise the
        // cached holder is reused.
        if (convertView == null){
            //获取声明的XML文件
            convertView = layoutInflater.inflate(R.layout.item_power_police_listview, null);
            //实例化ViewHolder
            holder = new ViewHolder(convertView);
            // From here on, the startActivity call in the click listener uses the parent's
            // context.
            context = parent.getContext();
            //将ViewHolder保存在Tag中
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.id.setText(list.get(position).getName());

        //手动设置圆角才能成功显示
        holder.stateCircle.setRadius(-2);
        // The string "1" gives the #A5B2C3 "离线" style; anything else, null included, gives the
        // #51AF99 "在线" style.
        if ("1".equals(list.get(position).getOnline())){
            int color= Color.parseColor("#A5B2C3");
            holder.state.setText("离线");
            holder.state.setTextColor(color);
            holder.stateCircle.setBackgroundColor(color);
        }
        else {
            int color=Color.parseColor("#51AF99");
            holder.state.setText("在线");
            holder.state.setTextColor(color);
            holder.stateCircle.setBackgroundColor(color);
        }
        // Uses a full-width colon, unlike the ASCII colon in the admin adapter's SIM label.
        holder.sim.setText(String.format("设备SIM：%s",list.get(position).getSim()));


        // The two counts are joined with a slash: values 3 and 10 display as "3/10".
        holder.baojing_tv.setText(list.get(position).getNowWarnsize()+"/"+list.get(position).getToweWarnsize());
        // The listener is replaced on every bind, so a recycled row opens the item at its current
        // position. The list is read again when the click happens.
        holder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, ElevatorPoliceHistoryActivity.class);
            // The row's SIM and name go under the extra keys "sim" and "name".
            intent.putExtra("sim",list.get(position).getSim());
            intent.putExtra("name",list.get(position).getName());
            context.startActivity(intent);
        });

        return convertView;
    }

    /**
     * Caches the root layout and the five child views of one police row.
     */
    class ViewHolder{
        QMUIAlphaLinearLayout root;
        TextView id;//设备编号
        TextView state;//设备状态
        QMUIRelativeLayout stateCircle;//设备状态对应的小圆点
        TextView baojing_tv;//警情数
        TextView sim;//物联卡
        public ViewHolder(View itemView) {
            root = (QMUIAlphaLinearLayout) itemView.findViewById(R.id.activity_tower_police_listview_item_root);
            id = (TextView) itemView.findViewById(R.id.activity_tower_police_listview_item_id_tv);
            state = (TextView) itemView.findViewById(R.id.activity_tower_police_listview_item_state);
            stateCircle = (QMUIRelativeLayout) itemView.findViewById(R.id.activity_tower_police_listview_item_state_circle);
            baojing_tv = (TextView) itemView.findViewById(R.id.activity_tower_police_listview_item_baojing_tv);
            sim = (TextView) itemView.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
        }
    }
}
