/*
 * Binds a list of ElevatorInfo records to ListView rows that show each device's name, SIM, contact
 * person, phone and online state. The caller hands in the list through setList, and the ListView
 * then pulls rows through getCount and getView. getView inflates a row only when no recycled view
 * is offered. It caches the row's child views in a ViewHolder stored as the view's tag and
 * rewrites every field on each bind.
 */
package com.example.Assistant.module.elevator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.elevator.entity.ElevatorInfo;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class ElevatorAdminAdapter extends BaseAdapter {
    /**
     * Starts as the constructor's context and is overwritten with the parent's context whenever
     * getView inflates a new row.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null until setList is called; getCount treats null as an empty list.
     */
    private List<ElevatorInfo> list;
    public List<ElevatorInfo> getList() {
        return list;
    }
    /**
     * Keeps the caller's list object itself, then calls notifyDataSetChanged so the ListView asks
     * getCount and getView again.
     */
    public void setList(List<ElevatorInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ElevatorAdminAdapter(Context context) {
        this.context = context;
        // One inflater, fetched from the context's system service, is reused for every row this
        // adapter creates.
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so the ListView shows nothing before setList has run.
        return list==null? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; it relies on callers asking only for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is nothing to recycle, so a row is inflated and its
        // holder attached. Otherwise the holder is read back from the tag, which assumes the view
        // was built by this method.
        if (convertView == null){
            //获取声明的XML文件
            convertView = layoutInflater.inflate(R.layout.power_administration_listview_item, null);
            //实例化ViewHolder
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            //将ViewHolder保存在Tag中
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text is set on every bind, because a recycled row still carries the previous
        // item's values.
        holder.id.setText(list.get(position).getName());
        // A null SIM renders as "设备SIM: null", since String.format prints null for %s.
        holder.sim.setText(String.format("设备SIM: %s",list.get(position).getSim()));
        holder.name.setText(list.get(position).getContact());
        holder.tel.setText(list.get(position).getContactPhone());


        //设备在线与否显示（手动设置弧形）
        holder.stateCircle.setRadius(-2);
        // Only the exact string "1" selects the #A5B2C3 "离线" style; any other value, null
        // included, selects the #51AF99 "在线" style. The constant-first equals keeps a null online
        // value from throwing.
        if ("1".equals(list.get(position).getOnline())){
            int color=Color.parseColor("#A5B2C3");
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

        return convertView;
    }

    /**
     * Holds the six child views looked up once per inflated row, so recycled rows skip
     * findViewById.
     */
    class ViewHolder{
        TextView id;//设备id
        TextView state;//设备状态
        QMUIRelativeLayout stateCircle;//设备状态对应的小圆点
        TextView sim;//物联卡
        TextView name;//负责人
        TextView tel;//联系电话
        public ViewHolder(View itemView) {
            id = (TextView) itemView.findViewById(R.id.activity_tower_administration_listview_item_id_tv);
            state = (TextView) itemView.findViewById(R.id.activity_tower_administration_listview_item_state);
            stateCircle = (QMUIRelativeLayout) itemView.findViewById(R.id.activity_tower_administration_listview_item_state_circle);
            sim = (TextView) itemView.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
            name = (TextView) itemView.findViewById(R.id.activity_tower_administration_listview_item_name_tv);
            tel = (TextView) itemView.findViewById(R.id.activity_tower_administration_listview_item_tel_tv);
        }
    }
}
