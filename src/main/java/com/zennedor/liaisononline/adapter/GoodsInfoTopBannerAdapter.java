/*
 * Fills each XBanner page of the goods info header: it loads the model's image into the page and
 * shows a play button only for video entries.
 */
package com.zennedor.liaisononline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.GoodsInfoBannerEntity;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.stx.xhb.xbanner.XBanner;

public class GoodsInfoTopBannerAdapter implements XBanner.XBannerAdapter {
    private Context context;

    public GoodsInfoTopBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // The banner model is cast to the goods info banner entity, so the banner must be fed only
        // that type.
        GoodsInfoBannerEntity bean = (GoodsInfoBannerEntity) model;
        ImageView imageView = (ImageView) view.findViewById(R.id.im_content);
        ImageView playButton = (ImageView) view.findViewById(R.id.im_play_button);
        ImageLoadUtil.showImage(context, (String) bean.getXBannerUrl(), imageView);
        // The play button is visible only when the type equals "video" exactly; any other value
        // hides it.
        if (bean.getType().equals("video")) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }
}
