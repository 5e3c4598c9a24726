/*
 * Pager adapter with the same copy-and-notify handling of its Fragment list, but built on
 * FragmentStatePagerAdapter. That base class can destroy fragments that leave the pager's retained
 * range, keeping only their saved state, and restores them when the user pages back.
 */
package com.lorleria.qybaseutil.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 功能 在FragmentManager管理ViewPager中的fragment
 */
public class PageStatusFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mData = new ArrayList<>();

    public PageStatusFragmentAdapter(FragmentManager fm){
        super(fm);
    }

    /**
     * A null list is ignored; otherwise the old pages are replaced by a copy of the new list.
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
