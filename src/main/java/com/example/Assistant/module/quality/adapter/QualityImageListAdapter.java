/*
 * Backs a grid of remote pictures. setList turns each picture name into a full image address, and
 * getView loads it with Glide. A tap opens PicViewerActivity on the whole list at the tapped
 * index.
 */
package com.example.Assistant.module.quality.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.common.picviewer.PicViewerActivity;
import com.example.Assistant.utils.UserUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class QualityImageListAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;

    public QualityImageListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // A null input gives an empty list. After setList the list is never null and is always an
        // ArrayList, which the cast in picViewer relies on.
        List<String> arrayList = new ArrayList<>();
        if (list != null) {
            for (String dh :
                    list) {
                // Each name is appended to a fixed address along with the session id from
                // UserUtil.getWebSid(), read when setList runs.
                arrayList.add("https://records.example//lwbuilding_record/l/secure/secInfo/showPic?WEBSID=" + UserUtil.getWebSid() + "&img=" + dh);
            }
        }
        this.list = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setList is called, so getView and getItem are not reached with a null list.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_image_list, parent, false);
        QMUIRadiusImageView2 image = view.findViewById(R.id.item_quality_image_list_image);
        QMUIAlphaRelativeLayout imageBtn = view.findViewById(R.id.item_quality_image_list_image_btn);
        imageBtn.setOnClickListener(view1 -> {
            picViewer(position, list);
        });

        // The default image shows while loading and stays there if the load fails.
        Glide.with(context)
                .load(list.get(position))
                .placeholder(R.mipmap.def_image)  //加载成功之前占位图
                .error(R.mipmap.def_image)
                .into(image);
        return view;
    }

    /**
     * 查看图片
     */
    public void picViewer(int position, List<String> pictures) {
        Intent intent = new Intent(context, PicViewerActivity.class);
        // Passes every address, the tapped index and isShowPage set to false.
        intent.putStringArrayListExtra("data", (ArrayList<String>) pictures);
        intent.putExtra("index", position);
        intent.putExtra("isShowPage", false);
        context.startActivity(intent);
    }
}
