/*
 * Shows department rows, each built from a map holding "name", "count" and "id", with the count
 * beside the name. Tapping a row opens LinkmanListActicity and passes the row's id and name as
 * extras.
 */
package com.example.Assistant.Linkman.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.Linkman.LinkmanListActicity;
import com.example.Assistant.R;

import java.util.List;
import java.util.Map;

public class LinkmanFrameworkAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each map needs a "name", a "count" that parses as an int, and an "id".
     */
    List<Map<String, String>> list;

    public LinkmanFrameworkAdapter(Context mContext, List<Map<String, String>> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> map = list.get(position);
        // A new row view is inflated on every call and convertView is ignored, so the bottom view
        // starts from the layout's default visibility on each row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.framework_linkman_framework_item, null);
        TextView mGroupName = (TextView) convertView.findViewById(R.id.framework_item_group_name);
        TextView mNumber = (TextView) convertView.findViewById(R.id.framework_item_number);
        View view = convertView.findViewById(R.id.framework_item_bottom);

        String name = map.get("name");
        // A missing or non-numeric count makes Integer.parseInt throw NumberFormatException.
        int count = Integer.parseInt(map.get("count"));

        mGroupName.setText(name);
        mNumber.setText(count + "");
        // The bottom view is made visible on the last row only.
        if (position == list.size() - 1) {
            view.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LinkmanListActicity.class);
                Bundle bundle = new Bundle();
                // The extras are read under the keys "departmentId" and "treeName".
                bundle.putString("departmentId", map.get("id"));
                bundle.putString("treeName", map.get("name"));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
