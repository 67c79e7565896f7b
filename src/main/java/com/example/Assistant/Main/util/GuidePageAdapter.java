/*
 * Supplies a fixed list of pre-built views as ViewPager pages, adding a view to the container when
 * its page is created and removing it when the page is destroyed.
 */
package com.example.Assistant.Main.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
    private List<View> viewList;
    public GuidePageAdapter(List<View> viewList){
        this.viewList = viewList;
    }
    @Override
    public int getCount() {
        if (viewList != null) {
            return viewList.size();
        }
        return 0;
    }
    //返回数据数量

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }
    //把当前视图添加到viewPager中


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }
    //从ViewPager中删除当前视图

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object returned by instantiateItem is the view itself, so an identity
        // comparison is enough to match them.
        return arg0 == arg1;
    }
    //判断视图是否与返回的对象对应
}
