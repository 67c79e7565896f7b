/*
 * Shows TowerHistory readings as rows of item_power_history_listview, one row per record. Data
 * comes in through setList, which replaces the list, or addAll, which appends to it, and clear
 * empties it; each of these calls notifyDataSetChanged. getView reuses rows through a ViewHolder
 * tag and writes the timestamp and seven readings. It colors height, weight and amplitude by their
 * warning fields, using the context taken from the parent.
 */
package com.example.Assistant.module.tower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.tower.entity.TowerHistory;

import java.util.ArrayList;
import java.util.List;

public class TowerHistoryAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so addAll and clear work before any setList call.
     */
    private List<TowerHistory> list=new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public TowerHistoryAdapter(Context context){
        this.context=context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list object itself, so later addAll and clear calls change that same
     * object.
     */
    public void setList(List<TowerHistory> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends the records in their given order to whatever list is stored, e.g. 20 rows plus 10
     * gives 30 rows.
     */
    public void addAll(List<TowerHistory> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place; when the list is null, only the notification runs.
     */
    public void clear(){
        if (list!=null) list.clear();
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
        // The position doubles as the id, so ids shift when clear or setList changes the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates with a null root and caches the holder as the tag so recycled rows skip
        // findViewById. The context is switched to the parent's here, and the color lookups below
        // then go through it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_power_history_listview,  null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Date and time are joined with no separator, so "a" and "b" show as "ab".
        holder.date.setText(list.get(position).getDate()+list.get(position).getTime());
        holder.gaodu_tv.setText(list.get(position).getHeight());
        // Each value's color follows its own warning. The *Wran value wins when it is non-null;
        // otherwise the *Warn one is used. "0" picks color_51AF99 and any
        // other value picks color_DA4646. When both are null no color is set, so a recycled row
        // keeps the color of the item it showed before.
        if (list.get(position).getHeightWran()!=null){
            if (list.get(position).getHeightWran().equals("0")){
                holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.color_51AF99));
            }else{
                holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.color_DA4646));
            }
        }else if (list.get(position).getHeightWarn()!=null){
            if (list.get(position).getHeightWarn().equals("0")){
                holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.color_51AF99));
            }else{
                holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.color_DA4646));
            }
        }
        // Weight follows the same rule as height: a non-null getWeightWran decides, otherwise
        // getWeightWarn decides, and no color is set when both are null.
        holder.zhongliang_tv.setText(list.get(position).getWeight());
        if (list.get(position).getWeightWran()!=null){
            if (list.get(position).getWeightWran().equals("0")){
                holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.color_51AF99));
            }else{
                holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.color_DA4646));
            }
        }else if (list.get(position).getWeightWarn()!=null){
            if (list.get(position).getWeightWarn().equals("0")){
                holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.color_51AF99));
            }else{
                holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.color_DA4646));
            }
        }
        // Amplitude uses the same precedence, first getAmplitudeWran and then getAmplitudeWarn.
        holder.fudu_tv.setText(list.get(position).getAmplitude());
        if (list.get(position).getAmplitudeWran()!=null){
            if (list.get(position).getAmplitudeWran().equals("0")){
                holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.color_51AF99));
            }else{
                holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.color_DA4646));
            }
        }else if (list.get(position).getAmplitudeWarn()!=null){
            if (list.get(position).getAmplitudeWarn().equals("0")){
                holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.color_51AF99));
            }else{
                holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.color_DA4646));
            }
        }
        // These four readings get no warning color, and their text color is never changed here.
        holder.ezhong_tv.setText(list.get(position).getSpecified_weight());
        holder.jiaodu_tv.setText(list.get(position).getRotation());
        holder.qingjiao_tv.setText(list.get(position).getDip());
        holder.fengsu_tv.setText(list.get(position).getWind_speed());

        return convertView;
    }

    class ViewHolder {
        /**
         * One field for each reading shown in the row.
         */
        TextView date,gaodu_tv,fudu_tv,zhongliang_tv,ezhong_tv,jiaodu_tv,qingjiao_tv,fengsu_tv;
        public ViewHolder(View view) {
            this.date = (TextView) view.findViewById(R.id.activity_power_history_listview_item_date);
            this.gaodu_tv = (TextView) view.findViewById(R.id.activity_power_history_listview_item_gaodu_tv);
            this.fudu_tv = (TextView) view.findViewById(R.id.activity_power_history_listview_item_fudu_tv);
            this.zhongliang_tv = (TextView) view.findViewById(R.id.activity_power_history_listview_item_zhongliang_tv);
            this.ezhong_tv = (TextView) view.findViewById(R.id.activity_power_history_listview_item_ezhong_tv);
            this.jiaodu_tv = (TextView) view.findViewById(R.id.activity_power_history_listview_item_jiaodu_tv);
            this.qingjiao_tv = (TextView) view.findViewById(R.id.activity_power_history_listview_item_qingjiao_tv);
            this.fengsu_tv = (TextView) view.findViewById(R.id.activity_power_history_listview_item_fengsu_tv);
        }
    }
}
