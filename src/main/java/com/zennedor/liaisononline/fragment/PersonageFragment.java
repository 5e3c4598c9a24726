/*
 * Shows the user's personal page: a header, a row of five order-status shortcuts and a list of
 * eight service shortcuts, each built from parallel icon and label arrays. initData first resets
 * both lists to zero counts through initViewData. When a login token is cached, it then asks the
 * presenter for the user profile, and onViewResponse fills in the avatar, nickname, points,
 * authentication label and badge counts. Taps on protected entries check the cached token and
 * offer a login dialog when it is empty. Pages opened for a result reload the data when they
 * return a result code equal to their request code; EventBus messages, error-retry taps and the
 * fragment being unhidden also reload it.
 */
package com.zennedor.liaisononline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.address.AddressActivity;
import com.zennedor.liaisononline.activity.login.LoginActivity;
import com.zennedor.liaisononline.activity.order.AfterSaleActivity;
import com.zennedor.liaisononline.activity.order.CommodityEvaluateNextActivity;
import com.zennedor.liaisononline.activity.personal.AdditionalTicketActivity;
import com.zennedor.liaisononline.activity.personal.BrowseRecordActivity;
import com.zennedor.liaisononline.activity.personal.CommunityManagerActivity;
import com.zennedor.liaisononline.activity.personal.FeedbackActivity;
import com.zennedor.liaisononline.activity.personal.MessageActivity;
import com.zennedor.liaisononline.activity.personal.MyCollectionActivity;
import com.zennedor.liaisononline.activity.personal.MyCouponActivity;
import com.zennedor.liaisononline.activity.personal.MyIntegralActivity;
import com.zennedor.liaisononline.activity.personal.OrderAllActivity;
import com.zennedor.liaisononline.activity.personal.SettingActivity;
import com.zennedor.liaisononline.activity.personal.UserInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.bean.OrderStatusBean;
import com.zennedor.liaisononline.entity.UserInfoEntity;
import com.zennedor.liaisononline.jpush.OfflineActivity;
import com.zennedor.liaisononline.util.ImageLoader;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.util.ViewHeightUtil;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bound to a plain IMvpPresenter through the annotation. The fragment acts as its view and
 * receives the start, response, failure, network-error and completion callbacks for each request
 * it issues.
 */
