/*
 * Fragment page adapter whose getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager recreate every page instead of keeping old ones.
 */
package com.zennedor.liaisononline.adapter;

import androidx.fragment.app.FragmentManager;

import com.lorleria.qybaseutil.adapter.PageStatusFragmentAdapter;

public class MyPagerFragmentAdapter extends PageStatusFragmentAdapter {
  public MyPagerFragmentAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getItemPosition(Object object) {
    // 重写此方法，刷新viewpager
    return POSITION_NONE;
  }
}
