/*
 * Bottom sheet that lists the delivery log entries of an order as a timeline, under a two-line
 * header naming the carrier or courier. The constructor wires the close icon and a row binder onto
 * the layout from onCreateContentView. setData then fills the header and hands the log list to the
 * adapter, which draws each row. Row 0 gets dark text and its own step icon, while rows in the
 * final else branch get grey text and the regular icon. Back-press dismissal is off, so the sheet
 * closes through the close icon or from code.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.OrderInfoEntity;
import com.zennedor.liaisononline.util.ImageLoader;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description:      物流信息
 */

public class PopupLogisticsInfo extends BasePopupWindow {
    private Context mContext;
    /**
     * Adapter for the timeline rows, whose contents come from setData.
     */
    private BaseRecyclerViewAdapter<OrderInfoEntity.DataBean.OrderDetailsBean.ExpressLogs> logisticsAdapter;
    private TextView tv_peisonCom;
    private TextView tv_peisongNo;

    public PopupLogisticsInfo(Context context, int width, int height) {
        super(context, width, height);
        this.mContext = context;
        // The back key does not close the sheet, so the close icon's listener is the user's way
        // out.
        setBackPressEnable(false);
        setPopupGravity(Gravity.BOTTOM);
        tv_peisonCom = (TextView) findViewById(R.id.tv_peisonCom);
        tv_peisongNo = (TextView) findViewById(R.id.tv_peisongNo);
        ImageView imgClose = findViewById(R.id.imgClose);
        QyRecyclerView rvLogistics = findViewById(R.id.rvLogistics);
        // Each row uses this item layout, which must contain the date, time, info, step icon and
        // two connector views looked up in the binder.
        logisticsAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.view_logistics_info_list);
        rvLogistics.setAdapter(logisticsAdapter);
        logisticsAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<OrderInfoEntity.DataBean.OrderDetailsBean.ExpressLogs>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, OrderInfoEntity.DataBean.OrderDetailsBean.ExpressLogs bean, int position) {
                TextView tvDate = baseViewHolder.getView(R.id.tvLogisticsDate);
                TextView tvTime = baseViewHolder.getView(R.id.tvLogisticsTime);
                TextView tvInfo = baseViewHolder.getView(R.id.tvLogisticsInfo);
                ImageView imgStep = baseViewHolder.getView(R.id.imgStep);
                View line1 = baseViewHolder.getView(R.id.vLine1);
                View line2 = baseViewHolder.getView(R.id.vLine2);
                // createTime must match yyyy-MM-dd HH:mm:ss. Only month-day and hour-minute are
                // shown, and an unparsable value leaves both views as they were.
                Date date = TimeFormatUtil.string2date(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    tvDate.setText(TimeFormatUtil.date2string(date, "MM-dd"));
                    tvTime.setText(TimeFormatUtil.date2string(date, "HH:mm"));
                }


                tvInfo.setText(bean.getNode());
                // The first row is set apart: its upper connector is hidden, its text is darker
                // and it gets the highlighted step icon.
                if (position == 0) {
                    line1.setVisibility(View.INVISIBLE);
                    tvInfo.setTextColor(Color.parseColor("#333333"));
                    tvDate.setTextColor(Color.parseColor("#333333"));
                    tvTime.setTextColor(Color.parseColor("#666666"));
                    ImageLoader.showImage(mContext, R.mipmap.icon_zxwl, imgStep);
                } else if (position == logisticsAdapter.getData().size()) {
                    line2.setVisibility(View.INVISIBLE);
                } else {
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    tvInfo.setTextColor(Color.parseColor("#999999"));
                    tvDate.setTextColor(Color.parseColor("#999999"));
                    tvTime.setTextColor(Color.parseColor("#999999"));
                    ImageLoader.showImage(mContext, R.mipmap.icon_wl, imgStep);
                }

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
     * @param isSA true 配送公司 false 配送人员
     */
    public void setData(List<OrderInfoEntity.DataBean.OrderDetailsBean.ExpressLogs> data, boolean isSA, String name, String address) {
        // name fills the first line in both cases. The fourth argument is shown after a
        // tracking-number label when isSA is true and after a contact label otherwise.
        if (isSA) {
            tv_peisonCom.setText("配送公司：" + name);
            tv_peisongNo.setText("物流单号：" + address);
        } else {
            tv_peisonCom.setText("配送人员：" + name);
            tv_peisongNo.setText("联系方式：" + address);
        }
        logisticsAdapter.setData(data);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // The sheet slides up from one full height below its place over 500 ms, and the dismiss
        // animation reverses the path.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        // The inflated layout must hold tv_peisonCom, tv_peisongNo, imgClose and rvLogistics,
        // because the constructor looks them all up.
        return createPopupById(R.layout.popup_order_logistics_info);
    }
}
