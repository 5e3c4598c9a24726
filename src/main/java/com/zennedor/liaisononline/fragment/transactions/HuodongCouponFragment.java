/*
 * Shows a paged list of coupons of one type for one market, and lets the user claim a coupon or go
 * shopping with one they already hold. Every network call goes through the presenter with a
 * request code, and onViewResponse switches on that code to replace the list, append to it, or
 * mark a claimed row. Pull-to-refresh and load-more set isRefresh so startRequest skips the
 * full-page loading view, and onViewComplete clears it and stops both animations. The host must be
 * a HuodongCouponActivity, because the callbacks cast getActivity() to it to show loading, error
 * and content states.
 */
package com.zennedor.liaisononline.fragment.transactions;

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

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.CategoryToSearchActivity;
import com.zennedor.liaisononline.activity.transactions.HuodongCouponActivity;
import com.zennedor.liaisononline.entity.TicketEntity;
import com.zennedor.liaisononline.entity.YouHuiJuanListEntity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

@CreatePresenter(IMvpPresenter.class)
public class HuodongCouponFragment extends BaseFragment implements IMvpView {

    /**优惠券接口地址*/
    private static final String TICKET_URL = "https://api.coupon-shop.example/leno/api/home/ticket";

    /**
     * Filled by HuodongCouponFragment_ViewBinding from the inflated layout, and set back to null
     * on unbind.
     */
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**适配器*/
    private BaseRecyclerViewAdapter<YouHuiJuanListEntity.DataBean.ListBean> adapter;
    /**GET 请求获取优惠券列表*/
    private final int GET_GOODS_LIST = 0x001;
    /**GET 请求加载更多优惠券*/
    private final int LOAD_GOODS_LIST = 0x002;
    /**POST 领取优惠券*/
    private final int TICKET_YOUHUIJUAN = 0x003;
    /**IMvpPresenter实例类*/
    private IMvpPresenter presenter;
    /**市场*/
    private String market;
    /**优惠券类型*/
    private String id;
    /**是否加载刷新*/
    private boolean isRefresh;
    /**分页默认第1页*/
    private int pageIndex = 1;
    /**当前领取的坐标*/
    private int currentPosition;
    /**当前领取的优惠券id*/
    private String currentTicketId;
    /**
     * The coupon type is stored under the key "type", read back as id in initView, and sent as
     * typeId. initView reads both arguments with no null check, so create the fragment through
     * this method.
     */
    public static HuodongCouponFragment getInstance(String id,String market){
        HuodongCouponFragment fragment = new HuodongCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",id);
        bundle.putString("market",market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }
    @Override
    protected void initView() {
        super.initView();
        this.isUnBinder = false;
        this.market = getArguments().getString("market");
        this.id = getArguments().getString("type");
        // Rows use the coupon item layout, and the binder that fills each row is set in
        // addLisener.
        adapter = new BaseRecyclerViewAdapter<>(getActivity(),R.layout.view_coupon_list);
        recycler.setAdapter(adapter);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs with isRefresh false, so the full-page loading view is shown.
        refreshData();
    }
    /**刷新数据*/
    public void refreshData() {
        // Resetting to page 1 makes the reply replace the whole list in onViewResponse. Each of
        // the four region filters below is sent only when its cached value is non-empty.
        pageIndex = 1;
        HashMap<String, String> urlPrames = new HashMap<>();
        urlPrames.put("market", market);
        urlPrames.put("typeId", id);
        urlPrames.put("pageNum", pageIndex + "");
        urlPrames.put("pageSize", "10");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            urlPrames.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            urlPrames.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            urlPrames.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            urlPrames.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        presenter.request(RequestType.GET, GET_GOODS_LIST, TICKET_URL, urlPrames, null);
    }

    /**加载更多*/
    public void loadData() {
        // The page is advanced before the request is sent, and it is rolled back if the
        // request fails, so the next load-more asks for the same page again.
        pageIndex++;
        HashMap<String, String> urlPrames = new HashMap<>();
        urlPrames.put("market", market);
        urlPrames.put("typeId", id);
        urlPrames.put("pageNum", pageIndex + "");
        urlPrames.put("pageSize", "10");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            urlPrames.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            urlPrames.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            urlPrames.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            urlPrames.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        presenter.request(RequestType.GET, LOAD_GOODS_LIST, TICKET_URL, urlPrames, null);
    }
    @Override
    protected void addLisener() {
        super.addLisener();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh shows its own header animation, so isRefresh tells startRequest
                // to skip the full-page loading view.
                isRefresh = true;
                refreshData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also sets isRefresh, so its footer animation takes the place of the
                // loading view.
                isRefresh = true;
                loadData();
            }
        });
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<YouHuiJuanListEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, YouHuiJuanListEntity.DataBean.ListBean bean, int position) {
                holder.setText(R.id.item_name,bean.getName());
                // Wraps the ticket type in parentheses, so a type text T becomes (T). An empty
                // type leaves the view blank.
                holder.setText(R.id.tv_fanwei,TextUtils.isEmpty(bean.getTicketTypeStr())?"":("(" + bean.getTicketTypeStr()) + ")");
                // The expiry is parsed with a date-time pattern and shown as a date only. When
                // parsing yields null, the expiry view is not touched.
                Date date = TimeFormatUtil.string2date(bean.getPastDue(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    holder.setText(R.id.tv_shijian,"有效期至:"+ TimeFormatUtil.date2string(date, "yyyy-MM-dd"));
                }
                // The cast drops any fraction, so a denomination of 9.9 shows as 9.
                holder.setText(R.id.tv_price,(int)bean.getDenomination()+"");
                holder.setText(R.id.tv_menkan, "满" + bean.getSill() + "元可用");

                //无商家名称时隐藏商家名称及分界线
                if (TextUtils.isEmpty(bean.getMerchantName())) {
                    holder.setVisibility(R.id.ll_shop_name, View.GONE);
                    holder.setVisibility(R.id.view_shop_line, View.GONE);
                } else {
                    holder.setVisibility(R.id.view_shop_line, View.VISIBLE);
                    holder.setVisibility(R.id.ll_shop_name, View.VISIBLE);
                    String merchantType = "";
                    if (!TextUtils.isEmpty(bean.getMerchantLevel())) {
                        // Known merchant levels add a shop-kind suffix to the merchant name, and
                        // any other level adds nothing.
                        switch (bean.getMerchantLevel()) {
                            case "boutique":
                                merchantType = "专营店";
                                break;
                            case "flagship":
                                merchantType = "旗舰店";
                                break;
                            case "monopoly":
                                merchantType = "专卖店";
                                break;
                        }
                    }
                    holder.setText(R.id.tv_shop_name, bean.getMerchantName() + merchantType);
                }
                ImageView imgTag = (ImageView) holder.getView(R.id.imgTag);
                // hasLog marks a coupon the user already holds: the stamp image shows and the
                // button becomes the go-buy action. Otherwise the stamp is hidden and the button
                // offers to claim.
                if(bean.isHasLog()){
                    imgTag.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvToPay,"去购买");
                    imgTag.setImageResource(R.mipmap.table_ylq);
                }
                else{
                    holder.setText(R.id.tvToPay,"立即领取");
                    imgTag.setVisibility(View.GONE);
                }

                RelativeLayout rlCouponRoot = (RelativeLayout) holder.getView(R.id.rlCouponRoot);
                // The background is set on every bind, so each row gets the same base colour.
                rlCouponRoot.setBackgroundColor(Color.parseColor("#FFFBFB"));
                // Tints the price block with the coupon's own colour. setViewColor falls back when
                // that colour cannot be used.
                setViewColor((RelativeLayout) holder.getView(R.id.rlPrice), bean.getColor());

                holder.setOnClickLisener(R.id.tvToPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Neither action runs until checkLogin passes.
                        if (!UserCacheUtil.checkLogin(getActivity())) {
                            return;
                        }
                        TextView tvToPay = (TextView) holder.getView(R.id.tvToPay);
                        // The action is chosen from the button's current text, so these strings
                        // must match the labels set in the binder above.
                        String str= tvToPay.getText().toString().trim();
                        if(str.equals("立即领取")){
                            // The position and id are saved for the claim reply, which uses them
                            // to find and mark the claimed row.
                            currentPosition = holder.getLayoutPosition();
                            currentTicketId = bean.getId();
                            HashMap<String, String> getPrames = new HashMap<>();
                            getPrames.put("id", bean.getId());
                            // The claim is a POST of the coupon id to the same address used for
                            // the list.
                            presenter.request(RequestType.POST, TICKET_YOUHUIJUAN, TICKET_URL, getPrames, null);
                        }else if(str.equals("去购买")){
                            Bundle bundle = new Bundle();
                            bundle.putString("ticketId", bean.getId());
                            bundle.putString("market", market);
                            // Uses request code 120. Whatever result comes back, the list is
                            // reloaded from page 1 so each coupon's claimed state is current.
                            mystartActivityForResult(CategoryToSearchActivity.class, bundle, 120, new ActivityCallBackLisener() {
                                @Override
                                public void CallBack(int requestCode, int resultCode, Intent data) {
                                    refreshData();

                                }
                            });
                        }
                    }
                });

            }
        });
    }

    /*背景*/
    private void setViewColor(View view, String colorStr) {
        try {
            // The drawable is mutated before tinting, so the tint does not carry over to other
            // users of the same resource.
            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getActivity().getResources(),
                    R.drawable.icon_yhq_wsy, null);
            vectorDrawable.mutate();
            vectorDrawable.setTint(Color.parseColor(colorStr));
            view.setBackground(vectorDrawable);
        } catch (Exception e) {
            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getActivity().getResources(),
                    R.drawable.icon_yhq_wsy, null);
            vectorDrawable.mutate();
            vectorDrawable.setTint(Color.parseColor("#E33030"));
            view.setBackground(vectorDrawable);
        }
    }



    @Override
    public void startRequest(int requestType) {
        // The first load and claims show the full-page loading view, while swipe-driven requests
        // skip it.
        if (isRefresh) return;
        ((HuodongCouponActivity) getActivity()).getContentLayout().showLoading();
    }


    @Override
    public void onViewResponse(int requestType, String jsonData, HashMap<String, Object> extras, File file) {
        switch (requestType) {
            case GET_GOODS_LIST:
                // A reply with code 200 replaces the list with page 1. Any other code shows the
                // server's message and keeps the old rows.
                YouHuiJuanListEntity entity1 = GsonUtil.BeanFormToJson(jsonData, YouHuiJuanListEntity.class);
                if (entity1.getCode() == 200) {
                    adapter.setData(entity1.getData().getList());
                } else {
                    ToastUtils.showToast(entity1.getMsg(),1);
                }
                break;
            case LOAD_GOODS_LIST:
                YouHuiJuanListEntity entity3 = GsonUtil.BeanFormToJson(jsonData, YouHuiJuanListEntity.class);
                if (entity3.getCode() == 200) {
                    // Each successful page is appended after the rows already shown.
                    adapter.addData(entity3.getData().getList());
                } else {
                    // Undoes the increment from loadData. For example, a failing page 3 leaves
                    // pageIndex at 2, so the next load-more asks for page 3 again.
                    pageIndex--;
                    ToastUtils.showToast(entity3.getMsg(),1);
                }
                break;
            case TICKET_YOUHUIJUAN:
                TicketEntity ticketEntity = GsonUtil.BeanFormToJson(jsonData, TicketEntity.class);
                if (ticketEntity.getCode() == 200) {
                    // The position was saved when the claim started, so the row is only marked
                    // when it is still in range and still holds the claimed coupon.
                    if (currentPosition >= 0 && currentPosition < adapter.getData().size()
                            && TextUtils.equals(adapter.getData().get(currentPosition).getId(), currentTicketId)) {
                        adapter.getData().get(currentPosition).setHasLog(true);
                        adapter.notifyItemChanged(currentPosition);
                    }
                    // After a successful claim the list is fetched again from page 1, so any later
                    // pages loaded before are dropped until the user loads more.
                    refreshData();
                } else {
                    ToastUtils.showToast(ticketEntity.getMsg(),1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException e) {
        // Load-more failures roll back the page number here too, while other request types leave
        // it alone.
        if (requestType == LOAD_GOODS_LIST) pageIndex--;
        ((HuodongCouponActivity) getActivity()).getContentLayout().showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        if (requestType == LOAD_GOODS_LIST) pageIndex--;
        ((HuodongCouponActivity) getActivity()).getContentLayout().showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // Runs for every request, successful or not. It clears isRefresh for the next request,
        // shows content only on success, and stops both the refresh and load-more animations,
        // whichever one was running.
        isRefresh = false;
        if (isSuccess) ((HuodongCouponActivity) getActivity()).getContentLayout().showContent();
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }
}
