/*
 * Shows one after-sale (return or exchange) request and lets the user act on it. initView reads
 * the request id from the intent and registers the activity with the presenter; initData then
 * fetches the detail and the list of express companies, and each reply comes back through
 * onViewResponse, picked out by its integer request code. setViewData turns the detail into a
 * five-step progress bar, the product and contact fields, and a bottom bar whose buttons depend on
 * the audit code. The click handler relies on state left by earlier responses (id, imAccid,
 * expressList, the step and log lists and the button texts), and a successful cancel, delete,
 * delivery or receipt call posts a refresh event and closes the screen.
 */
package com.zennedor.liaisononline.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsOrderSendDialog;
import com.zennedor.liaisononline.dialog.ListDialog;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.ExpressComListEntity;
import com.zennedor.liaisononline.entity.SaleInfoListEntity;
import com.zennedor.liaisononline.entity.SysttemCodeEntity;
import com.zennedor.liaisononline.util.CheckUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.view.stepview.HorizontalStepView;
import com.zennedor.liaisononline.view.stepview.StepBean;
import com.netease.nim.uikit.api.NimUIKit;
import com.lorleria.qybaseutil.dialog.CallPhoneDialog;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(IMvpPresenter.class)
public class AftermarketDetailActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;

    /**
     * Request codes passed to presenter.request and matched again in onViewResponse; they must
     * stay distinct or one reply would be parsed as another.
     */
    private final int GET_INFO = 1;
    private final int GET_SYSTEM_CODE = 2;
    /**
     * Used for both cancelling and deleting, so both outcomes share the same success path.
     */
    private final int DELETE_SHOUHOU = 3;
    private final int GET_ECPRESS = 4;
    /**
     * Used for both the delivery submission and the receipt confirmation, so either success posts
     * the refresh event and finishes.
     */
    private final int SUBMIT_PEISONG = 5;

    /**
     * After-sale id from the launching intent; it is sent with the detail, cancel, delete,
     * delivery and receipt requests.
     */
    private String id;
    private IMvpPresenter presenter;
    /**
     * Filled by the GET_ECPRESS reply and handed to the delivery dialog; until that reply arrives
     * the dialog gets an empty list.
     */
    private List<ExpressComListEntity.DataBean> expressList = new ArrayList<>();

    /**
     * Filled from the latest detail reply and passed whole to the progress and record screens
     * under the key "list"; both lists start as ArrayList, which is what makes the Serializable
     * casts in onClick valid.
     */
    private List<SaleInfoListEntity.DataBean.AfterSaleSteps> afterSaleStepsList = new ArrayList<>();
    private List<SaleInfoListEntity.DataBean.LinkUpLogs> linkUpLogsList = new ArrayList<>();
    /**
     * Label for the fourth step: "商家退款" for returns, otherwise "商家发货"; it must be set before
     * initSetUpview runs.
     */
    private String stepBean3Name;
    /**
     * One state value per step, set by the audit switch in setViewData and read by initSetUpview.
     * An audit code that no case matches leaves the previous values (0 before the first reply).
     */
    private int status1, status2, status3, status4, status5;


    @BindView(R.id.imgCommodity)
    ImageView imgCommodity;
    @BindView(R.id.tvCommodityName)
    TextView tvCommodityName;

    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;

    @BindView(R.id.tv_service_type)
    TextView tv_service_type;
    @BindView(R.id.tvCommodityDesc)
    TextView tvCommodityDesc;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.stepView)
    HorizontalStepView stepView;

    @BindView(R.id.tv_service_num)
    TextView tv_service_num;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_usre_info)
    LinearLayout ll_usre_info;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tvLogisticsProgress)
    TextView tvLogisticsProgress;
    @BindView(R.id.tvCommunicateRecord)
    TextView tvCommunicateRecord;

    @BindView(R.id.tv_cancel_apply)
    TextView tv_cancel_apply;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aftermarket_detail;
    }

    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    /**
     * Reads the id before any request can be made, and hands this activity to the presenter so
     * that it receives the start, response and completion callbacks.
     */
    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);

        id = getIntent().getStringExtra("id");
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getInfo();
        presenter.request(RequestType.GET, GET_ECPRESS, "https://app.shop.example/leno/common/expressCom", null, null);

    }

    private void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        presenter.request(RequestType.GET, GET_INFO, "https://app.shop.example/leno/api/user/afterSaleInfo", map, null);
    }

    /**
     * Rebuilds the step bar from scratch on each detail reply, so a refresh replaces the old steps
     * instead of adding to them. Worked example: audit 3 gives the five steps the values 1, 1, 0,
     * -1, -2 in order, and the fourth label is whatever setViewData chose.
     */
    private void initSetUpview() {
        List<StepBean> stepsBeanList = new ArrayList<>();
        StepBean one = new StepBean("提交申请", this.status1);
        StepBean two = new StepBean("用户回寄", this.status2);
        StepBean three = new StepBean("商家收货", this.status3);
        StepBean four = new StepBean(stepBean3Name, this.status4);
        StepBean five = new StepBean("售后完成", this.status5);

        stepsBeanList.add(one);
        stepsBeanList.add(two);
        stepsBeanList.add(three);
        stepsBeanList.add(four);
        stepsBeanList.add(five);
        stepView.setStepViewTexts(stepsBeanList);
        stepView.setTextSize(11)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.red_E33030)) //已完成部分的线颜色
                .setStepsViewIndicatorUnCompletedLineColor(Color.parseColor("#CCCCCC"))  //未完成部分的线颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.color_666))//已完成文字的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.color_666))//未完成文字的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.mipmap.icon_zxwl))//已完成圆圈
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.mipmap.icon_wl))//未完成图标
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.mipmap.icon_wl))//正在进行中
                .setStepsViewIndicatorEndIcon(ContextCompat.getDrawable(this, R.mipmap.icon_wc))//结束
                .setStepsViewIndicatorUnEndIcon(ContextCompat.getDrawable(this, R.mipmap.icon_wwc));//未结束
    }

    /**
     * Every action except back and the contact buttons depends on data loaded earlier, so a tap
     * before the detail reply either does nothing or uses empty values.
     */
    @OnClick({R.id.re_left_btn, R.id.tv_link_shop, R.id.tv_link_pintai, R.id.rlProgress, R.id.rlRecord, R.id.tv_cancel_apply, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.rlProgress:
                // An empty list means no detail has arrived or the server sent no steps; the tap
                // is ignored rather than opening an empty screen.
                if (afterSaleStepsList.size() <= 0) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) afterSaleStepsList);
                mystartActivity(AftermarketProgressActivity.class, bundle);
                break;
            case R.id.rlRecord:
                if (linkUpLogsList.size() <= 0) return;
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("list", (Serializable) linkUpLogsList);
                mystartActivity(CommunicationRecordActivity.class, bundle1);
                break;
            case R.id.tv_cancel_apply://取消申请
                // Which request is sent depends on the button's current text, and setViewData
                // changes that text to "删除" only for audit 1. Delete adds delFlag=1; a plain
                // cancel sends just the id. Both go to the same endpoint.
                if (tv_cancel_apply.getText().toString().equals("删除")) {
                    ConfirmDialog.showIos(this, "系统提示", "是否删除该内容?", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCallBack(int result) {
                            // A dialog result of 1 is the only value treated as confirmation; any
                            // other result sends nothing.
                            if (result == 1) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", id);
                                map.put("delFlag", "1");
                                presenter.request(RequestType.POST, DELETE_SHOUHOU,
                                        "https://app.shop.example/leno/api/user/cancelAfterSale", map, null);
                            }
                        }
                    });
                } else {
                    ConfirmDialog.showIos(this, "系统提示", "是否取消申请?", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCallBack(int result) {
                            if (result == 1) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", id);
                                presenter.request(RequestType.POST, DELETE_SHOUHOU,
                                        "https://app.shop.example/leno/api/user/cancelAfterSale", map, null);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_submit:
                String btnText = tv_submit.getText().toString().trim();
                // The submit button serves two actions, chosen by its text. "提交配送" opens the
                // carrier dialog and "确认收货" asks for confirmation; any other text does nothing.
                if (btnText.equals("提交配送")) {
                    GoodsOrderSendDialog.Show(this, null, expressList, new GoodsOrderSendDialog.SendCallback() {
                        @Override
                        public void sendSuccess(String code, ExpressComListEntity.DataBean bean, String text) {
                            // Sends the selected carrier's code together with the tracking text
                            // from the dialog.
                            HashMap map = new HashMap<>();
                            map.put("deliveryComUser", bean.getComCode());
                            map.put("deliveryNoUser", text);
                            map.put("id", id);
                            presenter.request(RequestType.POST, SUBMIT_PEISONG, "https://app.shop.example/leno/api/user/distribution", map, null);
                        }
                    });
                } else if (btnText.equals("确认收货")) {
                    ConfirmDialog.showIos(this, "系统提示", "是否确认收货?", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCallBack(int result) {
                            if (result == 1) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", id);
                                // audit=1 is posted to afterSaleApplyFor to confirm receipt; the
                                // reply is handled under SUBMIT_PEISONG.
                                map.put("audit", "1");
                                presenter.request(RequestType.POST, SUBMIT_PEISONG, "https://app.shop.example/leno/api/user/afterSaleApplyFor", map, null);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_link_pintai:
                // Asks the server for the platform phone setting; the numbers are shown only when
                // the GET_SYSTEM_CODE reply arrives.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("codeKey", "system_phone");
                map1.put("type", "phone");
                presenter.request(RequestType.GET, GET_SYSTEM_CODE, "https://app.shop.example/leno/commonApi/getSysCode", map1, null);
                break;
            case R.id.tv_link_shop:
                // imAccid comes from the latest detail reply, so before that reply, or when the
                // server omits it, the user gets a toast instead of a chat.
                if (TextUtils.isEmpty(imAccid)) {
                    ToastUtils.showToast("未获取到商家客服", 1);
                } else {
                    NimUIKit.startP2PSession(this, imAccid);
                }
                break;
        }
    }

    /**
     * Customer-service account from the detail reply, used to open a chat session with the
     * merchant.
     */
    private String imAccid;

    @Override
    public void startRequest(int requestCode) {
        // Paired with onViewComplete, which switches back to the content view whether or not the
        // request succeeded.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String data, HashMap<String, Object> errorMap, File file) {
        switch (requestCode) {
            case GET_INFO:
                SaleInfoListEntity infoListEntity = GsonUtil.BeanFormToJson(data, SaleInfoListEntity.class);
                if (infoListEntity.getCode() == 200) {
                    setViewData(infoListEntity.getData());
                } else {
                    ToastUtils.showToast(infoListEntity.getMsg(), 1);
                }
                break;
            case GET_SYSTEM_CODE:
                SysttemCodeEntity codeEntity = GsonUtil.BeanFormToJson(data, SysttemCodeEntity.class);
                if (codeEntity.getCode() == 200) {
                    // The value may hold several numbers separated by commas; they are split into
                    // a pick list and the chosen one is passed to the call dialog. An empty value
                    // stops here with a toast.
                    if (TextUtils.isEmpty(codeEntity.getData().getCodeValue())) {
                        ToastUtils.showToast("未获取到平台电话，请稍后在试", 1);
                        return;
                    }
                    ListDialog.Show(this, StringUtil.String2Array(codeEntity.getData().getCodeValue(), ",")
                            , new ListDialog.SelectCallback() {
                                @Override
                                public void getStr(String str) {
                                    CallPhoneDialog.callPhone(AftermarketDetailActivity.this, str);
                                }
                            });
                } else {
                    ToastUtils.showToast(codeEntity.getMsg(), 1);
                }
                break;
            case DELETE_SHOUHOU:
                CommentSuccessEntity statusEntity = GsonUtil.BeanFormToJson(data, CommentSuccessEntity.class);
                if (statusEntity.getCode() == 200) {
                    // Posts the refresh message so other screens can reload their lists, then
                    // closes this detail screen.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新状态列表"));
                    finish();
                } else {
                    ToastUtils.showToast(statusEntity.getMsg(), 1);
                }
                break;
            case GET_ECPRESS://物流公司信息
                ExpressComListEntity comListEntity = GsonUtil.BeanFormToJson(data, ExpressComListEntity.class);
                if (comListEntity.getCode() == 200) {
                    // Clears the list before adding so that a repeated reply replaces the
                    // companies instead of doubling them.
                    expressList.clear();
                    expressList.addAll(comListEntity.getData());
                } else {
                    ToastUtils.showToast(comListEntity.getMsg(), 1);
                }
                break;
            case SUBMIT_PEISONG:
                CommentSuccessEntity submitEntity = GsonUtil.BeanFormToJson(data, CommentSuccessEntity.class);
                if (submitEntity.getCode() == 200) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新状态列表"));
                    finish();
                } else {
                    ToastUtils.showToast(submitEntity.getMsg(), 1);
                }
                break;

        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Failures and network errors only show a toast; the request is not retried, and
        // onViewComplete still restores the content view.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        content_layout.showContent();
    }

    /**
     * A null payload leaves every view unchanged. Otherwise the steps, labels, texts and buttons
     * are all set from this one object, and the audit code drives both the step states and the
     * bottom bar.
     */
    private void setViewData(SaleInfoListEntity.DataBean infoListEntity) {
        if (infoListEntity == null) return;
        //售后进度与沟通记录
        imAccid = infoListEntity.getImAccid();
        // The lists are cleared before being refilled, so a later reply that omits steps or logs
        // empties them and the progress and record taps stop doing anything.
        afterSaleStepsList.clear();
        linkUpLogsList.clear();
        if (infoListEntity.getAfterSaleSteps() != null) afterSaleStepsList.addAll(infoListEntity.getAfterSaleSteps());
        if (infoListEntity.getLinkUpLogs() != null) linkUpLogsList.addAll(infoListEntity.getLinkUpLogs());
        if (infoListEntity.getType().equals("salesReturn")) {//退货时第四步显示商家退款
            stepBean3Name = "商家退款";
        } else {
            stepBean3Name = "商家发货";
        }

        // Maps the audit code to the five step states. Codes 0, -1 and 2 mark only the first step;
        // 3 marks two and leaves the third at 0; 4 and 5 mark three and leave the fourth at 0; 6,
        // 7 and 8 mark four; 1 marks four and gives the last step 2.
        switch (infoListEntity.getAudit()) {
            case 1:
                status1 = 1;
                status2 = 1;
                status3 = 1;
                status4 = 1;
                status5 = 2;
                break;
            case 0://待审核
            case -1://草稿
                status1 = 1;
                status2 = -1;
                status3 = -1;
                status4 = -1;
                status5 = -2;
                break;
            case 5://平台发货
            case 4://平台收货
                status1 = 1;
                status2 = 1;
                status3 = 1;
                status4 = 0;
                status5 = -2;
                break;
            case 6://商家发货
            case 7://异常
            case 8://完成
                status1 = 1;
                status2 = 1;
                status3 = 1;
                status4 = 1;
                status5 = -2;
                break;
            case 2://审核拒绝
                status1 = 1;
                status2 = -1;
                status3 = -1;
                status4 = -1;
                status5 = -2;
                break;

            case 3://审核通过
                status1 = 1;
                status2 = 1;
                status3 = 0;
                status4 = -1;
                status5 = -2;
                break;

        }
        // Runs after the statuses and the fourth label are set, because initSetUpview reads those
        // fields.
        initSetUpview();
        if (infoListEntity.getAfterSaleSteps() != null && infoListEntity.getAfterSaleSteps().size() > 0) {
            // The summary line shows only the info of the first step entry, or "暂无" when there is
            // none.
            tvLogisticsProgress.setText(infoListEntity.getAfterSaleSteps().get(0).getInfo());
        } else {
            tvLogisticsProgress.setText("暂无");
        }
        // "已完成" appears only when the step list passes CheckUtil.checkList and holds exactly five
        // entries; four or six entries both show "进行中".
        if (CheckUtil.checkList(infoListEntity.getAfterSaleSteps()) && infoListEntity.getAfterSaleSteps().size() == 5) {
            tv_order_status.setText("已完成");
        } else {
            tv_order_status.setText("进行中");
        }

        // With no logs the record text is not touched, so it keeps whatever it showed before.
        if (infoListEntity.getLinkUpLogs() != null && infoListEntity.getLinkUpLogs().size() > 0) {
            tvCommunicateRecord.setText(infoListEntity.getLinkUpLogs().get(0).getInfo());
        }

        //添加商品信息
        ImageLoadUtil.showImage(this, "http://img.shop.example/" + infoListEntity.getSpuImg(),
                imgCommodity);
        tvCommodityName.setText(TextUtils.isEmpty(infoListEntity.getSpuName()) ? "" : infoListEntity.getSpuName());
        tvCommodityDesc.setText(StringUtil.getSkuStr(infoListEntity.getSkuSpeJson()));
        tv_price.setText(StringUtil.formatPrice(infoListEntity.getPrice()));
        // Formats the quantity as "x" followed by the number, for example 3 becomes "x3".
        tv_count.setText(String.format("x%d", infoListEntity.getNum()));
        tv_service_num.setText(TextUtils.isEmpty(infoListEntity.getAfterSaleNo()) ? "" : infoListEntity.getAfterSaleNo());
        tv_time.setText(TextUtils.isEmpty(infoListEntity.getCreateTime()) ? "" : infoListEntity.getCreateTime());

        // Returns hide the user block; exchanges show the contact name, phone and address, with an
        // empty string in place of a missing name or phone.
        if (infoListEntity.getType().equals("salesReturn")) {
            tv_service_type.setText("退货");
            ll_usre_info.setVisibility(View.GONE);
        } else {
            tv_service_type.setText("换货");
            ll_usre_info.setVisibility(View.VISIBLE);
            tv_user_name.setText(TextUtils.isEmpty(infoListEntity.getLinkman()) ? "" : infoListEntity.getLinkman());
            tv_user_phone.setText(TextUtils.isEmpty(infoListEntity.getPhone()) ? "" : infoListEntity.getPhone());
            tv_address.setText(infoListEntity.getAddress());
        }

        // Chooses which bottom buttons show for each audit code. Code 6 shows only the submit
        // button, relabelled "确认收货"; code 1 relabels the cancel button "删除". Codes 3, 4, 5, 7 and
        // 8 hide the whole bar, and a code with no case leaves the bar as it was.
        switch (infoListEntity.getAudit()) {
            case -1://草稿
            case 0://待审核
                linBottom.setVisibility(View.VISIBLE);
                tv_cancel_apply.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.GONE);
                break;
            case 2://审核拒绝（已拒绝）
                linBottom.setVisibility(View.VISIBLE);
                tv_cancel_apply.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.VISIBLE);
                break;
            case 1:
                linBottom.setVisibility(View.VISIBLE);
                tv_cancel_apply.setText("删除");
                tv_cancel_apply.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.GONE);
                break;
            case 3://审核通过 （已通过）
            case 4://平台收货
            case 5://平台发货
            case 7://异常
            case 8://完成
                tv_cancel_apply.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
                linBottom.setVisibility(View.GONE);
                break;
            case 6://商家发货 （待收货）
                tv_cancel_apply.setVisibility(View.GONE);
                tv_submit.setVisibility(View.VISIBLE);
                linBottom.setVisibility(View.VISIBLE);
                tv_submit.setText("确认收货");
                break;
        }
    }

    /**
     * Bound like the other views but written only by setViewData, where it shows completed or in
     * progress depending on the step count.
     */
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
}
