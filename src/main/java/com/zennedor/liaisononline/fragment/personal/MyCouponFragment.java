/*
 * Shows the user's coupons for one status code, page by page, and lets the user claim a coupon or
 * go and use it from a row. initView reads the status, builds the presenter and adapter and
 * registers on the EventBus. initData then loads page 1. Pull-to-refresh, load-more, the matching
 * bus event, a successful claim and a return from the search screen all reload through
 * getDateList. Results come back through the IMvpView callbacks, keyed by request id: GET_LIST
 * replaces the adapter data and LOAD_LIST appends to it. pageIndex, isRefresh and market are the
 * state these paths share.
 */
package com.zennedor.liaisononline.fragment.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.CategoryToSearchActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.MyTickeEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * initView casts getMvpPresenter() to IMvpPresenter, so the class named here has to stay
 * compatible with that cast.
 */
@CreatePresenter(IMvpPresenter.class)
public class MyCouponFragment extends LBaseFragment implements IMvpView {
    @BindView(R.id.rvCoupon)
    QyRecyclerView rvCoupon;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private IMvpPresenter presenter;
    /**
     * Request ids are passed back unchanged to every callback. onViewResponse switches on them,
     * and the failure handlers test for LOAD_LIST, so the three values must stay distinct.
     */
    private final int GET_LIST = 1;
    private final int LOAD_LIST = 2;
    private final int GET_YOUHUI = 14;
    private BaseRecyclerViewAdapter<MyTickeEntity.DataBean.ListBean> CouponAdapter;
    /**
     * Set when a pull or load-more gesture starts a request, so that startRequest skips its bus
     * post. onViewComplete clears it again.
     */
    private boolean isRefresh;
    /**
     * 1-based page number of the last page requested.
     */
    private int pageIndex = 1;

    private static final String ARG_PARAM = "type";
    private int type = 1;//数据类型 0已领取 1已使用 -1已过期
    /**
     * Optional filter taken from the refresh event's message. Once set, it is sent with every
     * later list request, because nothing here resets it.
     */
    private String market;

