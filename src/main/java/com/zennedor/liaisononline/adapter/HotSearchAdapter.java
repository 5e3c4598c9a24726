/*
 * Supplies hot-search tags for a FlowLayout from strings, inflating a row layout for each and
 * writing the term into its name text view.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotSearchAdapter extends TagAdapter<String> {
    private LayoutInflater inflater;

    public HotSearchAdapter(Context context, List<String> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = inflater.inflate(R.layout.view_search_hot_list, parent, false);
        TextView textView = view.findViewById(R.id.tvName);
        // A null or empty term is shown as blank text; the inflated root, not the text view, is
        // returned as the tag.
        textView.setText(TextUtils.isEmpty(s) ? "" : s);
        return view;
    }
}
