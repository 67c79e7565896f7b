/*
 * A PagerAdapter whose pages are the ImageViews passed in through setViewList, with a count of 0
 * until that call. instantiateItem adds the view for a position to the pager and returns that same
 * view as the page key. This is why isViewFromObject compares by identity, and why destroyItem
 * removes the view at the same position.
 */
package com.example.Assistant.Application.apadter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ApplicationShufflingFigureAdapter extends PagerAdapter {
    private ArrayList<ImageView> viewList;
    private Context mContext;

    public void setViewList(ArrayList<ImageView> viewList){
        this.viewList = viewList;
    }

    public ApplicationShufflingFigureAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(viewList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //将指定位置的界面加载到container容器中
        container.addView(viewList.get(position));
        return viewList.get(position);
    }


}
