/*
 * Lets a user file a new after-sale return or exchange request for one order item, or view and
 * resubmit an existing request. Startup reads the order ids or the after-sale id from the intent,
 * loads the item and any saved request through the presenter, and fills the form in setViewData.
 * Submitting validates the form into submitMap, uploads newly picked images through the OSS
 * utility, and posts once every upload has reported back. Every request response comes back
 * through onViewResponse and is routed by the integer request codes. On a successful submit the
 * screen broadcasts a refresh event, sets result 1002 and closes.
 */
package com.zennedor.liaisononline.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.address.MapActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupOrderCancel;
import com.zennedor.liaisononline.dialog.ShopCarDialog;
import com.zennedor.liaisononline.entity.AfterMarkEditEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.SysttemCodeEntity;
import com.zennedor.liaisononline.util.OSSUploadFileUtil;
import com.zennedor.liaisononline.util.OptionSelectUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.view.ShopCarView;
import com.netease.nim.uikit.api.NimUIKit;
import com.lorleria.qybaseutil.adapter.ImageSelectAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.permission.PermissionListener;
import com.lorleria.qybaseutil.permission.PermissionUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.UserVerify;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter is built from this annotation by the base class, and initView fetches it through
 * getMvpPresenter.
 */
@CreatePresenter(IMvpPresenter.class)
public class AftermarketApplyActivity extends LBaseActivity implements ShopCarDialog.OnNumberLisener, IMvpView {

