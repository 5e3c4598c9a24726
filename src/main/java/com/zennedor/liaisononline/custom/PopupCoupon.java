/*
 * Shows the order's coupons in a bottom sheet where the user ticks or unticks stackable coupons.
 * The caller fills it with setData and stores the ids that were picked when it opened with
 * setSelectIds. Each tap flips the tapped item's pick-up flag in the adapter data, then sends the
 * coupon id, the new state and the whole list through the callback. On dismiss the currently
 * picked ids are compared with the stored set, and the close listener fires only when the
 * selection changed. Back press is disabled, so the close icon or a dismiss call from code ends
 * the sheet.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.zennedor.liaisononline.entity.TickteCheckStatusEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 优惠券
 */

public class PopupCoupon extends BasePopupWindow {
    private Context mContext;

    /**
     * Holds the coupon items; their isPickUp flags are the live selection that both the click
     * handler and the dismiss check read.
     */
    private BaseRecyclerViewAdapter<PreviewOrderEntity.DataBean.TicketCartVosBean> couponAdapter;
    private Callback<TickteCheckStatusEntity> callback;
    /**
     * Ids picked before the sheet opened; setSelectIds replaces them and onDismiss compares the
     * current selection against them.
     */
    private List<String>pitchOnTicket = new ArrayList<>();

