/*
 * Fragment page adapter that reports every page as changed, so a data-set change makes the pager
 * rebuild all fragment pages.
 */
package com.zennedor.liaisononline.adapter;

import androidx.fragment.app.FragmentManager;

import com.lorleria.qybaseutil.adapter.PageStatusFragmentAdapter;

public class MyPageStatusFragmentAdapter extends PageStatusFragmentAdapter {
    public MyPageStatusFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // 重写此方法，刷新viewpager
        return POSITION_NONE;
    }
}
