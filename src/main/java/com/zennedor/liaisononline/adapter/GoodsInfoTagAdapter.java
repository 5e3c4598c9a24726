/*
 * Supplies FlowLayout tags built from the goods info ticket entries, one text view per entry,
 * labelled with the entry's name.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class GoodsInfoTagAdapter extends TagAdapter<GoodsInfoEntity.DataBean.TicketApiVos> {
    private LayoutInflater inflater;

    public GoodsInfoTagAdapter(Context context, List<GoodsInfoEntity.DataBean.TicketApiVos> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, GoodsInfoEntity.DataBean.TicketApiVos s) {
        TextView tv = (TextView) inflater.inflate(R.layout.goods_info_tag, parent, false);
        // A null or empty name becomes blank text; the entry itself must be non-null, since
        // getName is called on it directly.
        tv.setText(TextUtils.isEmpty(s.getName()) ? "" : s.getName());
        return tv;
    }
}
