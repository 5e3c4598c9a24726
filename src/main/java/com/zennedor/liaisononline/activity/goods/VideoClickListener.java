/*
 * Click handler for a video attached to one goods evaluation. It opens VideoPlayActivity with that
 * evaluation's cover image and video.
 */
package com.zennedor.liaisononline.activity.goods;

import android.os.Bundle;
import android.view.View;

import com.zennedor.liaisononline.activity.order.VideoPlayActivity;
import com.zennedor.liaisononline.entity.GoodsEvaluateEntity;

class VideoClickListener implements View.OnClickListener {
    final GoodsInfoActivity activity;
    final GoodsEvaluateEntity.DataBean.ListBean bean;

    VideoClickListener(GoodsInfoActivity goodsInfoActivity, GoodsEvaluateEntity.DataBean.ListBean listBean) {
        this.activity = goodsInfoActivity;
        this.bean = listBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Both stored paths are relative; each is prefixed with the same image-host base to make a
        // full address, then passed under the "firstFrame" and "video" keys.
        bundle.putString("firstFrame", "http://img.shop.example/" + this.bean.getAffixImgCover());
        bundle.putString("video", "http://img.shop.example/" + this.bean.getAffix());
        this.activity.mystartActivity(VideoPlayActivity.class, bundle);
    }
}
