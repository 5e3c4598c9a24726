/*
 * Shows a bottom sheet that lists a product's promotion entries, one row per element of the list
 * passed to Show. Show builds the dialog, anchors it to the bottom and displays it, and BaseDialog
 * then calls OnBindViewHolder to fill the recycler and wire the close button. Each row's tag, flag
 * image and divider are chosen from the entry's type string and its first flag. Tapping a row
 * whose type is the gift literal dismisses the sheet and then reports the entry's id and SKU id to
 * the listener.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsPromotionDialog extends BaseDialog {
    private Context context;
    private OnEventLisener onEventLisener;
    /**
     * Holds the dialog's own copy of the entries, so adding to or removing from the caller's list
     * after construction does not change the rows.
     */
    private List<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean> mList;

    public GoodsPromotionDialog(Context context, List<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean> list, OnEventLisener onEventLisener) {
        super(context, R.style.bottom_dialog, R.layout.goods_promotion_dialog_layout);
        this.context = context;
        this.onEventLisener = onEventLisener;
        mList = new ArrayList<>();
        // addAll throws NullPointerException on a null list, so callers must pass a list, even if
        // it is empty.
        mList.addAll(list);
    }


    public static void Show(Context context, List<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean> list,
                            OnEventLisener lisener) {
        GoodsPromotionDialog dialog = new GoodsPromotionDialog(context, list, lisener);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();

    }


    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        QyRecyclerView view = holder.getView(R.id.recycler);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.goods_promotion_dilaog_item_layout);
        view.setAdapter(adapter);
        adapter.setData(mList);

        holder.setOnClickListener(R.id.re_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder itemHolder, GoodsInfoEntity.DataBean.SpuInfoGiveVosBean bean, int position) {
                // The type is compared by calling equals on it, so an entry with a null type
                // throws here. A "满减" row shows that text as its tag and shows the divider. It
                // hides the flag with INVISIBLE, which keeps the flag's space in the layout.
                if (bean.getType().equals("满减")) {
                    itemHolder.setVisibility(R.id.tv_item_tag, View.VISIBLE);
                    itemHolder.setText(R.id.tv_item_tag, "满减");
                    itemHolder.setVisibility(R.id.im_flage, View.INVISIBLE);
                    itemHolder.setVisibility(R.id.view_line, View.VISIBLE);
                    itemHolder.setText(R.id.tv_content, bean.getName());

                } else {
                    // Only entries flagged first get the "赠品" tag. Later entries in the same run
                    // keep the tag's space through INVISIBLE, so their content text starts at the
                    // same place as the first row's.
                    if (bean.isFirst()) {
                        itemHolder.setVisibility(R.id.tv_item_tag, View.VISIBLE);
                        itemHolder.setText(R.id.tv_item_tag, "赠品");
                        itemHolder.setVisibility(R.id.im_flage, View.VISIBLE);
                        itemHolder.setVisibility(R.id.view_line, View.GONE);
                        itemHolder.setText(R.id.tv_content, bean.getName());

                    } else {
                        itemHolder.setVisibility(R.id.tv_item_tag, View.INVISIBLE);
                        itemHolder.setVisibility(R.id.im_flage, View.VISIBLE);
                        itemHolder.setVisibility(R.id.view_line, View.GONE);
                        itemHolder.setText(R.id.tv_content, bean.getName());
                    }
                }

                // The click handler is set on every row, but it acts only when the type equals
                // "赠品", so tapping a "满减" row does nothing. The sheet is dismissed before the
                // listener runs.
                itemHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getType().equals("赠品")) {
                            dismiss();
                            if (onEventLisener != null) {
                                onEventLisener.OnEvent(bean.getId(), bean.getSkuId());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Receives the tapped entry's id and SKU id, in that order.
     */
    public interface OnEventLisener {
        void OnEvent(String id,String sku);
    }

}