    @BindView(R.id.rlAfterRoot)
    RelativeLayout rlAfterRoot;
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tvAfterType)
    TextView tvAfterType;
    @BindView(R.id.editDesc)
    EditText editDesc;
    @BindView(R.id.rvImgs)
    QyRecyclerView rvImgs;
    @BindView(R.id.imgCommodity)
    ImageView imgCommodity;
    @BindView(R.id.tvCommodityName)
    TextView tvCommodityName;
    @BindView(R.id.tvCommodityDesc)
    TextView tvCommodityDesc;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_prvice)
    TextView tv_prvice;
    @BindView(R.id.tv_user_name)
    EditText tv_user_name;
    @BindView(R.id.tv_user_phone)
    EditText tv_user_phone;
    @BindView(R.id.tv_address)
    EditText tv_address;
    @BindView(R.id.tv_auditReason)
    TextView tv_auditReason;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.shop_car_view)
    ShopCarView shop_car_view;
    @BindView(R.id.ll_shouhuo)
    LinearLayout ll_shouhuo;
    @BindView(R.id.im_type_flag)
    ImageView im_type_flag;
    /**
     * Quantity entry dialog whose chosen value comes back through OnNumber.
     */
    private ShopCarDialog shopCarDialog;

    /**
     * Form fields for the apply request. getInputValue rebuilds it on every submit, and the upload
     * callback adds the joined "affix" list before posting it.
     */
    private HashMap<String, String> submitMap = new HashMap<>();
    private ImageSelectAdapter selectAdapter;

    /**
     * Server paths returned by OSS for the images uploaded in the current submit. Once the last
     * upload finishes, oldList is appended to it.
     */
    private List<String> uploadList = new ArrayList<>();
    /**
     * Paths of images that were already on the server, with the image host prefix removed so they
     * match the stored affix format.
     */
    private List<String> oldList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();
    /**
     * Local image paths waiting for upload. Its size is the count the upload callback waits for
     * before it submits.
     */
    private List<String> tempImageList = new ArrayList<>();
    private List<String> reasonList = new ArrayList<>();
    /**
     * Exchange reasons parsed from the system code response, kept apart from reasonList, which
     * holds the return reasons.
     */
    private List<String> chengeGoodsList = new ArrayList<>();

    private OSSUploadFileUtil fileUtil;
    private PopupOrderCancel popupOrderCancel;
    private IMvpPresenter presenter;

    /**
     * An empty id means a new application. setViewData replaces it with the server's afterSaleId,
     * and that value later locks the type picker and is sent as "id".
     */
    private String orderId, orderDetailsId, id;

    /**
     * Request codes that route presenter responses in onViewResponse. UPLOAD_IMAG goes to the OSS
     * utility instead and is checked in its success callback.
     */
    private final int GET_INFO = 1;
    private final int GET_HUANHUO = 2;
    private final int GET_TUIHUO = 5;
    private final int UPLOAD_IMAG = 3;
    private final int SUBMIT_INFO = 4;


    /**
     * Coordinates are kept as strings, coming either from the map picker or from the server. An
     * exchange cannot be submitted unless both are non-empty.
     */
    private String lon, lat;
    private String provinceName, cityName, countyName, streetName;
    private String imAccid;

    /**
     * Last detail payload returned by GET_INFO.
     */
    private AfterMarkEditEntity.DataBean data = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aftermarket_apply;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle("#F2F2F2", true);
        typeList.add("退货");
        typeList.add("换货");

        // The presenter must get this view before getInfo runs in initData, or responses would
        // have nowhere to go.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        shopCarDialog = new ShopCarDialog(this, this);

        // getInputValue reads this adapter's data and treats a size of one or less as no attached
        // images.
        selectAdapter = new ImageSelectAdapter(this, rvImgs, 6, true);
        selectAdapter.setButtonDrable(R.drawable.default_add_image, 0);
        rvImgs.setAdapter(selectAdapter);

        orderId = getIntent().getStringExtra("orderId");
        orderDetailsId = getIntent().getStringExtra("orderDetailsId");
        id = getIntent().getStringExtra("id");

        fileUtil = new OSSUploadFileUtil(this);
        // The popup is the full screen width and 60% of the screen height. Its callback writes the
        // picked reason text into tvReason, which submit validation later reads.
        popupOrderCancel = new PopupOrderCancel(this, ScreenUtil.getScreenSize(this)[0],
                (int) (ScreenUtil.getScreenSize(this)[1] * 0.6),
                "申请原因", text -> {
            tvReason.setText(text);
        });

        // The type indicator shows only for new applications, matching linAfterType, which ignores
        // clicks once an id exists.
        if (TextUtils.isEmpty(id)) {
            im_type_flag.setVisibility(View.VISIBLE);
        } else {
            im_type_flag.setVisibility(View.INVISIBLE);
        }
        shop_car_view.setMaxTip("不能超过购买数量");
        // The quantity starts at 0 until setViewData sets it, and a submit at 0 is rejected by
        // getInputValue.
        shop_car_view.setNumber(0);
        shop_car_view.setOnEditNumberLisener(v -> {
            shopCarDialog.Show(1, 0, 0);
        });
    }

    /**
     * The detail load happens here, so it runs after initView has set up the presenter and the
     * ids.
     */
    @Override
    protected void initData() {
        super.initData();
        getInfo();
    }

    /**
     * Loads the item and any saved request. A new application is looked up by order and order
     * detail ids, and an existing one by its afterSaleId only.
     */
    private void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(id)) {
            map.put("orderDetailsId", orderDetailsId);
            map.put("orderId", orderId);
        } else {
            map.put("afterSaleId", id);
        }
        presenter.request(RequestType.GET, GET_INFO, "https://app.demo.example/leno/api/user/afterSaleApplyForDetailsInfo", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // The OSS utility reports each file on its own. Submission is therefore driven from this
        // callback, not from the loop that starts the uploads.
        fileUtil.setOnEnventLisener(new OSSUploadFileUtil.OnEnventLisener() {
            @Override
            public void onSuccess(int requestType, PutObjectRequest request, String savePath) {
                // Only results tagged with UPLOAD_IMAG count toward the submit.
                if (requestType == UPLOAD_IMAG) {
                    uploadList.add(savePath);
                    // The submit fires only when the count of returned paths equals the count of
                    // local images. Example: with two new images and one old one, the second
                    // success makes uploadList [a, b], adds the old c, and affix becomes "a,b,c".
                    if (uploadList.size() == tempImageList.size()) {
                        uploadList.addAll(oldList);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < uploadList.size(); i++) {
                            if (i < uploadList.size() - 1) {
                                builder.append(uploadList.get(i));
                                builder.append(",");
                            } else {
                                builder.append(uploadList.get(i));
                            }
                        }
                        submitMap.put("affix", builder.toString());
                        // Posts the same submitMap that getInputValue filled before the uploads
                        // started.
                        presenter.request(RequestType.POST, SUBMIT_INFO, "https://app.demo.example/leno/api/user/afterSaleApplyFor", submitMap, null);
                    }
                }
            }

            @Override
            public void onError(int requestType, Exception exception) {
                // Upload failures arrive on the OSS SDK's worker thread, so the views are changed
                // on the main thread.
                runOnUiThread(() -> {
                    content_layout.showContent();
                    ToastUtils.showToast("文件上传失败",1);
                });
            }
        });
    }

    @OnClick({R.id.tvSubmit,
            R.id.ll_address,
            R.id.re_left_btn,
            R.id.tvContact,
            R.id.linReason,
            R.id.linAfterType
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvContact:
                // imAccid arrives only with the detail response, so this check fails until
                // GET_INFO has succeeded.
                if (TextUtils.isEmpty(imAccid)) {
                    ToastUtils.showToast("未获取到客服信息", 1);
                    return;
                }
                NimUIKit.startP2PSession(this, imAccid);
                break;
            case R.id.ll_address:
                // Both branches open the map picker with the current coordinates and request code
                // 180, which onActivityResult checks.
                if (PermissionUtil.hasPermissions(this, PermissionUtil.location_permissions)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lat", lat);
                    bundle.putString("lon", lon);
                    mystartActivityForResult(MapActivity.class, bundle, 180);
                } else {
                    PermissionUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            Bundle bundle = new Bundle();
                            bundle.putString("lat", lat);
                            bundle.putString("lon", lon);
                            mystartActivityForResult(MapActivity.class, bundle, 180);
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            ToastUtils.showToast("定位权限获取失败", 1);
                        }
                    }, PermissionUtil.location_permissions);
                }
                break;
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.linAfterType:
                // The type cannot change for an existing request, because its id is already set.
                if (!TextUtils.isEmpty(id)) return;
                OptionSelectUtil.Show3(this, rlAfterRoot, "申请类型", typeList, tvAfterType, (options1, option2, options3, v1) -> {
                    // Each type has its own reason list, so switching types clears a reason picked
                    // for the other. Choosing the same type again keeps the reason.
                    if (!TextUtils.isEmpty(tvAfterType.getText().toString()) && !tvAfterType.getText().toString().equals(typeList.get(options1))) {
                        tvReason.setText("");
                    }
                    tvAfterType.setText(typeList.get(options1));
                    // The return option hides the shipping section. Any other option needs a
                    // receiving address, so the section is shown.
                    if (typeList.get(options1).equals("退货")) {
                        ll_shouhuo.setVisibility(View.GONE);
                    } else {
                        ll_shouhuo.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.linReason:
                // The reason list depends on the type, so a type must be chosen first.
                if (TextUtils.isEmpty(tvAfterType.getText().toString())) {
                    ToastUtils.showToast("请先选择申请类型", 1);
                    return;
                }
                // Reasons are fetched again on every open. The popup is shown from onViewResponse
                // once the list arrives, not here.
                if (popupOrderCancel != null && !popupOrderCancel.isShowing()) {
                    if (tvAfterType.getText().toString().equals("退货")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("codeKey", "ReasonReturnGoods");
                        map.put("type", "ReasonReturnGoods");
                        presenter.request(RequestType.GET, GET_TUIHUO, "https://app.demo.example/leno/commonApi/getSysCode", map, null);
                    } else {
                        //请求换货原因列表
                        HashMap<String, String> map = new HashMap<>();
                        map.put("codeKey", "ReasonChangeGoods");
                        map.put("type", "ReasonChangeGoods");
                        presenter.request(RequestType.GET, GET_HUANHUO, "https://app.demo.example/leno/commonApi/getSysCode", map, null);
                    }
                }
                break;
            case R.id.tvSubmit:
                getInputValue();
                break;
        }
    }


    @Override
    public void OnNumber(int num, int position, int type) {
        shop_car_view.setNumber(num);
        shopCarDialog.close();
    }

    /**
     * Validates the form in a fixed order and shows the first failure as a toast. On success it
     * either posts at once or uploads new images first, so the actual submit can come from here or
     * from the upload callback.
     */
    private void getInputValue() {
        String applyType = tvAfterType.getText().toString().trim();
        String desc = editDesc.getText().toString().trim();
        String reason = tvReason.getText().toString().trim();
        String user_name = tv_user_name.getText().toString().trim();
        String user_phone = tv_user_phone.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        // Clears state left by an earlier attempt. Without this, a retry would keep old upload
        // paths and the completion count in the upload callback would never match.
        submitMap.clear();
        uploadList.clear();
        tempImageList.clear();
        oldList.clear();
        if (shop_car_view.getInputValue() <= 0) {
            ToastUtils.showToast("申请数量不能为0", 1);
            return;
        }
        if (TextUtils.isEmpty(applyType)) {
            ToastUtils.showToast("请选择售后类型", 0);
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast("请选择售后原因", 0);
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast("请输入描述问题", 0);
            return;
        }
        // The quantity is sent as a string because submitMap holds only strings.
        submitMap.put("num", shop_car_view.getInputValue() + "");
        submitMap.put("reason", reason);
        submitMap.put("info", desc);
        // The order keys and the id are added only when present, so the same request serves both
        // new and existing applications.
        if (!TextUtils.isEmpty(orderDetailsId)) {
            submitMap.put("orderDetailsId", orderDetailsId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            submitMap.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(id)) {
            submitMap.put("id", id);
        }
        // The return option is sent as "salesReturn" and needs no address fields. Any other option
        // is sent as "barter" and must pass the receiver checks below.
        if (applyType.equals("退货")) {
            submitMap.put("type", "salesReturn");
            ll_shouhuo.setVisibility(View.GONE);
        } else {
            submitMap.put("type", "barter");
            if (TextUtils.isEmpty(user_name)) {
                ToastUtils.showToast("请输入收货人姓名", 0);
                return;
            }
            if (TextUtils.isEmpty(user_phone)) {
                ToastUtils.showToast("请输入收货人电话", 0);
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast("请输入收货人地址", 0);
                return;
            }
            // Accepts an 11-digit mobile number starting with 1 followed by 3–9, or a landline of
            // 0 plus two or three digits, a dash and seven or eight digits. Example: "13812345678"
            // and "010-12345678" pass, and "12812345678" fails.
            if (!UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", user_phone)) {
                ToastUtils.showToast("请输入收货人电话格式错误", 0);
                return;
            }
            // Coordinates come only from the map picker or the saved record. Typing an address by
            // hand without them is rejected with the address toast.
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                ToastUtils.showToast("请输入收货人地址", 0);
                return;
            }

            if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast("请输入收货人地址", 0);
                return;
            }
            submitMap.put("linkman", user_name);
            submitMap.put("phone", user_phone);
            submitMap.put("address", address);
            submitMap.put("provinceName", provinceName);
            submitMap.put("cityName", cityName);
            submitMap.put("countyName", countyName);
            submitMap.put("streetName", streetName);
            submitMap.put("lat", lat);
            submitMap.put("lon", lon);
        }
        // The loading state is cleared by onViewComplete after the post, or by the upload error
        // handler.
        content_layout.showLoading();
        if (selectAdapter.getData().size() <= 1) {
            presenter.request(RequestType.POST, SUBMIT_INFO, "https://app.demo.example/leno/api/user/afterSaleApplyFor", submitMap, null);
        } else {
            submitMap.put("affixType", "image");
            for (int i = 0; i < selectAdapter.getData().size(); i++) {
                // Entries are sorted three ways. http and https URLs are images already on the
                // server and go to oldList. Entries containing "qy_camera" are skipped altogether.
                // Everything else is a local file that goes to tempImageList.
                if (selectAdapter.getData().get(i).contains("http://") ||
                        selectAdapter.getData().get(i).contains("https://") ||
                        selectAdapter.getData().get(i).contains("qy_camera")) {
                    // already uploaded images keep only the path after the 24-character image host prefix
                    if (!selectAdapter.getData().get(i).contains("qy_camera"))
                        oldList.add(selectAdapter.getData().get(i).substring(selectAdapter.getData().get(i).indexOf("http://img.demo.example/") + 24));
                } else {
                    tempImageList.add(selectAdapter.getData().get(i));
                }
            }
            // All uploads start together, and the post waits for the last success in the OSS
            // callback.
            if (tempImageList.size() > 0) {
                for (int i = 0; i < tempImageList.size(); i++) {
                    fileUtil.uploadFile(UPLOAD_IMAG, tempImageList.get(i));
                }
            } else {
                // No new files were picked, so the old paths are joined with commas and posted at
                // once. Example: [x, y] becomes "x,y".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < oldList.size(); i++) {
                    if (i < oldList.size() - 1) {
                        builder.append(oldList.get(i));
                        builder.append(",");
                    } else {
                        builder.append(oldList.get(i));
                    }
                }
                submitMap.put("affix", builder.toString());
                presenter.request(RequestType.POST, SUBMIT_INFO, "https://app.demo.example/leno/api/user/afterSaleApplyFor", submitMap, null);
            }
        }
    }

    @Override
    public void startRequest(int requestCode) {
        // Each presenter request shows the loading state, and onViewComplete restores the content.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> map, File file) {
        switch (requestCode) {
            case GET_INFO:
                AfterMarkEditEntity infoEntity = GsonUtil.BeanFormToJson(result, AfterMarkEditEntity.class);
                // Every response handler here treats code 200 as success and shows the server
                // message as a toast otherwise.
                if (infoEntity.getCode() == 200) {
                    data = infoEntity.getData();
                    setViewData(data);
                } else {
                    ToastUtils.showToast(infoEntity.getMsg(), 1);
                }
                break;
            case GET_HUANHUO:
                SysttemCodeEntity huanhuo = GsonUtil.BeanFormToJson(result, SysttemCodeEntity.class);
                if (huanhuo.getCode() == 200) {
                    chengeGoodsList.clear();
                    // The reason options arrive as one codeValue string split on the "&&"
                    // separator. Example: "A&&B" gives the options A and B. An empty value shows
                    // no popup.
                    if (!TextUtils.isEmpty(huanhuo.getData().getCodeValue())) {
                        String[] strings = StringUtil.String2Array(huanhuo.getData().getCodeValue(), "&&");
                        chengeGoodsList.addAll(Arrays.asList(strings));
                        // The popup is filled and shown only if it is not already open, so
                        // repeated taps cannot stack it.
                        if (popupOrderCancel != null && !popupOrderCancel.isShowing()) {
                            popupOrderCancel.setData(chengeGoodsList);
                            popupOrderCancel.showPopupWindow();
                        }
                    }
                } else {
                    ToastUtils.showToast(huanhuo.getMsg(), 1);
                }

                break;
            case GET_TUIHUO:
                SysttemCodeEntity tuihuo = GsonUtil.BeanFormToJson(result, SysttemCodeEntity.class);
                if (tuihuo.getCode() == 200) {
                    reasonList.clear();
                    if (!TextUtils.isEmpty(tuihuo.getData().getCodeValue())) {
                        String[] strings = StringUtil.String2Array(tuihuo.getData().getCodeValue(), "&&");
                        reasonList.addAll(Arrays.asList(strings));
                        if (popupOrderCancel != null && !popupOrderCancel.isShowing()) {
                            popupOrderCancel.setData(reasonList);
                            popupOrderCancel.showPopupWindow();
                        }
                    }
                } else {
                    ToastUtils.showToast(tuihuo.getMsg(), 1);
                }
                break;
            case SUBMIT_INFO:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                // A successful submit tells the list screens to refresh through EventBus, hands
                // result 1002 back to the caller, and closes this screen.
                if(entity.getCode()==200){
                    EventBus.getDefault().post(new EventBusMessageBean("刷新状态列表"));
                    setResult(1002);
                    finish();
                }else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Both failure callbacks only show a toast, and onViewComplete still restores the content.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isFromCache) {
        content_layout.showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the map without data keeps the current address and coordinates.
        if (data == null) return;
        // The map picker uses 180 both as its request code and as its success result code.
        if (requestCode == 180 && resultCode == 180) {
            String address = data.getStringExtra("address");
            lat = data.getStringExtra("lat");
            // The picker returns longitude under "lng", and it is stored in lon.
            lon = data.getStringExtra("lng");
            provinceName = data.getStringExtra("province");
            cityName = data.getStringExtra("city");
            countyName = data.getStringExtra("area");
            streetName = data.getStringExtra("street");

            tv_address.setText(address);
            tv_prvice.setText(String.format("%s %s %s %s", provinceName, cityName, countyName, streetName));
        }
    }

    /**
     * Fills the form from the detail payload. The order's shipping address is loaded first, and
     * for an existing exchange it is replaced by the after-sale receiving address and coordinates.
     */
    private void setViewData(AfterMarkEditEntity.DataBean data) {
        if (data == null) return;
        imAccid = data.getImAccid();
        ImageLoadUtil.showImage(this, "http://img.demo.example/" + data.getSpuImg(), imgCommodity);
        tvCommodityName.setText(TextUtils.isEmpty(data.getSpuName()) ? "" : data.getSpuName());
        tvCommodityDesc.setText(StringUtil.getSkuStr(data.getSkuSpeJson()));
        tv_price.setText(StringUtil.formatPrice(data.getPrice()));
        tv_count.setText(String.format("x%d", data.getBuyNum()));
        // The view and the dialog share the purchased quantity as their upper bound.
        shop_car_view.setMaxCount(data.getBuyNum());
        shopCarDialog.setMaxCount(data.getBuyNum());
        // A saved quantity of 0 shows as 1, so a fresh form passes the non-zero check.
        shop_car_view.setNumber(data.getNum() == 0 ? 1 : data.getNum());
        tv_user_name.setText(TextUtils.isEmpty(data.getShippingName()) ? "" : data.getShippingName());
        tv_user_phone.setText(TextUtils.isEmpty(data.getShippingPhone()) ? "" : data.getShippingPhone());
        tv_address.setText(TextUtils.isEmpty(data.getShippingAddress()) ? "" : data.getShippingAddress());

        lat = data.getLat();
        lon = data.getLon();
        provinceName = data.getProvinceName();
        cityName = data.getCityName();
        countyName = data.getCountyName();
        streetName = data.getStreetName();
        tv_prvice.setText(String.format("%s %s %s %s", provinceName, cityName, countyName, streetName));


        // The server's afterSaleId decides whether this is an existing request. The saved-request
        // fields below are applied only when it is set.
        id = data.getAfterSaleId();
        if (!TextUtils.isEmpty(id)) {
            // An audit value of -1 shows the audit reason, and any other value hides it.
            if (data.getAudit() == -1) {
                tv_auditReason.setVisibility(View.VISIBLE);
                tv_auditReason.setText(TextUtils.isEmpty(data.getAuditReason()) ? "" : data.getAuditReason());
            } else {
                tv_auditReason.setVisibility(View.GONE);
            }

            // Any saved type other than "salesReturn" is shown as the exchange option with its
            // saved receiving details.
            if (data.getType().equals("salesReturn")) {
                //退货
                tvAfterType.setText("退货");
                ll_shouhuo.setVisibility(View.GONE);
            } else {
                //换货
                tvAfterType.setText("换货");
                ll_shouhuo.setVisibility(View.VISIBLE);
                tv_user_name.setText(TextUtils.isEmpty(data.getLinkman()) ? "" : data.getLinkman());
                tv_user_phone.setText(TextUtils.isEmpty(data.getPhone()) ? "" : data.getPhone());
                tv_address.setText(TextUtils.isEmpty(data.getAddress()) ? "" : data.getAddress());

                lat = data.getAsLat();
                lon = data.getAsLon();
                provinceName = data.getAsProvinceName();
                cityName = data.getAsCityName();
                countyName = data.getAsCountyName();
                streetName = data.getAsStreetName();
                tv_prvice.setText(String.format("%s %s %s %s", provinceName, cityName, countyName, streetName));
            }
            tvReason.setText(TextUtils.isEmpty(data.getReason()) ? "" : data.getReason());
            editDesc.setText(TextUtils.isEmpty(data.getInfo()) ? "" : data.getInfo());

            // Saved images are rebuilt as full URLs on the image host. On resubmit they are seen
            // as http entries and cut back into oldList, so they are not uploaded again.
            if (!TextUtils.isEmpty(data.getAffix())) {
                String[] images = StringUtil.String2Array(data.getAffix(), ",");
                List<String> listImage = new ArrayList<>();
                if (images != null) {
                    for (String item : images) {
                        listImage.add("http://img.demo.example/" + item);
                    }
                }
                selectAdapter.setDatas(listImage, true);
            }
        }
    }
}
