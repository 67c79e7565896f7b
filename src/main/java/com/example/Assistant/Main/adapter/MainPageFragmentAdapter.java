/*
 * Feeds a caller-supplied list of fragments to a ViewPager, using the list index as the page
 * position and the list size as the page count.
 */
package com.example.Assistant.Main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mMainPageFragment;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it are seen by later
     * getItem and getCount calls.
     */
    public MainPageFragmentAdapter(FragmentManager fragmentManager, List<Fragment> mMainPageFragment) {
        super(fragmentManager);
        this.mMainPageFragment = mMainPageFragment;
    }

    @Override
    public Fragment getItem(int i) {
        return mMainPageFragment.get(i);
    }

    @Override
    public int getCount() {
        return mMainPageFragment.size();
    }

    //不销毁页面，保留已创建的Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
