/*
 * Renders grouped contact results: each row shows one letter heading and a nested ExpandListView
 * that lists that group's contacts through a LinmanListAdapter. The groups come from the caller;
 * the adapter only displays them.
 */
package com.example.Assistant.Linkman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.Linkman.entity.ContactClassify;
import com.example.Assistant.Linkman.view.ExpandListView;
import com.example.Assistant.R;

import java.util.List;

public class LinmanClassifyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ContactClassify> list;

    public LinmanClassifyListAdapter(Context context, List<ContactClassify> list) {
        this.mContext = context;
        this.list = list;
    }

    public List<ContactClassify> getList() {
        return list;
    }

    /**
     * Replaces the groups and asks the list view to redraw.
     */
    public void setList(List<ContactClassify> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null group list counts as zero rows.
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
        // Each call inflates a new row and builds a new inner adapter for that group's contacts,
        // so nothing carries over from a recycled view.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_linkman_classify_list, null);

        ContactClassify classify = list.get(position);
        TextView linmanListInitial = (TextView) convertView.findViewById(R.id.linkman_list_initial);
        ExpandListView expandListView = (ExpandListView) convertView.findViewById(R.id.linkman_list);

        linmanListInitial.setText(classify.getFirstLetter());
        LinmanListAdapter adapter = new LinmanListAdapter(mContext, classify.getList());
        expandListView.setAdapter(adapter);
        return convertView;
    }
}
