/*
 * Pager adapter that serves fragments from a list held by reference. setList swaps the list and
 * tells the pager to refresh, and getItem and getCount read straight from it.
 */
package com.example.Assistant.Messages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员上传状况的分页
 */
public class PersonStatusPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list = new ArrayList<>();

    public PersonStatusPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setList(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
