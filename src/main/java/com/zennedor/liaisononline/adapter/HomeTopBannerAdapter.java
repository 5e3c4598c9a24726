/*
 * Loads each home top banner page by joining a fixed image host prefix with the entity's image
 * path and showing the result in the page's image view.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.HomeTopBannerEntity;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.stx.xhb.xbanner.XBanner;

public class HomeTopBannerAdapter implements XBanner.XBannerAdapter {

    private Context context;

    public HomeTopBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // The model is cast to the home banner entity, so the banner must be given only that type.
        HomeTopBannerEntity bean = (HomeTopBannerEntity) model;
        ImageView image = (ImageView) view.findViewById(R.id.item_image);
        ImageLoadUtil.showImage(context, "http://img.shop.example/" + bean.getXBannerUrl(), image);
    }
}
