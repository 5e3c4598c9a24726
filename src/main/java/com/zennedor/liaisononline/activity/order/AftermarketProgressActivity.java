/*
 * Shows a list of after-sale progress steps passed in through the launching intent. initView reads
 * the list from the "list" extra and attaches an empty adapter. addLisener installs the per-row
 * binder, which formats each step's time and styles the row by its position, and initData hands
 * the list to the adapter. addLisener and initData both use the adapter created in initView, so
 * that method has to run first.
 */
package com.zennedor.liaisononline.activity.order;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.SaleInfoListEntity;
import com.zennedor.liaisononline.util.ImageLoader;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *售后进度
 */
public class AftermarketProgressActivity extends LBaseActivity {
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvProgress)
    QyRecyclerView rvProgress;
    //进度适配器
    private BaseRecyclerViewAdapter<SaleInfoListEntity.DataBean.AfterSaleSteps> logisticsAdapter;
    /**
     * Starts empty but is replaced in initView by the intent extra, which is null when the intent
     * carries no "list".
     */
    private List<SaleInfoListEntity.DataBean.AfterSaleSteps> afterSaleStepsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aftermarket_progress;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        // Unchecked cast: the extra must be a serialized List of AfterSaleSteps; a missing extra
        // yields null, which initData checks for.
        afterSaleStepsList = (List<SaleInfoListEntity.DataBean.AfterSaleSteps>) getIntent().getSerializableExtra("list");
        logisticsAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_logistics_info_list);
        rvProgress.setAdapter(logisticsAdapter);
    }



    @Override
    protected void addLisener() {
        super.addLisener();

        // Runs for each row as it is bound; row views are reused, so every visible property the
        // binder changes may carry over from an earlier row.
        logisticsAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<SaleInfoListEntity.DataBean.AfterSaleSteps>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SaleInfoListEntity.DataBean.AfterSaleSteps bean, int position) {
                TextView tvLogisticsDate = (TextView) holder.getView(R.id.tvLogisticsDate);
                TextView tvLogisticsTime = (TextView) holder.getView(R.id.tvLogisticsTime);
                TextView tvLogisticsInfo = (TextView) holder.getView(R.id.tvLogisticsInfo);
                ImageView imgStep = (ImageView) holder.getView(R.id.imgStep);
                View vLine1 = holder.getView(R.id.vLine1);
                View vLine2 = holder.getView(R.id.vLine2);
                // updateTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and split into an
                // MM-dd date line and an HH:mm time line; when parsing gives null, both lines are
                // blanked so text from a reused row does not linger.
                Date date = TimeFormatUtil.string2date(bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                if (date != null){
                    tvLogisticsDate.setText(TimeFormatUtil.date2string(date.getTime(), "MM-dd"));
                    tvLogisticsTime.setText(TimeFormatUtil.date2string(date.getTime(), "HH:mm"));
                }else {
                    tvLogisticsDate.setText("");
                    tvLogisticsTime.setText("");
                }
                tvLogisticsInfo.setText(bean.getInfo());
                // Row 0 is treated as the newest step: its upper connector is hidden, its text is
                // dark and it gets the icon_zxwl icon, while ordinary rows show both connectors in
                // grey with icon_wl.
                if (position == 0) {
                    //第一个，最新的进度
                    vLine1.setVisibility(View.INVISIBLE);
                    //设置字体黑色
                    tvLogisticsInfo.setTextColor(Color.parseColor("#333333"));
                    tvLogisticsDate.setTextColor(Color.parseColor("#333333"));
                    tvLogisticsTime.setTextColor(Color.parseColor("#666666"));
                    //设置图标
                    ImageLoader.showImage(AftermarketProgressActivity.this, R.mipmap.icon_zxwl, imgStep);
                } else if (position == logisticsAdapter.getData().size()) {
                    vLine2.setVisibility(View.INVISIBLE);
                } else {
                    // Both connector visibilities are set explicitly here because a reused row
                    // view may still carry the hidden upper connector from row 0.
                    vLine1.setVisibility(View.VISIBLE);
                    vLine2.setVisibility(View.VISIBLE);
                    //设置字体灰色
                    tvLogisticsInfo.setTextColor(Color.parseColor("#999999"));
                    tvLogisticsDate.setTextColor(Color.parseColor("#999999"));
                    tvLogisticsTime.setTextColor(Color.parseColor("#999999"));
                    //设置图标
                    ImageLoader.showImage(AftermarketProgressActivity.this, R.mipmap.icon_wl, imgStep);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves afterSaleStepsList null, and the adapter then keeps its empty
        // initial data.
        if (afterSaleStepsList!=null){
            logisticsAdapter.setData(afterSaleStepsList);
        }
    }

    @OnClick({R.id.re_left_btn})
    public void onClick(View view){
        // The title bar's back button performs the normal back action.
        if (view.getId() == R.id.re_left_btn){
            onBackPressed();
        }
    }
}
