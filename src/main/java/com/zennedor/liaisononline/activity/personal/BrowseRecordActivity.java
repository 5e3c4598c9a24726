/*
 * Shows the user's product browsing history, grouped by day, and lets them filter it by market,
 * delete entries, open a product or add one to the cart. Each list request goes through
 * getGoodsList, which sets the page number and picks a request code. Replies come back through the
 * IMvpView callbacks, and onViewResponse routes them by that code. Two adapters show the same
 * items: commodityAdapter holds one row per day, each with a nested ChildAdapter, and editAdapter
 * holds a flat, checkable copy for edit mode. pageIndex, market, selectList and isRefresh are
 * shared by these paths, and onViewComplete resets isRefresh after every request.
 */
package com.zennedor.liaisononline.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupOrderAllCategory;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.BrowseLogEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.GoodsSukuEntity;
import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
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
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter is built from this annotation, and initView registers the activity with it through
 * setModel; every network reply then arrives in the IMvpView callbacks below.
 */
@CreatePresenter(IMvpPresenter.class)
public class BrowseRecordActivity extends LBaseActivity implements IMvpView {


    /**
     * Its text also serves as the mode flag: when it reads "编辑" the screen is in normal mode, and
     * any other text means edit mode.
     */
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    /**
     * rvCommodity shows the grouped day list and rvEdit the flat checkable list; only one is
     * visible at a time, and INVISIBLE rather than GONE keeps both laid out.
     */
    @BindView(R.id.rvCommodity)
    QyRecyclerView rvCommodity;
    @BindView(R.id.rvEdit)
    QyRecyclerView rvEdit;
    @BindView(R.id.cbSelectAll)
    CheckedTextView cbSelectAll;
    /**
     * Bottom bar with select-all and delete, visible only in edit mode.
     */
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.flTitle)
    FrameLayout flTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    private BaseRecyclerViewAdapter<BrowseLogEntity.DataBean.ListBean> commodityAdapter;
    private BaseRecyclerViewAdapter<BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean> editAdapter;
    /**
     * Category filter popup; its callback sets market and reloads from page 1.
     */
    private PopupOrderAllCategory topPopup;


    /**
     * Beans currently checked in the edit list; they are the same bean objects that editAdapter
     * holds, so remove(bean) in the item click finds them.
     */
    private List<BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean> selectList = new ArrayList<>();


    private IMvpPresenter presenter;
    /**
     * Request codes passed to presenter.request and handed back to the callbacks, so each reply or
     * failure can be matched to the call that caused it.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    private final int ADD_SHOP_CAR = 3;
    private final int GET_GUIGE = 4;
    private final int DELETE_LOG = 5;
    /**
     * The page last requested. It is 1 after a reset and goes up by one on each load-more, and
     * goes back down by one if that load-more fails.
     */
    private int pageIndex = 1;
    /**
     * True while a pull-to-refresh or load-more request is running; startRequest then skips the
     * full-screen loading view because the refresh layout already shows its own spinner.
     */
    private boolean isRefresh;
    /**
     * Market filter sent with list requests; null (or empty) leaves the parameter out, so the
     * server receives no filter.
     */
    private String market;


    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(flTitle,true);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        // The popup is as wide as the screen and a third of its height. A label that matches none
        // of the branches leaves market as it was but still reloads.
        topPopup = new PopupOrderAllCategory(this, ScreenUtil.getScreenSize(this)[0], ScreenUtil.getScreenSize(this)[1] / 3, new Callback<String>() {
            @Override
            public void onCallback(String s) {
                tvCategory.setText(s);
                // "全部" clears the filter, so later list requests carry no market parameter.
                if (s.equals("全部")){
                    market = null;
                }else if (s.equals(getString(R.string.shop_type_name1))){
                    market = "live";
                }else if (s.equals(getString(R.string.shop_type_name2))){
                    market = "yield";
                }else if (s.equals(getString(R.string.shop_type_name3))){
                    market = "shop";
                }else if (s.equals(getString(R.string.shop_type_name4))){
                    market = "community";
                }
                getGoodsList(false);
            }
        });

        commodityAdapter = new BaseRecyclerViewAdapter<>(this,R.layout.view_browse_record_list);
        rvCommodity.setAdapter(commodityAdapter);
        editAdapter = new BaseRecyclerViewAdapter<>(this,R.layout.view_browse_record_commodity_list_edit);
        rvEdit.setAdapter(editAdapter);
        // The screen starts in normal mode, with the grouped list shown and the edit list hidden.
        rvEdit.setVisibility(View.INVISIBLE);
        rvCommodity.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // First load always starts at page 1.
        getGoodsList(false);
    }

    /**
     * loadMore raises pageIndex by one; otherwise it resets to 1. The request code then decides
     * whether the reply replaces the lists or is appended to them. For example, after two
     * load-mores pageIndex is 3, and a filter change sets it back to 1.
     */
    private void getGoodsList(boolean loadMore){
        if (loadMore){
            pageIndex++;
        }else {
            pageIndex = 1;
        }
        HashMap<String,String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(market)){
            hashMap.put("market",market);
        }
        hashMap.put("pageNum",""+pageIndex);
        // Page size is fixed at 30 entries.
        hashMap.put("pageSize","30");
        if (loadMore){
            presenter.request(RequestType.GET, LOAD_GOODS_LIST,"https://app.shop.example/leno/api/user/browseLog",hashMap,null);
        }else {
            presenter.request(RequestType.GET, GET_GOODS_LIST,"https://app.shop.example/leno/api/user/browseLog",hashMap,null);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Each day row creates a fresh ChildAdapter for its nested list every time it is bound, so
        // nested rows always reflect the bean's current items.
        commodityAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<BrowseLogEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, BrowseLogEntity.DataBean.ListBean bean, int position) {
                holder.setText(R.id.tv_time,StringUtil.getTimeDay(bean.getBrowseDate()));
                ChildAdapter adapter = new ChildAdapter();
                QyRecyclerView rvCommodityData = (QyRecyclerView) holder.getView(R.id.rvCommodityData);
                rvCommodityData.setAdapter(adapter);
                adapter.setData(bean.getBrowseLogApiVos());
            }
        });
        editAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean bean, int position) {
                holder.setImageView(R.id.imgCommodity,"http://img.shop.example/"+bean.getImgCover());
                CheckedTextView cb1 = (CheckedTextView) holder.getView(R.id.cb1);
                cb1.setChecked(bean.isCheck());
                holder.setText(R.id.tvCommodityName,bean.getName());
                holder.setText(R.id.tv_price,"￥ "+ StringUtil.formatPrice(bean.getApiPrice()));
                if (TextUtils.isEmpty(bean.getActivityBatchImg())){
                    holder.setVisibility(R.id.imgBatch,View.GONE);
                }else {
                    holder.setVisibility(R.id.imgBatch,View.VISIBLE);
                    holder.setImageView(R.id.imgBatch,"http://img.shop.example/"+bean.getActivityBatchImg());
                }
                // Toggles the tapped bean's check flag and mirrors it in selectList. The adapter
                // is then refreshed and the select-all box recomputed, so ticking the last
                // unchecked row also ticks select-all.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.isCheck()){
                            editAdapter.getData().get(holder.getLayoutPosition()).setCheck(false);
                            selectList.remove(bean);
                        }else {
                            editAdapter.getData().get(holder.getLayoutPosition()).setCheck(true);
                            selectList.add(bean);
                        }
                        editAdapter.notifyDataSetChanged();
                        hashSelectAll();
                    }
                });
            }
        });

        // Both refresh and load-more set isRefresh before requesting, so the content layout keeps
        // showing the list rather than a loading view.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getGoodsList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = true;
                getGoodsList(true);
            }
        });
        // Retrying from the error view reloads from page 1.
        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int status) {
                getGoodsList(false);
            }
        });
    }

    @OnClick({R.id.btn_back,R.id.linCheckAll,R.id.linCategory,R.id.tvEdit,R.id.tv_delete})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.linCheckAll:
                // The box's current state decides the action, so a tap inverts it: checked clears
                // every row, unchecked checks every row.
                if (cbSelectAll.isChecked()){
                    selectAll(false);
                }else {
                    selectAll(true);
                }
                break;
            case R.id.linCategory:
                // The popup is shown only if it is not already open, and its adapter is refreshed
                // after showing.
                if (topPopup!=null&&!topPopup.isShowing()){
                    topPopup.showPopupWindow(flTitle);
                    topPopup.getAdapter().notifyDataSetChanged();
                }
                break;
            case R.id.tvEdit:
                // Switching into edit mode is refused when there are no day groups to edit.
                // Leaving edit mode hides the bottom bar but keeps the check flags and selectList.
                if (tvEdit.getText().toString().trim().equals("编辑")){
                    if (commodityAdapter.getData().size()<=0){
                        ToastUtils.showToast("没有商品不能进行编辑",1);
                        return;
                    }
                    tvEdit.setText("完成");
                    rvEdit.setVisibility(View.VISIBLE);
                    rvCommodity.setVisibility(View.INVISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);
                }else {
                    tvEdit.setText("编辑");
                    rvEdit.setVisibility(View.INVISIBLE);
                    rvCommodity.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_delete:
                // Deletion needs at least one checked item, and runs only when the confirm dialog
                // reports status 1.
                if (selectList.size()<=0){
                    ToastUtils.showToast("你还没有选择商品", 1);
                    return;
                }
                ConfirmDialog.showIos(this, "系统提示", "是否删除选中的商品？", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int status) {
                        if (status==1){
                            StringBuffer stringBuffer = new StringBuffer();
                            for (BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean bean:selectList){
                                stringBuffer.append(bean.getId()+",");
                            }
                            HashMap<String,String> hashMap = new HashMap<>();
                            // IDs are joined with a trailing comma that is then cut off: IDs 7 and
                            // 9 give "7,9," and then "7,9". The DELETE_LOG reply reloads the list
                            // on success.
                            hashMap.put("id",stringBuffer.substring(0, stringBuffer.lastIndexOf(",")));
                            presenter.request(RequestType.DELETE, DELETE_LOG,"https://app.shop.example/leno/api/user/browseLog",hashMap,null);
                        }
                    }
                });

                break;
        }
    }
    /**
     * Sets the select-all box to true only if every row in editAdapter is checked. On an empty
     * list the loop never runs, so the box ends up checked.
     */
    private void hashSelectAll(){
        boolean isAll = true;
        for (BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean bean:editAdapter.getData()){
            if (!bean.isCheck()){
                isAll = false;
                break;
            }
        }
        if (isAll){
            cbSelectAll.setChecked(true);
        }else {
            cbSelectAll.setChecked(false);
        }
    }
    /**
     * selectList is cleared first and, when selecting, refilled with every row, so it always
     * matches the check flags afterwards.
     */
    private void selectAll(boolean isAll){
        selectList.clear();
        for (BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean bean:editAdapter.getData()){
            bean.setCheck(isAll);
        }
        editAdapter.notifyDataSetChanged();
        if (isAll){
            cbSelectAll.setChecked(true);
            selectList.addAll(editAdapter.getData());
        }else {
            cbSelectAll.setChecked(false);
        }
    }

    /**
     * Pull-to-refresh and load-more requests skip the loading view; all other requests (first
     * load, filter change, delete, cart) cover the content with it.
     */
    @Override
    public void startRequest(int requestType) {
        if (isRefresh){
            return;
        }
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> hashMap, File file) {
        switch (requestType){
            case GET_GOODS_LIST:
                // A fresh page replaces both adapters, clears the selection and unchecks
                // select-all, since none of the new rows are checked.
                BrowseLogEntity browseLogEntity = GsonUtil.BeanFormToJson(response,BrowseLogEntity.class);
                if (browseLogEntity.getCode()==200){
                    commodityAdapter.setData(browseLogEntity.getData().getList());
                    selectList.clear();
                    // flatten the items of every day into the edit list
                    List<BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean> beanList = new ArrayList<>();
                    // Each day's items are appended in order; for example, two days with 3 and 2
                    // items give 5 edit rows.
                    for (int i1 = 0;i1<browseLogEntity.getData().getList().size();i1++){
                        for (int j = 0;j<browseLogEntity.getData().getList().get(i1).getBrowseLogApiVos().size();j++){
                            beanList.add(browseLogEntity.getData().getList().get(i1).getBrowseLogApiVos().get(j));
                        }
                    }
                    editAdapter.setData(beanList);
                    cbSelectAll.setChecked(false);
                }else {
                    ToastUtils.showToast(browseLogEntity.getMsg(), 1);
                }
                break;
            case LOAD_GOODS_LIST:
                BrowseLogEntity brEntity = GsonUtil.BeanFormToJson(response,BrowseLogEntity.class);
                if (brEntity.getCode()==200){
                    // New day groups are appended to the grouped list, and their items flattened
                    // onto the end of the edit list.
                    commodityAdapter.addData(brEntity.getData().getList());
                    List<BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean> beanList = new ArrayList<>();
                    for (int i1 = 0;i1<brEntity.getData().getList().size();i1++){
                        for (int j = 0;j<brEntity.getData().getList().get(i1).getBrowseLogApiVos().size();j++){
                            beanList.add(brEntity.getData().getList().get(i1).getBrowseLogApiVos().get(j));
                        }
                    }
                    editAdapter.addData(beanList);
                    // Select-all is unchecked only when new rows arrived, because those rows start
                    // unchecked; an empty page leaves the box as it was.
                    if (beanList.size()>0){
                        cbSelectAll.setChecked(false);
                    }
                }else {
                    // The page number is stepped back so the next load-more asks for the same page
                    // again: if page 2 fails, pageIndex returns to 1 and the next attempt requests
                    // 2.
                    pageIndex--;
                    ToastUtils.showToast(brEntity.getMsg(), 1);
                }
                break;
            case ADD_SHOP_CAR:
                CommentSuccessEntity successEntity = GsonUtil.BeanFormToJson(response,CommentSuccessEntity.class);
                if (successEntity.getCode()==200){
                    ToastUtils.showToast("已加入到购物车", 1);
                    // The EventBus message lets any subscriber to this string, such as a cart
                    // screen, refresh its contents.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                }else {
                    ToastUtils.showToast(successEntity.getMsg(), 1);
                }
                break;
            case GET_GUIGE:
                // The SKU reply feeds the spec dialog; currentSkuId is passed to SpecificationUtil
                // together with the spec values and SKU list.
                GoodsSukuEntity goodsSukuEntity = GsonUtil.BeanFormToJson(response,GoodsSukuEntity.class);
                if (goodsSukuEntity.getCode()==200){
                    GoodsInfoDialog dialog = new GoodsInfoDialog(this, new GoodsInfoDialog.ShopInfoUploadLisener() {
                        @Override
                        public void callBack(String skuSpe, SkuVosEntity skuVos, int num) {
                            // spuId and skuId come from the fields set when the cart icon was
                            // tapped; num is the quantity chosen in the dialog.
                            HashMap<String,String> hashMap = new HashMap<>();
                            // The market for the cart request comes from the cached user data, not
                            // from this screen's filter.
                            hashMap.put("market", UserCacheUtil.getUserMarkter());
                            hashMap.put("num",""+num);
                            hashMap.put("spuId",currentGoodsId);
                            hashMap.put("skuId",currentSkuId);
                            presenter.request(RequestType.POST, ADD_SHOP_CAR,"https://app.shop.example/leno/api/cart/insertOrUpdate",hashMap,null);
                        }
                    });
                    dialog.Show("购物车","确定", SpecificationUtil.createSpecification(
                            goodsSukuEntity.getData().getSpeJsonListValue(),goodsSukuEntity.getData().getSkuVos(),currentSkuId),goodsSukuEntity.getData().getSkuVos());
                }else {
                    ToastUtils.showToast(goodsSukuEntity.getMsg(), 1);
                }
                break;
            case DELETE_LOG:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response,CommentSuccessEntity.class);
                if (entity.getCode()==200){
                    // After a successful delete, the selection is cleared and the list reloads
                    // from page 1.
                    selectList.clear();
                    getGoodsList(false);
                }else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException e) {
        if (requestType==LOAD_GOODS_LIST){
            pageIndex--;
        }
        content_layout.showError(false,1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        if (requestType==LOAD_GOODS_LIST){
            pageIndex--;
        }
        content_layout.showError(true,1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // isRefresh is reset after every request, so the next request shows the loading view
        // unless it is set again.
        isRefresh = false;
        // The content view is shown again only on success. finishLoadMore and finishRefresh are
        // called every time, so neither spinner is left running.
        if (isSuccess){
            content_layout.showContent();
        }
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_record;
    }

    /**
     * Set when a cart icon is tapped and read when the spec dialog's callback fires; a later tap
     * overwrites them before the dialog is used.
     */
    private String currentGoodsId,currentSkuId;
    /**
     * Binds the products of one day row; it registers itself as its own bind callback in the
     * constructor.
     */
    private class ChildAdapter extends BaseRecyclerViewAdapter<BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean> implements BaseRecyclerViewAdapter.OnItemBindView<BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean> {

        public ChildAdapter() {
            super(BrowseRecordActivity.this, R.layout.view_browse_record_commodity_list);
            setItemBindViewHolder(this);
        }

        @Override
        public void setItemBindViewHolder(BaseViewHolder holder, final BrowseLogEntity.DataBean.ListBean.BrowseLogApiVosBean bean, int position) {
            holder.setImageView(R.id.imgCommodity,"http://img.shop.example/"+bean.getImgCover());
            holder.setText(R.id.tvCommodityName,bean.getName());
            // Unlike the edit list, the price here has no currency prefix.
            holder.setText(R.id.tv_price,""+ StringUtil.formatPrice(bean.getApiPrice()));
            if (TextUtils.isEmpty(bean.getActivityBatchImg())){
                holder.setVisibility(R.id.imgBatch,View.GONE);
            }else {
                holder.setVisibility(R.id.imgBatch,View.VISIBLE);
                holder.setImageView(R.id.imgBatch,"http://img.shop.example/"+bean.getActivityBatchImg());
            }
            // The cart icon first stores the product's IDs, then fetches its SKUs; the GET_GUIGE
            // reply opens the spec dialog.
            holder.setOnClickLisener(R.id.imgCart, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentGoodsId= bean.getSpuId();
                    currentSkuId = bean.getSkuId();
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("spuId",bean.getSpuId());
                    hashMap.put("pageNum","1");
                    // A page size of 10000 asks for all SKUs of the product in one page.
                    hashMap.put("pageSize","10000");
                    presenter.request(RequestType.GET, GET_GUIGE,"https://app.shop.example/leno/api/type/spu/skus",hashMap,null);
                }
            });
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getSpuId());
                    bundle.putString("skuId",bean.getSkuId());
                    // Opens the product page with request code 101. On return, the list reloads
                    // from page 1 with isRefresh false, so the loading view is shown.
                    mystartActivityForResult(GoodsInfoActivity.class, bundle, 101, new ActivityCallBackLisener() {
                        @Override
                        public void CallBack(int requestCode, int resultCode, Intent data) {
                            if (101==requestCode){
                                isRefresh = false;
                                getGoodsList(false);
                            }
                        }
                    });
                }
            });
        }
    }
}