@CreatePresenter(IMvpPresenter.class)
public class PersonageFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.imgPersonalBg)
    ImageView imgPersonalBg;
    @BindView(R.id.flPersonal)
    FrameLayout flPersonal;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.iv_headImage)
    QyImageView iv_headImage;
    @BindView(R.id.linToUserInfo)
    LinearLayout linToUserInfo;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.rlOrderAll)
    RelativeLayout rlOrderAll;
    @BindView(R.id.rvOrderStatus)
    QyRecyclerView rvOrderStatus;
    @BindView(R.id.rvCategory)
    QyRecyclerView rvCategory;
    @BindView(R.id.tvAuthentication)
    TextView tvAuthentication;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;

    /**
     * Adapter for the order-status row. initViewData rebuilds its list, and the profile reply
     * writes counts into entries 0, 1 and 3.
     */
    private BaseRecyclerViewAdapter<OrderStatusBean> statusAdapter;
    private List<OrderStatusBean> statusBeanList = new ArrayList<>();
    /**
     * Icons for the order-status row, parallel to names. The loop in initViewData runs over
     * imgs.length, so names must hold at least as many entries. An item's position here is also
     * the position the click handler switches on.
     */
    private int[] imgs = new int[]{R.mipmap.icon_dfk, R.mipmap.icon_dsh, R.mipmap.icon_ywc, R.mipmap.icon_dpj, R.mipmap.icon_th};
    private String[] names = new String[]{"待付款", "待收货", "已完成", "待评价", "退换/售后"};
    private IMvpPresenter presenter;

    private BaseRecyclerViewAdapter<OrderStatusBean> categoryAdapter;
    private List<OrderStatusBean> categoryList = new ArrayList<>();
    /**
     * Service shortcuts, parallel to nameCategorys. Position 2 carries the unread count, and
     * position 7 opens SettingActivity without a login check, so reordering these arrays changes
     * what each tap does.
     */
    private int[] imgCategorys = new int[]{R.mipmap.icon_zpzz, R.mipmap.icon_wdsc, R.mipmap.icon_xxzx, R.mipmap.icon_shdz, R.mipmap.icon_yjfk, R.mipmap.icon_lljl, R.mipmap.icon_sqgl, R.mipmap.icon_set};
    private String[] nameCategorys = new String[]{"增票资质", "我的收藏", "消息中心", "收货地址", "意见反馈", "浏览记录", "社区管理", "服务中心"};

    /**
     * Request id passed to the presenter; onViewResponse matches it to recognise the profile
     * reply.
     */
    private final int GET_USER_INFO = 0x001;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personage_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(false);
        // The presenter receives the host activity as its model here, before initData can issue a
        // request through it.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        ImageLoader.showImage(getContext(), R.mipmap.img_grxx_bag, imgPersonalBg);
        statusAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.view_user_order_status);
        rvOrderStatus.setAdapter(statusAdapter);
        categoryAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.view_user_other_list);
        rvCategory.setAdapter(categoryAdapter);
        // Registered here and unregistered in onDestroy, so Event keeps receiving messages for the
        // fragment's whole lifetime, even while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void Event(EventBusMessageBean bean) {
        // A message whose action matches either of the two strings reloads the page; any other
        // action is ignored.
        if (bean.getAction().equals("初始化首页")) {
            initData();
        } else if (bean.getAction().equals("刷新我的页面的数据")) {
            initData();
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // One-shot resize. The listener waits until the header has a measured height, then passes
        // it to ViewHeightUtil with the fixed numbers shown. It asks for a new layout and removes
        // itself, so later frames do not resize it again.
        flPersonal.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (flPersonal.getMeasuredHeight() > 0) {
                    ViewHeightUtil.setViewHeight(getActivity(), flPersonal, 0, 1, 375, 160);
                    flPersonal.requestLayout();
                    flPersonal.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
        // Tapping the error view retries the whole load, whatever request id it reports.
        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int requestId) {
                initData();
            }
        });
        statusAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<OrderStatusBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, OrderStatusBean bean, int position) {
                ImageView imgOrderType = (ImageView) holder.getView(R.id.imgOrderType);
                TextView tvOrderType = (TextView) holder.getView(R.id.tvOrderType);
                TextView tvOrderNum = (TextView) holder.getView(R.id.tvOrderNum);
                // A zero count hides the badge with INVISIBLE rather than GONE, so the item keeps
                // its layout space.
                if (bean.getNumber() > 0) {
                    tvOrderNum.setVisibility(View.VISIBLE);
                } else {
                    tvOrderNum.setVisibility(View.INVISIBLE);
                }
                tvOrderType.setText(bean.getName());
                tvOrderNum.setText(bean.getNumber() + "");
                ImageLoader.showImage(getContext(), bean.getImg(), imgOrderType);
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null or empty cached token counts as logged out. The dialog opens the
                        // login page only when the user confirms with result 1, and the tap never
                        // reaches the switch below.
                        if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                            ConfirmDialog.showIos(getActivity(), "系统提示", "你还没有登录，是否去登录?", new ConfirmDialog.OnEvenetLisener() {
                                @Override
                                public void OnEvent(int result) {
                                    if (result == 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("from", "hash_login");
                                        mystartActivity(LoginActivity.class, bundle);
                                    }
                                }
                            });
                            return;
                        }
                        // Position picks the target: 3 opens the evaluation page, 4 the after-sale
                        // page, and 0 to 2 open the order list.
                        switch (position) {
                            case 3:
                                mystartActivityForResult(CommodityEvaluateNextActivity.class, 124, new ActivityCallBackLisener() {
                                    @Override
                                    public void CallBack(int requestCode, int resultCode, Intent intent) {
                                        // Only a return with result 124 reloads the page; leaving
                                        // with any other code keeps the counts as they were.
                                        if (requestCode == 124 && resultCode == 124) {
                                            initData();
                                        }
                                    }
                                });
                                break;
                            case 4:
                                mystartActivityForResult(AfterSaleActivity.class, 123, new ActivityCallBackLisener() {
                                    @Override
                                    public void CallBack(int requestCode, int resultCode, Intent intent) {
                                        if (requestCode == 123 && resultCode == 123) {
                                            initData();
                                        }
                                    }
                                });
                                break;
                            default:
                                // The order list receives position plus one, keeping index 0 for
                                // the rlOrderAll entry; for example, tapping position 1 sends
                                // index 2.
                                Bundle bundle = new Bundle();
                                if (position == 3) {
                                    bundle.putInt("index", position);
                                } else {
                                    bundle.putInt("index", position+1);
                                }
                                mystartActivityForResult(OrderAllActivity.class, bundle, 121, new ActivityCallBackLisener() {
                                    @Override
                                    public void CallBack(int requestCode, int resultCode, Intent intent) {
                                        // Returning with result 121 reloads, so badge counts
                                        // reflect orders changed in the list.
                                        if (requestCode == 121 && resultCode == 121) {
                                            initData();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        });
        categoryAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<OrderStatusBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, OrderStatusBean bean, int i) {
                ImageView imgCategoryType = (ImageView) baseViewHolder.getView(R.id.imgCategoryType);
                TextView tvCategoryType = (TextView) baseViewHolder.getView(R.id.tvCategoryType);
                TextView tvCategoryNum = (TextView) baseViewHolder.getView(R.id.tvCategoryNum);

                if (bean.getNumber() > 0) {
                    tvCategoryNum.setVisibility(View.VISIBLE);
                } else {
                    tvCategoryNum.setVisibility(View.INVISIBLE);
                }
                tvCategoryType.setText(bean.getName());
                tvCategoryNum.setText(bean.getNumber() + "");
                ImageLoader.showImage(getContext(), bean.getImg(), imgCategoryType);
                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position 7 is the settings entry, which is reachable while logged out;
                        // every other position needs a cached token first.
                        if (baseViewHolder.getLayoutPosition() != 7) {//不是设置页面
                            if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                                ConfirmDialog.showIos(getActivity(), "系统提示", "你还没有登录，是否去登录?", new ConfirmDialog.OnEvenetLisener() {
                                    @Override
                                    public void OnEvent(int result) {
                                        if (result == 1) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("from", "hash_login");
                                            mystartActivity(LoginActivity.class, bundle);
                                        }
                                    }
                                });
                                return;
                            }
                        }
                        // Uses the holder's layout position at click time rather than the bound
                        // index i.
                        switch (baseViewHolder.getLayoutPosition()) {
                            case 0://增票资质
                                mystartActivity(AdditionalTicketActivity.class);
                                break;
                            case 1://我的收藏
                                mystartActivity(MyCollectionActivity.class);
                                break;
                            case 2://消息中心
                                // The message center is the only shortcut opened for a result, so
                                // returning with 122 can reload the unread badge.
                                mystartActivityForResult(MessageActivity.class, 122, new ActivityCallBackLisener() {
                                    @Override
                                    public void CallBack(int requestCode, int resultCode, Intent intent) {
                                        if (requestCode == 122 && resultCode == 122) {
                                            initData();
                                        }
                                    }
                                });
                                break;
                            case 3://收货地址
                                mystartActivity(AddressActivity.class);
                                break;
                            case 4://意见反馈
                                mystartActivity(FeedbackActivity.class);
                                break;
                            case 5://浏览记录
                                mystartActivity(BrowseRecordActivity.class);
                                break;
                            case 6://社区管理
                                mystartActivity(CommunityManagerActivity.class);
                                break;
                            case 7://服务中心
                                mystartActivity(SettingActivity.class);
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the base fragment the page is visible each time it resumes.
        pageFragmentVisibleStatus(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both branches rebuild the lists with zero counts first, so a logged-out user sees no
        // stale badges. A logged-in user's counts arrive later through onViewResponse.
        if (!TextUtils.isEmpty(UserCacheUtil.loadToken())) {
            tvIntegral.setVisibility(View.VISIBLE);
            initViewData();
            presenter.request(RequestType.GET, GET_USER_INFO, "https://app.shop.example/leno/api/user/userInfo", null, null);
        } else {
            tvIntegral.setVisibility(View.GONE);
            tvNickName.setText("登录/注册");
            // The placeholder and error images are both default_head.
            ImageLoadUtil.showImage(getActivity(), "http://img.shop.example/", R.mipmap.default_head, R.mipmap.default_head, iv_headImage);
            initViewData();
        }
    }

    /**
     * Clears and refills both lists from the arrays with every count at 0, and hides the
     * authentication label until a profile reply shows it again. onViewResponse reads fixed
     * indexes in these lists, so they must be filled before the reply arrives, which initData
     * ensures by calling this first.
     */
    private void initViewData() {
        tvAuthentication.setVisibility(View.GONE);
        statusBeanList.clear();
        for (int i = 0; i < imgs.length; i++) {
            OrderStatusBean bean = new OrderStatusBean();
            bean.setImg(imgs[i]);
            bean.setName(names[i]);
            bean.setNumber(0);
            statusBeanList.add(bean);
        }
        statusAdapter.setData(statusBeanList);

        categoryList.clear();
        for (int i = 0; i < imgCategorys.length; i++) {
            OrderStatusBean bean = new OrderStatusBean();
            bean.setImg(imgCategorys[i]);
            bean.setName(nameCategorys[i]);
            bean.setNumber(0);
            categoryList.add(bean);
        }
        categoryAdapter.setData(categoryList);
    }

    /**
     * The four entries share the same token check and login dialog; only the page they open
     * differs. rlCoupon is bound here too.
     */
    @OnClick({R.id.linToUserInfo, R.id.rlOrderAll, R.id.tvIntegral, R.id.rlCoupon, R.id.iv_headImage})
    public void onClickListener(View view) {
        if (view.getId() == R.id.linToUserInfo || view.getId() == R.id.iv_headImage) {
            if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                ConfirmDialog.showIos(getActivity(), "系统提示", "你还没有登录，是否去登录?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int result) {
                        if (result == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "hash_login");
                            mystartActivity(LoginActivity.class, bundle);
                        }
                    }
                });
                return;
            }
            // Returning with result 120 reloads, so profile edits appear in the header.
            mystartActivityForResult(UserInfoActivity.class, 120, new ActivityCallBackLisener() {
                @Override
                public void CallBack(int requestCode, int resultCode, Intent intent) {
                    if (requestCode == 120 && resultCode == 120) {
                        initData();
                    }
                }
            });
        } else if (view.getId() == R.id.rlOrderAll) {
            if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                ConfirmDialog.showIos(getActivity(), "系统提示", "你还没有登录，是否去登录?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int result) {
                        if (result == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "hash_login");
                            mystartActivity(LoginActivity.class, bundle);
                        }
                    }
                });
                return;
            }
            Bundle bundle = new Bundle();
            // Index 0 opens the order list at its first position, unlike the status row, which
            // sends position plus one.
            bundle.putInt("index", 0);
            mystartActivityForResult(OrderAllActivity.class, bundle, 121, new ActivityCallBackLisener() {
                @Override
                public void CallBack(int requestCode, int resultCode, Intent intent) {
                    if (requestCode == 121 && resultCode == 121) {
                        initData();
                    }
                }
            });
        } else if (view.getId() == R.id.tvIntegral) {
            if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                ConfirmDialog.showIos(getActivity(), "系统提示", "你还没有登录，是否去登录?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int result) {
                        if (result == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "hash_login");
                            mystartActivity(LoginActivity.class, bundle);
                        }
                    }
                });
                return;
            }
            mystartActivity(MyIntegralActivity.class);
        } else if (view.getId() == R.id.rlCoupon) {
            if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                ConfirmDialog.showIos(getActivity(), "系统提示", "你还没有登录，是否去登录?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int result) {
                        if (result == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "hash_login");
                            mystartActivity(LoginActivity.class, bundle);
                        }
                    }
                });
                return;
            }
            mystartActivity(MyCouponActivity.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it restyles the status bar and reloads, since
        // login state or counts may have changed while hidden.
        if (!hidden) {
            setStatusBarStyle(false);
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startRequest(int requestCode) {
        // Each request shows the loading state until a completion, failure or network-error
        // callback replaces it.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String json, HashMap<String, Object> mapData, File file) {
        if (requestCode == GET_USER_INFO) {
            // Code 200 updates the header and counts, 401 opens OfflineActivity, and any other
            // code shows the reply's message as a toast. A 200 with no data leaves the page as
            // initViewData set it.
            UserInfoEntity infoEntity = GsonUtil.BeanFormToJson(json, UserInfoEntity.class);
            if (infoEntity.getCode() == 200) {
                if (infoEntity.getData() == null) {
                    return;
                }
                // The head-image path from the reply is appended to the fixed image host;
                // default_head covers loading and failure.
                ImageLoadUtil.showImage(getActivity(), "http://img.shop.example/" + infoEntity.getData().getHeadImg(), R.mipmap.default_head, R.mipmap.default_head, iv_headImage);
                // An empty or null nickname is shown as an empty string.
                tvNickName.setText(TextUtils.isEmpty(infoEntity.getData().getNickname()) ? "" : infoEntity.getData().getNickname());
                tvIntegral.setText("公益积分:" + infoEntity.getData().getIntegral());
                // The authentication label shows only when userType equals "com". The constant is
                // written first, so a null type gives false.
                if ("com".equals(infoEntity.getData().getUserType())) {
                    tvAuthentication.setVisibility(View.VISIBLE);
                } else {
                    tvAuthentication.setVisibility(View.GONE);
                }
                // These indexes follow imgs: 0 is pending payment, 1 awaiting receipt and 3
                // awaiting evaluation. Positions 2 and 4 keep the zero set by initViewData.
                statusAdapter.getData().get(0).setNumber(infoEntity.getData().getObligation());
                statusAdapter.getData().get(1).setNumber(infoEntity.getData().getWaitForReceiving());
                statusAdapter.getData().get(3).setNumber(infoEntity.getData().getRemainToBeEvaluated());
                statusAdapter.notifyDataSetChanged();

                // Position 2 of the category list is the message center, which shows the unread
                // count.
                categoryAdapter.getData().get(2).setNumber(infoEntity.getData().getUnread());
                categoryAdapter.notifyDataSetChanged();
            } else if (infoEntity.getCode() == 401) {
                mystartActivity(OfflineActivity.class);
            } else {
                ToastUtils.showToast(infoEntity.getMsg(), 1);
            }
        }
    }

    @Override
    public void onViewFailure(int requestCode, int failureCode, IOException e) {
        // Failure and network error both show the error view. They differ only in the flag passed,
        // which is true for network errors.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean success) {
        // Content is shown only on success; a failed request leaves the error view in place for a
        // retry tap.
        if (success) {
            content_layout.showContent();
        }
    }
}
