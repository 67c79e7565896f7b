/*
 * Backs the device grid: it holds the device list and builds one cell per device. Each cell shows
 * an online or offline icon and a check icon. Only online devices get a click listener that
 * toggles their check flag. getCheckList collects the ticked devices in list order for the
 * activity.
 */
package com.example.Assistant.module.broadcast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.Assistant.R;
import com.example.Assistant.module.broadcast.entity.Broadcast;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BroadcastListAdapter extends BaseAdapter {
    /**
     * Null until setList; getCount then returns 0, so getItem and getView are not reached.
     */
    private List<Broadcast> list;

    public List<Broadcast> getList() {
        return list;
    }

    public void setList(List<Broadcast> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list on each call, empty rather than null when there is no data.
     */
    public List<Broadcast> getCheckList() {
        List<Broadcast> res = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Broadcast item : list) {
                if (item.isCheck()) {
                    res.add(item);
                }
            }
        }
        return res;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflates a fresh view on every call and ignores the recycled one, so listeners and icons
        // are set up again for each bind.
        view = inflater.inflate(R.layout.item_broadcast_list, viewGroup, false);
        // 获取根视图
        QMUIAlphaRelativeLayout root = view.findViewById(R.id.broadcast_list_root);
        // 获取在线状态显示图标
        ImageView onlineICon = view.findViewById(R.id.broadcast_list_online_icon);
        // 获取勾选图标
        ImageView checkIcon =  view.findViewById(R.id.broadcast_list_check);
        Broadcast item = list.get(position);
        // 如果是在线状态,则显示在线图标, 且可被勾选
        if (item.getStatus() == 0 || item.getStatus() == 8) {
            onlineICon.setImageResource(R.mipmap.broadcast_offline_icon);
        } else {
            onlineICon.setImageResource(R.mipmap.broadcast_online_icon);
            // 为每一项设置点击事件
            root.setOnClickListener(v -> {
                // list.get(position) is the same object as item; the icon is updated in place
                // without notifyDataSetChanged.
                list.get(position).setCheck(!item.isCheck());
                if (item.isCheck()) {
                    checkIcon.setImageResource(R.mipmap.broadcast_selected);
                } else {
                    checkIcon.setImageResource(R.mipmap.broadcast_unselected);
                }
            });
        }
        // 是否被勾选
        if (item.isCheck()) {
            checkIcon.setImageResource(R.mipmap.broadcast_selected);
        } else {
            checkIcon.setImageResource(R.mipmap.broadcast_unselected);
        }
        return view;
    }
}