    /**
     * initView reads the status from these arguments and falls back to 1 if the key is absent.
     */
    public static MyCouponFragment getInstance(int type) {
        MyCouponFragment sampleFragment = new MyCouponFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, type);
        sampleFragment.setArguments(args);
        return sampleFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        // getArguments() is used without a null check, so the fragment needs arguments, such as
        // those set by getInstance.
        type = getArguments().getInt(ARG_PARAM, 1);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        CouponAdapter = new BaseRecyclerViewAdapter<MyTickeEntity.DataBean.ListBean>(getActivity(), R.layout.view_coupon_list);
        rvCoupon.setAdapter(CouponAdapter);
        // Paired with unregister in onDestroy. EventBus throws if the same instance is registered
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        CouponAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<MyTickeEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, MyTickeEntity.DataBean.ListBean bean, int position) {
                // The int cast drops any fraction, so a denomination of 9.9 is shown as 9.
                holder.setText(R.id.tv_price, (int) bean.getDenomination() + "");
                holder.setText(R.id.tv_menkan, "满" + bean.getSill() + "元可用");
                holder.setText(R.id.item_name, bean.getName());
                holder.setText(R.id.tv_fanwei, bean.getTicketTypeStr());
                //有效期字段
                holder.setText(R.id.tv_shijian, "有效期至:" + StringUtil.getFormatTimes(bean.getPastDue()));
                // With no merchant name, both the shop row and its divider are hidden.
                if (TextUtils.isEmpty(bean.getMerchantName())) {
                    holder.setVisibility(R.id.ll_shop_name, View.GONE);
                    holder.setVisibility(R.id.view_shop_line, View.GONE);
                } else {
                    holder.setVisibility(R.id.ll_shop_name, View.VISIBLE);
                    holder.setVisibility(R.id.view_shop_line, View.VISIBLE);
                    // Only the three known level codes add a suffix to the shop name. An empty or
                    // unknown level shows the bare name.
                    String shopLevel="";
                    if (!TextUtils.isEmpty(bean.getMerchantLevel())) {
                        switch (bean.getMerchantLevel()) {
                            case "flagship":
                                shopLevel = "旗舰店";
                                break;
                            case "monopoly":
                                shopLevel = "专卖店";
                                break;
                            case "boutique":
                                shopLevel = "专营店";
                                break;
                            default:
                                shopLevel = "";
                                break;
                        }
                    }
                    holder.setText(R.id.tv_shop_name, bean.getMerchantName() + shopLevel);
                }

                // The action button appears only for status 0. Its label depends on isHasLog, and
                // so does what a click does below.
                if (type == 0) {
                    holder.setVisibility(R.id.tvToPay, View.VISIBLE);
                    if (bean.isHasLog()) {
                        holder.setText(R.id.tvToPay, "去购买");
                    } else {
                        holder.setText(R.id.tvToPay, "立即领取");
                    }
                } else {
                    holder.setVisibility(R.id.tvToPay, View.GONE);
                }

                RelativeLayout rlPrice = (RelativeLayout) holder.getView(R.id.rlPrice);
                // Tints the price area with the coupon's own colour string.
                setViewColor(rlPrice, bean.getColor());

                RelativeLayout rlCouponRoot = (RelativeLayout) holder.getView(R.id.rlCouponRoot);
                ImageView imgTag = (ImageView) holder.getView(R.id.imgTag);
                // Only these three status values set the row background and the tag icon.
                if (type == 0) {
                    //未使用
                    rlCouponRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    imgTag.setImageResource(R.mipmap.table_ylq);
                } else if (type == 1) {
                    //已使用
                    rlCouponRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    imgTag.setImageResource(R.mipmap.table_ysy);
                } else if (type == -1) {
                    //已过期
                    rlCouponRoot.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    imgTag.setImageResource(R.mipmap.icon_ygq);
                }

                holder.setOnClickLisener(R.id.tvToPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isHasLog is true, the click opens the search screen scoped to this
                        // ticket and market. Otherwise it posts a claim, and the GET_YOUHUI
                        // handler in onViewResponse reloads page 1 if the claim succeeds.
                        if (bean.isHasLog()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("ticketId", bean.getId());
                            bundle.putString("market", bean.getMarket());
                            mystartActivityForResult(CategoryToSearchActivity.class, bundle, 120,
                                    new ActivityCallBackLisener() {
                                        @Override
                                        public void CallBack(int requestCode, int resultCode, Intent data) {
                                            getDateList(false);
                                        }
                                    });
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", bean.getId());
                            presenter.request(RequestType.POST, GET_YOUHUI, "https://app.example/api/home/ticket", map, null);
                        }
                    }
                });
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both gestures set the flag, so startRequest does not post its bus event while
                // the layout's own spinner is showing.
                isRefresh = true;
                getDateList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = true;
                getDateList(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getDateList(false);
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean bean) {
        // Only this action reloads the list. Its message becomes the market filter, and an empty
        // message means no filter is sent.
        if (bean.getAction().equals("刷新我的优惠卷")) {
            market = bean.getMsg();
            getDateList(false);
        }
    }

    /**
     * isLoad true asks for the next page and appends it; false resets to page 1 and replaces the
     * list. pageIndex is advanced before the request, and a failed load-more rolls it back, so the
     * next load-more asks for the same page again.
     */
    private void getDateList(boolean isLoad) {
        if (isLoad) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageNum", pageIndex + "");
        // useStatus sends the fragment's type unchanged, for example 0 for the first status.
        hashMap.put("pageSize", "20");
        hashMap.put("useStatus", type + "");
        // The key is left out entirely when market is null or empty.
        if (!TextUtils.isEmpty(market)) {
            hashMap.put("market", market);
        }
        // The request id alone decides whether onViewResponse appends or replaces. For example,
        // after two load-mores pageIndex is 3, and if that request fails it drops back to 2.
        if (isLoad) {
            presenter.request(RequestType.GET, LOAD_LIST, "https://app.example/api/user/ticket", hashMap, null);
        } else {
            presenter.request(RequestType.GET, GET_LIST, "https://app.example/api/user/ticket", hashMap, null);
        }
    }

    /***
     * 替换优惠券颜色
     *
     * @param v     要设置背景的view
     * @param color 颜色，十六进制
     */
    private void setViewColor(View v, String color) {
        // A new drawable is created on each call, and mutate() gives it its own state, so tinting
        // one row does not recolour other rows that share the resource.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.icon_yhq_wsy, null);
        drawable.mutate();
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything else, such as an empty string.
        drawable.setTint(Color.parseColor(color));
        v.setBackground(drawable);
    }

    @Override
    public void startRequest(int requestId) {
        // Requests started by a gesture return here without posting. The initial load, event
        // reloads and claims do post.
        if (isRefresh) {
            return;
        }
        EventBus.getDefault().post(new EventBusMessageBean("我的优惠卷刷新"));
    }

    @Override
    public void onViewResponse(int requestId, String response, HashMap<String, Object> requestParams, File file) {
        switch (requestId) {
            case GET_LIST:
                MyTickeEntity entity = GsonUtil.BeanFormToJson(response, MyTickeEntity.class);
                // Only code 200 is treated as success. Any other code shows the server's msg and
                // leaves the list unchanged.
                if (entity.getCode() == 200) {
                    CouponAdapter.setData(entity.getData().getList());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            case LOAD_LIST:
                MyTickeEntity entity1 = GsonUtil.BeanFormToJson(response, MyTickeEntity.class);
                if (entity1.getCode() == 200) {
                    CouponAdapter.addData(entity1.getData().getList());
                } else {
                    // Undoes the page increment from getDateList, so the next load-more asks for
                    // the same page again.
                    pageIndex--;
                    ToastUtils.showToast(entity1.getMsg(), 1);
                }
                break;
            case GET_YOUHUI:
                CommentSuccessEntity entity2 = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity2.getCode() == 200) {
                    getDateList(false);
                } else {
                    ToastUtils.showToast(entity2.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestId, int code, IOException e) {
        // Only load-more advanced pageIndex. A GET_LIST request always starts again from page 1,
        // so it has nothing to undo.
        if (requestId == LOAD_LIST) {
            pageIndex--;
        }
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestId) {
        // The same rollback as in onViewFailure, applied when the network is unavailable.
        if (requestId == LOAD_LIST) {
            pageIndex--;
        }
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestId, boolean isSuccess) {
        // Runs after each kind of request. It clears the gesture flag and finishes both spinners,
        // because it does not record which gesture started the request.
        isRefresh = false;
        EventBus.getDefault().post(new EventBusMessageBean("我的优惠卷显示内容"));
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
