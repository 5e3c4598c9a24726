/*
 * Drives the payment screen for one order: it reads the order's amounts and any preset choices
 * from Intent extras, lets the user pick a payment plan (full payment upfront, deposit, or the
 * final balance) and a method (WeChat, Alipay or offline transfer), then either submits a pay
 * request or opens voucher upload. The fields payWay, payPlatform, plan, price and selectIndex are
 * shared state. initView sets them, the row binder and onClick change them, and gotoPay and the
 * voucher bundle read them. initView must run before initData and addLisener, because it creates
 * payAdapter and sets the price they use. The server's reply comes back through onViewResponse,
 * which hands it to the Alipay or WXPay wrapper. Every outcome there that leaves this screen posts
 * refresh events and opens OrderAllActivity.
 */
package com.zennedor.liaisononline.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.personal.OrderAllActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.bean.PayBean;
import com.zennedor.liaisononline.entity.AliPayEntity;
import com.zennedor.liaisononline.entity.WechatEntity;
import com.zennedor.liaisononline.payment.alipay.Alipay;
import com.zennedor.liaisononline.payment.weixin.WXPay;
import com.zennedor.liaisononline.util.ImageLoader;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.scan.DisplayUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the IMvpView for the presenter. startRequest and onViewComplete wrap each request in a
 * loading state, and onViewResponse gets the body keyed by the request code passed to
 * presenter.request.
 */
