/*
 * Lets the user pick a community and returns it to the caller with result code 101 and the extras
 * areaId, areaName and streetId. Three lists drive the screen: communities bound to the logged-in
 * user, streets within the cached temporary province, city and county, and the communities of the
 * selected street. initData fetches the bound list and the streets; the street response picks a
 * street and fetches its communities, and a street tap repeats that fetch. Every response arrives
 * in onViewResponse keyed by a request code, and the fields streetId, streetName, areaId and
 * areaName carry the selection between callbacks.
 */
package com.zennedor.liaisononline.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CommunityArearEntity;
import com.zennedor.liaisononline.entity.MyCommunityBindEntity;
import com.zennedor.liaisononline.entity.MyStreetListEntity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 切换小区
 **/

@CreatePresenter(IMvpPresenter.class)
public class CommunitySwitchActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.flTitle) FrameLayout flTitle;

    @BindView(R.id.rvBindList) QyRecyclerView rvBindList;
    @BindView(R.id.rvStreet) QyRecyclerView rvStreet;
    @BindView(R.id.rvCommunity) QyRecyclerView rvCommunity;
    @BindView(R.id.content_layout) ContentLayout content_layout;
    @BindView(R.id.ll_my_bind) LinearLayout ll_my_bind;

    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<MyCommunityBindEntity.DataBean.ListBean> bindAdapter;
    private BaseRecyclerViewAdapter<MyStreetListEntity.DataBean> streetAdapter;
    private BaseRecyclerViewAdapter<CommunityArearEntity.DataBean.ListBean> communityAdapter;

    /**
     * Current selection. streetId and areaId start from the launching intent's extras and may be
     * null, then change as the user taps streets and communities.
     */
    private String streetId, streetName, areaId, areaName;


    /**
     * Request codes passed to the presenter and handed back to onViewResponse, which uses them to
     * tell the three responses apart.
     */
    private final int GET_MY_BIND_SHEQU = 1;
    private final int GET_MY_STREET = 2;

    private final int GET_COUMMENT = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_switch;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(flTitle, false);


        bindAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_community_bind_list);
        rvBindList.setAdapter(bindAdapter);

        streetAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.popup_address_list);
        rvStreet.setAdapter(streetAdapter);

        // Every request goes through this presenter, and it is given this activity as its view so
        // results come back to the callbacks below.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        communityAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.popup_address_list);
        rvCommunity.setAdapter(communityAdapter);

        // Preselection from the caller; an empty streetId makes the street response default to the
        // first street.
        streetId = getIntent().getStringExtra("streetId");
        areaId = getIntent().getStringExtra("areaId");

    }

    @Override
    protected void addLisener() {
        super.addLisener();
        bindAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<MyCommunityBindEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, MyCommunityBindEntity.DataBean.ListBean itemData, int setPosition) {
                baseViewHolder.setText(R.id.tvCommodityName, itemData.getName());
                baseViewHolder.setText(R.id.tvCommodityDesc, itemData.getLabel());

                // Tapping a bound community returns it at once, taking streetId from the item
                // itself rather than from the street highlighted in the street list.
                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("areaId", itemData.getId());
                        bundle.putString("areaName", itemData.getName());
                        bundle.putString("streetId", itemData.getStreetId());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        // The caller receives 101 with these extras; picks from the community list
                        // use the same code and keys.
                        setResult(101, intent);
                        finish();
                    }
                });
            }
        });


        streetAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<MyStreetListEntity.DataBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, MyStreetListEntity.DataBean itemData, int setPosition) {
                TextView textView = (TextView)baseViewHolder.getView(R.id.tvAddressName);
                textView.setText(itemData.getAreaName());
                // The isCheck flag decides the highlight colour; the street response and street
                // taps keep at most one street checked.
                if (itemData.isCheck()) {
                    textView.setTextColor(Color.parseColor("#E33030"));
                } else {
                    textView.setTextColor(Color.parseColor("#555555"));
                }

                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the street that is already selected does nothing, so its
                        // communities are not fetched again.
                        if(itemData.isCheck()){
                            return;
                        }
                        streetId = streetAdapter.getData().get(setPosition).getAreaId();
                        streetName = streetAdapter.getData().get(setPosition).getAreaName();
                        // Resets every flag so only the tapped row stays checked; for example,
                        // with three streets and a tap on position 1, the flags become false,
                        // true, false.
                        for (int index = 0; index < streetAdapter.getData().size(); index++) {
                            if (index == setPosition) {
                                streetAdapter.getData().get(index).setCheck(true);
                            } else {
                                streetAdapter.getData().get(index).setCheck(false);
                            }
                        }
                        streetAdapter.notifyDataSetChanged();
                        // The response to this request replaces the community list with the tapped
                        // street's communities.
                        getAreat(itemData.getAreaId());
                    }
                });
            }
        });


        communityAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<CommunityArearEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, CommunityArearEntity.DataBean.ListBean itemData, int setPosition) {
                TextView textView = (TextView) baseViewHolder.getView(R.id.tvAddressName);
                textView.setText(itemData.getName());
                if (itemData.isCheck()) {
                    textView.setTextColor(Color.parseColor("#E33030"));
                } else {
                    textView.setTextColor(Color.parseColor("#555555"));
                }

                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A community tap returns the current streetId, which is the street
                        // checked in the street list.
                        areaId = itemData.getId();
                        areaName = itemData.getName();
                        Bundle bundle = new Bundle();
                        bundle.putString("areaId", areaId);
                        bundle.putString("areaName", areaName);
                        bundle.putString("streetId", streetId);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(101, intent);
                        finish();
                    }
                });

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The bound-community section is shown and loaded only when a cached token is non-empty;
        // the street list loads in either case.
        if (!TextUtils.isEmpty(UserCacheUtil.loadToken())) {
            ll_my_bind.setVisibility(View.VISIBLE);
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("pageNum", "1");
            // Page 1 with a large page size is used to fetch the whole list in one response.
            stringStringHashMap.put("pageSize", "1000");
            presenter.request(RequestType.GET, GET_MY_BIND_SHEQU, "https://app.community-service.example/leno/api/home/community/bind", stringStringHashMap, null);
        } else {
            ll_my_bind.setVisibility(View.GONE);
        }
        getStreet();

    }

    //获取街道
    private void getStreet() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // Each region filter is sent only when its cached value is non-empty, so an absent level
        // is left out of the query.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            stringStringHashMap.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            stringStringHashMap.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            stringStringHashMap.put("countyId", UserCacheUtil.tempCountyId());
        }
        stringStringHashMap.put("pageNum", "1");
        stringStringHashMap.put("pageSize", "10000");
        presenter.request(RequestType.GET, GET_MY_STREET, "https://app.community-service.example/leno/api/home/community/street", stringStringHashMap, null);
    }

    //获取小区
    private void getAreat(String streetId) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // The parameter shadows the field; the caller passes the street whose communities should
        // load.
        stringStringHashMap.put("streetId", streetId);
        presenter.request(RequestType.GET, GET_COUMMENT, "https://app.community-service.example/leno/api/home/community/inStreet", stringStringHashMap, null);
    }

    @OnClick({R.id.btn_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onViewNetWorkError(int requestCode) {

    }

    @Override
    public void startRequest(int requestCode) {
        // Each request switches the layout to its loading state, and onViewComplete switches it
        // back to content when a request finishes.
        content_layout.showLoading();

    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {

    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> hashMap, File file) {
        switch (requestCode) {
            case GET_MY_BIND_SHEQU:
                // Each response is parsed into its entity, and only code 200 counts as success;
                // any other code shows the server's message as a toast.
                MyCommunityBindEntity bindEntity = GsonUtil.BeanFormToJson(result, MyCommunityBindEntity.class);
                if (bindEntity.getCode() == 200) {
                    bindAdapter.setData(bindEntity.getData().getList());
                } else {
                    ToastUtils.showToast(bindEntity.getMsg(),1);
                }
                break;
            case GET_MY_STREET:
                MyStreetListEntity myStreetListEntity = GsonUtil.BeanFormToJson(result, MyStreetListEntity.class);
                if (myStreetListEntity.getCode() == 200) {
                    if (myStreetListEntity.getData().size() > 0) {
                        if (TextUtils.isEmpty(streetId)) {      //无街道id 默认第一个
                            streetId = myStreetListEntity.getData().get(0).getAreaId();
                            streetName = myStreetListEntity.getData().get(0).getAreaName();
                            myStreetListEntity.getData().get(0).setCheck(true);
                            getAreat(myStreetListEntity.getData().get(0).getAreaId());
                        } else {
                            // With a preset streetId, the matching street is checked, its name is
                            // stored and its communities are fetched. If no street matches, none
                            // is checked and no community request is made.
                            for (int index = 0; index < myStreetListEntity.getData().size(); index++) {
                                if (myStreetListEntity.getData().get(index).getAreaId().equals(streetId)) {
                                    streetName = myStreetListEntity.getData().get(index).getAreaName();
                                    myStreetListEntity.getData().get(index).setCheck(true);
                                    getAreat(streetId);
                                } else {
                                    myStreetListEntity.getData().get(index).setCheck(false);
                                }
                            }
                        }
                    }
                    // The list is handed to the adapter after the flags are set, so the first draw
                    // already shows the selection; it is set even when empty.
                    streetAdapter.setData(myStreetListEntity.getData());
                } else {
                    ToastUtils.showToast(myStreetListEntity.getMsg(),1);
                }
                break;
            case GET_COUMMENT:
                //查询小区
                CommunityArearEntity mCommunityEntity = GsonUtil.BeanFormToJson(result, CommunityArearEntity.class);
                if (mCommunityEntity.getCode() == 200) {
                    // The community list is set even when it is empty, so the previous street's
                    // communities are replaced.
                    if (mCommunityEntity.getData().getList().size() > 0) {
                        // A community is marked only when both areaId and streetId are set and a
                        // row matches both. For example, with areaId a2 from the intent and
                        // streetId s1, the list for s1 checks a2; after a tap on street s2, no row
                        // has street s2 with id a2, so none is checked.
                        if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(streetId)) {
                            for (int index = 0; index < mCommunityEntity.getData().getList().size(); index++) {
                                if (mCommunityEntity.getData().getList().get(index).getStreetId().equals(streetId) &&
                                        mCommunityEntity.getData().getList().get(index).getId().equals(areaId)) {
                                    mCommunityEntity.getData().getList().get(index).setCheck(true);
                                    areaName = mCommunityEntity.getData().getList().get(index).getName();
                                } else {
                                    mCommunityEntity.getData().getList().get(index).setCheck(false);
                                }
                            }
                        }
                    }
                    communityAdapter.setData(mCommunityEntity.getData().getList());
                } else {
                    ToastUtils.showToast(mCommunityEntity.getMsg(),1);
                }
                break;
        }
    }

    @Override
    public void onViewComplete(int requestCode, boolean simpleCode) {
        // Runs when a request finishes and switches the layout from loading back to content.
        content_layout.showContent();
    }

}
