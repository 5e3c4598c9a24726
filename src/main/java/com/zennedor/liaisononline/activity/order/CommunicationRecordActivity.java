/*
 * Lists communication log entries that arrive as a serialized list in the intent extra "list".
 * Each row shows a merchant or user badge, the time and the info text. When an entry has a
 * non-empty affix, the row also shows a nested image list built from the affix's comma-separated
 * names, and tapping an image opens ShowImageActivity at that image. initView reads the extra,
 * initData gives it to the adapter, and addLisener installs the row binder that draws each entry.
 */
package com.zennedor.liaisononline.activity.order;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.SaleInfoListEntity.DataBean.LinkUpLogs;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunicationRecordActivity extends LBaseActivity {
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvRecord)
    QyRecyclerView rvRecord;
    private BaseRecyclerViewAdapter<LinkUpLogs> recordAdapter;

    /**
     * getSerializableExtra returns null when the extra is absent, so after initView this field can
     * be null. initData then leaves the adapter empty.
     */
    private List<LinkUpLogs> linkUpLogsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_communication_record;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        // Each row is drawn from view_communication_record_list by the binder set in addLisener.
        recordAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_communication_record_list);
        rvRecord.setAdapter(recordAdapter);
        linkUpLogsList = (List<LinkUpLogs>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void initData() {
        super.initData();
        if (linkUpLogsList != null) {
            recordAdapter.setData(linkUpLogsList);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        recordAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<LinkUpLogs>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, LinkUpLogs item, int position) {
                TextView tvUserType = (TextView) holder.getView(R.id.tvUserType);
                QyRecyclerView rvImg = (QyRecyclerView) holder.getView(R.id.rvImg);
                // The comparison is exact and case-sensitive. Any other user type gets the user
                // badge and the 申请原因 caption.
                if (item.getUserType().equals("merchant")) {
                    tvUserType.setText("商家");
                    tvUserType.setBackgroundResource(R.drawable.bg_user_type_1);
                    holder.setText(R.id.tv_status, "审核意见");
                } else {
                    tvUserType.setText("用户");
                    tvUserType.setBackgroundResource(R.drawable.bg_user_type_2);
                    holder.setText(R.id.tv_status, "申请原因");
                }
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.rvRecord, item.getInfo());
                // TextUtils.isEmpty treats null and an empty string alike, and both hide the image
                // list.
                if (!TextUtils.isEmpty(item.getAffix())) {
                    rvImg.setVisibility(View.VISIBLE);
                    // A new image adapter is built on every bind, so a recycled row shows only the
                    // current entry's images.
                    BaseRecyclerViewAdapter<String> imgAdapter = new BaseRecyclerViewAdapter<>(CommunicationRecordActivity.this, R.layout.view_communication_record_img_list);
                    imgAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
                        @Override
                        public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, String item, int position) {
                            // Each stored name is turned into a full URL by prefixing the fixed
                            // image host.
                            holder.setImageView(R.id.img, "http://img.shop.example/" + item);
                            holder.setItemOnCliclLisener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The full URL list is rebuilt from the adapter's current data
                                    // at tap time, so the viewer can page through all of this
                                    // row's images.
                                    List<String> list = new ArrayList<>();
                                    for (String itemStr : imgAdapter.getData()) {
                                        list.add("http://img.shop.example/" + itemStr);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("resList", (Serializable) list);
                                    // The tapped image's position inside its row tells the viewer
                                    // which picture to open first.
                                    bundle.putInt("position", holder.getLayoutPosition());
                                    bundle.putBoolean("isBlack", true);
                                    mystartActivity(ShowImageActivity.class, ActivityOptions.makeSceneTransitionAnimation(CommunicationRecordActivity.this), bundle);
                                }
                            });
                        }
                    });
                    rvImg.setAdapter(imgAdapter);
                    // String2Array is given "," as the separator. Its pieces become the image
                    // names for this row.
                    String[] imgStr = StringUtil.String2Array(item.getAffix(), ",");
                    List<String> imgListAll = new ArrayList<>();
                    // The array is copied into an ArrayList, so the adapter gets a resizable list
                    // rather than the fixed-size view returned by Arrays.asList.
                    imgListAll.addAll(Arrays.asList(imgStr));
                    imgAdapter.setData(imgListAll);
                } else {
                    rvImg.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Only the title bar's left button is bound, and it behaves like the back key.
     */
    @OnClick({R.id.re_left_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
        }
    }
}
