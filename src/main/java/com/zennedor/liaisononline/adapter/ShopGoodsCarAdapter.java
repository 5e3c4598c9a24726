/*
 * Binds shopping-cart rows for one shop and keeps a selection list in step with each row's check
 * flag, reporting changes through OnGoodsSelectLisener. Each row shows a state label chosen from
 * the shop bean and the item, and hands quantity, spec, delete and swipe-menu actions to the
 * listener instead of changing data itself. A quantity typed into ShopCarDialog comes back through
 * OnNumber, which updates the row by position. setData carries the selection across reloads by
 * matching item ids, so the listener hears selectGoods after each reload, toggle or select-all.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.dialog.ShopCarDialog;
import com.zennedor.liaisononline.entity.ShopCarEntity;
import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.view.ShopCarView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsCarAdapter extends BaseRecyclerViewAdapter<ShopCarEntity.DataBean.CartSpuApiInfosBean>
        implements BaseRecyclerViewAdapter.OnItemBindView<ShopCarEntity.DataBean.CartSpuApiInfosBean>,
        ShopCarDialog.OnNumberLisener {
    /**
     * Used to start GoodsInfoActivity and to show dialogs, so it must be able to start activities.
     */
    private Context context;
    /**
     * Holds the checked items; setData, checkGoods, selectAllGoods and deleteGood(list) are the
     * only writers, and getSelectList hands out this same list object.
     */
    private List<ShopCarEntity.DataBean.CartSpuApiInfosBean> selectList = new ArrayList<>();
    private OnGoodsSelectLisener onGoodsSelectLisener;
    /**
     * One dialog is made per adapter and reused for every row's quantity edit; its OnNumber
     * callback comes back to this adapter.
     */
    private ShopCarDialog shopCarDialog;
    /**
     * When set and not showing its status, every row is drawn as closed and cheakAllisBuy reports
     * false; null means no shop-level restriction.
     */
    private ShopCarEntity.DataBean shopBean = null;

    public ShopGoodsCarAdapter(Context context) {
        super(context, R.layout.shop_car_child_item_layout);
        this.context = context;
        // The adapter registers itself as binder, so setItemBindViewHolder below runs for each
        // row.
        setItemBindViewHolder(this);
        shopCarDialog = new ShopCarDialog(context, this);
    }

    public void setShopBean(ShopCarEntity.DataBean shopBean) {
        this.shopBean = shopBean;
        // Rebinds all rows because the closed label depends on this bean for every item.
        notifyDataSetChanged();
    }

    public void setOnGoodsSelectLisener(OnGoodsSelectLisener onGoodsSelectLisener) {
        this.onGoodsSelectLisener = onGoodsSelectLisener;
    }

    @Override
    public void setItemBindViewHolder(BaseViewHolder holder, ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int pos) {
        SwipeMenuLayout swipe_layout = (SwipeMenuLayout) holder.getView(R.id.swipe_layout);
        ShopCarView shopCarView = (ShopCarView) holder.getView(R.id.shop_car_view);
        shopCarView.setNumber(bean.getNum());
        shopCarView.setEnable(true);
        CheckedTextView ct_goods = (CheckedTextView) holder.getView(R.id.ct_goods);

        TextView stateView = (TextView) holder.getView(R.id.tvGoodsState);

        // The checks run in priority order: a closed shop wins over an off-shelf item, which wins
        // over stock at or below zero, and only the last case also locks the quantity control.
        // Example: open shop, item on shelf, stock 0 gives the sold-out label with both checkbox
        // and quantity disabled.
        if (shopBean != null && !shopBean.isShowStatus()) {
            ct_goods.setEnabled(false);
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("已打烊");
        } else if (!bean.isPutawatState()) {
            ct_goods.setEnabled(false);
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("已下架");
        } else if (bean.getApiRepertory() <= 0) {
            ct_goods.setEnabled(false);
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("已售罄");
            // Rows are recycled, so the quantity control is turned back on before these branches
            // run.
            shopCarView.setEnable(false);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the row.
            stateView.setVisibility(View.INVISIBLE);
            ct_goods.setEnabled(true);
        }


        // The image path from the bean is appended to a fixed host prefix.
        holder.setImageView(R.id.goods_image, "http://img.shop.example/" + bean.getImgCover());
        holder.setText(R.id.tv_goods_name, bean.getSpuName());
        // Only the first gift entry is shown, and its text view also becomes the tap target that
        // opens that gift's details.
        if (bean.getSpuInfoGiveVos() != null && bean.getSpuInfoGiveVos().size() > 0) {
            holder.setVisibility(R.id.tvGift, View.VISIBLE);
            holder.setText(R.id.tvGift, bean.getSpuInfoGiveVos().get(0).getName());
        } else {
            holder.setVisibility(R.id.tvGift, View.INVISIBLE);
        }
        holder.setText(R.id.tv_show_guige, StringUtil.getSkuStr(bean.getSpeJsonValue()));
        // The checkbox is drawn from the bean flag, so checkGoods and selectAllGoods only need to
        // set the flag and notify.
        ct_goods.setChecked(bean.isCheck());

        holder.setText(R.id.tv_price, "" + StringUtil.formatPrice(bean.getApiPrice()));
        // Caps the quantity control at current stock, so stock 3 allows at most 3.
        shopCarView.setMaxCount(bean.getApiRepertory());
        shopCarView.setOnEditNumberLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sold-out rows never open the quantity dialog.
                if (bean.getApiRepertory() <= 0) {
                    return;
                }
                // Positions are read from the holder at click time rather than captured at bind
                // time, so they still match after rows above are removed.
                shopCarDialog.Show(bean.getNum(), holder.getLayoutPosition()
                        , holder.getLayoutPosition(), bean.getApiRepertory());
            }
        });
        shopCarView.setOnUpdateCountLisener(new ShopCarView.OnUpdateCountLisener() {
            @Override
            public void updateCount(int number) {
                if (onGoodsSelectLisener != null) {
                    // The spec entity is null here because only the count changed.
                    onGoodsSelectLisener.chengGood(bean, null, number, holder.getLayoutPosition());
                }
            }
        });
        holder.setOnClickLisener(R.id.ct_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of what the checkbox shows now; checkGoods then
                // stores it on the bean and redraws the row.
                checkGoods(holder.getAdapterPosition(), !ct_goods.isChecked());
            }
        });

        holder.setOnClickLisener(R.id.tv_call, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu closes before the listener runs.
                swipe_layout.smoothClose();
                callGood(bean, holder.getLayoutPosition());
            }
        });

        holder.setOnClickLisener(R.id.tv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only goes ahead when the dialog reports 1; the menu closes on either
                // answer.
                ConfirmDialog.showIos(context, "系统提示", "是否删除该商品?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int i) {
                        swipe_layout.smoothClose();
                        if (i == 1) {
                            deleteGood(bean, holder.getLayoutPosition());

                        }
                    }
                });

            }
        });
        holder.setOnClickLisener(R.id.tv_show_guige, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击修改规格
                new GoodsInfoDialog(context, new GoodsInfoDialog.ShopInfoUploadLisener() {
                    // Receives the SKU and count picked in the spec dialog, which is prebuilt from
                    // the bean's spec list, SKUs and current SKU id.
                    @Override
                    public void callBack(String typeId, SkuVosEntity entity, int number) {
                        if (onGoodsSelectLisener != null) {
                            onGoodsSelectLisener.chengGood(bean, entity, number, holder.getLayoutPosition());
                        }
                    }
                }).Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(), bean.getSkuVos(), bean.getSkuId())
                        , bean.getSkuVos());
            }
        });


        holder.setOnClickLisener(R.id.tvGift, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sold-out rows ignore taps on the gift and, below, on the row body.
                if (bean.getApiRepertory() <= 0) {
                    //已售罄
                    return;
                }
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getSpuInfoGiveVos().get(0).getId());
                bundle.putString("skuId", bean.getSpuInfoGiveVos().get(0).getSkuId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // One listener serves both the content and header views; both open the item's own detail
        // page with its spu and sku ids.
        holder.setOnClickLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getApiRepertory() <= 0) {
                    //已售罄
                    return;
                }
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getSpuId());
                bundle.putString("skuId", bean.getSkuId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, R.id.re_content, R.id.re_goods_head);


    }

    /**
     * Only forwards to the listener; removing the row is left to deleteGood(list) or a reload.
     */
    public void deleteGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int pos) {
        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.deleteGood(bean, pos);
        }
    }

    /**
     * The returned list is the live field, so callers that keep it see later changes.
     */
    public List<ShopCarEntity.DataBean.CartSpuApiInfosBean> getSelectList() {
        return selectList;
    }

    @Override
    public void setData(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> mData) {
        boolean newState = false;

        if (selectList.size() > 0 && mData.size() > 0) {
            List<ShopCarEntity.DataBean.CartSpuApiInfosBean> zanTemp = new ArrayList<>();

            // Items whose id was not in the old selection keep whatever check flag they arrived
            // with; nothing here clears it.
            for (int i = 0; i < mData.size(); i++) {
                for (ShopCarEntity.DataBean.CartSpuApiInfosBean entity : selectList) {
                    if (entity.getId().equals(mData.get(i).getId())) {
                        //说明在集合中
                        mData.get(i).setCheck(true);
                        zanTemp.add(mData.get(i));
                    }
                }
            }
            // Data is replaced before selectList is rebuilt, so getData in the all-checked test
            // below already refers to the new rows.
            super.setData(mData);


            selectList.clear();
            selectList.addAll(zanTemp);
            // If no old selection survives, OnSelectEvent is not sent on this branch, only the
            // empty selectGoods below.
            if (selectList.size() > 0) {
                if (onGoodsSelectLisener != null) {
                    newState = selectList.size() == getData().size();
                    onGoodsSelectLisener.OnSelectEvent(newState);
                }
            }
        } else {
            // With no previous selection or empty new data, the selection is dropped and
            // all-selected is reported false.
            super.setData(mData);
            selectList.clear();
            if (onGoodsSelectLisener != null) {
                onGoodsSelectLisener.OnSelectEvent(false);
            }
        }

        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.selectGoods(selectList);
        }

    }

    @Override
    public void OnNumber(int number, int type, int pos) {
        // pos is the row index given to ShopCarDialog.Show, so it must still be valid in getData.
        getData().get(pos).setNum(number);
        notifyItemChanged(pos);
        // The dialog closes only after the bean and row are updated.
        shopCarDialog.close();
        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.chengGood(getData().get(pos), null, number, pos);
        }
    }

    /**
     * Sets or clears the flag on every row, including rows whose checkbox is disabled, then
     * rebuilds selectList from scratch so it matches the flags.
     */
    public void selectAllGoods(boolean check) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setCheck(check);
        }
        notifyDataSetChanged();
        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.OnSelectEvent(check);
        }
        selectList.clear();
        if (check) {
            selectList.addAll(getData());
        }
        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.selectGoods(selectList);
        }
    }

    /**
     * Gives false as soon as any row is unbuyable: shop closed, item off shelf, or stock at or
     * below zero.
     */
    public boolean cheakAllisBuy() {
        // With no shop bean this returns true without looking at rows; with an empty list it also
        // returns true, since the shop check sits inside the loop.
        if (shopBean == null) return true;
        for (int i = 0; i < getData().size(); i++) {
            if (!shopBean.isShowStatus()) {
                return false;
            }
            if (!getData().get(i).isPutawatState()) {
                //商品下架了;
                return false;
            }
            if (!(getData().get(i).getApiRepertory() > 0)) {
                //商品没有库存
                return false;
            }
        }
        return true;
    }


    public void deleteGood(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> deleteList) {
        // Removal goes by equals on both lists, so beans absent from either list are skipped; the
        // listener is not told of the selection change.
        for (ShopCarEntity.DataBean.CartSpuApiInfosBean bean : deleteList) {
            getData().remove(bean);
            selectList.remove(bean);
        }
        notifyDataSetChanged();
    }

    public void chengGoods(int pos, String standardId, int number) {
        // An empty or null standardId keeps the current spec value.
        if (!TextUtils.isEmpty(standardId)) {
            getData().get(pos).setSpeJsonValue(standardId);
        }

        // Any negative number, such as -1, leaves the count unchanged, while 0 is stored.
        if (number > -1) {
            getData().get(pos).setNum(number);
        }

        notifyItemChanged(pos);
    }

    private void callGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int pos) {
        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.callGood(bean, pos);
        }
    }

    /**
     * ischeck true adds the row and reports all-selected only if every row's flag is now set;
     * false removes it and always reports not all-selected. selectGoods follows in both cases.
     */
    private void checkGoods(int pos, boolean ischeck) {
        getData().get(pos).setCheck(ischeck);
        notifyItemChanged(pos);

        if (ischeck) {
            //选中
            selectList.add(getData().get(pos));
            boolean allCheck = true;
            for (int i = 0; i < getData().size(); i++) {
                if (!getData().get(i).isCheck()) {
                    allCheck = false;
                    break;
                }
            }
            if (onGoodsSelectLisener != null) {
                onGoodsSelectLisener.OnSelectEvent(allCheck);
            }
        } else {
            //没有选中
            selectList.remove(getData().get(pos));
            if (onGoodsSelectLisener != null) {
                onGoodsSelectLisener.OnSelectEvent(false);
            }
        }
        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.selectGoods(selectList);
        }
    }

    /**
     * Callbacks for the cart screen; the adapter itself only changes local flags, counts and
     * lists.
     */
    public interface OnGoodsSelectLisener {
        void selectGoods(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> selectGoods);

        void deleteGood(ShopCarEntity.DataBean.CartSpuApiInfosBean goodsBean, int pos);

        void callGood(ShopCarEntity.DataBean.CartSpuApiInfosBean goodsBean, int pos);

        /**
         * entity is null for a plain count change and set when the spec dialog returns a SKU.
         */
        void chengGood(ShopCarEntity.DataBean.CartSpuApiInfosBean goodsBean, SkuVosEntity entity, int number, int pos);

        /**
         * True only when every loaded row is checked.
         */
        void OnSelectEvent(boolean isAllSelect);
    }

}
