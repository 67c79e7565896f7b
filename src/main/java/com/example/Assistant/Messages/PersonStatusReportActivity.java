/*
 * Shows person collection records in three tabs bound to a ViewPager: upload succeeded, not
 * uploaded and upload failed, each starting at a count of 0. initView creates the pager adapter
 * first, then builds the tabs and hands the adapter three fragments in the same order. Each
 * fragment gets its tab index, a status code string and a flag. setTabText rewrites one tab's
 * count label by that index.
 */
package com.example.Assistant.Messages;

import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.Messages.adapter.PersonStatusPagerAdapter;
import com.example.Assistant.Messages.fragment.PersonStatusReportFragment;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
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
 * 人员采集
 */
@ContentView(R.layout.activity_person_status_report)
public class PersonStatusReportActivity extends BaseActivity {


    @ViewInject(R.id.person_status_report_view_pager)
    private ViewPager viewPager;

    @ViewInject(R.id.person_status_report_tab_segment)
    private QMUITabSegment mTabSegment;
    private PersonStatusPagerAdapter adapter;

    @Override
    protected void initView() {
        adapter = new PersonStatusPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        initTab();
        initFragment();
    }

    private void initTab() {
        int textNomalColor = getResources().getColor(R.color.color_999999);
        int textSelectedColor = getResources().getColor(R.color.color_51AF99);
        QMUITabBuilder builder = mTabSegment.tabBuilder().setGravity(Gravity.CENTER);
        int indicatorHeight = QMUIDisplayHelper.dp2px(this, 2);
        // The indicator is a 2dp bar under the selected tab.
        mTabSegment.setIndicator(new QMUITabIndicator(indicatorHeight, false, true));

        QMUITab success = builder.setText("上传成功(0)").setColor(textNomalColor, textSelectedColor).build(this);
        QMUITab wait = builder.setText("未上传(0)").setColor(textNomalColor, textSelectedColor).build(this);
        QMUITab lose = builder.setText("上传失败(0)").setColor(textNomalColor, textSelectedColor).build(this);

        mTabSegment.addTab(success);
        mTabSegment.addTab(wait);
        mTabSegment.addTab(lose);
        // Links tab selection with pager paging while keeping the three tabs built above rather
        // than titles from the adapter.
        mTabSegment.setupWithViewPager(viewPager, false);
    }

    private void initFragment() {
        // The first argument matches the position in the list and tab order, but the status codes
        // differ from it: "1" for succeeded, "0" for not uploaded, "2" for failed. Only the
        // not-uploaded fragment gets true.
        PersonStatusReportFragment successFragment = new PersonStatusReportFragment(0,"1", false);
        PersonStatusReportFragment waitFragment = new PersonStatusReportFragment(1,"0", true);
        PersonStatusReportFragment loseFragment = new PersonStatusReportFragment(2,"2", false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(successFragment);
        fragments.add(waitFragment);
        fragments.add(loseFragment);
        adapter.setList(fragments);
    }

    /**
     * flag is the tab index 0 to 2, and amount goes inside the parentheses; for example (2, 5)
     * gives "上传失败(5)". notifyDataChanged redraws the segment so the new text appears.
     */
    public void setTabText(int flag,int amount){
        String stateText = "";
        if (flag==0){
            stateText = String.format("上传成功(%d)",amount);
        }else if (flag==1){
            stateText = String.format("未上传(%d)",amount);
        }else if (flag==2){
            stateText = String.format("上传失败(%d)",amount);
        }
        mTabSegment.getTab(flag).setText(stateText);
        mTabSegment.notifyDataChanged();
    }
}
