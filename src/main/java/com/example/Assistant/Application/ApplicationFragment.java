/*
 * A home screen fragment with an ad carousel, two collapsible grids of app shortcuts and a scan
 * button. initView wires the scan button, builds the grids through addMenuData, and starts
 * getHoemAdInfo. The ad reply reaches the UI only as message 1 on the handler, and that message
 * builds the carousel pages. The handler is the shared timeline: message 0 measures the two grid
 * sections so their toggles know how far to animate, and messages 10 and 11 drive the carousel's
 * two-second auto-turn. currentItem is the page counter shared by the handler and the page-change
 * listener. A scan started here returns through onActivityResult, which opens the result screen.
 */
package com.example.Assistant.Application;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.Assistant.Application.apadter.ApplicationGridAdapter;
import com.example.Assistant.Application.apadter.HomeAdPageAdapter;
import com.example.Assistant.Application.util.SmallAppInfoHelper;
import com.example.Assistant.Application.util.ZoomOutPageTransformer;
import com.example.Assistant.Application.view.EquipmentDialog;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.common.scan.ScanActivity;
import com.example.Assistant.common.scan.ScanResultActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.utils.HiddenAnimUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.view.ExpandableGridView;
import com.example.Assistant.view.SlideHeightListenerScrollView;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class ApplicationFragment extends BaseFragment {
    EquipmentDialog checkInfoDialog;
    @ViewInject(R.id.app_slid_height_listener_scroll_view)
    private SlideHeightListenerScrollView scrollView;
    @ViewInject(R.id.app_scan)
    private ImageView scan;
    @ViewInject(R.id.app_bar_view)
    private LinearLayout barView;
    @ViewInject(R.id.vp_application_fragment)
    private ViewPager mVpApplicationFragment;
    /**
     * Image paths from the last successful ad reply. This stays null until then, which makes the
     * carousel fall back to the default image.
     */
    private List<String> adPaths;
    private SmallAppInfoHelper appInfoHelper;
    private QMUILinearLayout commonUseItemLayout;
    private QMUILinearLayout sceneManageItemLayout;
    /**
     * Full heights of the two grid sections. Message 0 measures them and the toggles read them at
     * click time, so both stay 0 if a toggle fires before the measurement runs.
     */
    private int commonUseListHeight;
    private int sceneManageListHeight;

    /**
     * Carousel page counter. It starts at 1 to match the first setCurrentItem; message 11 raises
     * it and onPageSelected overwrites it with the page the user lands on.
     */
    private int currentItem = 1;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Before any message is handled, queued turns (message 11) are dropped unless
            // currentItem is exactly Integer.MAX_VALUE/2. The cases below then post at most one
            // new turn, so turns posted from several places do not pile up into faster turning.
            if (handler.hasMessages(11)){
                if (currentItem != Integer.MAX_VALUE/2){
                    handler.removeMessages(11);
                }
            }
            // Message codes: 0 measures the grid heights, 1 builds the carousel, 10 follows a drag
            // and 11 is one automatic turn. Returning false lets the Handler's own handleMessage
            // run too, which does nothing for a plain Handler.
            switch (msg.what) {
                case 0:
                    initAnimLayoutHeight();
                    break;
                case 1:
                    addShufflingFigureData();
                    break;
                case 10:
                    // A drag reaches here two seconds after it starts and only schedules the next
                    // turn another two seconds later.
                    handler.sendEmptyMessageDelayed(11, 2000);
                    break;
                case 11:
                    // A turn raises the page index and never wraps it. With an adapter count of
                    // Integer.MAX_VALUE, HomeAdPageAdapter maps the index back to an ad by modulo;
                    // for example, index 5 with 3 ads shows list entry 2.
                    currentItem++;
                    mVpApplicationFragment.setCurrentItem(currentItem);
                    handler.sendEmptyMessageDelayed(11, 2000);
                    break;
            }
            return false;
        }
    });

    private void initAnimLayoutHeight(){//初始化动画界面高度
        // This runs on a handler turn posted from addMenuData rather than inline, so it happens
        // after that method has finished.
        commonUseListHeight = CommonUtil.getViewHeight(commonUseItemLayout);
        sceneManageListHeight = CommonUtil.getViewHeight(sceneManageItemLayout);
    }

    public void addShufflingFigureData() {//添加轮播图数据
        // The ads may arrive after the user has left the screen: then there is nothing to show them in.
        if (getContext() == null) {
            return;
        }
        List<View> list = new ArrayList<>();
        // With no ads, one page with the bundled default image is shown. One page gives the
        // adapter a count of 1, so the auto-turn below never starts.
        if (adPaths == null || adPaths.size() == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_ad, null);
            QMUIRadiusImageView2 imageView = view.findViewById(R.id.item_home_ad);
            Glide.with(getContext()).load(R.mipmap.app_bar_def).into(imageView);
            list.add(view);
        } else {
            for (String path : adPaths) {
                // The current web session id is added to every image request.
                String sessionId = UserUtil.getWebSid();
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_ad, null);
                QMUIRadiusImageView2 imageView = view.findViewById(R.id.item_home_ad);
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.app_bar_def)
                        .error(R.mipmap.app_bar_def);
                // Each path is URL-encoded with Uri.encode before it goes into the query. The
                // placeholder and error image are the same default used when there are no ads.
                Glide.with(getContext())
                        .load("https://assistant.example/lwbuilding/l/ad/adInfo/getImage?imagePath=" + Uri.encode(path) + "&WEBSID=" + sessionId)
                        .apply(options)
                        .into(imageView);
                list.add(view);
            }
        }
        //创建Adapter
        HomeAdPageAdapter pageAdapter = new HomeAdPageAdapter(getActivity(), list);
        // Each call sets a new adapter, so a repeated message 1 rebuilds the pages from scratch.
        mVpApplicationFragment.setAdapter(pageAdapter);
        //创建动画
        mVpApplicationFragment.setPageTransformer(true, new ZoomOutPageTransformer());
        // Only more than one page gets the endless count. Only then does the pager start on page
        // 1, schedule the first turn and listen for swipes.
        if (list.size() > 1) {
            mVpApplicationFragment.setCurrentItem(1);
            handler.sendEmptyMessageDelayed(11, 2000);
            mVpApplicationFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter on the page the user swiped to, so the next automatic turn
                    // continues from there.
                    currentItem = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Turning resumes two seconds after a scroll settles.
                            handler.sendEmptyMessageDelayed(11, 2000);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            handler.sendEmptyMessageDelayed(10, 2000);
                            break;
                    }
                }
            });
        }
    }

    public void addMenuData(View view) {//轮播图下面的各功能图片
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth(); // 屏幕宽度
        appInfoHelper = new SmallAppInfoHelper();
        LinearLayout commonUse = view.findViewById(R.id.application_fragment_app_title_common_use);
        commonUseItemLayout = commonUse.findViewById(R.id.application_fragment_item_layout);
        TextView titleTextView = commonUse.findViewById(R.id.tv_application_fragment_item_name);
        titleTextView.setText("常用应用");
        // The toggle reads commonUseListHeight when clicked, not when the listener is created, so
        // it uses the height that message 0 measures later.
        commonUse.findViewById(R.id.rl_application_title_item).setOnClickListener(v -> {
            HiddenAnimUtils.newInstance(getContext(), commonUseItemLayout, commonUse.findViewById(R.id.tv_title1),
                    commonUseListHeight).toggle();
        });
        LinearLayout layout = view.findViewById(R.id.application_fragment_app_title_scene_manage);
        sceneManageItemLayout = layout.findViewById(R.id.application_fragment_item_layout);
        TextView sceneTextView = layout.findViewById(R.id.tv_application_fragment_item_name);
        sceneTextView.setText("现场管理");
        layout.findViewById(R.id.rl_application_title_item).setOnClickListener(v -> {
            HiddenAnimUtils.newInstance(getContext(), sceneManageItemLayout, layout.findViewById(R.id.tv_title1),
                    sceneManageListHeight).toggle();
        });
        // Both sections are built from the same included layout. Each lookup is therefore scoped
        // to its own section root to reach the right grid.
        ExpandableGridView commonUseGrid = commonUse.findViewById(R.id.application_grid_item_list);
        commonUseGrid.setAdapter(new ApplicationGridAdapter(getContext(), appInfoHelper.getCommonAppList()));
        ExpandableGridView sceneManageGrid = layout.findViewById(R.id.application_grid_item_list);
        sceneManageGrid.setAdapter(new ApplicationGridAdapter(getContext(), appInfoHelper.getSceneManageList()));
        // The message is queued rather than called directly, so the heights are read after this
        // method returns and the grids already have their adapters.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initView(View view) {
        // The scan screen is opened for a result under REQUEST_CODE_1001, which onActivityResult
        // matches.
        scan.setOnClickListener(view1 -> {
            openActivityForResult(ScanActivity.class, REQUEST_CODE_1001);
        });
        scrollView.setBarView(barView);
        addMenuData(view);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(UserUtil.getOfficeName());
        // The carousel is built only when the ad reply arrives, not here.
        getHoemAdInfo();
    }

    /**
     * Probes the camera by opening it and releasing it at once. Any exception gives false,
     * including the NullPointerException raised when Camera.open() returns null on a device with
     * no back camera.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            mCamera.release();
        } catch (Exception e) {
            isCanUse = false;
            e.printStackTrace();
        }
        return isCanUse;
    }

    public void getHoemAdInfo() {
        OKhttpManager okHttpManager = OKhttpManager.getInstance();
        String url = "http://assistant.example/lwbuilding/l/ad/adInfo/getHomePageAdInfo";
        // Every outcome ends in message 1, including a non-200 code and an error. The carousel is
        // therefore always built on the handler's thread, with the default image when adPaths is
        // still null.
        okHttpManager.get(url, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode resultCode = JSON.parseObject(response, new TypeReference<ResultCode<List<String>>>() {
                }.getType());
                if ("200".equals(resultCode.getCode())) {
                    // The parsed data is cast back to a list of path strings, matching the
                    // TypeReference used above.
                    adPaths = (List<String>) resultCode.getData();
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(String message) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    private static final int REQUEST_CODE_1001 = 1001;

    /**
     * 扫码返回后打开扫码结果页面
     *
     * @param requestCode 具体的请求码
     * @param resultCode  活动返回结果吗，RESULT_OK,RESULT_CANCEL等。
     * @param data        返回携带参数data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_1001:
                // Only a confirmed scan is passed on. Its text comes from the scan_result extra,
                // and data must be non-null at this point.
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("scan_result");
                    openActivity(ScanResultActivity.class, Pair.create("result", result));
                }
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_application;
    }

    @Override
    public void onDestroyView() {
        // The carousel's turns end with the view they drive.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
