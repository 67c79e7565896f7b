/*
 * A BaseAdapter for the shortcut grids. Each SmallAppInfo becomes a tile showing its name, icon
 * and background colour. Tapping a tile starts the entry's Intent, or shows a short "not open yet"
 * toast when the entry has none.
 */
package com.example.Assistant.Application.apadter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.Application.entity.SmallAppInfo;
import com.example.Assistant.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class ApplicationGridAdapter extends BaseAdapter {
    private List<SmallAppInfo> list;
    private Context context;

    public ApplicationGridAdapter(Context context, List<SmallAppInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return list != null ? list.size() : 0;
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
        // Every call inflates a new view and ignores convertView, so each tile is built fresh.
        convertView = LayoutInflater.from(context).inflate(R.layout.application_menu_item, parent, false);
        TextView textView = convertView.findViewById(R.id.application_ment_btn);
        ImageView imageView = convertView.findViewById(R.id.iv_application_fragment_item);
        QMUIRelativeLayout relativeLayout = convertView.findViewById(R.id.iv_application_fragment_item_bg);
        SmallAppInfo smallAppInfo = list.get(position);
        textView.setText(smallAppInfo.getName());
        imageView.setImageResource(smallAppInfo.getIcon());
        // getBackgroundColor returns a colour resource id, which is resolved here through the
        // context's resources.
        relativeLayout.setBackgroundColor(context.getResources().getColor(smallAppInfo.getBackgroundColor()));
        relativeLayout.setRadius(-2);
        convertView.setOnClickListener(v -> {
            // The Intent is read when the tile is tapped, not when it is bound.
            if (smallAppInfo.getIntent() != null) {
                context.startActivity(smallAppInfo.getIntent());
            } else {
                Toast.makeText(context, "暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }
}
