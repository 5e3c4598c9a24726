/*
 * Activity-result callback that reloads GoodsInfoActivity's goods details whenever the started
 * screen returns.
 */
package com.zennedor.liaisononline.activity.goods;

import android.content.Intent;

import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;

class GoodsInfoRefreshCallBack extends ActivityCallBackLisener {
    final GoodsInfoActivity activity;

    GoodsInfoRefreshCallBack(GoodsInfoActivity goodsInfoActivity) {
        this.activity = goodsInfoActivity;
    }

    @Override // com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener
    public void CallBack(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data are all ignored, so every return calls
        // getGoodsInfo.
        this.activity.getGoodsInfo();
    }
}