@CreatePresenter(IMvpPresenter.class)
public class OrderPay2Activity extends LBaseActivity implements IMvpView {
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_yunfei)
    TextView tv_yunfei;
    @BindView(R.id.tv_dingjing)
    TextView tv_dingjing;
    @BindView(R.id.tv_weikuan)
    TextView tv_weikuan;
    @BindView(R.id.flPayBg)
    FrameLayout flPayBg;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.rvPayList)
    QyRecyclerView rvPayList;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;



    BaseRecyclerViewAdapter<PayBean> payAdapter;


    /**
     * The order id from the "id" extra. It is sent as orderId both in the pay request and in the
     * bundle for UploadVoucherActivity.
     */
    private String id;
    /**
     * Freight total from extras, used only in the summary label. A missing extra reads as 0.0f, as
     * do the three amounts below.
     */
    private float allFreightMoney;
    /**
     * Goods total. It is the amount charged in advance mode (plan "2").
     */
    private float allSpuMoney;
    /**
     * Deposit amount. It is charged in deposit mode when isPayEnd is false (plan "0").
     */
    private float downPaymentMoney;
    /**
     * Balance still owed. It is charged whenever isPayEnd is true (plan "1").
     */
    private float finalPayment;
    /**
     * When false, tapping the deposit option only shows a toast.
     */
    private boolean canDownPayment;
    /**
     * Marks a final-balance payment. While true, the payment method is locked and the advance
     * option is ignored.
     */
    private boolean isPayEnd;
    /**
     * The amount shown in tv_total_price and passed to voucher upload. It is recomputed whenever
     * the plan changes.
     */
    private float price;
    /**
     * Index of the checked payment row: 0 WeChat, 1 Alipay, 2 offline. Index 2 sends the pay
     * button to voucher upload instead of gotoPay.
     */
    private int selectIndex;
    /**
     * Request codes passed to presenter.request and returned as the what argument, so
     * onViewResponse knows which entity type to parse.
     */
    private final int GOTO_PAY_ALIPAY=1;
    private final int GOTO_PAY_WECHAT=2;

    /**
     * One of "wechatapp", "alipayapp" or "offline". It is kept in step with selectIndex by
     * initView and the row click handler.
     */
    private String payWay;
    /**
     * "advance" for full payment upfront or "receive" for deposit. It is sent as payPlatform in
     * the pay request.
     */
    private String payPlatform;
    private IMvpPresenter presenter;

    /**
     * Rows built from the three parallel arrays below. Position i of each array must describe the
     * same method, and that order must match the position-to-payWay mapping in addLisener.
     */
    private List<PayBean> list=new ArrayList<>();
    private String[] payTypeName={"微信支付","支付宝","对公支付"};
    private String[] payTypeInfo={"","","平台确认收款方可安排发货"};
    private int[] payTypeImg={R.mipmap.icon_wx,R.mipmap.icon_zfb,R.mipmap.icon_dgzf};


    /**
     * "2" for advance, "0" for deposit, "1" for the final balance. gotoPay forwards only "0" and
     * "1", but the voucher bundle always carries it.
     */
    private String plan;

    @BindView(R.id.im_bg)
    ImageView im_bg;


    @BindView(R.id.tvPay1)
    TextView tvPay1;
    @BindView(R.id.tvPay2)TextView tvPay2;
    @BindView(R.id.tvPay2Info)TextView tvPay2Info;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.lin1)
    LinearLayout layout1;
    @BindView(R.id.lin2)
    LinearLayout layout2;
    @BindView(R.id.tvPayAlert)
    TextView tvPayAlert;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay2;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        // Missing float and boolean extras fall back to 0.0f and false. id, payWay and payPlatform
        // stay null when absent.
        id=getIntent().getStringExtra("id");
        allFreightMoney=getIntent().getFloatExtra("allFreightMoney",0.0f);
        allSpuMoney=getIntent().getFloatExtra("allSpuMoney",0.0f);
        downPaymentMoney=getIntent().getFloatExtra("downPaymentMoney",0.0f);
        finalPayment=getIntent().getFloatExtra("finalPayment",0.0f);
        canDownPayment=getIntent().getBooleanExtra("canDownPayment",false);
        isPayEnd=getIntent().getBooleanExtra("isPayEnd",false);
        payWay=getIntent().getStringExtra("payWay");
        payPlatform=getIntent().getStringExtra("payPlatform");

        presenter=(IMvpPresenter)getMvpPresenter();
        presenter.setModel(this);

        // Sets the banner frame to the 150dp advance height. isShowPayAll later resizes it to
        // 210dp for deposit mode.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 150.0f));
        layoutParams.gravity = Gravity.CENTER;
        flPayBg.setLayoutParams(layoutParams);


        payAdapter=new BaseRecyclerViewAdapter<PayBean>(this,R.layout.view_pay_list);
        rvPayList.setAdapter(payAdapter);

        // An absent payWay defaults to WeChat on row 0. An unrecognised non-empty value leaves
        // selectIndex at its initial 0 and keeps the string as given.
        if(TextUtils.isEmpty(payWay)){
            payWay="wechatapp";
            selectIndex=0;
        }else{
            if(payWay.equals("wechatapp")){
                selectIndex=0;
            }else if(payWay.equals("alipayapp")){
                selectIndex=1;
            }else if(payWay.equals("offline")){
                selectIndex=2;
            }
        }
        // An absent payPlatform is treated as "advance". An unrecognised value sets neither price
        // nor plan and never calls isShowPayAll.
        if(TextUtils.isEmpty(payPlatform)){
            payPlatform="advance";
            price=allSpuMoney;
            plan="2";
            isShowPayAll(true);

        }else{
            if(payPlatform.equals("advance")){
                //预付
                price=allSpuMoney;
                plan="2";
                isShowPayAll(true);
            }else if(payPlatform.equals("receive")){
                //到付
                price=downPaymentMoney;
                plan="0";
                isShowPayAll(false);
            }

        }
        // Runs after the platform branch, so it overrides either mode. Example: allSpuMoney 100,
        // finalPayment 70, advance: isShowPayAll writes 100, then price becomes 70 with plan "1",
        // and initData shows 70.
        if(isPayEnd){
            price=finalPayment;
            plan="1";
        }
        // Needed for OnEvent to be called. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(OrderPay2Activity.this);
    }
    /**
     * Closes this screen when any component posts an EventBusMessageBean whose action is "支付成功".
     * All other actions are ignored.
     */
    @Subscribe
    public void OnEvent(EventBusMessageBean eventBusMessageBean){
        if(eventBusMessageBean.getAction().equals("支付成功")){
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Builds one PayBean per name, so list positions match selectIndex and the payWay mapping.
        for(int i=0;i<payTypeName.length;i++){
            PayBean bean=new PayBean();
            bean.setImg(payTypeImg[i]);
            bean.setName(payTypeName[i]);
            bean.setInfo(payTypeInfo[i]);
            list.add(bean);
        }
        payAdapter.setData(list);

        // Writes the price chosen in initView, replacing any total that isShowPayAll drew earlier.
        tv_total_price.setText(StringUtil.formatPrice(price));
        tv_order_price.setText("订单总额：¥"+StringUtil.formatPrice(allSpuMoney));
        tv_yunfei.setText("运费总额：¥"+StringUtil.formatPrice(allFreightMoney));
        tv_dingjing.setText("订金：¥"+StringUtil.formatPrice(downPaymentMoney));
        tv_weikuan.setText("尾款：¥"+StringUtil.formatPrice(finalPayment));
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Runs each time a row is bound. The checkmark is recomputed from selectIndex on every
        // bind, which is why a full notifyDataSetChanged is enough to move it.
        payAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PayBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, PayBean greenListBean, final int position) {
                final ImageView imageView=(ImageView)holder.getView(R.id.imgPay);
                final TextView textView=(TextView)holder.getView(R.id.tvName);
                TextView tvInfo=(TextView)holder.getView(R.id.tvInfo);
                CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.cbPay);


                if (position==selectIndex) {
                    checkedTextView.setChecked(true);
                } else {
                    checkedTextView.setChecked(false);
                }
                ImageLoader.showImage(OrderPay2Activity.this,
                        greenListBean.getImg(), imageView);
                textView.setText(greenListBean.getName());
                // Only entries with a non-empty info string show the note line. With the current
                // arrays, that is only the offline row.
                if(TextUtils.isEmpty(greenListBean.getInfo())){
                    tvInfo.setVisibility(View.GONE);
                }else{
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(greenListBean.getInfo());
                }

                holder.setOnClickLisener(R.id.linPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The method is fixed while paying the final balance. The click only shows
                        // a toast and leaves selectIndex and payWay unchanged.
                        if(isPayEnd){
                            ToastUtils.showToast("支付尾款不能改变支付方式", 0);
                            return;
                        }
                        // The position-to-payWay mapping here must match the order of payTypeName.
                        // A position outside 0 to 2 would change selectIndex but not payWay.
                        selectIndex = position;
                        if(position==0){
                            payWay="wechatapp";
                        }else if(position==1){
                            payWay="alipayapp";
                        }else if(position==2){
                            payWay="offline";
                        }
                        // Redraws every row so the previously checked row is unchecked.
                        payAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @OnClick({R.id.tvPay, R.id.re_left_btn, R.id.tvPay1, R.id.rlPay2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                // Offline transfer bypasses the pay request. UploadVoucherActivity receives the
                // current price, orderId and plan. Every other index goes through gotoPay.
                if(selectIndex==2){
                    Bundle bundle=new Bundle();
                    bundle.putFloat("price",price);
                    bundle.putString("orderId",id);
                    bundle.putString("plan",plan);
                    mystartActivity(UploadVoucherActivity.class,bundle);

                }else{
                    gotoPay();
                }
                break;
            case R.id.re_left_btn:
                //返回
                onBackPressed();
                break;
            // Switches to full payment upfront. It does nothing while isPayEnd is true, so the
            // final-balance plan and price are kept.
            case R.id.tvPay1:
                //预付
                if(isPayEnd){
                    return;
                }
                payPlatform="advance";
                isShowPayAll(true);

                break;
            case R.id.rlPay2:
                // Deposit mode is refused both for final-balance payments and for orders whose
                // extras did not allow it.
                if(isPayEnd || !canDownPayment){
                    ToastUtils.showToast("该比订单不支持货到付款",1);
                    return;
                }
                payPlatform="receive";
                isShowPayAll(false);
                break;
        }
    }
    /**
     * Posts the pay request for the selected online method. Its reply arrives in onViewResponse
     * under GOTO_PAY_ALIPAY or GOTO_PAY_WECHAT.
     */
    private void gotoPay(){
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId",id);
        params.put("payPlatform",payPlatform);
        params.put("payWay",payWay);
        params.put("channelType","1001202");
        // plan is added only for deposit ("0") or final balance ("1"). In advance mode ("2") the
        // parameter is left out entirely.
        if(!TextUtils.isEmpty(plan)){
            if(plan.equals("1")||plan.equals("0")){
                params.put("plan",plan);
            }
        }
        // The request code follows payWay, so the reply is parsed as the matching entity. An
        // "offline" payWay matches neither branch and sends nothing.
        if(payWay.equals("alipayapp")){
            presenter.request(RequestType.POST, GOTO_PAY_ALIPAY, "https://app.shop.example/leno/api/cart/clearing/pay", params,null);
        }else if(payWay.equals("wechatapp")){
            presenter.request(RequestType.POST, GOTO_PAY_WECHAT, "https://app.shop.example/leno/api/cart/clearing/pay", params,null);
        }


    }

    /**
     * Switches the header between the advance layout (true) and the deposit layout (false). It
     * sets height, visibility, highlight colours, background, plan and price, then redraws the
     * total. It does not touch payPlatform, so callers set that themselves. "#FFFFFF" marks the
     * active option and "#9FFFFFFF" (alpha 0x9F) dims the other.
     */
    private void isShowPayAll(boolean isAdvance) {
        if(isAdvance){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 150.0f));

            layoutParams.gravity = Gravity.CENTER;
            flPayBg.setLayoutParams(layoutParams);

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            tvPayTime.setVisibility(View.VISIBLE);
            tvPayAlert.setVisibility(View.GONE);

            tvPay1.setTextColor(Color.parseColor("#FFFFFF"));
            tvPay2.setTextColor(Color.parseColor("#9FFFFFFF"));
            tvPay2Info.setTextColor(Color.parseColor("#9FFFFFFF"));

            im_bg.setImageResource(R.drawable.img_yebj);
            // The advance branch always resets plan to "2" and price to allSpuMoney. Callers that
            // must keep the final-balance values either skip the call when isPayEnd is set
            // (tvPay1) or override the values afterwards (initView).
            plan="2";

            price=allSpuMoney;
            tv_total_price.setText(StringUtil.formatPrice(price));
        }else{
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 210.0f));

            layoutParams.gravity = Gravity.CENTER;
            flPayBg.setLayoutParams(layoutParams);

            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            tvPayTime.setVisibility(View.VISIBLE);
            tvPayAlert.setVisibility(View.VISIBLE);

            tvPay1.setTextColor(Color.parseColor("#9FFFFFFF"));
            tvPay2.setTextColor(Color.parseColor("#FFFFFF"));
            tvPay2Info.setTextColor(Color.parseColor("#FFFFFF"));

            im_bg.setImageResource(R.drawable.img_yebj_two);

            // In deposit mode, a final-balance payment charges finalPayment under plan "1";
            // otherwise the deposit is charged under plan "0". Example: deposit 30 and balance 70
            // give 30 unless isPayEnd is set, which gives 70.
            if(isPayEnd){
                plan="1";
                price=finalPayment;
            }else{
                plan="0";
                price=downPaymentMoney;
            }
            tv_total_price.setText(StringUtil.formatPrice(price));

        }


    }

    /**
     * Shows the loading overlay for any request. onViewComplete restores the content afterwards.
     */
    @Override
    public void startRequest(int what) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int what, String result, HashMap<String, Object> params, File file) {
        switch (what) {
            case GOTO_PAY_ALIPAY:

                // Code 200 with non-empty data hands that string to the Alipay wrapper. Code 201
                // skips the SDK and goes straight to the order list. Any other code shows the
                // server's msg and stays here.
                AliPayEntity aliPayEntity = GsonUtil.BeanFormToJson(result, AliPayEntity.class);
                if (200 == aliPayEntity.getCode()) {
                    String payData=aliPayEntity.getData();
                    if(TextUtils.isEmpty(payData)){
                        ToastUtils.showToast("支付参数异常",1);
                        return;
                    }
                    // onSuccess, onError and onCancel all post the same refresh events, open the
                    // order list and finish; error and cancel also show a toast first. onDealing
                    // does nothing, so the screen stays open.
                    Alipay.getInstance(this).doPay(payData, new Alipay.AlipayResultCallBack() {
                        @Override
                        public void onSuccess() {
                            // These five events ask the profile page and four order-list tabs to
                            // reload, identified by the third argument.
                            EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                            // The order list opens with index 0. finish removes this screen, so
                            // Back from the list does not return to it.
                            Bundle bundle=new Bundle();
                            bundle.putInt("index",0);
                            mystartActivity(OrderAllActivity.class,bundle);
                            finish();

                        }

                        @Override
                        public void onError(int i) {
                            ToastUtils.showToast("支付错误",1);
                            EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                            Bundle bundle=new Bundle();
                            bundle.putInt("index",0);
                            mystartActivity(OrderAllActivity.class,bundle);
                            finish();
                        }

                        @Override
                        public void onDealing() {

                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showToast("取消支付",1);
                            EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                            Bundle bundle=new Bundle();
                            bundle.putInt("index",0);
                            mystartActivity(OrderAllActivity.class,bundle);
                            finish();
                        }
                    });
                } else if (201 == aliPayEntity.getCode()) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                    Bundle bundle=new Bundle();
                    bundle.putInt("index",0);
                    mystartActivity(OrderAllActivity.class,bundle);
                    finish();

                } else {
                    ToastUtils.showToast(aliPayEntity.getMsg(), 1);
                }

                break;
            case GOTO_PAY_WECHAT:
                // WeChat replies follow the Alipay flow, except that code 200 goes to WXPay with
                // no empty-data check. The wrapper instance is looked up by the appid inside data.
                WechatEntity wechatEntrity = GsonUtil.BeanFormToJson(result, WechatEntity.class);
                if (wechatEntrity.getCode() == 200) {

                    // The callback outcomes here mirror the Alipay ones: success, error and cancel
                    // all refresh, open the order list and finish.
                    WXPay.getInstance(this, wechatEntrity.getData().getAppid()).doPay(GsonUtil.JsonFormToBean(wechatEntrity.getData()), new WXPay.WXPayResultCallBack() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                            Bundle bundle=new Bundle();
                            bundle.putInt("index",0);
                            mystartActivity(OrderAllActivity.class,bundle);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastUtils.showToast("支付错误",1);
                            EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                            Bundle bundle=new Bundle();
                            bundle.putInt("index",0);
                            mystartActivity(OrderAllActivity.class,bundle);
                            finish();

                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showToast("取消支付",1);
                            EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                            EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                            Bundle bundle=new Bundle();
                            bundle.putInt("index",0);
                            mystartActivity(OrderAllActivity.class,bundle);
                            finish();
                        }
                    });
                } else if (201 == wechatEntrity.getCode()) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待付款"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","待收货"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表","","已完成"));

                    Bundle bundle=new Bundle();
                    bundle.putInt("index",0);
                    mystartActivity(OrderAllActivity.class,bundle);
                    finish();

                } else {
                    ToastUtils.showToast(wechatEntrity.getMsg(), 1);
                }

                break;
        }
    }

    /**
     * Shows the same generic service-error toast for any request code, HTTP code or exception.
     */
    @Override
    public void onViewFailure(int what, int code, IOException ex) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int what) {
        // Shows a no-network toast for any request code.
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int what, boolean success) {
        // Restores the content view after every request, whether it succeeded or failed.
        content_layout.showContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so the event bus keeps no reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Back never closes the screen directly; super.onBackPressed is not called. The left title
     * button is routed here as well.
     */
    @Override
    public void onBackPressed() {
        ConfirmDialog.showIos(OrderPay2Activity.this, "系统提示","是否取消支付?",new ConfirmDialog.OnEvenetLisener() {
            @Override
            public void OnEvent(int which) {
                // Only choice 1 leaves, opening the order list at index 0 and finishing. Any other
                // choice keeps the user on the payment screen.
                if(which==1){
                    Bundle bundle=new Bundle();
                    bundle.putInt("index",0);
                    mystartActivity(OrderAllActivity.class,bundle);
                    finish();
                }
            }
        });
    }
}
