/*
 * Read-only bottom sheet that explains each delivery way, with every row showing a way's name and
 * its description text. It is created only through show, which sets bottom gravity and displays
 * it. The rows are bound when the base dialog calls OnBindViewHolder.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.DeliveryWayEntity;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class DeliveryWayDescDialog extends BaseDialog {


    private List<DeliveryWayEntity> data;

    private DeliveryWayDescDialog(Context context, List<DeliveryWayEntity> list) {
        super(context, R.style.bottom_dialog, R.layout.dialog_goods_delivery_way_desc);
        this.data = list;
    }

    public static void show(Context activity, List<DeliveryWayEntity> list) {
        DeliveryWayDescDialog communityDialog = new DeliveryWayDescDialog(activity, list);
        communityDialog.setGravity(Gravity.BOTTOM);
        communityDialog.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        // Confirm only closes the sheet and reports nothing back to the caller.
        holder.getView(R.id.tv_confirm).setOnClickListener(v -> dismiss());


        QyRecyclerView recyclerView = holder.getView(R.id.recycler);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(getContext(), R.layout.delivery_type_item);
        recyclerView.setAdapter(adapter);
        adapter.setData(data);
        // The cast gives the lambda its row type, because the adapter is created without a type
        // argument.
        adapter.setItemBindViewHolder((BaseRecyclerViewAdapter.OnItemBindView<DeliveryWayEntity>) (baseViewHolder, t, position) -> {
            baseViewHolder.setText(R.id.tv_delivery_type_name,t.getDeliveryName());
            baseViewHolder.setText(R.id.tv_delivery_type_info,t.getDeliveryInfo());
        });

    }
}
