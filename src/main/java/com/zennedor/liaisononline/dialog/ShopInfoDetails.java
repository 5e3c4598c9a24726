/*
 * Shows a shop's details in a bottom-anchored dialog built from a ShopInfoEntity.DataBean. The
 * static Show creates a fresh instance for each call, so nothing is reused between displays.
 * OnBindViewHolder maps the shop's coded fields (level, market view, register type, market) to
 * display labels. It fills in the name, address, promotions and notice, and wires buttons to phone
 * the shop, open a chat with its IM account, or close the dialog.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ShopInfoEntity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.dialog.CallPhoneDialog;
import com.lorleria.qybaseutil.util.ToastUtils;

public class ShopInfoDetails extends BaseDialog {
    private ShopInfoEntity.DataBean shopInfo;
    /**
     * Kept for string resources and for the call and chat actions started from the click
     * listeners.
     */
    private Context context;

    public ShopInfoDetails(Context context, ShopInfoEntity.DataBean shopInfo) {
        super(context, R.style.bottom_dialog, R.layout.shop_details_dialog);
        this.context = context;
        this.shopInfo = shopInfo;
    }

    public static void Show(Context context, ShopInfoEntity.DataBean shopInfo) {
        ShopInfoDetails shopInfoDetails = new ShopInfoDetails(context, shopInfo);
        shopInfoDetails.setGravity(Gravity.BOTTOM);
        shopInfoDetails.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder viewHolder) {
        String level_name = "";
        // An unlisted level adds nothing, so the name shows alone; "flagship" appends 旗舰店 to the
        // name.
        switch (shopInfo.getLevel()){
            case "flagship":    // 旗舰店
                level_name = "旗舰店";
                break;
            case "monopoly":    // 专卖店
                level_name = "专卖店";
                break;
            case "boutique":    // 专营店
                level_name = "专营店";
                break;
        }
        viewHolder.setText(R.id.tv_shop_name, shopInfo.getName()+level_name);
        // A market view matching none of the four values skips setText, leaving tv_goods_type as
        // the layout has it.
        if ("live".equals(shopInfo.getMarketView())) {
            viewHolder.setText(R.id.tv_goods_type, "商铺类型：" + context.getString(R.string.shop_type_name1));
        }else if("yield".equals(shopInfo.getMarketView())){
            viewHolder.setText(R.id.tv_goods_type, "商铺类型：" + context.getString(R.string.shop_type_name2));
        }else if("shop".equals(shopInfo.getMarketView())){
            viewHolder.setText(R.id.tv_goods_type, "商铺类型：" + context.getString(R.string.shop_type_name3));
        }else if("community".equals(shopInfo.getMarketView())){
            viewHolder.setText(R.id.tv_goods_type, "商铺类型：" + context.getString(R.string.shop_type_name4));
        }
        // Tax scale follows the same pattern: an unmatched register type leaves tv_nasuo unset.
        if (shopInfo.getRegisterType().equals("individual")) {
            viewHolder.setText(R.id.tv_nasuo, "纳税规模：个体户");
        }else if (shopInfo.getRegisterType().equals("normal")) {
            viewHolder.setText(R.id.tv_nasuo, "纳税规模：一般纳税人");
        }else if (shopInfo.getRegisterType().equals("small")) {
            viewHolder.setText(R.id.tv_nasuo, "纳税规模：小规模纳税人");
        }else if (shopInfo.getRegisterType().equals("other")) {
            viewHolder.setText(R.id.tv_nasuo, "纳税规模：其他");
        }
        if (shopInfo.getMoneyOffStrs() != null && shopInfo.getMoneyOffStrs().size() > 0) {
            // 0 and 8 are the values of View.VISIBLE and View.GONE, so the promotion rows take no
            // space when the list is null or empty.
            viewHolder.setVisible(R.id.tv_manjian_flag,0);
            viewHolder.setVisible(R.id.tv_manjian_content,0);
            StringBuffer mansong_str = new StringBuffer();
            // Joins the entries with ";" and no trailing separator: ["a","b","c"] becomes "a;b;c".
            for (int i = 0; i < shopInfo.getMoneyOffStrs().size(); i++) {
                if (i < shopInfo.getMoneyOffStrs().size() - 1) {
                    mansong_str.append(shopInfo.getMoneyOffStrs().get(i) + ";");
                } else {
                    mansong_str.append(shopInfo.getMoneyOffStrs().get(i));
                }
            }
            viewHolder.setText(R.id.tv_manjian_content,mansong_str.toString());
        }else {
            viewHolder.setVisible(R.id.tv_manjian_flag,8);
            viewHolder.setVisible(R.id.tv_manjian_content,8);
        }
        // Community shops show their community name under a community label; every other market
        // shows the bazaar name.
        if (shopInfo.getMarket().equals("community")){
            viewHolder.setText(R.id.tv_shichang_tag, "所在社区");
            viewHolder.setText(R.id.tv_shchang, shopInfo.getCommunityName());
        }else {
            viewHolder.setText(R.id.tv_shichang_tag, "所在市场");
            viewHolder.setText(R.id.tv_shchang, shopInfo.getBazaarName());
        }
        viewHolder.setText(R.id.tv_address,shopInfo.getAddress());


        if (TextUtils.isEmpty(shopInfo.getNotice())){
            // INVISIBLE keeps the tip's space in the layout. An empty or null notice also sets
            // tv_gonggao to "".
            viewHolder.setVisible(R.id.tv_shop_notice_tip, View.INVISIBLE);
        }else {
            viewHolder.setVisible(R.id.tv_shop_notice_tip,View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_gonggao,TextUtils.isEmpty(shopInfo.getNotice())?"":shopInfo.getNotice());
        // 拨打电话
        viewHolder.setOnClickListener(R.id.tv_call_phone, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallPhoneDialog.showIos(context, "系统提示", "是否拨打", shopInfo.getPhone());
            }
        });
        // 客服聊天
        viewHolder.setOnClickListener(R.id.tv_kefu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops when UserCacheUtil.checkLogin returns false. An empty IM account shows a
                // toast instead of opening a chat.
                if (!UserCacheUtil.checkLogin(context)) return;
                if (TextUtils.isEmpty(shopInfo.getImAccid())) {
                    ToastUtils.showToast("暂无客服账号！", 100);
                    return;
                }
                NimUIKit.startP2PSession(context,shopInfo.getImAccid());
            }
        });
        viewHolder.setOnClickListener(R.id.re_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
