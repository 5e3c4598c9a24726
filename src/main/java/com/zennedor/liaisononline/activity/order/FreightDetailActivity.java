/*
 * Shows the freight breakdown for an order preview, using a list passed in the intent extra
 * "list". initView builds the adapter and reads the extra, and initData hands the list to the
 * adapter only when it is present. The row binder set in addLisener builds a label from the shop
 * name, its level and the freight name, formats the price, and fills a nested image list with the
 * cover of each item in that freight group.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class FreightDetailActivity extends LBaseActivity {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvFreight)
    QyRecyclerView rvFreight;

    private BaseRecyclerViewAdapter<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean> adapter;
    private List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean> list;

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        adapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_freight_list);
        rvFreight.setAdapter(adapter);
        // An unchecked cast of the serialized extra; when the extra is absent the list stays null
        // and the screen shows no rows.
        list= (List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean>) getIntent().getSerializableExtra("list");

    }

    @Override
    protected void initData() {
        super.initData();
        if (list!=null){
            adapter.setData(list);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean bean, int i) {
                // Levels other than the three matched strings leave the suffix empty. For example,
                // shop "A", level "other" and freight "F" gives the label "A：F".
                String goodsIdentity= "";
                String level=bean.getLevel();
                switch (level){
                    case "boutique":
                        goodsIdentity="专营店";
                        break;
                    case "flagship":
                        goodsIdentity="旗舰店";
                        break;
                    case "monopoly":
                        goodsIdentity="专卖店";
                        break;
                }
                baseViewHolder.setText(R.id.tv_shop_name,bean.getShopName()+goodsIdentity+"："+bean.getFreightName());
                //设置价格
                baseViewHolder.setText(R.id.tv_price,"¥"+StringUtil.formatPrice(bean.getSpuTypeFreightPrice()));

                //设置图片
                QyRecyclerView rvCommodityPic = (QyRecyclerView) baseViewHolder.getView(R.id.rvCommodityPic);
                // Each bound row gets a fresh inner adapter for its own item list, so recycled
                // rows do not keep the previous row's images.
                BaseRecyclerViewAdapter<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean> adapter1 = new BaseRecyclerViewAdapter<>(FreightDetailActivity.this, R.layout.view_communication_record_img_list);
                rvCommodityPic.setAdapter(adapter1);
                adapter1.setData(bean.getCartClearingSpuVos());
                adapter1.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean>() {
                    @Override
                    public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder,
                                                      PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean bean,
                                                      int i) {
                        // Cover paths are relative, so a fixed base address is put in front of
                        // each one before the image is loaded.
                        baseViewHolder.setImageView(R.id.img,"http://img.shopcdn.example/"+bean.getImgCover());
                    }
                });

            }
        });
    }

    @OnClick(R.id.re_left_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_freight_detail;
    }
}
