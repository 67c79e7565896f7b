/*
 * Pager adapter that gives one page per device list, each page a grid of devices with an
 * empty-state image. The activity supplies the pages through setList and the column count through
 * setNumColumns. getItemPosition reports every page as gone, so each notifyDataSetChanged makes
 * the ViewPager destroy and re-create its pages, and a new list or column count shows at once.
 */
package com.example.Assistant.module.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.Assistant.R;
import com.example.Assistant.module.video.entity.VedioDevice;

import java.util.List;

public class VideoDeivceListPagerAdapter extends PagerAdapter {
    private Context context;
    List<List<VedioDevice>> list;
    private int numColumns = 2;

    public VideoDeivceListPagerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<List<VedioDevice>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setNumColumns(int count){
        this.numColumns = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_device_list_view_pager,container,false);
        container.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A page's list is null when the activity received no data; the grid adapter then counts
        // zero items and the empty image is shown.
        List<VedioDevice> viewList = list.get(position);
        GridView gridView = view.findViewById(R.id.item_video_device_list_grid_view);
        ImageView noDataView = view.findViewById(R.id.item_video_device_list_no_data);
        gridView.setNumColumns(numColumns);
        VideoDeviceListAdapter adapter = new VideoDeviceListAdapter(context);
        adapter.setNumColumns(numColumns);
        gridView.setAdapter(adapter);
        if(list!=null&&list.size()>position) {
            adapter.setDeviceList(viewList);
        }
        if (adapter.getDeviceList() != null && adapter.getDeviceList().size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is identified by its inflated root view, the same object that instantiateItem
        // returns and destroyItem removes.
        return view == o;
    }
}
