/*
 * Handles the result of an address pick for GoodsInfoActivity by showing the new address, storing
 * its id as shippingId and reloading delivery options. A result is ignored unless it matches
 * addressRequestCode, has result code 101, carries a serializable "data" extra and has an id
 * different from the current shippingId.
 */
package com.zennedor.liaisononline.activity.goods;

import android.content.Intent;
import android.text.TextUtils;

import com.zennedor.liaisononline.entity.AddressEntity;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;

class AddressResultCallBack extends ActivityCallBackLisener {
    final GoodsInfoActivity activity;

    AddressResultCallBack(GoodsInfoActivity goodsInfoActivity) {
        this.activity = goodsInfoActivity;
    }

    @Override // com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener
    public void CallBack(int requestCode, int resultCode, Intent data) {
        AddressEntity entity;
        // The short-circuit order matters: entity is assigned inside the last test, so getId is
        // reached only after the extra is known to be non-null.
        if (requestCode != this.activity.addressRequestCode || resultCode != 101 || data == null || data.getSerializableExtra("data") == null || activity.shippingId == (entity = (AddressEntity) data.getSerializableExtra("data")).getId()) {
            return;
        }
        // Parts are joined with no separator and empty parts are skipped, so city "X", an empty
        // county, street "Y" and detail "Z" give "XYZ".
        String address = "";
        if (!TextUtils.isEmpty(entity.getCityName())) {
            address = address + entity.getCityName();
        }
        if (!TextUtils.isEmpty(entity.getCountyName())) {
            address = address + entity.getCountyName();
        }
        if (!TextUtils.isEmpty(entity.getStreetName())) {
            address = address + entity.getStreetName();
        }
        if (!TextUtils.isEmpty(entity.getAddress())) {
            address = address + entity.getAddress();
        }
        activity.tv_goods_rece_local.setText(address);
        // Storing the id here makes a later pick of the same address fail the id check above and
        // return early.
        activity.shippingId = entity.getId();
        this.activity.getDeliveryWayList();
    }
}
