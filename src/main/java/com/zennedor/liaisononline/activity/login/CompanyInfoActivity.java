/*
 * Shows an editable company-information form, loads the saved record and the list of trades from
 * the server, and submits the edited form or a request to discard it. Requests go through the
 * presenter with a request code, and the results come back to the IMvpView callbacks, which
 * dispatch on that code. When the user submits, each of the four images that is a local file is
 * uploaded first. The upload callbacks collect the returned file names in shared maps and send the
 * form once every pending upload has finished. Discarding needs the record id that setViewData
 * stores, so it only works after the initial GET has succeeded.
 */
package com.zennedor.liaisononline.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.CompyEntity;
import com.zennedor.liaisononline.entity.TradeEntity;
import com.zennedor.liaisononline.util.OSSUploadFileUtil;
import com.zennedor.liaisononline.util.OptionSelectUtil;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ImageSelectUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公司信息
 */
@CreatePresenter(IMvpPresenter.class)
public class CompanyInfoActivity extends LBaseActivity implements IMvpView {
    /**
     * Used both to load the record (GET) and for every write (POST), so submit and discard share
     * one endpoint and one request code.
     */
    private static final String COMPANY_INFO_URL = "https://api.service.example/leno/api/user/comInfo";
    private static final String TRADE_URL = "https://api.service.example/leno/api/user/trade";
    /**
     * Prefix that turns a stored image key into a loadable URL. setViewData prepends it, and
     * getInputValue strips it again: prefix + "a/1.jpg" becomes "a/1.jpg" again, because substring
     * starts at indexOf(prefix) + prefix.length().
     */
    private static final String MEDIA_URL = "http://img.service.example/";

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tv_shenhe)
    TextView tv_shenhe;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.tv_register_type)
    TextView tv_register_type;
    @BindView(R.id.et_code_number)
    EditText et_code_number;
    @BindView(R.id.et_company_name)
    EditText et_company_name;
    @BindView(R.id.et_company_address)
    EditText et_company_address;
    @BindView(R.id.et_company_number)
    EditText et_company_number;
    @BindView(R.id.et_company_link)
    EditText et_company_link;
    @BindView(R.id.im_identity_card1)
    ImageView im_identity_card1;
    @BindView(R.id.im_identity_card2)
    ImageView im_identity_card2;
    @BindView(R.id.im_business)
    ImageView im_business;
    @BindView(R.id.im_book)
    ImageView im_book;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    private IMvpPresenter presenter;
    /**
     * Picker labels. The same literal strings are matched in getInputValue and setViewData to
     * convert to and from the server codes, so all three places must change together.
     */
    private List<String> registerTypeList = new ArrayList<>();
    /**
     * Filled by the GET_TRADE response. The industry picker's first-level index points straight
     * into this list.
     */
    private List<TradeEntity.DataBean.ListBean> businessList = new ArrayList<>();
    /**
     * Each image path holds either a local file path from the image picker or a prefixed remote
     * URL from setViewData. At submit, whether the path has an http/https scheme decides if that
     * image must be uploaded.
     */
    private String identity_path1;
    private String identity_path2;
    private String business_path;
    /**
     * Trade id sent as "tradeId". It is set only by setViewData or by the industry picker, never
     * from the text in tv_business.
     */
    private String businessId;
    private String book_path;

    /**
     * Request codes passed to the presenter and returned as `what` in the callbacks. UPLOAD_IMAG_1
     * to 4 also serve as the upload ids that fileUtil hands back to onSuccess and onError.
     */
    private final int GET_INFL = 1;
    private final int GET_TRADE = 2;
    private final int UPLOAD_IMAG_1 = 3;
    private final int UPLOAD_IMAG_2 = 4;
    private final int UPLOAD_IMAG_3 = 5;
    private final int UPLOAD_IMAG_4 = 6;
    /**
     * Shared by submit and discard, so both get the same response handling: a success toast and
     * finish().
     */
    private final int UPLOAD_COMPAY_INFO = 7;
    /**
     * Form keys of the images that still need uploading in the current submit. Its size is the
     * number of upload successes to wait for.
     */
    private HashMap<String, String> resMap = new HashMap<>();
    /**
     * Form keys whose upload has succeeded. Because keys are fixed per upload id, a repeated
     * success for the same image does not increase its size.
     */
    private HashMap<String, String> uploadMap = new HashMap<>();
    /**
     * Parameters for the final POST. Text fields and already-remote image keys are added in
     * getInputValue; uploaded file names are added later in onSuccess.
     */
    private HashMap<String, String> uploadParment = new HashMap<>();
    private OSSUploadFileUtil fileUtil;
    /**
     * Bound to the main looper so upload callbacks change the maps and views on the UI thread
     * only.
     */
    private Handler handler;
    /**
     * Record id from the loaded data. It is sent with submit when present and is required by
     * discard.
     */
    private String id;

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        presenter = (IMvpPresenter) getMvpPresenter();
        // Registers this activity as the view, so presenter results arrive at startRequest,
        // onViewResponse and the other callbacks below.
        presenter.setModel(this);

        fileUtil = new OSSUploadFileUtil(this);
        handler = new Handler(getMainLooper());

    }

    @Override
    protected void initData() {
        super.initData();
        // The record and trade requests are both sent here without waiting for each other, so
        // either response may arrive first.
        presenter.request(RequestType.GET, GET_INFL, COMPANY_INFO_URL, null, null);
        registerTypeList.add("个体户");
        registerTypeList.add("小规模纳税人");
        registerTypeList.add("一般纳税人");
        registerTypeList.add("其他");
        presenter.request(RequestType.GET, GET_TRADE, TRADE_URL, null, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        fileUtil.setOnEnventLisener(new OSSUploadFileUtil.OnEnventLisener() {
            @Override
            public void onSuccess(int uploadId, PutObjectRequest request, String fileName) {
                // Each result is reposted to the main thread before the shared maps are touched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the upload id back to its form key. The returned file name goes
                        // both into uploadParment as the value to send and into uploadMap for
                        // counting.
                        switch (uploadId) {
                            case UPLOAD_IMAG_1:
                                uploadMap.put("idCardPerson", fileName);
                                uploadParment.put("idCardPerson", fileName);
                                break;
                            case UPLOAD_IMAG_2:
                                uploadMap.put("idCardCountry", fileName);
                                uploadParment.put("idCardCountry", fileName);
                                break;
                            case UPLOAD_IMAG_3:
                                uploadMap.put("affixLicense", fileName);
                                uploadParment.put("affixLicense", fileName);
                                break;
                            case UPLOAD_IMAG_4:
                                uploadMap.put("affixAuth", fileName);
                                uploadParment.put("affixAuth", fileName);
                                break;
                        }
                        // Sends the form when the last pending upload finishes. Example: two local
                        // images give resMap size 2, and the POST goes out after the second
                        // success. It runs at most once per batch, since later duplicates leave
                        // the size at 2 but the equality would re-trigger only on a new key.
                        if (uploadMap.size() == resMap.size()) {
                            presenter.request(RequestType.POST, UPLOAD_COMPAY_INFO, COMPANY_INFO_URL, uploadParment, null);
                        }
                    }
                });
            }

            @Override
            public void onError(int uploadId, Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure abandons the whole batch and clears all three maps. A later
                        // success from the same batch then makes uploadMap size 1 against resMap
                        // size 0, so no POST is sent. The user has to tap submit again, which
                        // rebuilds everything.
                        content_layout.showContent();
                        ToastUtils.showToast("文件上传失败", 1);
                        uploadMap.clear();
                        resMap.clear();
                        uploadParment.clear();
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info;
    }

    @OnClick({R.id.tv_give_up, R.id.tv_submit, R.id.ll_link_xieyi, R.id.ll_register_type, R.id.ll_business, R.id.im_identity_card1, R.id.im_identity_card2, R.id.im_business, R.id.im_book, R.id.re_left_btn, R.id.tv_weituoshu})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weituoshu:
                Bundle bundle = new Bundle();
                bundle.putString("title", "授权委托书协议");
                mystartActivity(WebViewActivity.class, bundle);
                break;
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.im_book:
                // Choosing a new image replaces the remote URL with a local path, so this image
                // will be uploaded on the next submit.
                ImageSelectUtil.openSinglePhoto(this, true, false, new CallbackLisener() {
                    @Override
                    public void success(List<MediaInfoEntity> filePath) {
                        // A cancelled or empty pick leaves the previous path and preview
                        // unchanged.
                        if (filePath != null && filePath.size() > 0) {
                            book_path = filePath.get(0).getPath();
                            ImageLoadUtil.showImage(CompanyInfoActivity.this, book_path, im_book);
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.im_business:
                //营业执照
                ImageSelectUtil.openSinglePhoto(this, true, false, new CallbackLisener() {
                    @Override
                    public void success(List<MediaInfoEntity> filePath) {
                        if (filePath != null && filePath.size() > 0) {
                            business_path = filePath.get(0).getPath();
                            ImageLoadUtil.showImage(CompanyInfoActivity.this, business_path, im_business);
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.im_identity_card1:
                //身份证照片
                ImageSelectUtil.openSinglePhoto(this, true, false, new CallbackLisener() {
                    @Override
                    public void success(List<MediaInfoEntity> filePath) {
                        if (filePath != null && filePath.size() > 0) {
                            identity_path1 = filePath.get(0).getPath();
                            ImageLoadUtil.showImage(CompanyInfoActivity.this, identity_path1, im_identity_card1);
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.im_identity_card2:
                ImageSelectUtil.openSinglePhoto(this, true, false, new CallbackLisener() {
                    @Override
                    public void success(List<MediaInfoEntity> filePath) {
                        if (filePath != null && filePath.size() > 0) {
                            identity_path2 = filePath.get(0).getPath();
                            ImageLoadUtil.showImage(CompanyInfoActivity.this, identity_path2, im_identity_card2);
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.ll_register_type:
                //注册类型
                OptionSelectUtil.Show1(this, content_layout, "请选择注册类型", registerTypeList, tv_register_type);
                break;
            case R.id.ll_business:
                //公司行业
                OptionSelectUtil.Show1(this, content_layout, "请选择公司行业", businessList, tv_business, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tv_business.setText(businessList.get(options1).getName());
                        businessId = businessList.get(options1).getId();
                    }
                });
                break;
            case R.id.ll_link_xieyi:
                //委托协议
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "授权委托书协议");
                bundle2.putString("content", "授权委托书协议");
                mystartActivity(WebViewActivity.class, bundle2);
                break;
            case R.id.tv_give_up:
                //放弃修改
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast("公司信息获取错误", 1);
                    return;
                }
                ConfirmDialog.showIos(this, "系统提示", "是否放弃修改?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int state) {
                        // State 1 is the confirming choice. The discard is sent as the record id
                        // with delFlag "1" under the submit request code.
                        if (state == 1) {
                            HashMap<String, String> parment = new HashMap<>();
                            parment.put("id", id);
                            parment.put("delFlag", "1");
                            presenter.request(RequestType.POST, UPLOAD_COMPAY_INFO, COMPANY_INFO_URL, parment, null);
                        }
                    }
                });
                break;
            case R.id.tv_submit:
                getInputValue();
                break;
        }
    }

    /**
     * 获取输入的值
     */
    private void getInputValue() {
        //获取输入的值
        resMap.clear();
        uploadMap.clear();
        uploadParment.clear();
        String register_type = tv_register_type.getText().toString().trim();
        String code_number = et_code_number.getText().toString().trim();
        String company_name = et_company_name.getText().toString().trim();
        String company_address = et_company_address.getText().toString().trim();
        String business = tv_business.getText().toString().trim();
        String company_number = et_company_number.getText().toString().trim();
        String company_link = et_company_link.getText().toString().trim();
        // Checks run in a fixed order. The first missing value shows its message and returns
        // before any map is filled or any request is made.
        if (TextUtils.isEmpty(register_type)) {
            ToastUtils.showToast("注册类型不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(code_number)) {
            ToastUtils.showToast("统一社会信用代码不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(company_name)) {
            ToastUtils.showToast("公司名称不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(company_address)) {
            ToastUtils.showToast("公司地址不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(business)) {
            ToastUtils.showToast("公司行业不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(company_number)) {
            ToastUtils.showToast("公司人数不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(company_link)) {
            ToastUtils.showToast("联系人不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(identity_path1)) {
            ToastUtils.showToast("身份证照片不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(identity_path2)) {
            ToastUtils.showToast("身份证照片不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(business_path)) {
            ToastUtils.showToast("营业执照不能为空", 1);
            return;
        }
        if (TextUtils.isEmpty(book_path)) {
            ToastUtils.showToast("授权委托书不能为空", 1);
            return;
        }

        //注册类型
        if (register_type.equals("个体户")) {
            uploadParment.put("registerType", "individual");

        } else if (register_type.equals("一般纳税人")) {
            uploadParment.put("registerType", "normal");

        } else if (register_type.equals("小规模纳税人")) {
            uploadParment.put("registerType", "small");
        } else if (register_type.equals("其他")) {
            uploadParment.put("registerType", "other");
        }
        if (!TextUtils.isEmpty(id)) {
            uploadParment.put("id", id);
        }
        uploadParment.put("societyNo", code_number);
        uploadParment.put("comName", company_name);
        uploadParment.put("comAddress", company_address);
        uploadParment.put("tradeId", businessId);
        uploadParment.put("comNum", company_number);
        uploadParment.put("name", company_link);
        // A path with an http/https scheme is taken as already stored, and only the part after the
        // media prefix is sent. Any other path is a local file queued for upload under its form
        // key.
        if (!identity_path1.contains("http://") && !identity_path1.contains("https://")) {
            resMap.put("idCardPerson", identity_path1);
        } else {
            uploadParment.put("idCardPerson", identity_path1.substring(identity_path1.indexOf(MEDIA_URL) + MEDIA_URL.length()));
        }
        if (!identity_path2.contains("http://") && !identity_path2.contains("https://")) {
            resMap.put("idCardCountry", identity_path2);
        } else {
            uploadParment.put("idCardCountry", identity_path2.substring(identity_path2.indexOf(MEDIA_URL) + MEDIA_URL.length()));
        }
        if (!business_path.contains("http://") && !business_path.contains("https://")) {
            resMap.put("affixLicense", business_path);
        } else {
            uploadParment.put("affixLicense", business_path.substring(business_path.indexOf(MEDIA_URL) + MEDIA_URL.length()));
        }
        if (!book_path.contains("http://") && !book_path.contains("https://")) {
            resMap.put("affixAuth", book_path);
        } else {
            uploadParment.put("affixAuth", book_path.substring(book_path.indexOf(MEDIA_URL) + MEDIA_URL.length()));
        }
        // If anything needs uploading, the loading view is shown and the uploads start, and the
        // POST is left to onSuccess. Otherwise the form is sent at once.
        if (resMap.size() > 0) {
            content_layout.showLoading();
            // Each check is true only for keys queued above, which means only for images that are
            // local files.
            if (!TextUtils.isEmpty(resMap.get("idCardPerson"))) {
                fileUtil.uploadFile(UPLOAD_IMAG_1, identity_path1);
            }
            if (!TextUtils.isEmpty(resMap.get("idCardCountry"))) {
                fileUtil.uploadFile(UPLOAD_IMAG_2, identity_path2);
            }
            if (!TextUtils.isEmpty(resMap.get("affixLicense"))) {
                fileUtil.uploadFile(UPLOAD_IMAG_3, business_path);
            }
            if (!TextUtils.isEmpty(resMap.get("affixAuth"))) {
                fileUtil.uploadFile(UPLOAD_IMAG_4, book_path);
            }
        } else {
            presenter.request(RequestType.POST, UPLOAD_COMPAY_INFO, COMPANY_INFO_URL, uploadParment, null);
        }

    }

    @Override
    public void startRequest(int what) {
        // Paired with onViewComplete, which switches the layout back to the content view.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int what, String response, HashMap<String, Object> backParamenters, File file) {
        // Dispatches on the request code returned by the presenter.
        switch (what) {
            case GET_INFL:
                CompyEntity compyEntity = GsonUtil.BeanFormToJson(response, CompyEntity.class);
                // Code 200 means success. Otherwise the server's message is shown and the form
                // stays as it is.
                if (compyEntity.getCode() == 200) {
                    setViewData(compyEntity.getData());
                } else {
                    ToastUtils.showToast(compyEntity.getMsg(), 1);
                }
                break;
            case GET_TRADE:
                TradeEntity bean = GsonUtil.BeanFormToJson(response, TradeEntity.class);
                if (bean.getCode() == 200) {
                    // Cleared before filling so that a repeated response does not duplicate the
                    // picker entries.
                    businessList.clear();
                    businessList.addAll(bean.getData().getList());
                } else {
                    ToastUtils.showToast(bean.getMsg(), 1);
                }
                break;
            case UPLOAD_COMPAY_INFO:
                //修改并提交认证
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                // Success, whether from submit or discard, closes the screen.
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("变更成功", 1);
                    finish();
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;

        }
    }

    @Override
    public void onViewFailure(int what, int statusCode, IOException e) {
        // Server and network failures show only a generic message, whichever request failed.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int what) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int what, boolean isSuccess) {
        content_layout.showContent();
    }

    /**
     * 设置页面数据
     */
    private void setViewData(CompyEntity.DataBean data) {
        // With no data the form stays empty and id stays unset, which blocks discard.
        if (data == null) return;
        // Audit -1 shows the server's reason text. Any other value hides that view.
        if (data.getAudit() == -1) {
            tv_shenhe.setVisibility(View.VISIBLE);
            tv_shenhe.setText(data.getAuditReason());
        } else {
            tv_shenhe.setVisibility(View.GONE);
        }

        id = data.getId();
        tv_business.setText(TextUtils.isEmpty(data.getTradeName()) ? "" : data.getTradeName());
        businessId = data.getTradeId();
        //注册类型
        if (data.getRegisterType().equals("individual")) {
            tv_register_type.setText("个体户");
        } else if (data.getRegisterType().equals("normal")) {
            tv_register_type.setText("一般纳税人");

        } else if (data.getRegisterType().equals("small")) {
            tv_register_type.setText("小规模纳税人");
        } else if (data.getRegisterType().equals("other")) {
            tv_register_type.setText("其他");
        }
        et_code_number.setText(TextUtils.isEmpty(data.getSocietyNo()) ? "" : data.getSocietyNo());
        et_company_name.setText(TextUtils.isEmpty(data.getComName()) ? "" : data.getComName());
        et_company_address.setText(TextUtils.isEmpty(data.getComAddress()) ? "" : data.getComAddress());
        // Concatenating with "" converts the count to text for the field.
        et_company_number.setText(data.getComNum() + "");
        et_company_link.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());

        ImageLoadUtil.showImage(this, MEDIA_URL + data.getIdCardPerson(), im_identity_card1);
        ImageLoadUtil.showImage(this, MEDIA_URL + data.getIdCardCountry(), im_identity_card2);
        ImageLoadUtil.showImage(this, MEDIA_URL + data.getAffixLicense(), im_business);
        ImageLoadUtil.showImage(this, MEDIA_URL + data.getAffixAuth(), im_book);

        // Stored keys are prefixed here, so a submit without re-picking sees http URLs and skips
        // the upload. Example: key "a/1.jpg" is stored as prefix + "a/1.jpg" and is sent back as
        // "a/1.jpg".
        identity_path1 = MEDIA_URL + data.getIdCardPerson();
        identity_path2 = MEDIA_URL + data.getIdCardCountry();
        business_path = MEDIA_URL + data.getAffixLicense();
        book_path = MEDIA_URL + data.getAffixAuth();
    }
}
