/*
 * Shows two device lists as pages of a ViewPager, with a pair of tab-like buttons above it. A
 * button tap moves the pager to its page, and pager scrolling recolors the buttons through
 * raiseTpyeBtnSwitch, so both inputs end in the same highlight logic. The annotated fields are
 * bound from the layout by view id, and initView uses all of them. The action bar's right button
 * opens RaiseAnalyseActivity.
 */
package com.example.Assistant.module.raise;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.module.raise.adapter.RaiseListFragmentAdapter;
import com.example.Assistant.module.raise.fragment.RaiseExceedingListFragment;
import com.example.Assistant.module.raise.fragment.RaiseSortListFragment;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_raise_list)
public class RaiseListActivity extends BaseActivity {

    @ViewInject(R.id.raise_view_pager)
    ViewPager viewPager;

    @ViewInject(R.id.raise_sort_btn)
    QMUIRelativeLayout sortBtn;
    @ViewInject(R.id.raise_sort_btn_circle)
    QMUIRelativeLayout sortBtnCircle;
    @ViewInject(R.id.raise_sort_btn_circle_layout)
    QMUIRelativeLayout sortBtnCircleLayout;
    @ViewInject(R.id.raise_sort_btn_text)
    TextView sortBtnText;

    @ViewInject(R.id.raise_exceeding_btn)
    QMUIRelativeLayout exceedingBtn;
    @ViewInject(R.id.raise_exceeding_btn_circle)
    QMUIRelativeLayout exceedingBtnCircle;
    @ViewInject(R.id.raise_exceeding_btn_circle_layout)
    QMUIRelativeLayout exceedingBtnCircleLayout;
    @ViewInject(R.id.raise_exceeding_btn_text)
    TextView exceedingBtnText;

    @Override
    protected void initView() {
        sortBtnCircle.setRadius(-2);
        exceedingBtnCircle.setRadius(-2);

        sortBtnCircleLayout.setRadius(-2);
        exceedingBtnCircleLayout.setRadius(-2);

        sortBtn.setChangeAlphaWhenPress(true);
        exceedingBtn.setChangeAlphaWhenPress(true);

        // The order of this list fixes the page indexes: 0 is the sort list and 1 is the exceeding
        // list. onClick and onPageScrolled both depend on that mapping, so reordering here means
        // changing both switches.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RaiseSortListFragment());
        fragmentList.add(new RaiseExceedingListFragment());

        RaiseListFragmentAdapter adapter =
                new RaiseListFragmentAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge of the scroll. Dragging from page 0 toward
                // 1 keeps reporting 0 until page 1 settles, so the highlight only moves to
                // exceeding when that page is reached. Dragging back from 1 reports 0 as soon as
                // the offset leaves zero, so sort lights up at once. The call repeats on every
                // scroll frame.
                switch (position) {
                    case 0:
                        raiseTpyeBtnSwitch(true);
                        break;

                    case 1:
                        raiseTpyeBtnSwitch(false);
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

        actionBar.setOnRightButtonClickListener(v -> {
            openActivity(RaiseAnalyseActivity.class);
        });
    }

    /**
     * Each button id maps to its page index. setCurrentItem scrolls the pager, and the page
     * listener then recolors the buttons, so this handler does not touch the colors itself.
     */
    @OnClick({R.id.raise_sort_btn, R.id.raise_exceeding_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.raise_sort_btn:
                viewPager.setCurrentItem(0);
                break;

            case R.id.raise_exceeding_btn:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * true highlights the sort button and dims exceeding; false does the reverse. Each branch sets
     * the background and text color of both buttons, so the result never depends on the previous
     * call.
     */
    public void raiseTpyeBtnSwitch(boolean isSort) {
        if (isSort) {
            sortBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            sortBtnText.setTextColor(getResources().getColor(R.color.white));

            exceedingBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            exceedingBtnText.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            exceedingBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            exceedingBtnText.setTextColor(getResources().getColor(R.color.white));

            sortBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            sortBtnText.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }
}
