/*
 * Offers delivery methods as a list in a bottom sheet. setData supplies method codes, and each row
 * shows a Chinese label for its code and hides the divider on the last row. Tapping a row passes
 * the raw code to the callback and dismisses the sheet. No close icon is wired and back press is
 * disabled, so picking a row is the in-view way to close it.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 物流方式选择
 */

public class PopupLogistics extends BasePopupWindow {
    private Context mContext;

    private BaseRecyclerViewAdapter<String> logisticsAdapter;

    /**
     * The callback is used without a null check, so it must be non-null.
     */
    public PopupLogistics(Context context, Callback<String> callback) {
        super(context);
        this.mContext = context;
        setBackPressEnable(false);
        setPopupGravity(Gravity.BOTTOM);

        RecyclerView rvPickUp = findViewById(R.id.rvPickUp);

        rvPickUp.setLayoutManager(new LinearLayoutManager(mContext));
        logisticsAdapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_logistics_type_list);
        rvPickUp.setAdapter(logisticsAdapter);
        logisticsAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, String data, int position) {
                TextView tvName = baseViewHolder.getView(R.id.tvLogistics);
                View vSplit = baseViewHolder.getView(R.id.vSplit);
                // Maps each known code to its label; any other code sets no text. A switch on a
                // null String throws NullPointerException, so entries must be non-null.
                switch (data) {
                    case "community":
                        tvName.setText("社区配送");
                        break;
                    case "immediately":
                        tvName.setText("即时配送");
                        break;
                    case "express":
                        tvName.setText("城市快递");
                        break;
                    case "logistics":
                        tvName.setText("城市物流");
                        break;
                    case "normalExpress":
                        tvName.setText("普通快递");
                        break;
                    case "normalLogistics":
                        tvName.setText("普通物流");
                        break;
                    case "onlineService":
                        tvName.setText("在线服务");
                        break;
                    case "dtdService":
                        tvName.setText("上门服务");
                        break;
                }
                // The divider separates rows, so the last row hides it; with three codes, only
                // position 2 has none.
                if (position == logisticsAdapter.getData().size() - 1) {
                    vSplit.setVisibility(View.GONE);
                } else {
                    vSplit.setVisibility(View.VISIBLE);
                }

                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback gets the code, not the label, before the sheet closes.
                        callback.onCallback(data);
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Replaces the codes; the divider check reads the adapter's size at bind time.
     */
    public void setData(List<String> list) {
        logisticsAdapter.setData(list);
    }

    /**
     * Slides vertically from offset 1 to 0 on show and back on dismiss, 500 ms each.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pick_up_goods);
    }

}
