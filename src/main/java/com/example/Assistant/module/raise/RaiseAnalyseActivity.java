/*
 * Shows two pages in a ViewPager and keeps a pair of day and week toggle buttons highlighted to
 * match the current page. Both pages are the same fragment class built with different string
 * arguments, and their order in the list fixes which button maps to which index. Button taps and
 * pager scrolling both end in raiseTpyeBtnSwitch, which recolors the two buttons, so the highlight
 * stays in step whichever way the page changes. initView dereferences the injected views, so they
 * must be bound before it runs.
 */
package com.example.Assistant.module.raise;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.module.raise.fragment.RaiseAnalyseFragment;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_raise_analyse)
public class RaiseAnalyseActivity extends BaseActivity {

    @ViewInject(R.id.raise_analyse_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.raise_analyse_day_btn)
    private QMUIRelativeLayout dayBtn;
    @ViewInject(R.id.raise_analyse_week_btn)
    private QMUIRelativeLayout weekBtn;
    @ViewInject(R.id.raise_analyse_day_btn_text)
    private TextView dayBtnText;
    @ViewInject(R.id.raise_analyse_week_btn_text)
    private TextView weekBtnText;

    @Override
    protected void initView() {
        dayBtn.setChangeAlphaWhenPress(true);
        weekBtn.setChangeAlphaWhenPress(true);
        // Page 0 gets "1" and page 1 gets "2"; onClick and the scroll listener both assume this
        // order.
        RaiseAnalyseFragment raiseAnalyseFragment_1 = new RaiseAnalyseFragment("1");
        RaiseAnalyseFragment raiseAnalyseFragment_2 = new RaiseAnalyseFragment("2");
        List<Fragment> list = new ArrayList<>();
        list.add(raiseAnalyseFragment_1);
        list.add(raiseAnalyseFragment_2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost page on screen as position, so moving from page 0
                // to page 1 keeps position 0 until the swipe lands, while dragging back from page
                // 1 drops it to 0 as soon as page 0 peeks in and lights the day button early. It
                // fires on every scroll frame and reapplies the same colors.
                switch (position) {
                    case 0:
                        raiseTpyeBtnSwitch(true);
                        break;
                    case 1:
                        raiseTpyeBtnSwitch(false);
                        break;
                    default:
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
    }

    @OnClick({R.id.raise_analyse_day_btn, R.id.raise_analyse_week_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.raise_analyse_day_btn:
                // Recolors right away instead of waiting for the scroll callback, which then sets
                // the same colors again as the pager moves.
                raiseTpyeBtnSwitch(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.raise_analyse_week_btn:
                raiseTpyeBtnSwitch(false);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 日均值&周均值切换
     */
    public void raiseTpyeBtnSwitch(boolean dayOrWeek) {
        // true selects the day button and false the week button; each branch sets all four colors,
        // so no earlier state leaks through.
        if (dayOrWeek) {
            dayBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            dayBtnText.setTextColor(getResources().getColor(R.color.white));
            weekBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            weekBtnText.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            weekBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            weekBtnText.setTextColor(getResources().getColor(R.color.white));
            dayBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            dayBtnText.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }
}
