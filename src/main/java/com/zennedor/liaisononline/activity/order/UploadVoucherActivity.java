/*
 * Lets the user attach payment voucher images to an order and submit them. On start it shows the
 * order price, fetches the receiving account details and a system code, and shows any voucher keys
 * passed in as images on the image host. Pressing upload splits the selection into local files and
 * images already on the host, which have their host prefix stripped back to keys. Local files go
 * one by one to fileUtil. Once every upload has succeeded, or straight away when there are none,
 * the keys are joined with commas and posted with the order id and plan. A 200 reply broadcasts
 * refresh events and opens the order list.
 */
package com.zennedor.liaisononline.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.personal.OrderAllActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.SystemAccountEntity;
import com.zennedor.liaisononline.entity.SysttemCodeEntity;
import com.zennedor.liaisononline.util.OSSUploadFileUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.adapter.ImageSelectAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传支付凭证
 */
@CreatePresenter(IMvpPresenter.class)
public class UploadVoucherActivity extends LBaseActivity implements IMvpView {


    @BindView(R.id.rvVoucher)
    QyRecyclerView rvVoucher;
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_yinhang)
    TextView tv_yinhang;
    @BindView(R.id.tv_zhihang)
    TextView tv_zhihang;
    @BindView(R.id.tv_hanglianhao)
    TextView tv_hanglianhao;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_banck_address)
    TextView tv_banck_address;
    @BindView(R.id.tv_zhanzhang_shuoming)
    TextView tv_zhanzhang_shuoming;
    @BindView(R.id.tv_audio)
    TextView tv_audio;


    /**
     * Set in initView from the MVP base and given this activity through setModel. Every network
     * call goes through it, and replies come back via this activity's IMvpView methods, keyed by
     * the request codes below.
     */
    private IMvpPresenter presenter;
    private ImageSelectAdapter selectAdapter;

    /**
     * These request codes tell replies apart in onViewResponse. UPLOAD_FILE is not sent to the
     * presenter; it is passed to fileUtil and checked in its success callback.
     */
    private final int GET_INFO = 1;
    private final int GET_SYSTEM_CODE = 2;
    private final int UPLOAD_FILE = 3;
    private final int SUBMIT_INFO = 4;

    /**
     * Created in initView. addLisener attaches its callback, so it must exist before addLisener
     * runs.
     */
    private OSSUploadFileUtil fileUtil;


    /**
     * Upload state for one press of upload, cleared at the start of UploadFile. upladoFile
     * collects the URLs returned by successful uploads, oldFile holds the keys of images already
     * on the host, and tempList holds the local paths still to upload.
     */
    private List<String> upladoFile = new ArrayList<>();
    private List<String> oldFile = new ArrayList<>();
    private List<String> tempList = new ArrayList<>();

    /**
     * These are read from intent extras. files is a comma-separated list of existing voucher keys,
     * and id is sent on submit only when it is non-empty.
     */
    private float price;
    private String plan;
    private String orderId;
    private String files;
    private String id;
    private String auditReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_voucher;
    }

    @Override
    protected void initView() {
        super.initView();

        setStatusBarStyle(appBar.getAppbarRoot(), true);

        price = getIntent().getFloatExtra("price", 0);
        files = getIntent().getStringExtra("files");
        id = getIntent().getStringExtra("id");
        auditReason = getIntent().getStringExtra("auditReason");
        selectAdapter = new ImageSelectAdapter(this, rvVoucher, 3, true);
        selectAdapter.setButtonDrable(R.mipmap.icon_scpz, 0);
        rvVoucher.setAdapter(selectAdapter);

        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        fileUtil = new OSSUploadFileUtil(this);


        plan = getIntent().getStringExtra("plan");
        orderId = getIntent().getStringExtra("orderId");
    }


    @Override
    protected void initData() {
        super.initData();

        // The price extra defaults to 0 when missing, so the label then shows a formatted zero.
        tv_price.setText("¥ " + StringUtil.formatPrice(price));

        // The account details arrive as GET_INFO and fill the text views through setViewData.
        presenter.request(RequestType.GET, GET_INFO, "https://app.shop.example/leno/api/cart/querySysExtract", null, null);

        HashMap<String, String> map = new HashMap<>();
        map.put("codeKey", "addTicket_Request");
        map.put("type", "addTicketRequest");
        // For GET_SYSTEM_CODE, only a non-200 reply is acted on, by showing its message.
        presenter.request(RequestType.GET, GET_SYSTEM_CODE, "https://app.shop.example/leno/commonApi/getSysCode", map, null);
        tv_zhanzhang_shuoming.setText("特别提醒(转账前必读) \n" +
                "1.转账金额与订单金额务必保持一致，不得多转、不得少转，不得分次转账，否则无法完成支付;\n " +
                "2.请您务必使用上面提供的账号进行转账，不得向卖家线下提供的任何银行账户转账，否则造成的资损由您自行承担(可能钱货两空)，平台不负任何责任; \n" +
                "3.卖家收款账户到账后，订单即支付成功;具体到账时间以银行为准。");
        // Existing keys are turned into full image URLs so the adapter shows them. UploadFile
        // later recognises them by their http prefix and strips the host back off. For example,
        // files "a.jpg,b.jpg" yields two URLs on the image host.
        if (!TextUtils.isEmpty(files)) {
            String[] ss = StringUtil.String2Array(files, ",");
            List list = new ArrayList<>();
            for (int i = 0, length = ss.length; i < length; i++) {
                String s = ss[i];
                list.add("http://img.shop.example/" + s);
            }
            selectAdapter.setDatas(list, true);
        }
        // The audit reason line is shown only when a reason was passed in.
        if (TextUtils.isEmpty(auditReason)) {
            tv_audio.setVisibility(View.GONE);
        } else {
            tv_audio.setVisibility(View.VISIBLE);
            tv_audio.setText(auditReason);
        }

    }

    @Override
    protected void addLisener() {
        super.addLisener();
        fileUtil.setOnEnventLisener(new OSSUploadFileUtil.OnEnventLisener() {

            @Override
            public void onSuccess(int requestCode, PutObjectRequest request, String fileUrl) {
                // Each success adds one URL, and the order is submitted only when the count
                // reaches the number of local files. For example, two local files and one old key
                // give [u1, u2] after both callbacks; adding the old key makes [u1, u2, k1], which
                // is sent as "u1,u2,k1". New URLs appear in the order the uploads finish.
                if (requestCode == UPLOAD_FILE) {
                    upladoFile.add(fileUrl);
                    if (upladoFile.size() == tempList.size()) {
                        upladoFile.addAll(oldFile);
                        StringBuffer sb = new StringBuffer();
                        // A comma goes after every element but the last, so there is no trailing
                        // separator; an empty list gives an empty string.
                        for (int i = 0; i < upladoFile.size(); i++) {
                            if (i < upladoFile.size() - 1) {
                                sb.append(upladoFile.get(i) + ",");
                            } else {
                                sb.append(upladoFile.get(i));
                            }
                        }

                        HashMap<String, String> map = new HashMap<>();
                        map.put("cert", sb.toString());
                        map.put("orderId", orderId);
                        map.put("plan", plan);
                        if (!TextUtils.isEmpty(id)) {
                            map.put("id", id);
                        }
                        presenter.request(RequestType.POST, SUBMIT_INFO, "https://app.shop.example/leno/api/user/orders/finance", map, null);
                    }
                }
            }

            @Override
            public void onError(int requestCode, Exception e) {
                content_layout.showContent();
                ToastUtils.showToast("文件上传失败", 1);
            }
        });
    }



    @OnClick({R.id.re_left_btn, R.id.tvUpload})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.tvUpload:
                UploadFile();
                break;
        }
    }

    private void UploadFile() {
        // The adapter's data must hold at least two entries before anything is sent.
        if (selectAdapter.getData().size() <= 1) {
            ToastUtils.showToast("至少选择一张凭证", 1);
            return;
        }

        // Clearing here lets a retry after a failed upload start from an empty state.
        upladoFile.clear();
        oldFile.clear();
        tempList.clear();

        content_layout.showLoading();

        int i;
        for (i = 0; i < selectAdapter.getData().size(); i++) {
            // Entries with neither an http(s) prefix nor "qy_camera" are treated as local files to
            // upload, and http(s) entries become old keys. Entries that contain "qy_camera" but no
            // scheme land in neither list.
            if (!selectAdapter.getData().get(i).contains("http://") && !selectAdapter.getData().get(i).contains("https://") && !selectAdapter.getData().get(i).contains("qy_camera")) {
                tempList.add(selectAdapter.getData().get(i));
            } else {
                if (selectAdapter.getData().get(i).contains("http://") || selectAdapter.getData().get(i).contains("https://")) {
                    // strip the image host prefix (24 characters) to get the stored file key
                    String url = selectAdapter.getData().get(i);
                    int start = url.indexOf("http://img.shop.example/");
                    url = url.substring(start + 24);
                    oldFile.add(url);
                }
            }
        }

        // With no local files nothing goes to fileUtil, so the old keys are joined and submitted
        // at once with the same fields the upload callback sends.
        if (tempList.size() <= 0) {
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < oldFile.size(); i++) {
                if (i < oldFile.size() - 1) {
                    sb.append(oldFile.get(i) + ",");
                } else {
                    sb.append(oldFile.get(i));
                }
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("cert", sb.toString());
            map.put("orderId", orderId);
            map.put("plan", plan);
            if (!TextUtils.isEmpty(id)) {
                map.put("id", id);
            }
            presenter.request(RequestType.POST, SUBMIT_INFO, "https://app.shop.example/leno/api/user/orders/finance", map, null);
            return;
        }
        // One upload is requested per local path. Results come back through the listener set in
        // addLisener, which submits once all of them have succeeded.
        for (i = 0; i < tempList.size(); i++) {
            fileUtil.uploadFile(UPLOAD_FILE, tempList.get(i));
        }


    }

    @Override
    public void startRequest(int requestCode) {
        // Shows the loading view for any presenter request; onViewComplete switches back to the
        // content.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String json, HashMap<String, Object> params, File file) {
        switch (requestCode) {
            case GET_INFO:
                // Only a code of 200 counts as success; otherwise the server's message is shown.
                SystemAccountEntity systemAccountEntity = GsonUtil.BeanFormToJson(json, SystemAccountEntity.class);
                if (systemAccountEntity.getCode() == 200) {

                    setViewData(systemAccountEntity.getData());
                } else {
                    ToastUtils.showToast(systemAccountEntity.getMsg(), 1);
                }
                break;
            case GET_SYSTEM_CODE:
                SysttemCodeEntity systtemCodeEntity = GsonUtil.BeanFormToJson(json, SysttemCodeEntity.class);
                if (!(systtemCodeEntity.getCode() == 200)) {
                    ToastUtils.showToast(systtemCodeEntity.getMsg(), 1);
                }
                break;

            case SUBMIT_INFO:
                CommentSuccessEntity commentSuccessEntity = GsonUtil.BeanFormToJson(json, CommentSuccessEntity.class);
                // On success, events refresh the personal page, signal payment success and refresh
                // each of four order list tabs. The order list then opens at index 0 and this
                // screen closes.
                if (commentSuccessEntity.getCode() == 200) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("支付成功"));

                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "待付款"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "待收货"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "已完成"));
                    ToastUtils.showToast("上传成功", 1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    mystartActivity(OrderAllActivity.class, bundle);
                    finish();

                } else {
                    ToastUtils.showToast(commentSuccessEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Failures and network errors only show a message; no request is retried.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean requestState) {
        content_layout.showContent();
    }

    private void setViewData(SystemAccountEntity.DataBean data) {
        // Empty or null fields are shown as empty text.
        tv_account_name.setText(TextUtils.isEmpty(data.getReceiptName()) ? "" : data.getReceiptName());
        tv_account.setText(TextUtils.isEmpty(data.getReceiptAccount()) ? "" : data.getReceiptAccount());
        tv_yinhang.setText(TextUtils.isEmpty(data.getDepositBank()) ? "" : data.getDepositBank());
        tv_zhihang.setText(TextUtils.isEmpty(data.getSubBranch()) ? "" : data.getSubBranch());
        tv_hanglianhao.setText(TextUtils.isEmpty(data.getUnionpayNo()) ? "" : data.getUnionpayNo());
        tv_banck_address.setText(!TextUtils.isEmpty(data.getBankAddress()) ? data.getBankAddress() : "");
    }
}
