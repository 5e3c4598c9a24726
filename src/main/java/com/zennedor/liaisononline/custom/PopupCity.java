/*
 * Shows a full-width list of location entries in a popup; tapping an entry's name hands that entry
 * to the callback and dismisses the popup. The constructor wires the RecyclerView and adapter
 * once, and setType then swaps in a new list, so one popup instance can be refilled for each
 * level.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.SwitchLocationEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 省 / 市 / 区选择列表，点击后回调并关闭
 */
public class PopupCity extends BasePopupWindow {
    private BaseRecyclerViewAdapter<SwitchLocationEntity> adapter;

    public PopupCity(Context context, Callback<SwitchLocationEntity> callback) {
        // -1 宽度铺满，高度由调用方 setHeight
        super(context, -1, -2);
        // The back key does not close this popup.
        setBackPressEnable(false);
        setAlignBackground(true);
        RecyclerView rvOrderCategory = (RecyclerView) findViewById(R.id.rvOrderCategory);
        rvOrderCategory.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerViewAdapter<>(context, R.layout.popup_address_list);
        rvOrderCategory.setAdapter(adapter);
        // The bind runs for each row that is shown. Its click listener captures that row's bean,
        // so the callback receives exactly the entry that was tapped before the popup closes.
        adapter.setItemBindViewHolder((holder, bean, position) -> {
            TextView tvAddressName = holder.getView(R.id.tvAddressName);
            tvAddressName.setText(bean.getName());
            tvAddressName.setOnClickListener(v -> {
                callback.onCallback(bean);
                dismiss();
            });
        });
    }

    /**
     * @param type 1 省，2 市，3 区
     */
    public void setType(int type, List<SwitchLocationEntity> list) {
        adapter.setData(list);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_market_layout);
    }
}
