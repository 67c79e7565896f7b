/*
 * A PagerAdapter that makes a list of page views look endless. With more than one view it reports
 * Integer.MAX_VALUE pages and maps each position back to a view by modulo. Because one view serves
 * many positions, instantiateItem detaches it from any current parent before adding it, and
 * destroyItem leaves pages in place.
 */
package com.example.Assistant.Application.apadter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeAdPageAdapter  extends PagerAdapter {
    private List<View> mData;
    private Context mContext;
    public HomeAdPageAdapter(Context context, List<View> data){
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        // One view gives a single fixed page; two or more give the endless count.
        return mData.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, 3 views and position 7 give 7 % 3 = 1. The negative check keeps the index
        // in range if the remainder ever comes out below zero.
        position %= mData.size();
        if (position < 0) {
            position += mData.size();
        }
        View view = mData.get(position);
        ViewParent parent = view.getParent();
        // A View can have only one parent, and addView throws if it already has one, so the view
        // is removed from its old parent first.
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
        container.addView(view);
        return mData.get(position);
    }
}
