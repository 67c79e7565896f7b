/*
 * Adds no behaviour of its own. The constructor passes the fragment manager and page list to
 * MainPageFragmentAdapter, so paging works exactly as it does in that class.
 */
package com.example.Assistant.module.raise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.Assistant.Main.adapter.MainPageFragmentAdapter;

import java.util.List;

/**
 * 扬尘页面的 ViewPager 适配器，与首页的页面适配器相同
 */
public class RaiseListFragmentAdapter extends MainPageFragmentAdapter {

    public RaiseListFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager, fragmentList);
    }
}
