/*
 * Shows a read-only list of the goods being checked out, passed in the launching intent as a
 * serialized list under the key "list". initView reads that list and attaches an empty adapter,
 * initData fills the adapter when a list was passed, and addLisener sets how each row is drawn:
 * image, name, spec text, price and quantity, plus an optional nested list for one free gift.
 * Tapping a row or its gift opens GoodsInfoActivity with that item's spu and sku ids, and the
 * title bar's back button goes back.
 */
package com.zennedor.liaisononline.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SettlementCommodityListActivity extends LBaseActivity {


    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvCommodityList)
    QyRecyclerView rvCommodityList;

    /**
     * Created in initView; initData and addLisener both dereference it, so they rely on initView
     * having run first.
     */
    private BaseRecyclerViewAdapter<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean> adapter;
    private List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean>goodsList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement_commodity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        // getSerializableExtra returns null when no "list" extra was passed, which initData checks
        // before handing the list to the adapter.
        goodsList = (List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean>) getIntent().getSerializableExtra("list");
        adapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_settlement_commodity_list);
        rvCommodityList.setAdapter(adapter);
    }



    @Override
    protected void initData() {
        super.initData();
        if(goodsList!=null){
            adapter.setData(goodsList);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Runs for every row the adapter binds, recycled holders included, so everything set here,
        // listeners included, is replaced on each bind.
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean bean, int index) {
                // The item's image path is appended to a fixed base address to form the full image
                // location.
                holder.setImageView(R.id.imgCommodityPic,"http://img.shop.example/"+bean.getImgCover());
                holder.setText(R.id.tvCommodityName,bean.getSpuName() );
                // Spec text is built from the item's JSON spec value by StringUtil, and the
                // quantity shows as, for example, "x3" when num is 3.
                holder.setText(R.id.tvCommodityDesc, StringUtil.getOrderSkuStr(bean.getSpeJsonValue()));
                holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
                holder.setText(R.id.tv_count,"x"+bean.getNum());


                QyRecyclerView rvGift = (QyRecyclerView) holder.getView(R.id.rvGift);

                // The listener captures this row's bean, so setting it again on each bind makes a
                // recycled row open the item it now shows.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b=new Bundle();
                        b.putString("id",bean.getSpuId());
                        b.putString("skuId",bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class,b);
                    }
                });

                // A gift counts as present only when its name is non-empty; hiding rvGift
                // otherwise matters because a recycled holder may still show the previous row's
                // gift list.
                if (TextUtils.isEmpty(bean.getMerchantGiveSpuName())) {
                    rvGift.setVisibility(View.GONE);
                } else {
                    rvGift.setVisibility(View.VISIBLE);
                    // A new gift adapter is built on every bind of a row that has a gift, and it
                    // always holds exactly one entry.
                    BaseRecyclerViewAdapter giftAdapter = new BaseRecyclerViewAdapter<GiveGoodsEntity>(SettlementCommodityListActivity.this, R.layout.view_commodity_gift);
                    rvGift.setAdapter(giftAdapter);
                    List<String> giftList = new ArrayList<>();
                    giftList.add(bean.getMerchantGiveSpuName());

                    giftAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<GiveGoodsEntity>() {
                        @Override
                        public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, GiveGoodsEntity bean, int index) {
                            holder.setText(R.id.tv_goods_name, bean.getMerchantGiveSpuName());
                            holder.setItemOnCliclLisener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle b=new Bundle();
                                    b.putString("id",bean.getMerchantGiveSpuId());
                                    b.putString("skuId",bean.getMerchantGiveSkuId());
                                    mystartActivity(GoodsInfoActivity.class,b);
                                }
                            });
                        }
                    });
                    // The gift's name and ids are copied into a GiveGoodsEntity so the nested
                    // row's click sends the gift's own ids; for a gift with spu "1" and sku "2",
                    // tapping it opens goods "1" with sku "2".
                    List<GiveGoodsEntity> giveG = new ArrayList<>();
                    GiveGoodsEntity giveGoodsEntity = new GiveGoodsEntity();
                    giveGoodsEntity.setMerchantGiveSpuName(bean.getMerchantGiveSpuName());
                    giveGoodsEntity.setMerchantGiveSkuId(bean.getMerchantGiveSkuId());
                    giveGoodsEntity.setMerchantGiveSpuId(bean.getMerchantGiveSpuId());
                    giveG.add(giveGoodsEntity);
                    giftAdapter.setData(giveG);
                }

            }
        });
    }

    /**
     * Carries one free gift's name, spu id and sku id for the nested gift list.
     */
    private static class GiveGoodsEntity{
        private String merchantGiveSkuId;
        private String merchantGiveSpuId;
        private String merchantGiveSpuName;

        public String getMerchantGiveSkuId() {
            return merchantGiveSkuId;
        }

        public void setMerchantGiveSkuId(String merchantGiveSkuId) {
            this.merchantGiveSkuId = merchantGiveSkuId;
        }

        public String getMerchantGiveSpuId() {
            return merchantGiveSpuId;
        }

        public void setMerchantGiveSpuId(String merchantGiveSpuId) {
            this.merchantGiveSpuId = merchantGiveSpuId;
        }

        public String getMerchantGiveSpuName() {
            return merchantGiveSpuName;
        }

        public void setMerchantGiveSpuName(String merchantGiveSpuName) {
            this.merchantGiveSpuName = merchantGiveSpuName;
        }
    }

    /**
     * Only the back button is handled; the view binding forwards its debounced click here.
     */
    @OnClick({R.id.re_left_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
        }
    }


}
