/*
 * Shows ElevatorHistory records as ListView rows of time, date, height, load, people count, speed,
 * topping and front and back door values, copied to text views unchanged. Unlike the other
 * adapters, it can grow the backing list with addAll or empty it with clear. Each of these, like
 * setList, ends with notifyDataSetChanged. getView reuses recycled rows through a tag-stored
 * ViewHolder and rewrites every bound field on each call.
 */
package com.example.Assistant.module.elevator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.elevator.entity.ElevatorHistory;

import java.util.ArrayList;
import java.util.List;

public class ElevatorHistoryAdapter extends BaseAdapter {


    private Context context;
    /**
     * Starts as an empty ArrayList so addAll and clear work before any setList call.
     */
    private List<ElevatorHistory> list=new ArrayList<>();
    private LayoutInflater layoutInflater;

    /**
     * Replaces the reference with the caller's list. Later addAll and clear calls then modify that
     * same caller-owned object.
     */
    public void setList(List<ElevatorHistory> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows instead of replacing them: 20 rows followed by addAll of 15
     * gives getCount 35.
     */
    public void addAll(List<ElevatorHistory> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place and redraws, leaving zero rows.
     */
    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }

    public ElevatorHistoryAdapter(Context context) {
        this.context = context;
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Guards against a list set to null through setList, reporting 0 rows.
        return list==null? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes the ListView requests only positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Without a recycled view the row is inflated and its holder stored in the tag. With one,
        // the holder is read back instead of looking the children up again.
        if (convertView == null){
            //获取声明的XML文件
            convertView = layoutInflater.inflate(R.layout.item_elevator_history_listview, null);
            //实例化ViewHolder
            holder = new ViewHolder(convertView);
            // The context field is replaced with the parent's context on each new inflation.
            context = parent.getContext();
            //将ViewHolder保存在Tag中
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is fetched once and read for all nine fields below.
        ElevatorHistory item=list.get(position);

        // Values are shown exactly as stored in the record, with no formatting, units or parsing
        // added here.
        holder.time.setText(item.getTime());
        holder.date.setText(item.getDate());
        holder.gaodu_tv.setText(item.getHeight());
        holder.zaizhong_tv.setText(item.getLoad());
        holder.renshu_tv.setText(item.getPeopleNum());
        holder.sudu_tv.setText(item.getSpeed());
        holder.chongding_tv.setText(item.getTopping());
        holder.qianmen_tv.setText(item.getFrontDoor());
        holder.houmen_tv.setText(item.getBackDoor());

        return convertView;
    }

    /**
     * Looks up the row's ten text views once when the row is inflated.
     */
    class ViewHolder{
        TextView time;//时间
        TextView date;//日期
        TextView louceng_tv;//楼层显示
        TextView gaodu_tv;//高度显示
        TextView zaizhong_tv;//载重显示
        TextView renshu_tv;//人数显示
        TextView sudu_tv;//速度显示
        TextView chongding_tv;//冲顶显示
        TextView qianmen_tv;//前门显示
        TextView houmen_tv;//后门显示

        public ViewHolder(View itemView) {

            time = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_time);
            date = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_date);
            gaodu_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_gaodu_tv);
            louceng_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_louceng_tv);
            zaizhong_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_zaizhong_tv);
            renshu_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_renshu_tv);
            sudu_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_sudu_tv);
            chongding_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_chongding_tv);
            qianmen_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_qianmen_tv);
            houmen_tv = (TextView) itemView.findViewById(R.id.activity_elevator_history_listview_item_houmen_tv);
        }
    }


}
