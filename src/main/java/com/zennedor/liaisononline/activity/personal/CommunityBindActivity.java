/*
 * Lets the user pick a province, city and county, see the streets for that region, pick a street
 * and one of its communities, and bind that community under a typed label. initData loads the
 * region tree and an unfiltered street list. Each popup pick goes through updataCity, which clears
 * every choice below that level and fetches the streets again. Each street response re-selects a
 * street and fetches its communities, while taps on the lists set streetId and countyId. Every
 * request goes through the presenter with a request code and comes back in onViewResponse, which
 * switches on that code. startRequest shows the loading view and onViewComplete hides it again.
 */
package com.zennedor.liaisononline.activity.personal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupCity;
import com.zennedor.liaisononline.entity.CityListEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.CommunityArearEntity;
import com.zennedor.liaisononline.entity.MyStreetListEntity;
import com.zennedor.liaisononline.entity.SwitchLocationEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.zennedor.liaisononline.picker.PickerUtils;
import com.zennedor.liaisononline.picker.entity.ProvinceEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * The annotation names the presenter type; initView casts getMvpPresenter() to it and passes this
 * activity to setModel, and the IMvpView callbacks below get each result keyed by the code given
 * to request.
 */
@CreatePresenter(IMvpPresenter.class)
public class CommunityBindActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.editTag)
    EditText editTag;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.imgProvince)
    ImageView imgProvince;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.imgCity)
    ImageView imgCity;
    @BindView(R.id.tvCounty)
    TextView tvCounty;
    @BindView(R.id.imgCounty)
    ImageView imgCounty;
    @BindView(R.id.linAddress)
    LinearLayout linAddress;
    @BindView(R.id.tvSure)
    TextView tvSure;

    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    @BindView(R.id.rvStreet)
    QyRecyclerView rvStreet;

    @BindView(R.id.rvCommunity)
    QyRecyclerView rvCommunity;

    //获取省市区列表
    private static final int GET_CITY_LIST = 1;

    /**
     * Request codes; onViewResponse switches on these same values, so each must stay distinct from
     * the others and from GET_CITY_LIST.
     */
    private final int GET_STREET = 3;//获取所有街道
    private final int GET_COUMMENT = 4;//获取指定街道下的社区
    private final int BIND_COUNTY = 5;//绑定社区

    //适配器
    private BaseRecyclerViewAdapter<MyStreetListEntity.DataBean> streetAdapter;//街道适配器
    private BaseRecyclerViewAdapter<CommunityArearEntity.DataBean.ListBean> communityAdapter;//社区适配器
    private List<String> streetList = new ArrayList<>();
    private List<String> communityList = new ArrayList<>();


    /**
     * One popup serves all three levels; setType swaps in the list for the level being picked
     * before it is shown.
     */
    private PopupCity cityPopup;
    /**
     * Level the popup is picking: 1 province, 2 city, 3 county. onClick sets it and the popup
     * callback reads it to choose which label and ids to update.
     */
    private int type = 1;//类型
    /**
     * Last picked name per level; the popup callback compares against it so picking the same entry
     * again changes nothing below it. updataCity nulls the lower names when a higher level
     * changes, so the next pick at those levels always counts.
     */
    private String lastPrviceName;//上一次的省
    private String lastCityName;//上一次的市
    private String lastAreaName;//上一次的区

    private IMvpPresenter presenter;

    //选中的省市区、街道、社区id
    private String prviceId;
    private String cityId;
    private String areaId;
    private String streetId;
    /**
     * countyId holds the selected community's id: it is set from the community list and sent as
     * communityId. The county id lives in areaId.
     */
    private String countyId;

    /**
     * Region tree filled from PickerUtils after the region response: provinces, then the cities
     * for each province index, then the counties for each province and city index. updataCity
     * reads these with prvicePosition and cityPosition.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();


    /**
     * Flat id and name lists handed to the popup. updataCity rebuilds cityList and areaList from
     * the tree.
     */
    private List<SwitchLocationEntity> provinceList = new ArrayList<>();
    private List<SwitchLocationEntity> cityList = new ArrayList<>();
    private List<SwitchLocationEntity> areaList = new ArrayList<>();

    //选中的下标
    private int prvicePosition = -1;
    /**
     * -1 means nothing is picked at that level. onClick refuses to open the city picker while
     * prvicePosition is -1 and the county picker while cityPosition is -1.
     */
    private int cityPosition = -1;
    private int areaPosition = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_bind;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);

        // Both lists use the same row layout; addLisener binds the rows.
        streetAdapter = new BaseRecyclerViewAdapter<>(CommunityBindActivity.this, R.layout.popup_address_list);
        rvStreet.setAdapter(streetAdapter);

        communityAdapter = new BaseRecyclerViewAdapter<>(CommunityBindActivity.this, R.layout.popup_address_list);
        rvCommunity.setAdapter(communityAdapter);

        // setModel(this) sends this presenter's request callbacks to the IMvpView methods of this
        // activity.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        // Runs when an entry is picked in the popup. Each case acts only when the name differs
        // from the last pick at that level, so picking the same province twice keeps the chosen
        // city, county, street and community.
        cityPopup = new PopupCity(CommunityBindActivity.this, new Callback<SwitchLocationEntity>() {
            @Override
            public void onCallback(SwitchLocationEntity str) {
                switch (type) {
                    case 1:
                        if (TextUtils.isEmpty(lastPrviceName) || !lastPrviceName.equals(str.getName())) {
                            lastPrviceName = str.getName();
                            tvProvince.setText(str.getName());
                            updataCity(1, str);
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(lastCityName) || !lastCityName.equals(str.getName())) {
                            lastCityName = str.getName();
                            tvCity.setText(str.getName());
                            updataCity(2, str);
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(lastAreaName) || !lastAreaName.equals(str.getName())) {
                            lastAreaName = str.getName();
                            tvCounty.setText(str.getName());
                            updataCity(3, str);
                        }
                        break;
                }
            }
        });

        // However the popup closes, all three headers go back to the unselected look through
        // checkStatus(4).
        cityPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkStatus(4);//释放全部状态
            }
        });
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Street rows: the checked row is drawn in #E33030 and the others in #555555. The check
        // flag lives on the data beans, so it survives rebinding.
        streetAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<MyStreetListEntity.DataBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseviewHolder, MyStreetListEntity.DataBean bean, int position) {
                TextView tvAddressName = (TextView) baseviewHolder.getView(R.id.tvAddressName);
                tvAddressName.setText(bean.getAreaName());
                if (bean.isCheck()) {
                    tvAddressName.setTextColor(Color.parseColor("#E33030"));
                } else {
                    tvAddressName.setTextColor(Color.parseColor("#555555"));
                }
                baseviewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the street that is already checked does nothing, so its
                        // communities are not fetched again and the chosen community stays.
                        if (bean.isCheck()) {
                            return;
                        }
                        // Single selection: the row at the holder's layout position is checked and
                        // every other bean is unchecked.
                        for (int i = 0; i < streetAdapter.getData().size(); i++) {
                            if (i == baseviewHolder.getLayoutPosition()) {
                                streetAdapter.getData().get(i).setCheck(true);
                            } else {
                                streetAdapter.getData().get(i).setCheck(false);
                            }
                        }

                        streetId = bean.getAreaId();
                        // A new street drops the community choice. submit then needs a new
                        // community tap, and the GET_COUMMENT handler skips its re-check loop.
                        countyId = null;

                        streetAdapter.notifyDataSetChanged();

                        getAreat(bean.getAreaId());
                    }
                });
            }
        });

        communityAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<CommunityArearEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseviewHolder, CommunityArearEntity.DataBean.ListBean bean, int position) {
                TextView tvAddressName = (TextView) baseviewHolder.getView(R.id.tvAddressName);
                tvAddressName.setText(bean.getName());
                if (bean.isCheck()) {
                    tvAddressName.setTextColor(Color.parseColor("#E33030"));
                } else {
                    tvAddressName.setTextColor(Color.parseColor("#555555"));
                }
                baseviewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isCheck()) {
                            return;
                        }
                        // Same single-selection pass as for streets, this time over the
                        // communities of the current street.
                        for (int i = 0; i < communityAdapter.getData().size(); i++) {
                            if (i == baseviewHolder.getLayoutPosition()) {
                                communityAdapter.getData().get(i).setCheck(true);
                            } else {
                                communityAdapter.getData().get(i).setCheck(false);
                            }
                        }
                        // Only the community id is stored here. streetId was already set by a
                        // street tap or by the GET_STREET handler.
                        countyId = bean.getId();
                        communityAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        //设置弹框高度
        rlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The height is known only after layout, so the listener waits for a nonzero
                // measurement. It then sets the popup height to the second value of
                // ScreenUtil.getScreenSize, minus the height of rlContent, minus dip2px(125). For
                // example, 2000 - 1200 - 375 gives 425. The listener then removes itself so this
                // runs once. Returning false cancels each drawing pass that happens before that.
                if (rlContent.getMeasuredHeight() > 0) {
                    cityPopup.setHeight(ScreenUtil.getScreenSize(CommunityBindActivity.this)[1] - rlContent.getMeasuredHeight() - DisplayUtil.dip2px( 125));
                    rlContent.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        // A pageSize of 100000 asks for the whole list in one page.
        map.put("pageNum", "1");
        map.put("pageSize", "100000");
        presenter.request(RequestType.GET, GET_CITY_LIST, "https://app.backend.example/leno/common/area", map, null);

        // The street request goes out together with the region request. With no region picked yet,
        // none of the filter parameters are added.
        getStreet();
    }

    /**
     * Builds the street query from whichever region ids are set and leaves unset levels out
     * instead of sending them empty. areaId goes under the key countyId.
     */
    private void getStreet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "100000");
        if (!TextUtils.isEmpty(prviceId)) {
            map.put("provinceId", prviceId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            map.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(areaId)) {
            map.put("countyId", areaId);
        }
        presenter.request(RequestType.GET, GET_STREET, "https://app.backend.example/leno/api/home/community/street", map, null);
    }

    @OnClick({R.id.re_left_btn, R.id.linProvice, R.id.linCity, R.id.linCounty, R.id.tvSure})
    public void onClick(View v) {

        // Each header toggles the popup. Since type is assigned before the isShowing check, a tap
        // on any header while the popup is open only closes it, and a second tap opens the new
        // level. A tap while it is closed highlights that header, loads that level's list and
        // shows the popup anchored to linAddress.
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.linProvice:
                type = 1;
                if (cityPopup.isShowing()) {
                    cityPopup.dismiss();
                } else {
                    checkStatus(type);
                    cityPopup.setType(type, provinceList);
                    cityPopup.showPopupWindow(linAddress);
                }
                break;
            case R.id.linCity:
                // The city list needs a province. prvicePosition stays -1 until updataCity finds
                // the picked province in options1Items.
                if (prvicePosition == -1) {
                    ToastUtils.showToast("请先选择省份",Toast.LENGTH_LONG);
                    return;
                }
                type = 2;
                if (cityPopup.isShowing()) {
                    cityPopup.dismiss();
                } else {
                    checkStatus(type);
                    cityPopup.setType(type, cityList);
                    cityPopup.showPopupWindow(linAddress);
                }
                break;
            case R.id.linCounty:
                if (cityPosition == -1) {
                    ToastUtils.showToast("请先选择城市",Toast.LENGTH_LONG);
                    return;
                }
                type = 3;
                if (cityPopup.isShowing()) {
                    cityPopup.dismiss();
                } else {
                    checkStatus(type);
                    cityPopup.setType(type, areaList);
                    cityPopup.showPopupWindow(linAddress);
                }
                break;
            case R.id.tvSure:
                submit();
                break;
        }
    }

    /**
     * Checks run in order: label, then street, then community. The first one missing shows a toast
     * and stops. Only the community id and the label are sent; the region and street ids only
     * narrow the lists.
     */
    private void submit() {
        String tag = editTag.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showToast("请输入标签名称", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(streetId)) {
            ToastUtils.showToast("请选择街道", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(countyId)) {
            ToastUtils.showToast("请选择社区", Toast.LENGTH_SHORT);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("communityId", countyId);
        map.put("label", tag);
        presenter.request(RequestType.POST, BIND_COUNTY, "https://app.backend.example/leno/api/user/community/bind", map, null);
    }

    // 1-省  2-市 ， 3-区
    private void updataCity(int type, SwitchLocationEntity bean) {
        // A change at one level clears every id, name and position below it, so a stale street or
        // community can't be submitted. getStreet then refetches with the new filter. For example,
        // a new province nulls cityId, areaId, streetId and countyId and rebuilds cityList from
        // that province's cities.
        if (type == 1) {
            prviceId = bean.getId();
            //恢复下面的数据
            cityId = null;
            areaId = null;
            streetId = null;
            countyId = null;

            cityList.clear();
            lastCityName = null;
            lastAreaName = null;
            areaList.clear();
            cityPosition = -1;
            areaPosition = -1;
            // Puts the lower header labels back to their placeholder text because their choices
            // were cleared.
            tvCity.setText("省市");
            tvCounty.setText("区县");

            // Finds the picked province's index by matching ids. The next loop reads that index's
            // cities into cityList.
            for (int i = 0; i < options1Items.size(); i++) {
                if (bean.getId().equals(options1Items.get(i).getAreaId())) {
                    prvicePosition = i;
                    break;
                }
            }
            for (int i = 0; i < options2Items.get(prvicePosition).size(); i++) {
                SwitchLocationEntity item = new SwitchLocationEntity();
                item.setId(options2Items.get(prvicePosition).get(i).getAreaId());
                item.setName(options2Items.get(prvicePosition).get(i).getAreaName());
                cityList.add(item);
            }
        } else if (type == 2) {
            cityId = bean.getId();
            //恢复下面的数据
            areaId = null;
            streetId = null;
            countyId = null;

            areaList.clear();
            lastAreaName = null;
            areaPosition = -1;
            tvCounty.setText("区县");

            // Same id lookup for the city within the current province. The counties then come from
            // the tree at the province and city positions.
            for (int i = 0; i < options2Items.get(prvicePosition).size(); i++) {
                if (bean.getId().equals(options2Items.get(prvicePosition).get(i).getAreaId())) {
                    cityPosition = i;
                    break;
                }
            }
            for (int i = 0; i < options3Items.get(prvicePosition).get(cityPosition).size(); i++) {
                SwitchLocationEntity item = new SwitchLocationEntity();
                item.setId(options3Items.get(prvicePosition).get(cityPosition).get(i).getAreaId());
                item.setName(options3Items.get(prvicePosition).get(cityPosition).get(i).getAreaName());
                areaList.add(item);
            }
        } else if (type == 3) {
            // A county has no lower list to rebuild, so only the street and community choices are
            // dropped.
            areaId = bean.getId();

            streetId = null;
            countyId = null;
        }
        // Runs for all three levels, so the street list follows the region picked last. Because
        // streetId is now null, the GET_STREET handler will select the first street of the new
        // list.
        getStreet();
    }

    /**
     * Highlights the header for level 1, 2 or 3 with #E33030 text and the _r icon, and gives the
     * other two #555555 and the _g icon. Level 4 dims all three. Any other value changes nothing.
     */
    private void checkStatus(int type) {
        switch (type) {
            case 1:
                tvProvince.setTextColor(Color.parseColor("#E33030"));
                tvCity.setTextColor(Color.parseColor("#555555"));
                tvCounty.setTextColor(Color.parseColor("#555555"));
                imgProvince.setImageResource(R.mipmap.icon_select_r);
                imgCity.setImageResource(R.mipmap.icon_select_g);
                imgCounty.setImageResource(R.mipmap.icon_select_g);
                break;
            case 2:
                tvProvince.setTextColor(Color.parseColor("#555555"));
                tvCity.setTextColor(Color.parseColor("#E33030"));
                tvCounty.setTextColor(Color.parseColor("#555555"));
                imgProvince.setImageResource(R.mipmap.icon_select_g);
                imgCity.setImageResource(R.mipmap.icon_select_r);
                imgCounty.setImageResource(R.mipmap.icon_select_g);
                break;
            case 3:
                tvProvince.setTextColor(Color.parseColor("#555555"));
                tvCity.setTextColor(Color.parseColor("#555555"));
                tvCounty.setTextColor(Color.parseColor("#E33030"));
                imgProvince.setImageResource(R.mipmap.icon_select_g);
                imgCity.setImageResource(R.mipmap.icon_select_g);
                imgCounty.setImageResource(R.mipmap.icon_select_r);
                break;
            case 4:
                tvProvince.setTextColor(Color.parseColor("#555555"));
                tvCity.setTextColor(Color.parseColor("#555555"));
                tvCounty.setTextColor(Color.parseColor("#555555"));
                imgProvince.setImageResource(R.mipmap.icon_select_g);
                imgCity.setImageResource(R.mipmap.icon_select_g);
                imgCounty.setImageResource(R.mipmap.icon_select_g);
                break;
        }
    }

    /**
     * Fetches the communities of one street; the result arrives under GET_COUMMENT. The parameter
     * hides the field of the same name, and the field is not changed here.
     */
    private void getAreat(String streetId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("streetId", streetId);
        presenter.request(RequestType.GET, GET_COUMMENT, "https://app.backend.example/leno/api/home/community/inStreet", map, null);
    }

    @Override
    public void startRequest(int requestCode) {
        // Each request, including the two sent together from initData, switches to the loading
        // view. onViewComplete switches back.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> params, File data) {
        switch (requestCode) {
            case GET_CITY_LIST:
                // Each branch treats code 200 as success and otherwise shows the server's msg in a
                // toast.
                CityListEntity bean1 = GsonUtil.BeanFormToJson(result, CityListEntity.class);
                if (bean1.getCode() == 200) {
                    // PickerUtils is given the response data, and its three levels are copied into
                    // the local lists. The lists are cleared first so that a repeated response
                    // replaces the tree instead of appending to it.
                    PickerUtils.initJsonData(bean1.getData());

                    options1Items.clear();
                    options2Items.clear();
                    options3Items.clear();

                    options1Items.addAll(PickerUtils.getOptions1Items());
                    options2Items.addAll(PickerUtils.getOptions2Items());
                    options3Items.addAll(PickerUtils.getOptions3Items());
                    for (int i = 0; i < options1Items.size(); i++) {
                        SwitchLocationEntity item = new SwitchLocationEntity();
                        item.setName(options1Items.get(i).getAreaName());
                        item.setId(options1Items.get(i).getAreaId());
                        // Only the first province is flagged as checked in the list handed to the
                        // popup.
                        if (i == 0) {
                            item.setCheck(true);
                        } else {
                            item.setCheck(false);
                        }
                        provinceList.add(item);
                    }
                } else {
                    ToastUtils.showToast(bean1.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case GET_STREET:
                MyStreetListEntity bean = GsonUtil.BeanFormToJson(result, MyStreetListEntity.class);
                if (bean.getCode() == 200) {
                    // When no street is chosen, as after any updataCity call, the first street is
                    // checked and its communities are fetched. Otherwise the row whose id equals
                    // streetId is checked, the others are unchecked, and that street's communities
                    // are fetched.
                    if (bean.getData().size() > 0) {
                        if (TextUtils.isEmpty(streetId)) {
                            streetId = bean.getData().get(0).getAreaId();
                            bean.getData().get(0).setCheck(true);
                            getAreat(bean.getData().get(0).getAreaId());
                        } else {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (bean.getData().get(i).getAreaId().equals(streetId)) {
                                    bean.getData().get(i).setCheck(true);
                                    getAreat(streetId);
                                } else {
                                    bean.getData().get(i).setCheck(false);
                                }
                            }
                        }
                    } else {
                        // An empty street list also empties the community list, so communities
                        // from an earlier region are not left on screen.
                        List<CommunityArearEntity.DataBean.ListBean> nullList = new ArrayList<>();
                        communityAdapter.setData(nullList);
                    }
                    // The adapter gets the list after the check flags are set, so the selected row
                    // shows in red on the first bind.
                    streetAdapter.setData(bean.getData());
                } else {
                    ToastUtils.showToast(bean.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            //获取社区
            case GET_COUMMENT:
                CommunityArearEntity bean2 = GsonUtil.BeanFormToJson(result, CommunityArearEntity.class);
                if (bean2.getCode() == 200) {
                    // An empty community list clears the adapter's previous data.
                    if (bean2.getData().getList().size() > 0) {
                        // The chosen community is re-marked only when both countyId and streetId
                        // are set and a row matches both. Otherwise each row keeps the check flag
                        // it was parsed with.
                        if (!TextUtils.isEmpty(countyId) && !TextUtils.isEmpty(streetId)) {
                            for (int i = 0; i < bean2.getData().getList().size(); i++) {
                                if (bean2.getData().getList().get(i).getStreetId().equals(streetId) && bean2.getData().getList().get(i).getId().equals(countyId)) {
                                    bean2.getData().getList().get(i).setCheck(true);
                                } else {
                                    bean2.getData().getList().get(i).setCheck(false);
                                }
                            }
                        }
                        communityAdapter.setData(bean2.getData().getList());
                    } else {
                        communityAdapter.setData(new ArrayList<CommunityArearEntity.DataBean.ListBean>());
                    }
                } else {
                    ToastUtils.showToast(bean2.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case BIND_COUNTY:
                CommentSuccessEntity bean3 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (bean3.getCode() == 200) {
                    // On success, an EventBusMessageBean is posted on the default bus for any
                    // subscriber, and the activity then closes.
                    ToastUtils.showToast("绑定成功", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的社区"));
                    finish();
                } else {
                    ToastUtils.showToast(bean3.getMsg(), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int status, IOException error) {
        // One message for every request code. No selection state is changed, so the user can retry
        // the same action.
        ToastUtils.showToast(R.string.service_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewNetWorkError(int RequestCode) {
        ToastUtils.showToast(R.string.not_net_work, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isError) {
        // Runs once per request after success or error and leaves the loading view shown by
        // startRequest.
        content_layout.showContent();
    }


}
