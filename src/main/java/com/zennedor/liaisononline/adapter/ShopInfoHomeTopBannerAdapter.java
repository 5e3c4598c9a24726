/*
 * Fills each XBanner page with a merchant publicity image: the model is cast to the publicity
 * bean, and its path, prefixed with a fixed image host, is loaded into the page's item image view.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ShopInfoEntity;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.stx.xhb.xbanner.XBanner;

public class ShopInfoHomeTopBannerAdapter implements XBanner.XBannerAdapter {
    private Context context;
    public ShopInfoHomeTopBannerAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // The cast fails unless the banner's data holds only these beans.
        ShopInfoEntity.DataBean.MerchantPublicityVosBean bean = (ShopInfoEntity.DataBean.MerchantPublicityVosBean) model;
        ImageView imageView = view.findViewById(R.id.item_image);
        ImageLoadUtil.showImage(context,"http://img.shop.example/"+(String) bean.getXBannerUrl(), imageView);
    }
}
