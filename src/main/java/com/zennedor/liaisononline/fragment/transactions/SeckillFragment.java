/*
 * Shows a paged list of flash-sale goods for one goods type, market and time slot, narrowed by the
 * cached location ids, and draws each row according to the status given at creation. initView
 * reads the arguments and sets up the adapter and presenter, initData loads page 1, and addLisener
 * binds the rows and the refresh and load-more gestures. Requests carry integer codes:
 * onViewResponse replaces the list for page 1, appends later pages, and reloads page 1 after a
 * reminder change. The row button acts on its own label, opening details, setting a reminder or
 * cancelling one.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.AddShopCarEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.SkillListEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation names IMvpPresenter as the presenter class; initView fetches it through
 * getMvpPresenter.
 */
@CreatePresenter(IMvpPresenter.class)
public class SeckillFragment extends BaseFragment implements IMvpView {
    private String type;
    private BaseRecyclerViewAdapter<SkillListEntity.DataBean.ListBean> adapter;
    /**
     * Row mode from the arguments: 0 shows the reminder toggle, 1 shows the buy label with a plain
     * sold count, and any other value shows the buy label with a percent sign after the sold
     * figure.
     */
    private int status;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.contentLayout)
    ContentLayout contentLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * The field starts at 0, but initData makes a refresh call that sets it to 1 before the first
     * request.
     */
    private int pageIndex;
    /**
     * Time slot from the arguments, sent as the "time" query value.
     */
    private int time;
    private String market;

    /**
     * Request codes passed to the presenter and handed back to onViewResponse and the failure
     * callbacks.
     */
    private final int GET_GOODS_LIST=3;
    private final int LOAD_GOODS_LIST=4;
    private final int ADD_SHOP_CAR=5;
    private final int TIXIN_SETING=7;

    private IMvpPresenter presenter;
    private String spuId;

    /**
     * The values are stored under "type", "status", "market" and "time", which initView reads
     * back, so the fragment has to be created through this method.
     */
    public static SeckillFragment getInstance(String type,int status,String market,int time) {
        SeckillFragment seckillFragment = new SeckillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putInt("status",status);
        bundle.putString("market",market);
        bundle.putInt("time",time);
        seckillFragment.setArguments(bundle);
        return seckillFragment;
    }
    @Override
    protected void initView() {
        super.initView();
        isUnBinder=false;
        adapter = new BaseRecyclerViewAdapter(getActivity(), R.layout.item_huodong_seckill);
        recycler.setAdapter(adapter);
        status = getArguments().getInt("status");
        type = getArguments().getString("type");
        time = getArguments().getInt("time");
        market = getArguments().getString("market");
        presenter= (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();

        // The first load is a refresh, so pageIndex becomes 1 and the reply replaces the list.
        getGoodsList(false);
    }

    public void getGoodsList(boolean isLoad){
        if(isLoad){
            pageIndex++;
        }else {
            pageIndex=1;
        }
        // The page size is fixed at 10, so pageIndex 2 asks for items 11 to 20; "type" is sent as
        // spuTypeId.
        HashMap<String, String> map = new HashMap<>();
        map.put("market",market);
        map.put("pageNum",""+pageIndex);
        map.put("pageSize","10");
        map.put("time",""+time);
        map.put("spuTypeId",type);
        // Each location filter is added only when its cached value is non-empty.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())){
            map.put("provinceId",UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())){
            map.put("cityId",UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())){
            map.put("countyId",UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())){
            map.put("bazaarId",UserCacheUtil.tempBazzarId());
        }
        // Both branches send the same query to the same endpoint; the request code alone tells the
        // reply handler to replace or append.
        if(isLoad){
            presenter.request(RequestType.GET,LOAD_GOODS_LIST, "https://app.mall.example/leno/api/home/activity/spu",map,null);
        }else {
            presenter.request(RequestType.GET,GET_GOODS_LIST, "https://app.mall.example/leno/api/home/activity/spu",map,null);
        }
    }

    /**
     * Puts a fresh first page in the adapter; if no adapter exists yet, it first builds one and
     * attaches it to the recycler.
     */
    public void RefreshData(List<SkillListEntity.DataBean.ListBean> list) {
        if(adapter==null){
            adapter = new BaseRecyclerViewAdapter(getActivity(), R.layout.item_huodong_seckill);
            recycler.setAdapter(adapter);
            adapter.setData(list);
        }else {
            adapter.setData(list);
        }


    }
    /**
     * Appends a later page and needs the adapter that initView created.
     */
    public void loadData(List<SkillListEntity.DataBean.ListBean> list) {
        adapter.addData(list);

    }

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<SkillListEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SkillListEntity.DataBean.ListBean bean, int position) {
                // The label set on this view below is what the click handler reads back to decide
                // what to do.
                CheckedTextView tv_bay = (CheckedTextView) holder.getView(R.id.tv_bay);
                holder.setImageView(R.id.iv_goods,"http://img.mall.example/"+bean.getImgCover());
                holder.setText(R.id.tv_goods_name,bean.getName());
                // Same old-price rule as the promotion list: shown only when the market price is
                // above the sale price, otherwise INVISIBLE so the row keeps its space.
                holder.setText(R.id.tv_prive,"¥"+ StringUtil.formatPrice(bean.getApiPrice()));
                if (bean.getMarketPrice()>bean.getApiPrice()){
                    holder.setVisibility(R.id.tv_price_old,View.VISIBLE);
                    holder.setText(R.id.tv_price_old,"¥"+StringUtil.formatPrice(bean.getMarketPrice()));
                }else {
                    holder.setVisibility(R.id.tv_price_old,View.INVISIBLE);
                }
                if (TextUtils.isEmpty(bean.getActivityBatchImg())){
                    holder.setVisibility(R.id.im_batche, View.GONE);
                }else {
                    holder.setVisibility(R.id.im_batche, View.VISIBLE);
                    holder.setImageView(R.id.im_batche,"http://img.mall.example/"+bean.getActivityBatchImg());
                }
                // Trace for status 0: isRemind true gives an unchecked button reading 取消提醒, and
                // isRemind false gives a checked one reading 提醒我; statuses 1 and other values
                // always show a checked 去抢购.
                if (status == 1) {
                    tv_bay.setChecked(true);
                    tv_bay.setText("去抢购");
                    holder.setVisibility(R.id.tv_tixing, View.GONE);
                    holder.setText(R.id.tv_sell, "已售" + bean.getSoldOut());
                } else if (status == 0) {
                    holder.setVisibility(R.id.tv_tixing, View.VISIBLE);
                    holder.setText(R.id.tv_tixing, bean.getRemindCount() + "人");
                    holder.setText(R.id.tv_sell, "已设置提醒");
                    // The reminder state comes from the server on each load, so the label changes
                    // only after a reload.
                    if (bean.isRemind()) {
                        tv_bay.setChecked(false);
                        tv_bay.setText("取消提醒");
                    } else {
                        tv_bay.setChecked(true);
                        tv_bay.setText("提醒我");
                    }
                } else {
                    tv_bay.setChecked(true);
                    tv_bay.setText("去抢购");
                    holder.setVisibility(R.id.tv_tixing, View.GONE);
                    holder.setText(R.id.tv_sell, "已售" + bean.getSoldOut() + "%");
                }

                // A tap on the row opens the goods details with the bean's goods id and skuId.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",bean.getId());
                        bundle.putString("skuId",bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class,bundle);
                    }
                });
                holder.setOnClickLisener(R.id.tv_bay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When checkLogin returns false the tap goes no further.
                        if (!UserCacheUtil.checkLogin(getActivity())){
                            return;
                        }
                        spuId = bean.getId();
                        // the button's current label decides the action
                        String text = tv_bay.getText().toString().trim();
                        // 去抢购 opens the details page just as a row tap does, 提醒我 posts
                        // remindAction "remind" and 取消提醒 posts "cancel" for the bean's remindId,
                        // and any other label does nothing.
                        if (text.equals("去抢购")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            bundle.putString("skuId", bean.getSkuId());
                            mystartActivity(GoodsInfoActivity.class, bundle);
                        } else if (text.equals("提醒我")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("remindId",bean.getRemindId());
                            map.put("remindAction","remind");
                            presenter.request(RequestType.POST,TIXIN_SETING,"https://app.mall.example/leno/api/home/activity/spu/remind",map,null);
                        } else if (text.equals("取消提醒")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("remindId",bean.getRemindId());
                            map.put("remindAction","cancel");
                            presenter.request(RequestType.POST,TIXIN_SETING,"https://app.mall.example/leno/api/home/activity/spu/remind",map,null);
                        }
                    }
                });
            }
        });
        // Pulling down reloads page 1; pulling up asks for the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGoodsList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGoodsList(true);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void startRequest(int requestCode) {

    }

    @Override
    public void onViewResponse(int requestCode, String response, HashMap<String, Object> map, File file) {
        // The request code picks which entity the body is parsed into and what happens next.
        switch (requestCode){
            case GET_GOODS_LIST:
                SkillListEntity skillListEntity = GsonUtil.BeanFormToJson(response, SkillListEntity.class);
                // 200 is the success code inside the body; any other code shows the server message
                // and changes nothing else.
                if (skillListEntity.getCode()==200){
                    RefreshData(skillListEntity.getData().getList());
                }else {
                    ToastUtils.showToast(skillListEntity.getMsg(),1);
                }
                break;
            case LOAD_GOODS_LIST:
                SkillListEntity entity = GsonUtil.BeanFormToJson(response, SkillListEntity.class);
                if (entity.getCode()==200){
                    loadData(entity.getData().getList());
                }else {
                    // Undo the increment from getGoodsList so the same page is requested on the
                    // next load-more.
                    pageIndex--;
                    ToastUtils.showToast(entity.getMsg(),1);
                }
                break;
            case ADD_SHOP_CAR:
                AddShopCarEntity addShopCarEntity = GsonUtil.BeanFormToJson(response, AddShopCarEntity.class);
                if (addShopCarEntity.getCode()==200){
                    ToastUtils.showToast("已添加到购物车",1);
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                }else {
                    ToastUtils.showToast(addShopCarEntity.getMsg(),1);
                }
                break;
            case TIXIN_SETING:
                CommentSuccessEntity commentSuccessEntity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if(commentSuccessEntity.getCode()==200){
                    // After a reminder is set or cancelled, the list is reloaded from page 1,
                    // which rebinds each button with the server's new isRemind value and restarts
                    // paging at page 1.
                    getGoodsList(false);
                }else {
                    ToastUtils.showToast(commentSuccessEntity.getMsg(),1);
                }
                break;
        }
    }

    /**
     * Failures show nothing to the user; a failed load-more page is asked for again on the next
     * load-more, and onViewComplete still closes the indicators.
     */
    @Override
    public void onViewFailure(int requestCode, int code, IOException e) {
        if (requestCode==LOAD_GOODS_LIST){
            pageIndex--;
        }
    }

    /**
     * Network errors roll back a load-more page the same way and also show nothing to the user.
     */
    @Override
    public void onViewNetWorkError(int requestCode) {
        if (requestCode==LOAD_GOODS_LIST){
            pageIndex--;
        }
    }

    @Override
    public void onViewComplete(int requestCode, boolean isRequestOk) {
        // Both indicators are closed without checking the request code, so a finished reminder
        // request also ends any refresh or load-more that is running.
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }
}
