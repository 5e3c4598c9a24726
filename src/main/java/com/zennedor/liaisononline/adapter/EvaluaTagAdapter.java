/*
 * Supplies tags to a FlowLayout from a list of strings, each shown in a checkable text view
 * inflated from the evaluation tag layout.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.zennedor.liaisononline.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class EvaluaTagAdapter extends TagAdapter<String> {
  private LayoutInflater inflater;

  /**
   * The inflater is taken once from the given context and reused for every tag.
   */
  public EvaluaTagAdapter(Context context, List<String> datas) {
    super(datas);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(FlowLayout parent, int position, String s) {
    CheckedTextView tv = (CheckedTextView) inflater.inflate(R.layout.evalua_tag_item_layout, parent, false);
    // A null or empty tag string is shown as blank text.
    tv.setText(TextUtils.isEmpty(s) ? "" : s);
    return tv;
  }
}
