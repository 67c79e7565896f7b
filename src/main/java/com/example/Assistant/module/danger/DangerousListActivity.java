/*
 * Shows one list split into five pages, each a DangerousListFragment built with its own filter
 * argument (null, "0", "1", "3" or "4"), with a tab bar above the pager. initView fills the pager
 * adapter first and then calls initTab, which adds five tabs in the same order and binds them to
 * the pager. Tab i and page i are paired only by their index, so reordering one list without the
 * other would mislabel the pages.
 */
package com.example.Assistant.module.danger;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.module.danger.fragment.DangerousListFragment;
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
 * 危险源列表
 */
@ContentView(R.layout.activity_dangerous_list)
public class DangerousListActivity extends BaseActivity {
    @ViewInject(R.id.dangerous_list_tab_segment)
    private QMUITabSegment mTabSegment;
    @ViewInject(R.id.vp_dangerous_list)
    private ViewPager mVpDangerousList;

    @Override
    protected void initView() {
        // The fragments are created once here and held by the adapter below, and getItem returns
        // these same instances rather than making new ones.
        List<Fragment> dangerousList = new ArrayList<>();
        dangerousList.add(new DangerousListFragment(null));
        dangerousList.add(new DangerousListFragment("0"));
        dangerousList.add(new DangerousListFragment("1"));
        dangerousList.add(new DangerousListFragment("3"));
        dangerousList.add(new DangerousListFragment("4"));
        mVpDangerousList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return dangerousList.get(position);
            }

            @Override
            public int getCount() {
                return dangerousList.size();
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter builds the tag it uses to find an already added fragment
                // from this id, so each page is keyed by its own instance.
                return dangerousList.get(position).hashCode();
            }

            // With no body, the adapter never detaches a page that scrolls out of range, so each
            // fragment stays attached once it has been shown.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        initTab();
    }

    private void initTab() {
        // One builder is reused: each chain below sets new text and the same normal and selected
        // colour pair before build, so the tabs differ only in their text.
        QMUITabBuilder qmuiTabBuilder = mTabSegment.tabBuilder().setGravity(Gravity.CENTER);
        // 2 dp is converted to pixels for the current display density before it is handed to the
        // indicator.
        int space = QMUIDisplayHelper.dp2px(this, 2);
        mTabSegment.setIndicator(new QMUITabIndicator(space, false, false));

        QMUITab all = qmuiTabBuilder.setText("全部").setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99)).build(this);
        QMUITab normal = qmuiTabBuilder.setText("正常").setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99)).build(this);
        QMUITab abn = qmuiTabBuilder.setText("异常").setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99)).build(this);
        QMUITab unchecked = qmuiTabBuilder.setText("未检查").setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99)).build(this);
        QMUITab shutDown = qmuiTabBuilder.setText("拆除").setColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_51AF99)).build(this);
        mTabSegment.addTab(all);
        mTabSegment.addTab(normal);
        mTabSegment.addTab(abn);
        mTabSegment.addTab(unchecked);
        mTabSegment.addTab(shutDown);
        // Passing false keeps the five tabs added above instead of replacing them with titles from
        // the adapter, which defines none.
        mTabSegment.setupWithViewPager(mVpDangerousList, false);
    }
}
