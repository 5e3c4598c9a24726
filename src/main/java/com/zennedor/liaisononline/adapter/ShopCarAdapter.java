/*
 * Renders a two-level shopping cart list: each outer row is a store with a checkbox, and a nested
 * ChildAdapter lists that store's cart items with quantity controls, status labels and swipe
 * actions. Selection is kept in three places at once: check flags on the store and item beans, the
 * shared selectList of checked items, and per-market ID lists that outlive reloads so setData can
 * re-check items when new data arrives. Each selection change, whether from a store checkbox, an
 * item checkbox or selectAllGoods, recomputes the all-stores state and reports selectList to
 * OnGoodsSelectLisener. Quantity, spec, delete and contact actions are not applied here; they are
 * forwarded to the listener. setData has to run before any selection call so that market is set.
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
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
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
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the quantity dialog's listener, so a number typed into ShopCarDialog comes back
 * through OnNumber.
 */
public class ShopCarAdapter extends BaseRecyclerViewAdapter<ShopCarEntity.DataBean> implements BaseRecyclerViewAdapter.OnItemBindView<ShopCarEntity.DataBean>, ShopCarDialog.OnNumberLisener {
    private Context context;
    /**
     * One dialog instance is shared by every item row; rows pass their parent and child positions
     * into Show so OnNumber can find the item again.
     */
    private ShopCarDialog shopCarDialog;
    private OnGoodsSelectLisener onGoodsSelectLisener;
    /**
     * Selected item IDs for market "live"; ids2, ids3 and ids4 hold the same for "yield", "shop"
     * and "community". They are kept across setData calls, so a selection survives reloading a
     * market's data and each market keeps its own.
     */
    private List<String> ids1 = new ArrayList<>();
    private List<String> ids2 = new ArrayList<>();
    private List<String> ids3 = new ArrayList<>();
    private List<String> ids4 = new ArrayList<>();

    /**
     * Items currently checked in the loaded data; this same list object is handed to the listener
     * and returned by getSelectList, so holders of it see later changes.
     */
    private List<ShopCarEntity.DataBean.CartSpuApiInfosBean> selectList = new ArrayList<>();

    public ShopCarAdapter(Context context) {
        super(context, R.layout.shop_car_item_layout);
        setItemBindViewHolder(this);
        this.context = context;
        shopCarDialog = new ShopCarDialog(context, this);
    }

    public void setOnGoodsSelectLisener(OnGoodsSelectLisener onGoodsSelectLisener) {
        this.onGoodsSelectLisener = onGoodsSelectLisener;
    }

