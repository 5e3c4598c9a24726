/*
 * Turns each string into a tag view for a FlowLayout, inflating the caller-supplied layout for
 * every item and setting the string as its text.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class QyTagAdapter extends TagAdapter<String> {
    private LayoutInflater inflater;
    /**
     * Must name a layout whose root is a TextView, or the cast in getView fails with a
     * ClassCastException.
     */
    private int layoutId;


    public QyTagAdapter(Context context, List<String> data, int layoutId) {
        super(data);
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) inflater.inflate(layoutId,
                parent, false);
        tv.setText(s);
        return tv;
    }

}
