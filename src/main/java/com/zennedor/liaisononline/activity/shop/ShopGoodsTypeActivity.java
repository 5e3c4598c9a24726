/*
 * Shows a shop's goods categories on two levels and opens the goods search screen, filtered by the
 * shop and the chosen category. initView reads shopId from the intent and creates the adapter and
 * the presenter. initData and the retry handler then use them to send a GET request with createMan
 * set to shopId under request code GET_SHOP_TYPE. The presenter reports back through the IMvpView
 * callbacks: startRequest shows loading, onViewResponse parses the JSON and fills the list on code
 * 200, and the failure callbacks show an error view that retries when clicked. Each top-level row
 * holds its own ChildAdaper for the second-level types.
 */
package com.zennedor.liaisononline.activity.shop;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.ShopTypeListEntity;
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

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@CreatePresenter(IMvpPresenter.class)
public class ShopGoodsTypeActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<ShopTypeListEntity.DataBean> adapter;
    /**
     * Read from the "shopId" extra, so it is null if the caller did not supply it; it is passed
     * unchanged to the request and to every search screen opened from here.
     */
    private String shopId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_goods_type;
    }

    /**
     * Tags the category request; onViewResponse ignores responses that carry any other request
     * code.
     */
    private final int GET_SHOP_TYPE=1;

    @Override
    protected void initView() {
        super.initView();
        shopId = getIntent().getStringExtra("shopId");
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        // The adapter must exist before addLisener runs, because addLisener attaches the row
        // binder to it.
        adapter = new BaseRecyclerViewAdapter<>(this, R.layout.shop_goods_type_item_layout);
        recycler.setAdapter(adapter);

        // The presenter is assigned here and used by initData and by the retry handler, so this
        // must run before either of them; setModel hands this activity to the presenter.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        // The category list is requested for this shop by sending shopId under the key createMan.
        map.put("createMan", shopId);
        presenter.request(RequestType.GET,GET_SHOP_TYPE, "https://app.example/leno/api/type/merchantInfo/spuType", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Runs for each top-level row: sets the row's name and gives its nested list a new
        // ChildAdaper that carries this row's id, so clicks on child rows know their parent type.
        adapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setText(R.id.tv_one_menu, bean.getName());
            QyRecyclerView child_recycler = (QyRecyclerView) holder.getView(R.id.child_recycler);
            ChildAdaper childAdaper = new ChildAdaper(bean.getId());
            child_recycler.setAdapter(childAdaper);
            childAdaper.setData(bean.getMerchantSpuTypeLevel2Vos());

            // Tapping a level-one name opens the search with shopId, title and the level-one id
            // only, with no level-two id.
            holder.setOnClickLisener(R.id.tv_one_menu, v -> {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopId);
                bundle.putString("title", bean.getName());
                bundle.putString("merchantSpuTypeLevel1Id", bean.getId());
                mystartActivity(ShopGoodsSeacherActivity.class, bundle);
            });
        });

        // The retry handler repeats exactly the initData request and ignores index.
        content_layout.setContentLayoutOnClickLisener(index -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("createMan", shopId);
            presenter.request(RequestType.GET,GET_SHOP_TYPE, "https://app.example/leno/api/type/merchantInfo/spuType", map, null);
        });
    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> map, File file) {
        if (requestCode==GET_SHOP_TYPE){
            ShopTypeListEntity entity= GsonUtil.BeanFormToJson(result,ShopTypeListEntity.class);
            // Only code 200 replaces the list; any other code shows msg as a toast and leaves the
            // current rows in place.
            if (entity.getCode()==200){
                adapter.setData(entity.getData());
            }else {
                ToastUtils.showToast(entity.getMsg(),1);
            }
        }
    }

    @Override
    public void onViewFailure(int requestType, int resultCode, IOException e) {
        // The two error paths differ only in the first argument: false here for a request failure,
        // true in onViewNetWorkError.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccessful) {
        // On an unsuccessful completion the error view set by the failure callbacks stays up; the
        // content is shown only on success.
        if (isSuccessful) {
            content_layout.showContent();
        }
    }


    @OnClick({R.id.re_left_btn,R.id.tv_all_goods})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.re_left_btn:
                this.onBackPressed();
                break;

            // The "all goods" entry opens the search with shopId alone, with no title or category
            // ids, unlike the category clicks.
            case R.id.tv_all_goods:
                Bundle bundle1 = new Bundle();
                bundle1.putString("shopId", shopId);
                mystartActivity(ShopGoodsSeacherActivity.class, bundle1);
                break;
        }
    }

    /**
     * Lists the second-level types of one first-level type; passing itself to
     * setItemBindViewHolder in the constructor makes the three-argument overload below bind each
     * of its rows.
     */
    private class ChildAdaper extends BaseRecyclerViewAdapter<ShopTypeListEntity.DataBean> implements BaseRecyclerViewAdapter.OnItemBindView<ShopTypeListEntity.DataBean> {
        private String merchantSpuTypeLevel1Id;

        public ChildAdaper(String merchantSpuTypeLevel1Id) {
            super(ShopGoodsTypeActivity.this, R.layout.shop_goods_type_child_item_layout);
            setItemBindViewHolder(this);
            this.merchantSpuTypeLevel1Id = merchantSpuTypeLevel1Id;
        }

        @Override
        public void setItemBindViewHolder(BaseViewHolder holder, ShopTypeListEntity.DataBean bean, int position) {
            holder.setText(R.id.tv_name, bean.getName());
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopId);
                bundle.putString("title", bean.getName());
                // The level-one id comes from the constructor and the level-two id from the row's
                // bean, so the search receives both category levels.
                bundle.putString("merchantSpuTypeLevel1Id", merchantSpuTypeLevel1Id);
                bundle.putString("merchantSpuTypeLevel2Id", bean.getId());
                mystartActivity(ShopGoodsSeacherActivity.class, bundle);
            });
        }
    }
}
