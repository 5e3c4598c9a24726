/*
 * Drop-down list of markets from which the user picks one entry. setData copies the given entries
 * and sets each entry's check flag from the wanted id, then gives the list to the adapter. The
 * binder paints checked entries red and all others grey. Tapping any entry hands it to the
 * callback and then closes the popup. Both constructors do the same wiring and differ only in
 * whether a size is passed to the base popup.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.BazaarEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 市场选择
 */
public class PopupMarket extends BasePopupWindow {
    private Context mContext;
    /**
     * Receives the tapped entry. It is called before dismiss, so the popup is still showing while
     * it runs.
     */
    private Callback<BazaarEntity.DataBean.ListBean> callback;
    private BaseRecyclerViewAdapter<BazaarEntity.DataBean.ListBean> addressAdapter;
    /**
     * Holds the last list given to setData, and the adapter is bound to this list rather than to
     * the caller's list.
     */
    private List<BazaarEntity.DataBean.ListBean> proviceList = new ArrayList<>();

    public PopupMarket(Context mContext, Callback<BazaarEntity.DataBean.ListBean> callback) {
        super(mContext);
        this.mContext = mContext;
        this.callback = callback;
        setBackPressEnable(false);
        setAlignBackground(true);
        RecyclerView rvOrderCategory = (RecyclerView) findViewById(R.id.rvOrderCategory);
        rvOrderCategory.setLayoutManager(new LinearLayoutManager(mContext));
        addressAdapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_address_list);
        rvOrderCategory.setAdapter(addressAdapter);
        // Colour depends only on the check flag that setData put on each entry, and the binder
        // never changes that flag.
        addressAdapter.setItemBindViewHolder((holder, bean, position) -> {
            TextView tvAddressName = holder.getView(R.id.tvAddressName);

            tvAddressName.setText(bean.getName());
            if (bean.isCheck()) {
                tvAddressName.setTextColor(Color.parseColor("#E33030"));
            } else {
                tvAddressName.setTextColor(Color.parseColor("#555555"));
            }
            // A tap does not move the highlight, because the flags change only when setData is
            // called again.
            tvAddressName.setOnClickListener(v -> {
                this.callback.onCallback(bean);
                dismiss();
            });
        });
    }

    public PopupMarket(Context mContext, int width, int height, Callback<BazaarEntity.DataBean.ListBean> callback) {
        super(mContext, width, height);
        this.mContext = mContext;
        this.callback = callback;
        setBackPressEnable(false);
        setAlignBackground(true);
        RecyclerView rvOrderCategory = (RecyclerView) findViewById(R.id.rvOrderCategory);
        rvOrderCategory.setLayoutManager(new LinearLayoutManager(mContext));
        addressAdapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_address_list);
        rvOrderCategory.setAdapter(addressAdapter);


        addressAdapter.setItemBindViewHolder((holder, bean, position) -> {
            TextView tvAddressName = holder.getView(R.id.tvAddressName);

            tvAddressName.setText(bean.getName());
            if (bean.isCheck()) {
                tvAddressName.setTextColor(Color.parseColor("#E33030"));
            } else {
                tvAddressName.setTextColor(Color.parseColor("#555555"));
            }
            tvAddressName.setOnClickListener(v -> {
                this.callback.onCallback(bean);
                dismiss();
            });
        });
    }

    public void setData(String id, List<BazaarEntity.DataBean.ListBean> data) {
        proviceList.clear();
        proviceList.addAll(data);
        // With an id, the entries whose id equals it are checked and entries without an id are
        // cleared. For example, ids ["", "5", "8"] with id "5" check only the second entry, and
        // duplicates of "5" would all be checked.
        if (!TextUtils.isEmpty(id)) {
            for (BazaarEntity.DataBean.ListBean listBean : proviceList) {
                if (!TextUtils.isEmpty(listBean.getId())) {
                    if (listBean.getId().equals(id)) {
                        listBean.setCheck(true);
                    } else {
                        listBean.setCheck(false);
                    }
                } else {
                    listBean.setCheck(false);
                }
            }
        } else {
            // Without an id, the check falls on entries that have no id, so ids ["", "5"] check
            // only the first entry.
            for (BazaarEntity.DataBean.ListBean listBean : proviceList) {
                if (!TextUtils.isEmpty(listBean.getId())) {
                    listBean.setCheck(false);
                } else {
                    listBean.setCheck(true);
                }
            }
        }

        // data must not be null, because addAll iterates it. The flags were set on the caller's
        // own entry objects, since addAll copies references, so the caller sees them too.
        addressAdapter.setData(proviceList);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // The popup drops in from one own height above its resting place over 450 ms, and the
        // dismiss animation runs the same path back upward.
        TranslateAnimation showAnima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        showAnima.setDuration(450L);
        return showAnima;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation hideAnima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        hideAnima.setDuration(450L);
        return hideAnima;
    }

    @Override
    public View onCreateContentView() {
        // The inflated layout must provide rvOrderCategory for both constructors' lookups.
        return createPopupById(R.layout.popup_market_layout);
    }

}
