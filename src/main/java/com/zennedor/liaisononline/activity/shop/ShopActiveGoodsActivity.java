/*
 * Lists a shop's goods 20 per page, filtered by a mode read from the launching intent.
 * getGoodsList builds the query and sends it through the MVP presenter, tagging the first page
 * GET_GOODS_LIST and later pages LOAD_GOODS_LIST. onViewResponse replaces the list for the first
 * tag and appends for the second. onViewComplete then hides the loading view, clears isRefresh and
 * ends the load-more animation.
 */
package com.zennedor.liaisononline.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 店铺活动/分类商品列表：按标题查秒杀、拼团、买赠、限时抢购商品，或按店铺一级分类查商品
 */
@CreatePresenter(IMvpPresenter.class)
public class ShopActiveGoodsActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request codes echoed back in the view callbacks, where they decide between replacing and
     * appending.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;

    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;
    private String title, shopId, typeId;
    /**
     * isRefresh is true only while a load-more request runs, so startRequest keeps the list
     * visible instead of the loading view.
     */
    private boolean isSpecialOffer, isRefresh;
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_active_goods;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        title = getIntent().getStringExtra("title");
        shopId = getIntent().getStringExtra("shopId");
        typeId = getIntent().getStringExtra("merchantSpuTypeLevel1Id");
        isSpecialOffer = getIntent().getBooleanExtra("isSpecialOffer", false);
        appBar.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        adapter = new BaseRecyclerViewAdapter<>(this, R.layout.shop_info_all_goods_one_item_line_layout);
        recycler.setAdapter(adapter);
        // Pull-to-refresh is off and only load-more is used, so the first page is fetched once,
        // from initData.
        refresh.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        super.initData();
        getGoodsList(false);
    }

    private void getGoodsList(boolean isMore) {
        // After pages 1 and 2 have loaded, a load-more sends pageNum 3, while a fresh load sends 1
        // again.
        pageIndex = isMore ? pageIndex + 1 : 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", shopId);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "20");
        // Filters are exclusive and checked in order: a category id wins over the special-offer
        // flag, which wins over the three activity titles. A title matching none of them sends
        // only the shop id and paging.
        if (!TextUtils.isEmpty(typeId)) {
            map.put("merchantSpuTypeLevel1Id", typeId);
        } else if (isSpecialOffer) {
            map.put("isSpecialOffer", "true");
        } else if ("限时秒杀".equals(title)) {
            map.put("activityType", "seckill");
        } else if ("热火拼团".equals(title)) {
            map.put("activityType", "group");
        } else if ("敢买敢送".equals(title)) {
            map.put("activityType", "give");
        }
        presenter.request(RequestType.GET, isMore ? LOAD_GOODS_LIST : GET_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/search", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            // The struck-through market price shows only when it exceeds the selling price.
            // INVISIBLE rather than GONE keeps the row's layout the same either way.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                holder.setText(R.id.tv_delete_price, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            } else
                holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Set before the request so that startRequest sees it.
            isRefresh = true;
            getGoodsList(true);
        });
    }

    @OnClick(R.id.re_left_btn)
    public void onClick(View v) {
        finish();
    }

    @Override
    public void startRequest(int requestCode) {
        if (isRefresh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> params, File file) {
        SearchGoodsEntity entity = GsonUtil.BeanFormToJson(result, SearchGoodsEntity.class);
        // Code 200 is the success case. Any other code shows the server's message and leaves the
        // list unchanged.
        if (entity.getCode() == 200) {
            if (requestCode == GET_GOODS_LIST)
                adapter.setData(entity.getData().getList());
            else
                adapter.addData(entity.getData().getList());
        } else {
            ToastUtils.showToast(entity.getMsg(), 1);
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Runs for both isSuccess values, so the loading view and the load-more footer are
        // finished whatever the outcome.
        content_layout.showContent();
        isRefresh = false;
        refresh.finishLoadMore(true);
    }
}
