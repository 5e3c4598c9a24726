/*
 * Bottom sheet where the user picks one delivery way from a list and confirms it. The list and the
 * confirm button share checkedIndex. Tapping a row stores its position and rebinds every row so
 * only that row is highlighted. Confirm passes the index and its entity to the listener and closes
 * the sheet. The constructor is private, so show is the way to create one.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.DeliveryWayEntity;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class DeliveryWayChooseDialog extends BaseDialog {

    /**
     * Position of the selected row; any value outside 0 to size-1 means nothing is chosen yet, for
     * example a currentIndex of -1.
     */
    private int checkedIndex;
    private List<DeliveryWayEntity> data;
    private OnConfirmClickListener confirmClickListener;

    private DeliveryWayChooseDialog(Context context, List<DeliveryWayEntity> list,int checkedIndex, OnConfirmClickListener lis) {
        super(context, R.style.bottom_dialog, R.layout.dialog_goods_delivery_way_group);
        this.checkedIndex=checkedIndex;
        this.data = list;
        this.confirmClickListener=lis;
    }

    public static void show(Context activity, List<DeliveryWayEntity> list, int currentIndex, OnConfirmClickListener confirmClickListener) {
        DeliveryWayChooseDialog communityDialog = new DeliveryWayChooseDialog(activity, list,currentIndex,confirmClickListener);
        communityDialog.setGravity(Gravity.BOTTOM);
        communityDialog.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        holder.getView(R.id.tv_confirm).setOnClickListener(v -> {
            // Without a valid choice, a toast asks the user to pick one and the sheet stays open;
            // with 3 ways, an index of 3 is rejected this way.
            if(checkedIndex<0||checkedIndex>=data.size()){
                ToastUtils.showToast("请选择一种配送方式",1);
                return;
            }
            if (confirmClickListener != null) {
                confirmClickListener.onConfirm(checkedIndex,data.get(checkedIndex));
            }
            dismiss();
        });

        QyRecyclerView recyclerView = holder.getView(R.id.qrv_delivery_ways);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(getActivity(), R.layout.adapter_delivery_way_item);
        recyclerView.setAdapter(adapter);
        adapter.setData(data);
        adapter.setItemBindViewHolder((BaseRecyclerViewAdapter.OnItemBindView<DeliveryWayEntity>) (baseViewHolder, t, position) -> {
            TextView textView = (TextView) baseViewHolder.getView(R.id.tv_delivery_way_name);
            textView.setText(t.getDeliveryName());
            // The chosen row gets the highlight colour and every other row the default text
            // colour.
            textView.setTextColor(Color.parseColor(checkedIndex==position?"#E33030":"#333333"));

            baseViewHolder.setItemOnCliclLisener(v -> {
                checkedIndex=position;
                // A full rebind is needed so the previously highlighted row loses its colour.
                adapter.notifyDataSetChanged();
            });
        });

    }

    public interface OnConfirmClickListener {
        void onConfirm(int checkedPosition,DeliveryWayEntity deliveryWayEntity);
    }
}
