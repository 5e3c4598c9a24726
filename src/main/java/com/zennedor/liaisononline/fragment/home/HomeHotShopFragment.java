/*
 * Shows the hot shops of one first-level merchant type in a market, ten per page, from the
 * merchant search endpoint with isHot set to true and the cached region filters. After the first
 * load in initData, paging is driven over EventBus: refresh and load-more events that carry this
 * fragment's type id call refrshData. A clear event empties the list of every registered instance.
 * Each completed request posts an event back on the bus. Registration happens in initView and is
 * undone in onDestroyView.
 */
package com.zennedor.liaisononline.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.ShearchShopEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.xl.ratingbar.MyRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@CreatePresenter(IMvpPresenter.class)
public class HomeHotShopFragment extends LBaseFragment implements IMvpView {


    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    private BaseRecyclerViewAdapter<ShearchShopEntity.DataBean.ListBean> adapter;
    private IMvpPresenter presenter;
    /**
     * The page number is 1-based. It is shared by refresh, load-more and the clear event, and is
     * rolled back when a load-more fails.
     */
    private int pageIndex = 1;
    private final int GET_SHOP_LIST = 0x01;
    private final int LOAD_SHOP_LiST = 0x02;
    private String merchantTypeId;
    private String market;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_hot_shop_layout;
    }

    /**
     * The merchantTpeId argument is stored under the key "merchantTypeId", which initView reads
     * back.
     */
    public static HomeHotShopFragment getInstance(String merchantTpeId, String market) {
        HomeHotShopFragment fragment = new HomeHotShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchantTypeId", merchantTpeId);
        bundle.putString("market", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        merchantTypeId = getArguments().getString("merchantTypeId");
        market = getArguments().getString("market");
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_hot_shop_item_layout);
        recycler.setAdapter(adapter);
        recycler.getRecyclerView().setHasFixedSize(true);
        // Nested scrolling is turned off, so the recycler does not hand its scroll events to a
        // nested-scrolling parent.
        recycler.getRecyclerView().setNestedScrollingEnabled(false);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        // EventBus throws if an object is registered twice, so this call must stay paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * When isLoad is true the page is raised and the request is sent as LOAD_SHOP_LiST to append;
     * otherwise the page resets to 1 and GET_SHOP_LIST replaces the list. For example, two
     * load-mores after a refresh request page 3.
     */
    public void refrshData(boolean isLoad) {
        if (isLoad) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        HashMap params = new HashMap<>();
        params.put("market", market);
        params.put("merchantTypeLevel1Id", merchantTypeId);
        params.put("pageNum", "" + pageIndex);
        params.put("pageSize", "10");
        params.put("isHot", "true");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            params.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            params.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            params.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            params.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        // The request id alone decides whether onViewResponse replaces or appends the results.
        if (isLoad) {
            presenter.request(RequestType.GET, LOAD_SHOP_LiST, "https://app.shop.example/leno/api/home/merchant/search", params, null);
        } else {
            presenter.request(RequestType.GET, GET_SHOP_LIST, "https://app.shop.example/leno/api/home/merchant/search", params, null);
        }
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean messgaebean) {
        // Actions are matched by their exact string, and events with any other action are ignored.
        switch (messgaebean.getAction()) {
            case "精选商铺刷新":
                //刷新精选商铺
                if (messgaebean.getTypeId().equals(merchantTypeId))
                    refrshData(false);
                break;
            case "精选商铺加载":
                //加载更多
                if (messgaebean.getTypeId().equals(merchantTypeId)) {
                    refrshData(true);
                }
                break;
            case "清除数据":
                // The clear action ignores the type id. After it, a load-more requests page 2,
                // while a refresh requests page 1.
                ArrayList<ShearchShopEntity.DataBean.ListBean> list = new ArrayList<>();
                adapter.setData(list);
                pageIndex = 1;
                break;
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ShearchShopEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, ShearchShopEntity.DataBean.ListBean bean, int position) {
                holder.setImageView(R.id.image_content, "http://img.shop.example/" + bean.getLogo());
                holder.setText(R.id.tv_goods_name, bean.getNameAndLevelStr());
                holder.setText(R.id.tv_address, bean.getAddress());
                MyRatingBar myRatingBar = (MyRatingBar) holder.getView(R.id.bar1);
                // The score is halved for the star bar; for example, a score of 8 shows 4 stars.
                myRatingBar.setStar(bean.getScore() / 2.0f);
                holder.setText(R.id.tv_count, "宝贝数量：" + bean.getSpuCount());
                TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow);
                // The tag row is shown only when there is at least one money-off string; otherwise
                // it is removed from the layout.
                if (bean.getMoneyOffStrs() != null && bean.getMoneyOffStrs().size() > 0) {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    HomeGoodsTagAdapter tagAdapter = new HomeGoodsTagAdapter(getActivity(), bean.getMoneyOffStrs());
                    tagFlowLayout.setAdapter(tagAdapter);
                } else {
                    tagFlowLayout.setVisibility(View.GONE);
                }
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", bean.getId());
                        mystartActivity(ShopInfoActivity.class, bundle);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        refrshData(false);
    }

    /**
     * No loading state is shown for this list.
     */
    @Override
    public void startRequest(int requestId) {

    }

    @Override
    public void onViewResponse(int requestId, String jsonResult, HashMap<String, Object> params, File file) {
        switch (requestId) {
            case GET_SHOP_LIST: {
                ShearchShopEntity shearchShopEntity = GsonUtil.BeanFormToJson(jsonResult, ShearchShopEntity.class);
                if (shearchShopEntity.getCode() == 200) {
                    adapter.setData(shearchShopEntity.getData().getList());
                } else {
                    ToastUtils.showToast(shearchShopEntity.getMsg(), 1);
                }
            }
            break;
            case LOAD_SHOP_LiST: {
                ShearchShopEntity shearchShopEntity = GsonUtil.BeanFormToJson(jsonResult, ShearchShopEntity.class);
                // Success is judged by the code in the response body. A rejected load-more moves
                // the page back so the next load-more retries that page.
                if (shearchShopEntity.getCode() == 200) {
                    adapter.addData(shearchShopEntity.getData().getList());
                } else {
                    pageIndex--;
                    ToastUtils.showToast(shearchShopEntity.getMsg(), 1);
                }
            }
            break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException exception) {
        // A failed load-more rolls the page back. No error view is shown for this list.
        if (requestType == LOAD_SHOP_LiST) {
            pageIndex--;
        }
    }

    @Override
    public void onViewComplete(int requestId, boolean isSucess) {
        // This event is posted after every request, whether it succeeded or failed.
        EventBus.getDefault().post(new EventBusMessageBean("加载完成"));
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // Same rollback as in onViewFailure, for network errors.
        if (requestType == LOAD_SHOP_LiST) {
            pageIndex--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops refresh, load and clear events from reaching this fragment once
        // its view is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
