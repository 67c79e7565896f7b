/*
 * Binds Raise devices to item_raise_list rows. The state code picks each row's background and
 * label, a missing area or controlled value shows "暂无", and a tap opens RaiseInfoActivity with the
 * device imei. The click listener reads the context field when the tap happens, so a context set
 * through setContext also applies to rows already bound.
 */
package com.example.Assistant.module.raise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.raise.RaiseInfoActivity;
import com.example.Assistant.module.raise.entity.Raise;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.List;

public class RaiseListAdapter extends RecyclerView.Adapter<RaiseListAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        QMUIAlphaLinearLayout bg;
        TextView pm10;
        TextView area;
        TextView con;
        TextView deviceNum;
        TextView officeName;
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            bg = itemView.findViewById(R.id.item_raise_bg);
            pm10 = itemView.findViewById(R.id.item_raise_pm10);
            area = itemView.findViewById(R.id.item_raise_area);
            con = itemView.findViewById(R.id.item_raise_con);
            deviceNum = itemView.findViewById(R.id.item_raise_device_num);
            officeName = itemView.findViewById(R.id.item_raise_office_name);
            state = itemView.findViewById(R.id.item_raise_state);
        }
    }

    /**
     * Null until setList; getItemCount treats null as zero rows.
     */
    private List<Raise> list;
    private Context context;

    public void setList(List<Raise> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RaiseListAdapter(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public RaiseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_raise_list, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RaiseListAdapter.ViewHolder holder, int position) {
        Raise raise = list.get(position);

        // State "1", "2" and "3" each set a background and label. Any other value clears the
        // background and label.
        if ("1".equals(raise.getState())) {
            holder.bg.setBackgroundResource(R.drawable.shape_raise_item_offline_bg);
            holder.state.setText("离线");
        } else if ("2".equals(raise.getState())) {
            holder.bg.setBackgroundResource(R.drawable.shape_raise_item_normal_bg);
            holder.state.setText("正常");
        } else if ("3".equals(raise.getState())) {
            holder.bg.setBackgroundResource(R.drawable.shape_raise_item_exceeding_bg);
            holder.state.setText("超标");
        } else {
            holder.bg.setBackgroundResource(0);
            holder.state.setText("");
        }

        holder.pm10.setText(String.valueOf(raise.getPmbig()));
        // TextUtils.isEmpty covers both null and an empty name, so either shows "暂无".
        holder.area.setText(TextUtils.isEmpty(raise.getAreaName()) ? "暂无" : raise.getAreaName());
        // %s accepts any type; a non-null value of 50 shows "国控：50", and null shows "国控：暂无".
        holder.con.setText(String.format("国控：%s",
                raise.getControlledValue() != null ? raise.getControlledValue() : "暂无"));
        // The imei is not checked, so a null imei prints as "设备号：null".
        holder.deviceNum.setText(String.format("设备号：%s", raise.getImei()));
        holder.officeName.setText(raise.getOfficeName());
        // Set on every bind so each row, new or recycled, dims while pressed.
        holder.bg.setChangeAlphaWhenPress(true);

        // A new listener each bind captures this position's raise, so a recycled row opens the
        // device it now shows.
        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RaiseInfoActivity.class);
                intent.putExtra("imei", raise.getImei());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }
}
