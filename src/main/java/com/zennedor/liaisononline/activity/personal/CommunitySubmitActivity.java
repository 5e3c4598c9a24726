/*
 * Collects a new community application and posts it for review: province, city and county from a
 * picker fed by the area list, a street fetched for that county, a name and an address. initData
 * loads the area tree. Its reply fills three parallel area lists from PickerUtils and three name
 * lists with the same indices. findAreaIds reads the dash-separated names the area picker puts in
 * tvCity and maps them back to ids by index; the street request and submit both depend on it.
 * Picking a street records the area text it was picked under, so submit can demand a new street if
 * the area has changed since.
 */
package com.zennedor.liaisononline.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CityListEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.MyStreetListEntity;
import com.zennedor.liaisononline.picker.PickerUtils;
import com.zennedor.liaisononline.picker.entity.ProvinceEntity;
import com.zennedor.liaisononline.util.OptionSelectUtil;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请新社区：选择省市区和街道，填写社区名称和详细地址后提交审核
 */
@CreatePresenter(IMvpPresenter.class)
public class CommunitySubmitActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request ids returned as requestType so each reply takes its own branch.
     */
    private static final int GET_CITY_LIST = 1;
    private static final int GET_STREET = 2;
    private static final int SUBMIT = 3;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvStreet)
    TextView tvStreet;
    @BindView(R.id.editCommunityName)
    EditText editCommunityName;
    @BindView(R.id.editDetailAddress)
    EditText editDetailAddress;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    private IMvpPresenter presenter;
    /**
     * Area objects by level: options2Items.get(p) holds province p's cities and
     * options3Items.get(p).get(c) holds city c's counties.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();
    /**
     * Names mirroring the options lists index for index, so a name's position gives the index of
     * its area object.
     */
    private List<String> names1 = new ArrayList<>();
    private List<List<String>> names2 = new ArrayList<>();
    private List<List<List<String>>> names3 = new ArrayList<>();
    /**
     * Streets from the last street request; the picker's selected index points into this list.
     */
    private List<MyStreetListEntity.DataBean> streetList = new ArrayList<>();
    private String provinceId, cityId, countyId, streetId;
    /**
     * The tvCity text at the moment a street was picked, compared in submit against the current
     * text.
     */
    private String streetArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_submit;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("申请社区");
        appBar.setRightText("提交");
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // Requests the whole area list as one page of up to 100000 entries.
        map.put("pageSize", "100000");
        presenter.request(RequestType.GET, GET_CITY_LIST, "https://app.backend.example/leno/common/area", map, null);
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.linCity, R.id.linStreet})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.linCity:
                // Does nothing until the area list has loaded.
                if (names1.isEmpty()) return;
                OptionSelectUtil.Show2(this, content_layout, "所在地区", names1, names2, names3, tvCity);
                break;
            case R.id.linStreet:
                // The street list needs the county id, so the area text must resolve to ids first.
                if (!findAreaIds()) {
                    ToastUtils.showToast("请先选择所在地区", 1);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("provinceId", provinceId);
                map.put("cityId", cityId);
                map.put("countyId", countyId);
                map.put("pageNum", "1");
                map.put("pageSize", "1000");
                presenter.request(RequestType.GET, GET_STREET, "https://app.backend.example/leno/api/home/community/street", map, null);
                break;
            case R.id.re_right_btn:
                submit();
                break;
        }
    }

    /**
     * 按选中的 省-市-区 名称找出id
     */
    private boolean findAreaIds() {
        // Example: text "A-B-C" gives p as the index of A in names1, c as the index of B among
        // province p's cities and a as the index of C among that city's counties, and the ids are
        // read at those same indices.
        String[] regions = tvCity.getText().toString().trim().split("-");
        // Placeholder text or a partial choice has fewer than three parts and fails; parts past
        // the third are ignored.
        if (regions.length < 3) return false;
        // indexOf takes the first match, so when two entries at one level share a name, the first
        // one's id is used.
        int p = names1.indexOf(regions[0]);
        if (p < 0) return false;
        int c = names2.get(p).indexOf(regions[1]);
        if (c < 0) return false;
        int a = names3.get(p).get(c).indexOf(regions[2]);
        if (a < 0) return false;
        // The id fields are written only after all three lookups succeed; on failure they keep
        // their earlier values.
        provinceId = options1Items.get(p).getAreaId();
        cityId = options2Items.get(p).get(c).getAreaId();
        countyId = options3Items.get(p).get(c).get(a).getAreaId();
        return true;
    }

    private void submit() {
        String name = editCommunityName.getText().toString().trim();
        String address = editDetailAddress.getText().toString().trim();
        // Resolving again here turns the current tvCity text into ids, so area changes made after
        // the street pick are used.
        if (!findAreaIds()) {
            ToastUtils.showToast("请选择所在地区", 1);
            return;
        }
        // A street counts only if one was picked, its name is showing and it was picked under the
        // area text shown now; for example, a street chosen under "A-B-C" is rejected once the
        // area is changed to "A-B-D".
        if (TextUtils.isEmpty(streetId) || TextUtils.isEmpty(tvStreet.getText())
                || !tvCity.getText().toString().trim().equals(streetArea)) {
            ToastUtils.showToast("请选择街道", 1);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("社区名称不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("详细地址不能为空", 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("countyId", countyId);
        map.put("streetId", streetId);
        map.put("name", name);
        map.put("address", address);
        presenter.request(RequestType.POST, SUBMIT, "https://app.backend.example/leno/api/user/community/apply", map, null);
    }

    @Override
    public void startRequest(int requestType) {
        // Each request shows the loading view, and onViewComplete hides it.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        switch (requestType) {
            case GET_CITY_LIST:
                CityListEntity cityListEntity = GsonUtil.BeanFormToJson(response, CityListEntity.class);
                if (cityListEntity.getCode() == 200) {
                    // PickerUtils parses the data, and the three levels are then read back from
                    // it.
                    PickerUtils.initJsonData(cityListEntity.getData());
                    options1Items = PickerUtils.getOptions1Items();
                    options2Items = PickerUtils.getOptions2Items();
                    options3Items = PickerUtils.getOptions3Items();
                    // Clearing first keeps a repeated load from appending duplicate names.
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
            case GET_STREET:
                MyStreetListEntity streetEntity = GsonUtil.BeanFormToJson(response, MyStreetListEntity.class);
                if (streetEntity.getCode() == 200) {
                    streetList = streetEntity.getData();
                    List<String> streetNames = new ArrayList<>();
                    for (MyStreetListEntity.DataBean street : streetList) {
                        streetNames.add(street.getAreaName());
                    }
                    // With no streets the picker is not opened and any earlier street choice stays
                    // as it was.
                    if (streetNames.isEmpty()) {
                        ToastUtils.showToast("该地区暂无街道", 1);
                        return;
                    }
                    OptionSelectUtil.Show3(this, content_layout, "街道", streetNames, tvStreet, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // options1 indexes streetList as it stands when the choice is made.
                            streetId = streetList.get(options1).getAreaId();
                            // Snapshot of the area text, checked again in submit.
                            streetArea = tvCity.getText().toString().trim();
                            tvStreet.setText(streetList.get(options1).getAreaName());
                        }
                    });
                } else {
                    ToastUtils.showToast(streetEntity.getMsg(), 1);
                }
                break;
            case SUBMIT:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("提交成功，请等待审核", 1);
                    // Closes the screen only on a 200 reply; any other code shows the server
                    // message and keeps the form.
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
        // Hides the loading view after every request, whether it succeeded or failed.
        content_layout.showContent();
    }
}
