/*
 * Confirm handler for an AddGroupDialog opened from one of the goods' listed groups. It stores
 * that group's id on GoodsInfoActivity and opens the goods dialog with the group-purchase title
 * and confirm label.
 */
package com.zennedor.liaisononline.activity.goods;

import com.zennedor.liaisononline.dialog.AddGroupDialog;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.zennedor.liaisononline.util.SpecificationUtil;

class GroupBeanAddGroupListener implements AddGroupDialog.AddGroupLisener {
    final GoodsInfoActivity activity;
    final GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos bean;

    GroupBeanAddGroupListener(GoodsInfoActivity goodsInfoActivity, GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos merchantGroupSpuInfoVos) {
        this.activity = goodsInfoActivity;
        this.bean = merchantGroupSpuInfoVos;
    }

    @Override // com.zennedor.liaisononline.dialog.AddGroupDialog.AddGroupLisener
    public void addGroup() {
        activity.groupId = this.bean.getId();
        // The specification passed to Show is rebuilt on each confirm from the activity's current
        // spec JSON, SKU list and selected skuId.
        this.activity.goodsInfoDialog.Show("拼单抢购", "确定", SpecificationUtil.createSpecification(this.activity.speJsonListValue, this.activity.skuVosEntityList, this.activity.skuId), this.activity.skuVosEntityList);
    }
}
