/*
 * Bottom sheet that shows a titled list of cancellation reasons and reports the one picked. The
 * constructor sets the title and wires the rows and the close icon, while setData supplies the
 * reason strings. Tapping a reason passes its text to the callback and dismisses the sheet. The
 * close icon dismisses without any callback, and back press is disabled.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description:      客户取消订单原因
 */

public class PopupOrderCancel extends BasePopupWindow {
    private Context mContext;
    /**
     * Receives the tapped reason text. It is not called when the sheet is closed with the icon.
     */
    private Callback<String> callback;
    private BaseRecyclerViewAdapter<String> reasonAdapter;

    public PopupOrderCancel(Context context, int width, int height, String title,
                            Callback<String> callback) {
        super(context);
        // height caps how tall the sheet can grow.
        setMaxHeight(height);
        this.mContext = context;
        this.callback = callback;
        setBackPressEnable(false);
        setPopupGravity(Gravity.BOTTOM);
        RecyclerView rvOrderReason = (RecyclerView) findViewById(R.id.rvOrderReason);
        TextView tvReasonTitle = (TextView) findViewById(R.id.tvReasonTitle);
        ImageView imgClose = findViewById(R.id.imgClose);
        rvOrderReason.setLayoutManager(new LinearLayoutManager(mContext));
        tvReasonTitle.setText(title);
        reasonAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.popup_order_cancel_reason_list);
        rvOrderReason.setAdapter(reasonAdapter);


        reasonAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, final String data, int position) {
                TextView tvReasonName = baseViewHolder.getView(R.id.tvReasonName);
                tvReasonName.setText(data);
                tvReasonName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs first, and then the sheet closes.
                        callback.onCallback(data);
                        dismiss();
                    }
                });
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Rows come only from this call, because the constructor adds none.
     */
    public void setData(List<String> data) {
        reasonAdapter.setData(data);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // The sheet rises from one full height below over 500 ms, and dismiss slides it back down.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        // The layout must hold rvOrderReason, tvReasonTitle and imgClose, which the constructor
        // looks up.
        return createPopupById(R.layout.popup_order_cancel_reason);
    }
}
