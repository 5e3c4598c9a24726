/*
 * Shows a paged list of coupons for one goods item or one shop, and lets the user claim a coupon
 * or, once it is claimed, go shopping with it. getCouponList builds the query and sends it through
 * the presenter under one of three request-type codes. The presenter callbacks branch on that code
 * to replace the list, append a page or mark a claimed row. The steps share state through fields:
 * pageIndex tracks the page, currentPosition holds the row a claim is for, and isRefresh marks
 * requests begun by a gesture so the full-screen loading view is skipped.
 */
package com.zennedor.liaisononline.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.TicketEntity;
import com.zennedor.liaisononline.entity.YouHuiJuanListEntity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

/**
 * initView casts getMvpPresenter to the presenter type named here.
 */
@CreatePresenter(IMvpPresenter.class)
public class GoodsCouponActivity extends LBaseActivity implements IMvpView {


    @BindView(R.id.titleBar)
    AppTitleBar titleBar;
    @BindView(R.id.rvCoupon)
    QyRecyclerView rvCoupon;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Request-type codes are passed to presenter.request and handed back to every callback, which
     * uses them to tell a claim, a first-page load and a load-more apart.
     */
    private final int TICKET_YOUHUIJUAN = 3;
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    /**
     * shopId and goodsId come from the intent extras and default to empty; when querying, a
     * non-empty goodsId takes precedence over shopId.
     */
    private String shopId;
    private String goodsId;
    private BaseRecyclerViewAdapter<YouHuiJuanListEntity.DataBean.ListBean> CouponAdapter;
    private IMvpPresenter presenter;
    /**
     * The 1-based number of the last page requested.
     */
    private int pageIndex = 1;
    /**
     * Adapter position of the row whose claim was last sent. All rows share this one field, so a
     * claim response is applied to the most recently clicked row.
     */
    private int currentPosition;
    /**
     * True while a pull-to-refresh or load-more is running; startRequest then skips the loading
     * view, and onViewComplete clears the flag.
     */
    private boolean isRefresh;
    /**
     * The market from the intent is only forwarded to the search screen; the list query reads the
     * market from UserCacheUtil instead.
     */
    private String market=null;

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(titleBar.getAppbarRoot(), true);
        // The activity must be started with an extras bundle, because getExtras() is dereferenced
        // directly.
        shopId = getIntent().getExtras().getString("shopId", "");
        goodsId = getIntent().getExtras().getString("goodsId", "");
        market = getIntent().getExtras().getString("market", "");
        CouponAdapter = new BaseRecyclerViewAdapter<YouHuiJuanListEntity.DataBean.ListBean>(this, R.layout.view_coupon_list);
        rvCoupon.setAdapter(CouponAdapter);
        presenter = (IMvpPresenter) getMvpPresenter();
        // addLisener and getCouponList both use the adapter and presenter set here, so this method
        // must have run before them.
        presenter.setModel(GoodsCouponActivity.this);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds one coupon row each time the adapter shows it or rebinds it, for example after
        // notifyItemChanged.
        CouponAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<YouHuiJuanListEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, YouHuiJuanListEntity.DataBean.ListBean bean, int position) {
                holder.setText(R.id.item_name, bean.getName());
                holder.setText(R.id.tv_fanwei, TextUtils.isEmpty(bean.getTicketTypeStr()) ? "" : "(" + bean.getTicketTypeStr() + ")");
                // The cast to int drops any fraction, so a denomination of 20.5 displays as "20".
                holder.setText(R.id.tv_price, (int) bean.getDenomination() + "");
                holder.setText(R.id.tv_menkan, "满" + bean.getSill() + "元可用");
                // pastDue is parsed as a full timestamp and displayed as the date only. If parsing
                // returns null, the expiry text is left as it was.
                Date date = TimeFormatUtil.string2date(bean.getPastDue(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    holder.setText(R.id.tv_shijian, "有效期至:" + TimeFormatUtil.date2string(date, "yyyy-MM-dd"));
                }
                // Rows with no merchant name hide the shop line and name; otherwise the name gets
                // a suffix chosen from merchantLevel.
                if (TextUtils.isEmpty(bean.getMerchantName())) {
                    holder.setVisibility(R.id.view_shop_line, View.GONE);
                    holder.setVisibility(R.id.ll_shop_name, View.GONE);
                } else {
                    holder.setVisibility(R.id.view_shop_line, View.VISIBLE);
                    holder.setVisibility(R.id.ll_shop_name, View.VISIBLE);
                    String level = "";
                    // Only the three listed level codes add a suffix; any other value leaves level
                    // empty, so the bare name is shown.
                    switch (bean.getMerchantLevel()) {
                        case "flagship":
                            level = "旗舰店";
                            break;
                        case "boutique":
                            level = "专营店";
                            break;
                        case "monopoly":
                            level = "专卖店";
                            break;
                    }
                    holder.setText(R.id.tv_shop_name, bean.getMerchantName() + level);
                }

                ImageView imgTag = holder.getView(R.id.imgTag);
                // hasLog sets the row's state: claimed rows show the tag image and the buy label,
                // unclaimed rows show the claim label. The click handler below reads this label
                // back to choose its action.
                if (bean.isHasLog()) {
                    imgTag.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvToPay, "去购买");
                    imgTag.setImageResource(R.mipmap.table_ylq);
                } else {
                    holder.setText(R.id.tvToPay, "立即领取");
                    imgTag.setVisibility(View.GONE);
                }
                RelativeLayout rlPrice = holder.getView(R.id.rlPrice);
                RelativeLayout rlYhqRoot = holder.getView(R.id.rlCouponRoot);
                // The background and the price-area tint are reset on every bind, and the tint
                // comes from the coupon's own color string.
                rlYhqRoot.setBackgroundColor(Color.parseColor("#FFFBFB"));
                setViewColor(rlPrice, bean.getColor());

                // The action follows the label currently shown, not the bean, so it matches
                // whatever state the row was last bound with.
                holder.setOnClickLisener(R.id.tvToPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens unless UserCacheUtil.checkLogin returns true.
                        if (!UserCacheUtil.checkLogin(GoodsCouponActivity.this))
                            return;
                        TextView tvToPay = holder.getView(R.id.tvToPay);
                        String key = tvToPay.getText().toString().trim();
                        if (key.equals("立即领取")) {
                            // The row position is saved before the claim request so that
                            // onViewResponse can find the row to mark.
                            currentPosition = holder.getLayoutPosition();
                            HashMap<String, String> values = new HashMap<>();
                            values.put("id", bean.getId());
                            presenter.request(RequestType.POST, TICKET_YOUHUIJUAN,
                                    "https://app.shop.example/leno/api/home/ticket", values, null);
                        } else if (key.equals("去购买")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("ticketId", bean.getId());
                            bundle.putString("market", market);
                            // Opens the search screen with this coupon's id and request code 120.
                            // Whatever result comes back, the list is reloaded from page 1.
                            mystartActivityForResult(CategoryToSearchActivity.class, bundle, 120, new ActivityCallBackLisener() {
                                @Override
                                public void CallBack(int requestCode, int resultCode, Intent data) {
                                    getCouponList(false);
                                }
                            });
                        }
                    }
                });
            }
        });

        // Tapping the error view retries from page 1, and because isRefresh stays false the
        // loading view is shown.
        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int type) {
                getCouponList(false);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both gestures set isRefresh so that the refresh layout's own indicator replaces
                // the loading view; refresh reloads page 1, and load-more asks for the next page.
                isRefresh = true;
                getCouponList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = true;
                getCouponList(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load goes out with isRefresh false, so the full loading view is shown.
        getCouponList(false);
    }

    /**
     * Loading more advances pageIndex, and anything else resets it to 1. The page is advanced
     * before the request, and a failed load-more rolls it back, so the next try asks for that page
     * again.
     */
    public void getCouponList(boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("market", UserCacheUtil.getUserMarkter());
        values.put("pageNum", pageIndex + "");
        values.put("pageSize", "10");
        // When a goods id is present it narrows the query to that item; otherwise coupons are
        // queried by shop.
        if (TextUtils.isEmpty(goodsId)) {
            values.put("merchantId", shopId);
        } else {
            values.put("spuId", goodsId);
        }
        // Region and bazaar filters are added only when their cached values are non-empty, so
        // missing ones are left out of the query rather than sent empty.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            values.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            values.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            values.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            values.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        // The request code, not the query, tells onViewResponse whether to replace the list or
        // append to it.
        if (isLoadMore) {
            presenter.request(RequestType.GET, LOAD_GOODS_LIST,
                    "https://app.shop.example/leno/api/home/ticket", values, null);
        } else {
            presenter.request(RequestType.GET, GET_GOODS_LIST,
                    "https://app.shop.example/leno/api/home/ticket", values, null);
        }
    }

    @OnClick({R.id.re_left_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;

        }
    }

    /**
     * Tints a fresh copy of the coupon shape drawable and sets it as the view's background.
     * mutate() gives this copy its own state, so the tint does not spread to other drawables
     * loaded from the same resource. colorString must be in a form Color.parseColor accepts, such
     * as "#RRGGBB", or the call throws IllegalArgumentException.
     */
    private void setViewColor(View view, String colorString) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.icon_yhq_wsy, null);
        vectorDrawableCompat.mutate();
        int color = Color.parseColor(colorString);
        vectorDrawableCompat.setTint(color);
        view.setBackground(vectorDrawableCompat);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_coupon;
    }

    @Override
    public void startRequest(int requestType) {
        if (!isRefresh) {
            content_layout.showLoading();
        }
    }

    @Override
    public void onViewResponse(int requestType, String result, HashMap<String, Object> extra, File file) {
        switch (requestType) {
            case GET_GOODS_LIST:
                YouHuiJuanListEntity entity = GsonUtil.BeanFormToJson(result, YouHuiJuanListEntity.class);
                // A 200 code replaces the adapter data with page 1; any other code keeps the old
                // list and shows the server's message.
                if (entity.getCode() == 200) {
                    CouponAdapter.setData(entity.getData().getList());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            case LOAD_GOODS_LIST:
                YouHuiJuanListEntity loadEntity = GsonUtil.BeanFormToJson(result, YouHuiJuanListEntity.class);
                if (loadEntity.getCode() == 200) {
                    // Load-more appends the page. A non-200 code undoes the page advance just as
                    // the two failure callbacks do, so the next load-more asks for the same page.
                    CouponAdapter.addData(loadEntity.getData().getList());
                } else {
                    pageIndex -= 1;
                    ToastUtils.showToast(loadEntity.getMsg(), 1);
                }
                break;
            case TICKET_YOUHUIJUAN:
                TicketEntity liJiLingQuEntity = GsonUtil.BeanFormToJson(result, TicketEntity.class);
                if (liJiLingQuEntity.getCode() == 200) {
                    // Marks the row saved at click time as claimed and rebinds it, which switches
                    // its label to the buy action and shows the tag.
                    CouponAdapter.getData().get(currentPosition).setHasLog(true);
                    CouponAdapter.notifyItemChanged(currentPosition);
                } else {
                    ToastUtils.showToast(liJiLingQuEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        // Only load-more advanced pageIndex, so only that request type rolls it back; the other
        // types leave it alone.
        if (requestType == LOAD_GOODS_LIST) {
            pageIndex -= 1;
        }
        // Passes false for a server failure, while onViewNetWorkError passes true.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        if (requestType == LOAD_GOODS_LIST) {
            pageIndex -= 1;
        }
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // Runs after every request. Content is shown only on success. The gesture flag is cleared
        // so the next non-gesture request shows the loading view again. Both the refresh and
        // load-more indicators are stopped, whichever one was running.
        if (isSuccess) {
            content_layout.showContent();
        }
        isRefresh = false;
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }
}
