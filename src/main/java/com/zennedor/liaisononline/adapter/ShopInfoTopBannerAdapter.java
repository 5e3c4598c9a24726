/*
 * Fills each XBanner page from a top-banner entity, showing a bundled drawable when one is set and
 * otherwise loading the entity's URL into the page's item image view.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ShopInfoTopBannerEntity;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.stx.xhb.xbanner.XBanner;

public class ShopInfoTopBannerAdapter implements XBanner.XBannerAdapter {
    private Context context;
    public ShopInfoTopBannerAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        ShopInfoTopBannerEntity bean = (ShopInfoTopBannerEntity) model;
        ImageView imageView = view.findViewById(R.id.item_image);
        // A drawable id of 0 means none was given, so the banner URL is loaded as-is, with no host
        // prefix added.
        if(bean.getDrawbleId()==0){
            ImageLoadUtil.showImage(context,(String) bean.getXBannerUrl(), imageView);
        }else{
            imageView.setImageResource(bean.getDrawbleId());
        }
    }
}
