/*
 * Pager adapter over a list of Fragment instances. setData copies the given list into its own list
 * and notifies the pager, and getItem serves pages by index from that copy.
 */
package com.lorleria.qybaseutil.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 功能 ViewPager中fragment的适配器
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mData = new ArrayList<>();

    public PageFragmentAdapter(FragmentManager fm){
        super(fm);
    }

    /**
     * A null list leaves the pages as they are; an empty list clears them.
     */
    public void setData(List<Fragment> data) {
        if (data == null) return;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return mData.get(i);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }
}
