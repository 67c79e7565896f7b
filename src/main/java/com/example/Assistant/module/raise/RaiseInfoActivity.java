/*
 * Shows the current readings of one monitoring device, identified by the imei intent extra, above
 * a three-page ViewPager. initView builds the pages, wires the pager to a three-way button
 * highlight, sizes the lower layout, and then fires requsetRaiseInfo. When the response succeeds,
 * the handler fills the readings, a capped progress ring and a status label, and passes the parsed
 * Raise to the fragment at index 0 of fragmentList, which is why that list's order matters.
 * Buttons only move the pager; highlighting follows from the pager's scroll callback.
 */
package com.example.Assistant.module.raise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.raise.adapter.RaiseListFragmentAdapter;
import com.example.Assistant.module.raise.entity.Raise;
import com.example.Assistant.module.raise.fragment.RaiseInfoExcessiveRecordFragment;
import com.example.Assistant.module.raise.fragment.RaiseInfoFragment;
import com.example.Assistant.module.raise.fragment.RaiseInfoHistoryFragment;
import com.example.Assistant.module.raise.view.RaiseProgressView;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_raise_info)
public class RaiseInfoActivity extends BaseActivity {

    @ViewInject(R.id.top_view)
    private LinearLayout topView;
    @ViewInject(R.id.raise_info_content_layout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.raise_info_type_btn_layout)
    private LinearLayout typeBtnLayout;
    @ViewInject(R.id.raise_info_circle_progress_view)
    private RaiseProgressView circleProgressView;
    @ViewInject(R.id.raise_info_state_normal_btn)
    private QMUIRoundButton normalBtn;
    @ViewInject(R.id.raise_info_state_exceeding_btn)
    private QMUIRoundButton exceedingBtn;
    @ViewInject(R.id.raise_info_state_offline_btn)
    private QMUIRoundButton offlineBtn;
    @ViewInject(R.id.raise_info_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.raise_info_pm10_realtime)
    private TextView pm10Realtime;
    @ViewInject(R.id.raise_info_pm10_con)
    private TextView pm10Con;
    @ViewInject(R.id.raise_info_state)
    private TextView state;

    /**
     * Page order is fixed by insertion in initView: index 0 is the info page, 1 the
     * excessive-record page, 2 the history page; the response handler and both switch statements
     * rely on these indexes.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        normalBtn.setChangeAlphaWhenPress(true);
        exceedingBtn.setChangeAlphaWhenPress(true);
        offlineBtn.setChangeAlphaWhenPress(true);
        // Only used for the two record fragments; requsetRaiseInfo reads the same extra again from
        // the intent instead of reusing this value.
        String imei = getIntent().getStringExtra("imei");  //设备号
        // Index 0 must stay RaiseInfoFragment, because the response handler casts
        // fragmentList.get(0) to that type. Rebuilt after a rotation, the pager shows the page 0
        // that Android restored (tagged by FragmentPagerAdapter), so that one gets the readings.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.raise_info_view_pager + ":0");
        fragmentList.add(restored != null ? restored : new RaiseInfoFragment());
        fragmentList.add(new RaiseInfoExcessiveRecordFragment(imei));
        fragmentList.add(new RaiseInfoHistoryFragment(imei));
        RaiseListFragmentAdapter adapter = new RaiseListFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Maps the 0-based page index to raiseSortTypeSwitch's 1-based codes, e.g.
                // position 2 becomes 3. Since ViewPager reports the leftmost visible page, the
                // highlight moves forward only when a swipe lands but moves back as soon as the
                // previous page starts to show.
                switch (position) {
                    case 0:
                        raiseSortTypeSwitch(1);
                        break;
                    case 1:
                        raiseSortTypeSwitch(2);
                        break;
                    case 2:
                        raiseSortTypeSwitch(3);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        /*  动态计算 下面布局展示高度 = 屏幕可用的高度 - 状态栏高度 + 上面布局控件的高度 */
        int usefulScreenHeight = QMUIDisplayHelper.getUsefulScreenHeight(this);
        int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(this);
        int viewHeight = CommonUtil.getViewHeight(topView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Example: 2000 px usable, 60 px status bar and a 300 px top view give 1940 + 300 = 2240
        // px, taller than the usable screen, so the lower layout extends past one screen of
        // height.
        lp.height = (usefulScreenHeight - statusBarHeight) + viewHeight;
        contentLayout.setLayoutParams(lp);

        // Runs last, after the pager holds its fragments, because the response handler reads
        // fragmentList.get(0).
        requsetRaiseInfo();


    }

