/*
 * Hosts the ShopCarFragment declared in its layout and turns on that fragment's back button after
 * the base class's initView has run.
 */
package com.zennedor.liaisononline.activity.goods;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.fragment.ShopCarFragment;

public class GoodsShopCarActivity extends LBaseActivity {
    private ShopCarFragment shop_car;

    @Override
    protected void initView() {
        super.initView();
        // The layout from getLayoutId must declare a fragment with this id.
        shop_car = (ShopCarFragment) getSupportFragmentManager().findFragmentById(R.id.shop_car);
        shop_car.setShowBackBtn();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_shop_car;
    }
}
