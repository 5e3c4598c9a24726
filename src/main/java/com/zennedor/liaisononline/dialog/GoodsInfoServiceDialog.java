/*
 * Bottom dialog listing the product's service terms, each row showing a service's name and
 * content. A confirm button only closes it. Show builds and displays the dialog, and the rows come
 * from the list passed to the constructor when the base dialog calls OnBindViewHolder.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class GoodsInfoServiceDialog extends BaseDialog {

    private Context context;
    private List<GoodsInfoEntity.DataBean.SysServiceConfigBean> mList;

    public GoodsInfoServiceDialog(@NonNull Context context, List<GoodsInfoEntity.DataBean.SysServiceConfigBean> list) {
        super(context, R.style.normal_dialog, R.layout.goods_info_service_dialog_layout);
        this.context = context;
        this.mList = list;
    }


    public static void Show(Context activity, List<GoodsInfoEntity.DataBean.SysServiceConfigBean> list) {
        GoodsInfoServiceDialog communityDialog = new GoodsInfoServiceDialog(activity, list);
        communityDialog.setGravity(Gravity.BOTTOM);
        communityDialog.show();

    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        QyRecyclerView view = (QyRecyclerView) holder.getView(R.id.recycler);

        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.goods_info_service_item_layout);
        view.setAdapter(adapter);
        adapter.setData(mList);
        // The cast gives the lambda its row type, because the adapter is created without a type
        // argument.
        adapter.setItemBindViewHolder((BaseRecyclerViewAdapter.OnItemBindView<GoodsInfoEntity.DataBean.SysServiceConfigBean>) (itemHolder, bean, position) -> {
            itemHolder.setText(R.id.tv_name,bean.getName());
            itemHolder.setText(R.id.tv_content,bean.getContent());
        });
        // Confirm returns no result to the caller; it only dismisses.
        holder.setOnClickListener(R.id.tv_confirm, v-> dismiss());
    }
}
