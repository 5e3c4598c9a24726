/*
 * A page for entering a position by hand. It starts with the coordinates passed in the lat and lon
 * extras. The confirm button requires an address and both coordinates, then returns them to the
 * caller together with the province, city, area and street fields. Back closes the page without
 * setting a result.
 */
package com.zennedor.liaisononline.activity.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;

/**
 * 选择位置（无地图SDK时的替代页）：手动填写省市区街道、详细地址和经纬度，
 * 以resultCode 180 返回 address、lat、lng、province、city、area、street
 */
public class MapActivity extends LBaseActivity {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.editProvince)
    EditText editProvince;
    @BindView(R.id.editCity)
    EditText editCity;
    @BindView(R.id.editArea)
    EditText editArea;
    @BindView(R.id.editStreet)
    EditText editStreet;
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.editLat)
    EditText editLat;
    @BindView(R.id.editLng)
    EditText editLng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("选择位置");
        appBar.setRightText("确定");
        String lat = getIntent().getStringExtra("lat");
        // The longitude comes in under the key lon but goes back under the key lng.
        String lon = getIntent().getStringExtra("lon");
        // A null or an empty extra both leave the field empty.
        editLat.setText(TextUtils.isEmpty(lat) ? "" : lat);
        editLng.setText(TextUtils.isEmpty(lon) ? "" : lon);
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.re_right_btn:
                String address = editAddress.getText().toString().trim();
                String lat = editLat.getText().toString().trim();
                String lng = editLng.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请填写详细地址", 1);
                    return;
                }
                // The coordinates are checked only for presence: any text, even "abc", passes and
                // is returned as a string.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                    ToastUtils.showToast("请填写经纬度", 1);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", address);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                // The region fields are optional; when left blank they come back as empty strings.
                intent.putExtra("province", editProvince.getText().toString().trim());
                intent.putExtra("city", editCity.getText().toString().trim());
                intent.putExtra("area", editArea.getText().toString().trim());
                intent.putExtra("street", editStreet.getText().toString().trim());
                // Callers must check for 180 in onActivityResult; leaving with Back gives the
                // default RESULT_CANCELED.
                setResult(180, intent);
                finish();
                break;
        }
    }
}