    public PopupCoupon(Context context, int width, int height, Callback<TickteCheckStatusEntity> callback) {
        super(context, width, height);
        this.mContext = context;
        this.callback = callback;
        setBackPressEnable(false);
        setPopupGravity(Gravity.BOTTOM);

        RecyclerView rvCoupon = findViewById(R.id.rvCoupon);
        ImageView imgClose = findViewById(R.id.imgClose);

        rvCoupon.setLayoutManager(new LinearLayoutManager(mContext));
        couponAdapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.view_coupon_dialog_list);
        rvCoupon.setAdapter(couponAdapter);
        couponAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PreviewOrderEntity.DataBean.TicketCartVosBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, PreviewOrderEntity.DataBean.TicketCartVosBean data, int position) {
                // The cast drops the fraction, so a denomination of 9.9 shows as 9; the threshold
                // on the next line is shown the same way.
                baseViewHolder.setText(R.id.tv_price, (int)data.getDenomination() + "");
                baseViewHolder.setText(R.id.tv_menkan, "满" + (int)data.getSill() + "元可用");
                // The applicable ticket type is appended in brackets only when it is non-empty.
                baseViewHolder.setText(R.id.item_name, data.getName() + (TextUtils.isEmpty(data.getTicketTypeStr()) ? "" : "(适用于" + data.getTicketTypeStr() + ")"));
                baseViewHolder.setText(R.id.tv_shijian, "有效期至" + StringUtil.getFormatTime(data.getPastDue()));
                // Without a merchant name the shop row is hidden; otherwise a known level adds a
                // shop-type suffix and any other level adds nothing.
                if(TextUtils.isEmpty(data.getMerchantName())){
                    baseViewHolder.setVisibility(R.id.tv_shop_name,View.GONE);
                }else {
                    baseViewHolder.setVisibility(R.id.tv_shop_name,View.VISIBLE);
                    String shopType = "";
                    if(!TextUtils.isEmpty(data.getMerchantLevel())){
                        switch (data.getMerchantLevel()){
                            case "flagship":
                                shopType = "旗舰店";
                                break;
                            case "monopoly":
                                shopType = "专卖店";
                                break;
                            case "boutique":
                                shopType = "专营店";
                                break;
                        }
                    }
                    baseViewHolder.setText(R.id.tv_shop_name,data.getMerchantName()+shopType);
                }
                RelativeLayout rlPrice = baseViewHolder.getView(R.id.rlPrice);
                // Coupons that cannot be stacked get a shade over them, and the click handler
                // below ignores taps on them.
                if (data.isCanOverlay()){
                    baseViewHolder.setVisibility(R.id.shade,View.GONE);
                }else {
                    baseViewHolder.setVisibility(R.id.shade,View.VISIBLE);
                }
                // Tints the price background with the item's own colour string.
                setViewColor(rlPrice, data.getColor());
                CheckedTextView ct_ckeck = baseViewHolder.getView(R.id.ct_ckeck);
                // The check mark is set from the model flag on every bind rather than keeping its
                // own state.
                ct_ckeck.setChecked(data.isPickUp());

                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on non-stackable coupons return at once, leaving their flag
                        // unchanged.
                        if (!data.isCanOverlay()){    //不可叠加
                            return;
                        }
                        // With no callback the tap changes nothing, not even the item's flag.
                        if (callback != null) {
                            TickteCheckStatusEntity entity = new TickteCheckStatusEntity();
                            entity.setId(data.getId());
                            // The new state is the opposite of what the check mark shows. It is
                            // written into the adapter item at the holder's layout position, but
                            // the check mark itself is not changed here, so the view updates only
                            // when the row is bound again.
                            if (ct_ckeck.isChecked()){
                                entity.setCheck(false);
                                couponAdapter.getData().get(baseViewHolder.getLayoutPosition()).setIsPickUp(false);
                            }else {
                                entity.setCheck(true);
                                couponAdapter.getData().get(baseViewHolder.getLayoutPosition()).setIsPickUp(true);
                            }
                            entity.setList(couponAdapter.getData());
                            callback.onCallback(entity);
                        }

                    }
                });
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Collects the ids of the items picked now, in list order.
                List<String> tempIds = new ArrayList<>();
                for(int tempIndex = 0; tempIndex < couponAdapter.getData().size(); tempIndex++){
                    if(couponAdapter.getData().get(tempIndex).isIsPickUp()){
                        tempIds.add(couponAdapter.getData().get(tempIndex).getId());
                    }
                }
                // The two selections count as equal when their sizes match and every current id is
                // in the stored list. For example, stored [a, b] and current [b, a] are equal,
                // while current [a] differs by size and leads to close().
                boolean isEquals = true;
                if(tempIds.size() == pitchOnTicket.size()){
                    for(int tempIndex = 0; tempIndex < tempIds.size(); tempIndex++){
                        if(!pitchOnTicket.contains(tempIds.get(tempIndex))){
                            isEquals = false;
                            break;
                        }
                    }
                }else {
                    isEquals = false;
                }
                LogUtil.v("map", "pitchOnTicket=" + pitchOnTicket.toString() + "---tempIds=" + tempIds.toString());
                // A changed selection is reported only if a listener has been set.
                if(onCloseLisener != null && !isEquals){
                    onCloseLisener.close();
                }
            }
        });
    }

    private OnCloseLisener onCloseLisener;

    public void setOnCloseLisener(OnCloseLisener onCloseLisener) {
        this.onCloseLisener = onCloseLisener;
    }

    public void setData(List<PreviewOrderEntity.DataBean.TicketCartVosBean> list){
        couponAdapter.setData(list);
    }

    /**
     * Copies the given ids into the field's own list, so later changes to the caller's list do not
     * affect the dismiss comparison; null leaves it empty.
     */
    public void setSelectIds(List<String>pitchOnTicket){
        this.pitchOnTicket.clear();
        if(pitchOnTicket != null){
            this.pitchOnTicket.addAll(pitchOnTicket);
        }
    }

    /**
     * Slides the sheet vertically from offset 1 to 0 over 500 ms; the dismiss animation below runs
     * the reverse.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_coupon);
    }

    /**
     * Builds a tinted copy of the coupon vector; mutate keeps the tint off other users of the same
     * drawable. strColor must be a colour string that Color.parseColor accepts, such as "#FF5500",
     * or it throws IllegalArgumentException.
     */
    private void setViewColor(View v, String strColor) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(mContext.getResources(), R.drawable.icon_yhq_wsy, null);
        vectorDrawableCompat.mutate();
        vectorDrawableCompat.setTint(Color.parseColor(strColor));
        v.setBackground(vectorDrawableCompat);
    }

    /**
     * Receiver for the dismiss check; it is called at most once per dismiss, only when the picked
     * ids differ from those given to setSelectIds.
     */
    public interface OnCloseLisener{
        void close();
    }
}
