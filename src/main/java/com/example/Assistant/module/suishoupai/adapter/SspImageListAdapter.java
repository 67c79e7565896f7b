/*
 * Feeds a ListView with photos and their captions from two parallel lists. Index i of urls and
 * index i of describes form one row. Glide loads each image asynchronously and shows a fallback
 * drawable when loading fails.
 */
package com.example.Assistant.module.suishoupai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍相册：图片和描述
 */
public class SspImageListAdapter extends BaseAdapter {

    private final Context context;
    private List<String> urls = new ArrayList<>();
    private List<String> describes = new ArrayList<>();

    public SspImageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces both lists by reference, not by copy. describes must have at least as many entries
     * as urls, because getView reads describes.get(position) for every url position.
     */
    public void setList(List<String> urls, List<String> describes) {
        this.urls = urls;
        this.describes = describes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count comes from urls alone.
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the ListView has no recycled row to reuse. Views are looked up
            // again on each call because no holder is cached.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ssp_image_list, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.ssp_image_list_image);
        TextView describe = convertView.findViewById(R.id.ssp_image_list_describe);
        // Loading into a recycled ImageView lets Glide drop that view's earlier request, so a
        // reused row does not briefly show the previous row's image.
        Glide.with(context).load(urls.get(position)).error(R.mipmap.technical_photo).into(image);
        describe.setText(describes.get(position));
        return convertView;
    }
}
