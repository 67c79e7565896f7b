/*
 * Shows three analysis pages in a ViewPager under a QMUI tab bar labelled today, within a week and
 * within a month. The fragments are created with arguments 1, 2 and 3 and the tabs are added in
 * that same order. setupWithViewPager then links them by index, so tab i selects page i. initView
 * sets the pager adapter first and then builds the tabs.
 */
package com.example.Assistant.module.danger;

import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.module.danger.fragment.DangerousAnalyseFragment;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 危险源分析
 */
@ContentView(R.layout.activity_dangerous_analyse)
public class DangerousAnalyseActivity extends BaseActivity {

    @ViewInject(R.id.vp_analyse_data_day_week_month)
    private ViewPager vpAnalyseDataDayWeekMonth;
    @ViewInject(R.id.dangerous_analyse_tab_segment)
    private QMUITabSegment mTabSegment;

    /**
     * The pager adapter returns these by position, and its count is the list size, three here.
     */
    private List<DangerousAnalyseFragment> analyseFragments;

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        analyseFragments = new ArrayList<>();
        // List order decides page order, which must match the order the tabs are added in initTab.
        DangerousAnalyseFragment oneDay = new DangerousAnalyseFragment(1);
        DangerousAnalyseFragment weekday = new DangerousAnalyseFragment(2);
        DangerousAnalyseFragment monthDay = new DangerousAnalyseFragment(3);
        analyseFragments.add(oneDay);
        analyseFragments.add(weekday);
        analyseFragments.add(monthDay);

        vpAnalyseDataDayWeekMonth.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return analyseFragments.get(position);
            }

            @Override
            public int getCount() {
                return analyseFragments.size();
            }
        });

        initTab();
    }

    /**
     * 顶部 Tab移动，靠着ViewPager
     */
    private void initTab() {
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        builder.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Two dp converted to pixels, given as the indicator's first argument.
        int iconsize = QMUIDisplayHelper.dp2px(this, 2);
        mTabSegment.setIndicator(new QMUITabIndicator(iconsize, false, true));
        // The same builder is reused; each build takes the text and colors set just before it,
        // with grey for normal and the other color for selected.
        QMUITab tabOne = builder.setText("今日").setColor(
                getResources().getColor(R.color.color_999999),
                getResources().getColor(R.color.color_51AF99)
        ).build(this);

        QMUITab tabTwo = builder.setText("一周内").setColor(
                getResources().getColor(R.color.color_999999),
                getResources().getColor(R.color.color_51AF99)
        ).build(this);

        QMUITab tabThree = builder.setText("一月内").setColor(
                getResources().getColor(R.color.color_999999),
                getResources().getColor(R.color.color_51AF99)
        ).build(this);

        // 动态配置tabs
        mTabSegment.addTab(tabOne);
        mTabSegment.addTab(tabTwo);
        mTabSegment.addTab(tabThree);
        // Passing false keeps the tabs added above instead of building titles from the adapter,
        // which defines no page titles.
        mTabSegment.setupWithViewPager(vpAnalyseDataDayWeekMonth, false);
    }
}