    @Override
    public void setItemBindViewHolder(BaseViewHolder holder, ShopCarEntity.DataBean bean, int position) {
        // Level maps to a label appended to the store name; an unknown level leaves it empty, so
        // only the name shows.
        String level = "";
        switch (bean.getLevel()) {
            case "flagship":
                level = "旗舰店";
                break;
            case "monopoly":
                level = "专卖店";
                break;
            case "boutique":
                level = "专营店";
                break;
        }
        holder.setText(R.id.tvToSeller, bean.getName() + level);

        // Only stores whose business type is "self" show the tv_self tag.
        if (bean.getBusinessType().equals("self"))
            holder.setVisibility(R.id.tv_self, View.VISIBLE);
        else
            holder.setVisibility(R.id.tv_self, View.GONE);

        CheckedTextView ct_shop = holder.getView(R.id.ct_shop);
        ct_shop.setChecked(bean.isCheck());
        QyRecyclerView recyclerView = holder.getView(R.id.item_recycler);
        // A fresh ChildAdapter is built on every bind, carrying the store bean and its position so
        // item clicks can reach back into this adapter's data.
        ChildAdapter childAdapter = new ChildAdapter(holder.getLayoutPosition(), bean);
        recyclerView.setAdapter(childAdapter);
        childAdapter.setData(bean.getCartSpuApiInfos());

        // The divider shows under every row except the last; with 3 stores, rows 0 and 1 show it
        // and row 2 hides it.
        if (position < getData().size() - 1) {
            holder.setVisibility(R.id.item_line, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.item_line, View.GONE);
        }

        holder.setOnClickLisener(R.id.ll_shop, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current layout position so the click targets the right store
                // after rows shift; the new state is the inverse of what the box shows.
                checkShop(holder.getLayoutPosition(), !ct_shop.isChecked());
            }
        });
        holder.setOnClickLisener(R.id.tvToSeller, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shopId", bean.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Loads a market's stores and restores that market's cached selections. Every item whose id is
     * in the cache is checked and added to selectList, then each store is checked only if all its
     * items are; a store with items A and B and cached A gets A checked and the store unchecked.
     * With an empty cache the data is shown as given and selectList stays empty.
     */
    public void setData(List<ShopCarEntity.DataBean> data, String market) {
        // market is stored before the switch because cacheIds and clearIds branch on it in later
        // calls.
        this.market = market;
        selectList.clear();
        List<String> ids = new ArrayList<>();
        switch (market) {
            case "live":
                ids.addAll(ids1);
                break;
            case "yield":
                ids.addAll(ids2);
                break;
            case "shop":
                ids.addAll(ids3);
                break;
            case "community":
                ids.addAll(ids4);
                break;

        }
        if (ids.size() > 0) {
            //在列表中寻找ids内已选择的个体
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getCartSpuApiInfos().size(); j++) {
                    for (String id : ids) {
                        if (id.equals(data.get(i).getCartSpuApiInfos().get(j).getId())) {
                            data.get(i).getCartSpuApiInfos().get(j).setCheck(true);
                            selectList.add(data.get(i).getCartSpuApiInfos().get(j));
                        }
                    }
                }
                // A store with no items ends up checked, because nothing in the loop clears
                // ischeck.
                boolean ischeck = true;
                for (int j = 0; j < data.get(i).getCartSpuApiInfos().size(); j++) {
                    if (!data.get(i).getCartSpuApiInfos().get(j).isCheck())
                        ischeck = false;
                }
                if (ischeck) {
                    data.get(i).setCheck(true);
                } else {
                    data.get(i).setCheck(false);
                }
            }
            super.setData(data);
        } else {
            super.setData(data);
        }
        // Reports the rebuilt selection even when it is empty, so the listener sees a new
        // selection on every load.
        if (onGoodsSelectLisener != null)
            onGoodsSelectLisener.selectGoods(selectList);
        isCheckAllShop();
    }

    /**
     * Works in two passes: first every item of the store takes the new state and is removed from
     * selectList and the cache, then the checked ones are added back. Removing first prevents
     * duplicates when a store with some items already selected is checked; with A checked and B
     * not, checking the store removes A, then adds A and B once each.
     */
    private void checkShop(int position, boolean ischeck) {
        getData().get(position).setCheck(ischeck);
        for (int i = 0; i < getData().get(position).getCartSpuApiInfos().size(); i++) {
            getData().get(position).getCartSpuApiInfos().get(i).setCheck(ischeck);
            selectList.remove(getData().get(position).getCartSpuApiInfos().get(i));

            cacheIds(getData().get(position).getCartSpuApiInfos().get(i).getId(), false);
        }

        for (int i = 0; i < getData().get(position).getCartSpuApiInfos().size(); i++) {
            if (getData().get(position).getCartSpuApiInfos().get(i).isCheck()) {
                selectList.add(getData().get(position).getCartSpuApiInfos().get(i));
                cacheIds(getData().get(position).getCartSpuApiInfos().get(i).getId(), true);
            }
        }
        // Only the store row is rebound; that bind creates a new ChildAdapter, so the item
        // checkboxes refresh too.
        notifyItemChanged(position);
        isCheckAllShop();
        if (onGoodsSelectLisener != null)
            onGoodsSelectLisener.selectGoods(selectList);
    }

    //数据缓存
    private String market;

    /**
     * Adds an id without duplicates, or removes it, in the list for the current market; any other
     * market value changes nothing.
     */
    private void cacheIds(String id, boolean add) {
        switch (market) {
            case "live":
                if (add) {
                    if (!ids1.contains(id)) {
                        ids1.add(id);
                    }
                } else {
                    ids1.remove(id);
                }
                break;
            case "yield":
                if (add) {
                    if (!ids2.contains(id)) {
                        ids2.add(id);
                    }
                } else {
                    ids2.remove(id);
                }
                break;
            case "shop":
                if (add) {
                    if (!ids3.contains(id)) {
                        ids3.add(id);
                    }
                } else {
                    ids3.remove(id);
                }
                break;
            case "community":
                if (add) {
                    if (!ids4.contains(id)) {
                        ids4.add(id);
                    }
                } else {
                    ids4.remove(id);
                }
                break;
        }
    }

    /**
     * Reports true only when there is at least one store and every store is checked; an empty list
     * reports false, so an empty cart never shows as all selected.
     */
    private void isCheckAllShop() {
        boolean aBoolean = getData().size() > 0;
        for (int i = 0; i < getData().size(); i++) {
            if (!getData().get(i).isCheck()) {
                aBoolean = false;
            }
        }
        if (aBoolean) {
            if (onGoodsSelectLisener != null) {
                onGoodsSelectLisener.OnSelectEvent(true);
            }
        } else {
            if (onGoodsSelectLisener != null) {
                onGoodsSelectLisener.OnSelectEvent(false);
            }
        }
    }

    /**
     * Rebuilds the selection from scratch: selectList and the current market's cache are cleared,
     * then, when checking, every item of every store is added, so unchecking leaves both empty.
     * The whole list is redrawn since any row may change.
     */
    public void selectAllGoods(boolean ischeck) {
        selectList.clear();
        clearIds();
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setCheck(ischeck);
            for (int j = 0; j < getData().get(i).getCartSpuApiInfos().size(); j++) {
                getData().get(i).getCartSpuApiInfos().get(j).setCheck(ischeck);
                if (ischeck) {
                    selectList.add(getData().get(i).getCartSpuApiInfos().get(j));
                    cacheIds(getData().get(i).getCartSpuApiInfos().get(j).getId(), true);
                }
            }
        }
        notifyDataSetChanged();
        if (onGoodsSelectLisener != null) {
            onGoodsSelectLisener.OnSelectEvent(ischeck);
            onGoodsSelectLisener.selectGoods(selectList);
        }
    }

    /**
     * True only if every item is purchasable: its store's showStatus is set, the item is on sale
     * and its stock is above zero. One failing item makes the result false; with no items it stays
     * true.
     */
    public boolean cheakAllisBuy() {
        boolean isbuy = true;
        for (int i = 0; i < getData().size(); i++) {
            for (int j = 0; j < getData().get(i).getCartSpuApiInfos().size(); j++) {
                if (!(getData().get(i).isShowStatus() &&
                        getData().get(i).getCartSpuApiInfos().get(j).isPutawatState() &&
                        getData().get(i).getCartSpuApiInfos().get(j).getApiRepertory() > 0)) {
                    isbuy = false;
                }
            }
        }
        return isbuy;
    }

    /**
     * Empties only the current market's cache; the other markets keep their selections.
     */
    private void clearIds() {
        switch (market) {
            case "live":
                ids1.clear();
                break;
            case "yield":
                ids2.clear();
                break;
            case "shop":
                ids3.clear();
                break;
            case "community":
                ids4.clear();
                break;
        }
    }

    public List<ShopCarEntity.DataBean.CartSpuApiInfosBean> getSelectList() {
        return selectList;
    }

    /**
     * Called by the shared dialog with the entered quantity; the item is looked up by the parent
     * and child positions captured when the dialog opened and passed to chengGood with no spec
     * change.
     */
    @Override
    public void OnNumber(int number, int parentPosition, int position) {
        shopCarDialog.close();
        if (onGoodsSelectLisener != null)
            onGoodsSelectLisener.chengGood(getData().get(parentPosition).getCartSpuApiInfos().get(position), null, number, position);
    }

    /**
     * Lists one store's items; parentPosition indexes the store in the outer data, and checkGoods
     * writes through that index into the outer adapter's shared selection state.
     */
    public class ChildAdapter extends BaseRecyclerViewAdapter<ShopCarEntity.DataBean.CartSpuApiInfosBean> implements BaseRecyclerViewAdapter.OnItemBindView<ShopCarEntity.DataBean.CartSpuApiInfosBean> {
        private int parentPosition;
        private ShopCarEntity.DataBean shopBean;

        /**
         * Leaves shopBean unset, while binding reads shopBean's showStatus; the outer adapter uses
         * the two-argument constructor.
         */
        public ChildAdapter(int parentPosition) {
            super(context, R.layout.shop_car_child_item_layout);
            this.parentPosition = parentPosition;
            setItemBindViewHolder(this);
        }

        public ChildAdapter(int parentPosition, ShopCarEntity.DataBean shopBean) {
            super(context, R.layout.shop_car_child_item_layout);
            this.parentPosition = parentPosition;
            setItemBindViewHolder(this);
            this.shopBean = shopBean;
        }

        @Override
        public void setItemBindViewHolder(BaseViewHolder holder, ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int position) {
            SwipeMenuLayout swipe_layout = holder.getView(R.id.swipe_layout);
            ShopCarView shopCarView = holder.getView(R.id.shop_car_view);
            shopCarView.setNumber(bean.getNum());
            // Reset on every bind because a recycled row may carry the disabled state of a
            // sold-out item.
            shopCarView.setEnable(true);
            CheckedTextView ct_goods = holder.getView(R.id.ct_goods);
            TextView tvGoodsState = holder.getView(R.id.tvGoodsState);
            // Status checks run in priority order, closed store first, then off-shelf item, then
            // sold out, so at most one label shows. Only the sold-out case also disables the
            // quantity control; the other two disable just the checkbox.
            if (!shopBean.isShowStatus()) {
                ct_goods.setEnabled(false);
                tvGoodsState.setVisibility(View.VISIBLE);
                tvGoodsState.setText("已打烊");
            } else if (!bean.isPutawatState()) {
                ct_goods.setEnabled(false);
                tvGoodsState.setVisibility(View.VISIBLE);
                tvGoodsState.setText("已下架");
            } else if (bean.getApiRepertory() <= 0) {
                ct_goods.setEnabled(false);
                tvGoodsState.setVisibility(View.VISIBLE);
                tvGoodsState.setText("已售罄");
                shopCarView.setEnable(false);
            } else {
                tvGoodsState.setVisibility(View.INVISIBLE);
                ct_goods.setEnabled(true);
            }
            // Image paths on the bean are relative and are joined to a fixed host prefix.
            holder.setImageView(R.id.goods_image, "http://img.picture-host.example/" + bean.getImgCover());
            //商品会标
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.picture-host.example/" + bean.getActivityBatchImg());
            }

            holder.setText(R.id.tv_goods_name, bean.getSpuName());
            //赠品
            if (bean.getSpuInfoGiveVos() != null && bean.getSpuInfoGiveVos().size() > 0) {
                holder.setVisibility(R.id.tvGift, View.VISIBLE);
                holder.setText(R.id.tvGift, bean.getSpuInfoGiveVos().get(0).getName());
            } else {
                holder.setVisibility(R.id.tvGift, View.INVISIBLE);
            }

            holder.setText(R.id.tv_show_guige, StringUtil.getSkuStr(bean.getSpeJsonValue()));
            ct_goods.setChecked(bean.isCheck());
            holder.setText(R.id.tv_price, "" + StringUtil.formatPrice(bean.getApiPrice()));
            // The stock count caps the quantity the view lets the user pick.
            shopCarView.setMaxCount(bean.getApiRepertory());
            shopCarView.setOnEditNumberLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No dialog opens for sold-out items; otherwise it gets the current count,
                    // both positions and the stock limit, and answers later through OnNumber.
                    if (bean.getApiRepertory() <= 0)
                        return;
                    shopCarDialog.Show(bean.getNum(), parentPosition, holder.getLayoutPosition(), bean.getApiRepertory());
                }
            });
            shopCarView.setOnUpdateCountLisener(new ShopCarView.OnUpdateCountLisener() {
                @Override
                public void updateCount(int count) {
                    // Step changes go straight to the listener with no spec; the bean's count is
                    // not updated here.
                    if (onGoodsSelectLisener != null)
                        onGoodsSelectLisener.chengGood(bean, null, count, holder.getLayoutPosition());
                }
            });
            holder.setOnClickLisener(R.id.ct_goods, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles against the checkbox's shown state, using the holder's current
                    // adapter position as the item index.
                    checkGoods(holder.getAdapterPosition(), !ct_goods.isChecked());
                }
            });
            holder.setOnClickLisener(R.id.tv_call, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipe_layout.smoothClose();
                    if (onGoodsSelectLisener != null)
                        onGoodsSelectLisener.callGood(bean, position);
                }
            });
            holder.setOnClickLisener(R.id.tv_del, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmDialog.showIos(context, "系统提示", "是否删除该商品?"
                            , new ConfirmDialog.OnEvenetLisener() {

                                @Override
                                public void OnEvent(int i) {
                                    swipe_layout.smoothClose();
                                    // Only choice 1 from the confirm dialog deletes; every choice
                                    // closes the swipe menu.
                                    if (1 == i) {
                                        if (onGoodsSelectLisener != null)
                                            onGoodsSelectLisener.deleteGood(bean, position);
                                    }
                                }
                            });
                }
            });
            holder.setOnClickLisener(R.id.tv_show_guige, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spec dialog is built from the item's spec list, sku options and current
                    // sku; its result passes the chosen SkuVosEntity and count to chengGood.
                    new GoodsInfoDialog(context, new GoodsInfoDialog.ShopInfoUploadLisener() {
                        @Override
                        public void callBack(String data, SkuVosEntity skuVosEntity, int number) {
                            if (onGoodsSelectLisener != null)
                                onGoodsSelectLisener.chengGood(bean, skuVosEntity, number, holder.getLayoutPosition());
                        }
                    }).Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(), bean.getSkuVos(), bean.getSkuId()), bean.getSkuVos(), bean.getNum());
                }
            });
            holder.setOnClickLisener(R.id.tvGift, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail page of the first gift's id and skuId, blocked when the
                    // cart item itself is out of stock.
                    if (bean.getApiRepertory() <= 0)
                        return;
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getSpuInfoGiveVos().get(0).getId());
                    bundle.putString("skuId", bean.getSpuInfoGiveVos().get(0).getSkuId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Tapping the content or header area opens the item's own detail page unless it is
            // sold out.
            holder.setOnClickLisener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getApiRepertory() <= 0)
                        return;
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
         * Updates one item, then the store flag: checking adds the item to selectList and the
         * cache and checks the store only if all its items are checked; unchecking removes it and
         * always unchecks the store. With A checked, checking B checks the store; unchecking A
         * then unchecks it.
         */
        private void checkGoods(int position, boolean isCheck) {
            ShopCarAdapter.this.getData().get(parentPosition).getCartSpuApiInfos().get(position).setCheck(isCheck);
            boolean aBoolean = isCheck;
            if (isCheck) {
                selectList.add(ShopCarAdapter.this.getData().get(parentPosition).getCartSpuApiInfos().get(position));
                cacheIds(ShopCarAdapter.this.getData().get(parentPosition).getCartSpuApiInfos().get(position).getId(), true);

                for (int i = 0; i < ShopCarAdapter.this.getData().get(parentPosition).getCartSpuApiInfos().size(); i++) {
                    if (!ShopCarAdapter.this.getData().get(parentPosition).getCartSpuApiInfos().get(i).isCheck()) {
                        aBoolean = false;
                        break;
                    }
                }
            } else {
                selectList.remove(ShopCarAdapter.this.getData().get(parentPosition).getCartSpuApiInfos().get(position));

                cacheIds(ShopCarAdapter.this.getData().get(parentPosition).getCartSpuApiInfos().get(position).getId(), false);
                aBoolean = false;
            }
            if (aBoolean) {
                ShopCarAdapter.this.getData().get(parentPosition).setCheck(true);
            } else {
                ShopCarAdapter.this.getData().get(parentPosition).setCheck(false);
            }

            // Rebinding the parent row rebuilds this child adapter, refreshing all of its item
            // rows.
            ShopCarAdapter.this.notifyItemChanged(parentPosition);
            isCheckAllShop();
            onGoodsSelectLisener.selectGoods(selectList);
        }
    }

    /**
     * Callbacks through which the adapter reports selection and hands off quantity, spec, contact
     * and delete actions; the adapter itself changes no counts or cart entries.
     */
    public interface OnGoodsSelectLisener {
        void OnSelectEvent(boolean isSelectAll);

        void selectGoods(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> data);

        /**
         * skuVosEntity is null for plain quantity changes and set only when the spec dialog
         * returns a choice.
         */
        void chengGood(ShopCarEntity.DataBean.CartSpuApiInfosBean goodsInfoBean, SkuVosEntity skuVosEntity, int count, int position);

        void callGood(ShopCarEntity.DataBean.CartSpuApiInfosBean goodsInfoBean, int childposition);

        void deleteGood(ShopCarEntity.DataBean.CartSpuApiInfosBean goodsInfoBean, int childposition);
    }
}
