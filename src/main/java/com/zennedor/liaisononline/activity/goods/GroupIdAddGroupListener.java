/*
 * Confirm handler for an AddGroupDialog whose group is given as a plain id string. It sets that id
 * on GoodsInfoActivity and shows the goods dialog with the group-purchase title.
 */
package com.zennedor.liaisononline.activity.goods;

import com.zennedor.liaisononline.dialog.AddGroupDialog;
import com.zennedor.liaisononline.util.SpecificationUtil;

class GroupIdAddGroupListener implements AddGroupDialog.AddGroupLisener {
    final GoodsInfoActivity activity;
    final String groupId;

    GroupIdAddGroupListener(GoodsInfoActivity goodsInfoActivity, String str) {
        this.activity = goodsInfoActivity;
        this.groupId = str;
    }

    @Override // com.zennedor.liaisononline.dialog.AddGroupDialog.AddGroupLisener
    public void addGroup() {
        // groupId is set before Show, so the activity already holds the chosen group while the
        // dialog is open.
        activity.groupId = this.groupId;
        this.activity.goodsInfoDialog.Show("拼单抢购", "确定", SpecificationUtil.createSpecification(this.activity.speJsonListValue, this.activity.skuVosEntityList, this.activity.skuId), this.activity.skuVosEntityList);
    }
}
