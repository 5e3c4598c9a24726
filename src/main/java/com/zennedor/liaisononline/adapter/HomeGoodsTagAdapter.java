/*
 * Supplies FlowLayout tags for home goods from a list of strings, each inflated as a text view
 * from the home goods tag layout.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HomeGoodsTagAdapter extends TagAdapter<String> {
    private LayoutInflater inflater;

    public HomeGoodsTagAdapter(Context context, List<String> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.home_goods_tag_item_layout, parent, false);
        // The string is set as given; no null or empty check is made here.
        tv.setText(s);
        return tv;
    }
}
