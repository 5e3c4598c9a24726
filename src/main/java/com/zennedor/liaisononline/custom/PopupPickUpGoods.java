/*
 * Shows a bottom-anchored popup that lists pick-up merchants, puts a check icon on the currently
 * chosen one and reports a tapped merchant to a registered listener. The constructor builds the
 * list and its row binder once, and setCurrentPickUpId and setData feed it afterwards. The binder
 * reads the chosen id only when a row is bound, so set the id before setData for the check mark to
 * match. Tapping a row does not close the popup; the listener decides what happens next.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupPickUpGoods extends BasePopupWindow {

    private BaseRecyclerViewAdapter<PreviewOrderEntity.DataBean.MerchantPickUpCartVosBean> goodsAdapter;
    private Context mContext;
    /**
     * Merchant id compared with each row's id; a null or empty value means no row is checked.
     */
    private String pickUpMerchantId;
    private OnEventLisener onEventLisener;

    public void setOnEventLisener(OnEventLisener onEventLisener) {
        this.onEventLisener = onEventLisener;
    }

    public PopupPickUpGoods(Context context,int width,int maxHeight) {
        super(context);
        mContext = context;
        // The back key does not dismiss this popup.
        setBackPressEnable(false);
        setPopupGravity(Gravity.BOTTOM);
        setMaxHeight(maxHeight);
        // The content view from onCreateContentView already exists here, so the list can be looked
        // up in the constructor.
        RecyclerView rv = findViewById(R.id.rvPickUp);
        rv.setLayoutManager(new LinearLayoutManager(context));
        goodsAdapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_pick_up_goods_list);
        rv.setAdapter(goodsAdapter);
        goodsAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PreviewOrderEntity.DataBean.MerchantPickUpCartVosBean>(){
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, PreviewOrderEntity.DataBean.MerchantPickUpCartVosBean data, int position) {
                baseViewHolder.setText(R.id.tv_shop_name, "商铺名称: " + data.getName());
                baseViewHolder.setText(R.id.tv_address, "商铺地址: " + data.getAddress());
                // The check icon shows only when an id is set and equals the row's id; with id
                // "7", only the row whose getId() is "7" is checked and every other row hides the
                // icon.
                baseViewHolder.setVisibility(R.id.iv_shop_checked, !TextUtils.isEmpty(pickUpMerchantId) && data.getId().equals(pickUpMerchantId) ? View.VISIBLE : View.GONE);
                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEventLisener != null) {
                            onEventLisener.OnEvent(data);
                        }
                    }
                });
            }
        });
    }

    public void setData(List<PreviewOrderEntity.DataBean.MerchantPickUpCartVosBean> data){
        goodsAdapter.setData(data);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from an offset of 1 to its resting place over 500 ms, and the dismiss
        // animation runs the same slide in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pick_up_goods);
    }


    /**
     * Only stores the id; rows that are already bound keep their old check state until the adapter
     * binds them again.
     */
    public void setCurrentPickUpId(String merchantPickUpId){
        pickUpMerchantId = merchantPickUpId;
    }

    public interface OnEventLisener{
        void OnEvent(PreviewOrderEntity.DataBean.MerchantPickUpCartVosBean beans);
    }
}
