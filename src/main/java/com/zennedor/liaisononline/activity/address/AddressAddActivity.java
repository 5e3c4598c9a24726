/*
 * A form that creates or edits a shipping address. initView connects the presenter, reads an
 * optional address extra and fills the fields when editing. initData requests the full area list,
 * which is flattened into parallel lists of entities and names. The region picker uses these
 * lists, and submit uses them to turn the chosen names back into area ids. The picker writes
 * tvRegion as "province-city-county", and submit splits that text. Both responses arrive in
 * onViewResponse, told apart by request code; a successful save posts an EventBus message and
 * closes the page.
 */
package com.zennedor.liaisononline.activity.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.AddressEntity;
import com.zennedor.liaisononline.entity.CityListEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.picker.PickerUtils;
import com.zennedor.liaisononline.picker.entity.ProvinceEntity;
import com.zennedor.liaisononline.util.OptionSelectUtil;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.UserVerify;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增/编辑收货地址（编辑时传入 address）
 */
@CreatePresenter(IMvpPresenter.class)
public class AddressAddActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request codes passed to presenter.request and handed back to startRequest and
     * onViewResponse.
     */
    private static final int GET_CITY_LIST = 1;
    private static final int SUBMIT_ADDRESS = 2;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.tvRegion)
    TextView tvRegion;
    @BindView(R.id.editStreet)
    EditText editStreet;
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.cbDefault)
    CheckedTextView cbDefault;

    private IMvpPresenter presenter;
    /**
     * Null when creating a new address; when set, its id is sent with the save request.
     */
    private AddressEntity address;
    //省市区选择数据
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();
    /**
     * The names lists mirror the entity lists index for index, so names2.get(p).get(c) names
     * options2Items.get(p).get(c), and an indexOf on a names list gives the position to read an id
     * from.
     */
    private List<String> names1 = new ArrayList<>();
    private List<List<String>> names2 = new ArrayList<>();
    private List<List<List<String>>> names3 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setRightText("保存");
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // Edit mode depends only on whether this extra is present.
        address = (AddressEntity) getIntent().getSerializableExtra("address");
        if (address == null) {
            appBar.setTitleText("新增收货地址");
        } else {
            appBar.setTitleText("编辑收货地址");
            editName.setText(address.getName());
            editPhone.setText(address.getPhone());
            // Uses the same hyphen-joined format that the picker writes and submit splits.
            tvRegion.setText(address.getProvinceName() + "-" + address.getCityName() + "-" + address.getCountyName());
            editStreet.setText(address.getStreetName());
            editAddress.setText(address.getAddress());
            cbDefault.setChecked(address.isIsDefault());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // A page size of 10000 asks for every area in a single response.
        map.put("pageSize", "10000");
        presenter.request(RequestType.GET, GET_CITY_LIST, "https://app.example/leno/common/area", map, null);
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.linRegion, R.id.cbDefault})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.linRegion:
                // The picker has no data until the area list arrives, so a tap before then only
                // shows a notice.
                if (names1.isEmpty()) {
                    ToastUtils.showToast("地区数据加载中", 1);
                    return;
                }
                OptionSelectUtil.Show2(this, content_layout, "所在地区", names1, names2, names3, tvRegion);
                break;
            case R.id.cbDefault:
                // The check state is toggled here in code, because CheckedTextView does not toggle
                // itself when clicked.
                cbDefault.setChecked(!cbDefault.isChecked());
                break;
            case R.id.re_right_btn:
                submit();
                break;
        }
    }

    private void submit() {
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String region = tvRegion.getText().toString().trim();
        String street = editStreet.getText().toString().trim();
        String detail = editAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("收货人不能为空", 1);
            return;
        }
        // Accepts an 11-digit mobile number starting with 1 and a digit from 3 to 9, such as
        // 13912345678, or a landline with 0, 2–3 more digits, a hyphen and 7–8 digits, such as
        // 010-12345678.
        if (!UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", phone)) {
            ToastUtils.showToast("手机号格式错误", 1);
            return;
        }
        // Fewer than three parts means no region has been picked in the expected form; parts after
        // the third are ignored.
        String[] regions = region.split("-");
        if (regions.length < 3) {
            ToastUtils.showToast("请选择所在地区", 1);
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showToast("详细地址不能为空", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (address != null) map.put("id", address.getId());
        map.put("name", name);
        map.put("phone", phone);
        map.put("provinceName", regions[0]);
        map.put("cityName", regions[1]);
        map.put("countyName", regions[2]);
        // The street is not validated, so an empty value is still sent.
        map.put("streetName", street);
        map.put("address", detail);
        // Sent as the text "true" or "false".
        map.put("isDefault", String.valueOf(cbDefault.isChecked()));
        //按名称找出省市区id
        int p = names1.indexOf(regions[0]);
        if (p >= 0) {
            map.put("provinceId", options1Items.get(p).getAreaId());
            int c = names2.get(p).indexOf(regions[1]);
            if (c >= 0) {
                map.put("cityId", options2Items.get(p).get(c).getAreaId());
                int a = names3.get(p).get(c).indexOf(regions[2]);
                if (a >= 0) map.put("countyId", options3Items.get(p).get(c).get(a).getAreaId());
            }
        }
        presenter.request(RequestType.POST, SUBMIT_ADDRESS, "https://app.example/leno/api/user/shippingAddress", map, null);
    }

    @Override
    public void startRequest(int requestType) {
        // Shows the loading state for both requests; onViewComplete shows the content again.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        switch (requestType) {
            case GET_CITY_LIST:
                CityListEntity cityListEntity = GsonUtil.BeanFormToJson(response, CityListEntity.class);
                if (cityListEntity.getCode() == 200) {
                    // PickerUtils builds the three nested entity lists, which replace the fields.
                    // The names lists are cleared before being rebuilt, so a repeated response
                    // does not add duplicates.
                    PickerUtils.initJsonData(cityListEntity.getData());
                    options1Items = PickerUtils.getOptions1Items();
                    options2Items = PickerUtils.getOptions2Items();
                    options3Items = PickerUtils.getOptions3Items();
                    names1.clear();
                    names2.clear();
                    names3.clear();
                    for (int i = 0; i < options1Items.size(); i++) {
                        names1.add(options1Items.get(i).getAreaName());
                        List<String> cityNames = new ArrayList<>();
                        List<List<String>> areaNames = new ArrayList<>();
                        for (int j = 0; j < options2Items.get(i).size(); j++) {
                            cityNames.add(options2Items.get(i).get(j).getAreaName());
                            List<String> areas = new ArrayList<>();
                            // The innermost level holds the counties of city j in province i.
                            for (ProvinceEntity.Citys.Areas area : options3Items.get(i).get(j)) {
                                areas.add(area.getAreaName());
                            }
                            areaNames.add(areas);
                        }
                        names2.add(cityNames);
                        names3.add(areaNames);
                    }
                } else {
                    ToastUtils.showToast(cityListEntity.getMsg(), 1);
                }
                break;
            case SUBMIT_ADDRESS:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("保存成功", 1);
                    // Any EventBus subscriber that listens for this message can reload the address
                    // list.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新地址列表"));
                    finish();
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int statusCode, IOException error) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        content_layout.showContent();
    }
}