    @OnClick({R.id.raise_info_state_normal_btn, R.id.raise_info_state_exceeding_btn, R.id.raise_info_state_offline_btn})
    public void onClick(View view) {
        // Only changes the pager page; the button colors follow through onPageScrolled as the
        // pager moves, and a tap on the page already shown changes nothing.
        switch (view.getId()) {
            case R.id.raise_info_state_normal_btn:
                viewPager.setCurrentItem(0);
                break;
            case R.id.raise_info_state_exceeding_btn:
                viewPager.setCurrentItem(1);
                break;
            case R.id.raise_info_state_offline_btn:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 标签类型切换
     */
    public void raiseSortTypeSwitch(int position) {
        // Each case repaints all three buttons, so the result does not depend on which one was
        // highlighted before; any value outside 1 to 3 leaves them as they are.
        switch (position) {
            case 1:
                normalBtn.setTextColor(getResources().getColor(R.color.white));
                exceedingBtn.setTextColor(getResources().getColor(R.color.color_999999));
                offlineBtn.setTextColor(getResources().getColor(R.color.color_999999));
                normalBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
                exceedingBtn.setBackgroundColor(getResources().getColor(R.color.white));
                offlineBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                exceedingBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
                exceedingBtn.setTextColor(getResources().getColor(R.color.white));
                normalBtn.setTextColor(getResources().getColor(R.color.color_999999));
                offlineBtn.setTextColor(getResources().getColor(R.color.color_999999));
                normalBtn.setBackgroundColor(getResources().getColor(R.color.white));
                offlineBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                offlineBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
                offlineBtn.setTextColor(getResources().getColor(R.color.white));
                normalBtn.setTextColor(getResources().getColor(R.color.color_999999));
                exceedingBtn.setTextColor(getResources().getColor(R.color.color_999999));
                normalBtn.setBackgroundColor(getResources().getColor(R.color.white));
                exceedingBtn.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * 获取单个扬尘设备实时数据
     */
    public void requsetRaiseInfo() {
        // showLoading is paired with hideLoding in both callbacks, so the indicator closes whether
        // the request succeeds, returns a non-200 result or fails.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("imei", getIntent().getStringExtra("imei"));
        OKhttpManager.getInstance()
                .post("http://sitehost.example/lwbuilding_raise/l/raise/api/raiseOne", params, new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String body) {
                        hideLoding();
                        ResultCode<Raise> resultCode = JSON.parseObject(body, new TypeReference<ResultCode<Raise>>() {
                        });
                        // On a non-200 result nothing on screen changes, and any readings shown
                        // earlier stay in place.
                        if (resultCode.isOk_200()) {
                            if (resultCode.getData() == null) return; //当前数据为空 直接返回
                            Raise raise = resultCode.getData();
                            int progressNumber = 0;
                            // A missing value counts as 0, which puts the ring at 0.
                            Integer pmbig = raise.getPmbig() == null ? 0 : raise.getPmbig();
                            // The float cast makes the division fractional; with int division
                            // every value below 500 would give 0. Example: 230 gives 0.46 * 100 =
                            // 46, while 620 gives 124 and is cut to 100 below.
                            progressNumber = (int) (((float) pmbig / 500) * 100);  // 计算当前PM10数值占 500 的百分比
                            if (progressNumber >= 100) {
                                progressNumber = 100;
                            }
                            pm10Realtime.setText(String.valueOf(raise.getRealtimeValue()));
                            pm10Con.setText("国控值：" + raise.getControlledValue() + " ug/m³");
                            circleProgressView.setProgress(progressNumber);
                            // Defaults to the offline label: only "2" and "3" pick another text,
                            // and comparing from the literal side lets a null state fall through
                            // to the default without an exception.
                            String stateText = "离线";
                            if ("2".equals(raise.getState())) {
                                stateText = "正常";
                            } else if ("3".equals(raise.getState())) {
                                stateText = "超标";
                            }
                            state.setText(stateText);

                            // The cast relies on index 0 being a RaiseInfoFragment, which initView
                            // sets up; the fragment only receives data here, after the request
                            // succeeds.
                            RaiseInfoFragment raiseInfoFragment = (RaiseInfoFragment) fragmentList.get(0);
                            raiseInfoFragment.setRaise(raise);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoding();
                    }
                });
    }

}
