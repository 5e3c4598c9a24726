/*
 * Supplies one tag view per string for a FlowLayout tag list, inflating a fixed child layout whose
 * root must be a TextView and setting the string as its text.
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

public class PromotionTagAdapter extends TagAdapter<String> {
    private LayoutInflater inflater;


    public PromotionTagAdapter(Context context,List<String> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing the parent with false gives the view the parent's layout params without
        // attaching it, leaving that to the FlowLayout.
        TextView tv = (TextView) inflater.inflate(R.layout.home_promotion_child_item_layout,
                parent, false);
        tv.setText(s);
        return tv;
    }

}
