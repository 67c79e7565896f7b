/*
 * Shows the video devices of one office on three swipeable pages (all, online and offline), with
 * each tab labelled by its count. initView gives the pager its adapter and binds three tabs to it.
 * It then posts the office id from the launching intent to fetch the devices. The reply is split
 * by each device's online flag into three lists, which go to the pager adapter as one list of
 * pages, and the tab labels are rewritten with the list sizes. Two header buttons switch every
 * page between a one-column list and a two-column grid.
 */
package com.example.Assistant.module.video;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.video.adapter.VideoDeivceListPagerAdapter;
import com.example.Assistant.module.video.entity.VedioDevice;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_video_device_list)
public class VideoDeviceListActivity extends BaseActivity {

    @ViewInject(R.id.video_device_list_tab_segment)
    private QMUITabSegment mTabSegment;

    private VideoDeivceListPagerAdapter mPagerAdapter = new VideoDeivceListPagerAdapter(this);

    @ViewInject(R.id.video_device_list_view_pager)
    private ViewPager viewPager;

    @ViewInject(R.id.video_device_list_btn_image)
    private ImageView listBtnImage;

    @ViewInject(R.id.video_device_list_gilde_btn_image)
    private ImageView listGildeBtnImage;

    @Override
    protected void initView() {
        // Order matters: initTab binds the tabs to a pager that already has its adapter, and the
        // request callback later rewrites tabs 0 to 2, so those tabs must exist by then.
        initViewPage();
        initTab();
        requsetVideDeviceList();

   }

    private void initViewPage(){
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0, false);
    }

    private void initTab(){
        QMUITabBuilder builder = mTabSegment.tabBuilder()
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int size = QMUIDisplayHelper.dp2px(this, 2);
        mTabSegment.setIndicator(new QMUITabIndicator(size, false, true));
        // The builder is reused, so each tab only changes its text; the labels read All, Online
        // and Offline with a zero count until the reply arrives.
        QMUITab tab1 = builder.setText("全部(0)")
                .setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99))
                .build(this);

        QMUITab tab2 = builder.setText("在线(0)")
                .setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99))
                .build(this);

        QMUITab tab3 = builder.setText("离线(0)")
                .setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99))
                .build(this);

        mTabSegment.addTab(tab1);
        mTabSegment.addTab(tab2);
        mTabSegment.addTab(tab3);
        // Passing false keeps the three tabs added above instead of taking titles from the
        // adapter, which provides none.
        mTabSegment.setupWithViewPager(viewPager,false);
    }

    /**
     * The style codes run opposite to the column counts: the list button passes style 2 with one
     * column, and the grid button passes style 1 with two columns.
     */
    @OnClick({R.id.video_device_list_btn, R.id.video_device_list_gilde_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.video_device_list_btn:
                switchListBtnStyle(2);
                mPagerAdapter.setNumColumns(1);
                break;
            case R.id.video_device_list_gilde_btn:
                switchListBtnStyle(1);
                mPagerAdapter.setNumColumns(2);
                break;
        }
    }

    /**
     *  1:宫格展示 2:列表展示
     *
     */

    public void switchListBtnStyle(int type){
        switch (type){
            case 1:
                listGildeBtnImage.setImageResource(R.drawable.video_gilde_list_select);
                listBtnImage.setImageResource(R.drawable.video_list_unselect);
                break;
            case 2:
                listGildeBtnImage.setImageResource(R.drawable.video_gilde_list_unselect);
                listBtnImage.setImageResource(R.drawable.video_list_select);
                break;
        }
    }


    /**
     * A failed call or a reply not flagged OK still builds the pages, from null, so every tab
     * reads 0 and every page shows its empty image.
     */
    public void requsetVideDeviceList(){
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("officeId", getIntent().getStringExtra("officeId"));
        OKhttpManager.getInstance().post("http://video.example/lwbuilding_video/l/mobileVideo/getList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                ResultCode<List<VedioDevice>> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<List<VedioDevice>>>() {
                });
                initVideoDeviceList(resultCode.isOk_200() ? resultCode.getData() : null);
                hideLoding();
            }

            @Override
            public void onError(String result) {
                initVideoDeviceList(null);
                hideLoding();
            }
        });
    }

    /**
     * Only the exact string "1" counts as online; anything else, null included, is offline. For
     * example, flags "1", "0", "1" give tabs reading 3, 2 and 1. Page 0 is the received list
     * itself and may be null, in which case the pager adapter shows its empty image for that page.
     */
    private void initVideoDeviceList(List<VedioDevice> list){
        List<List<VedioDevice>> listPage = new ArrayList<>();
        List<VedioDevice> listOnline = new ArrayList<>();
        List<VedioDevice> listOffine = new ArrayList<>();
        if(list!=null&&list.size()>0) {
            for (VedioDevice device: list){
                if("1".equals(device.getOnline())){
                    listOnline.add(device);
                }else {
                    listOffine.add(device);
                }
            }
        }
        listPage.add(list);
        listPage.add(listOnline);
        listPage.add(listOffine);
        // This count is guarded for null because page 0 may be null; the online and offline lists
        // always exist.
        mTabSegment.getTab(0).setText(String.format("全部(%d)",list!=null?list.size():0));
        mTabSegment.getTab(1).setText(String.format("在线(%d)",listOnline.size()));
        mTabSegment.getTab(2).setText(String.format("离线(%d)",listOffine.size()));
        mPagerAdapter.setList(listPage);
    }

}
