/*
 * Shows the flash-sale screen. A request loads the sale's time slots, and a horizontal list shows
 * each slot with its state. The product types of the selected slot become the tabs and
 * SeckillFragment pages. onViewResponse chooses which slot to select, fills the pager and starts
 * the countdown to that slot's begin or end time, and tapping a slot does the same without a new
 * request. A per-minute tick reloads the data on each whole hour, and so do the end of the
 * countdown and the retry click. onDestroy unregisters the tick receiver.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.adapter.MyPageStatusFragmentAdapter;
import com.zennedor.liaisononline.adapter.SkillTabPageAdapter;
import com.zennedor.liaisononline.entity.SkillTypeEntity;
import com.zennedor.liaisononline.fragment.transactions.SeckillFragment;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.view.CountDownTextView;
import com.zennedor.liaisononline.view.ViewPagerCompat;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 秒杀
 */
@CreatePresenter(value = IMvpPresenter.class)
public class SeckillActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.titleBar)
    AppTitleBar titleBar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tv_countDown)
    CountDownTextView tvCountDown;
    @BindView(R.id.viewPager)
    ViewPagerCompat viewPager;
    @BindView(R.id.rc_list)
    QyRecyclerView rc_list;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tv_time_tag)
    TextView tv_time_tag;
    /**
     * Holds the slot list. Its items' check flag marks the one slot whose product types are
     * currently in the pager.
     */
    private BaseRecyclerViewAdapter<SkillTypeEntity.DataBean> sceneAdapter;
    /**
     * Reused by every setPagerData call, which clears it, refills it and hands it to the page
     * adapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MyPageStatusFragmentAdapter adapter = null;
    private SkillTabPageAdapter navigatorAdapter = null;
    /**
     * Request code sent with refreshData and matched in onViewResponse. GOTO_BAY is only compared
     * in the failure handlers, which show the content instead of an error for it.
     */
    private final int GET_SKILL_TYPE = 1;
    private final int GOTO_BAY = 2;
    private IMvpPresenter presenter;
    private String market;
    /**
     * Hour value of the slot the user last tapped. It stays -1 until the first tap, so every
     * reload before then selects the first slot.
     */
    private int currentTime = -1;

    @Override
    protected void initView() {
        super.initView();
        market = getIntent().getStringExtra("market");
        sceneAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.item_huodong_scene);
        rc_list.setAdapter(sceneAdapter);
        // refreshData depends on presenter, so it must be assigned before initData sends the first
        // request.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        setStatusBarStyle(titleBar.getAppbarRoot(), false);
        adapter = new MyPageStatusFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        navigatorAdapter = new SkillTabPageAdapter(magicIndicator, viewPager, new CommonNavigator(this) , false,
                Color.parseColor("#666666"), Color.parseColor("#333333"), Color.parseColor("#E33030"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_seckill;
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load is sent before the minute receiver is registered.
        refreshData();
        initTimePrompt();
    }

    /**
     * Slots are hourly, as the cell text hour + ":00" shows. TIME_TICK arrives once a minute, and
     * a reload happens only when the minute is 0: at 10:00 it reloads, at 10:01 it does not.
     */
    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);//得到小时
            int min = cal.get(Calendar.MINUTE);//得到分钟
            if(min == 0){
                refreshData();
            }
        }
    };

    private void initTimePrompt(){
        IntentFilter filter = new IntentFilter();
        // The platform delivers TIME_TICK only to receivers registered in code, as here, and not
        // to receivers declared in the manifest.
        filter.addAction("android.intent.action.TIME_TICK");//每分钟变化
        registerReceiver(mTimeReceiver, filter);
    }

    /**
     * Asks for page 1 with size 1000 so one response holds every slot. Each of the four region ids
     * is added only when the user cache has a non-empty value for it.
     */
    private void refreshData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("market", market);
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
        map.put("provinceId", UserCacheUtil.tempProvinceId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
        map.put("cityId", UserCacheUtil.tempCityId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
        map.put("countyId", UserCacheUtil.tempCountyId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
        map.put("bazaarId", UserCacheUtil.tempBazzarId());
        presenter.request(RequestType.GET, GET_SKILL_TYPE, "https://app.market.example/leno/api/home/activity", map, null);
    }

    /**
     * Builds one SeckillFragment for each non-null type, passing the type id, the slot's status,
     * market and the slot's hour. With a null list the fragments list is simply left empty.
     */
    private void setPagerData(List<SkillTypeEntity.DataBean.SpuTypesBean> types, int status, int time){
        fragments.clear();
        for(int i = 0; types != null && i < types.size(); i++){
            if (types == null || types.get(i) == null)
                continue;
            fragments.add(SeckillFragment.getInstance(types.get(i).getId(), status, market, time));
        }
        navigatorAdapter.setData(types);
        adapter.setData(fragments);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        titleBar.setLeftOnClickLisener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Tapping a tab moves the pager to the page at the same index.
        navigatorAdapter.setTabItemOnClickLisener((position, bean, pager) -> pager.setCurrentItem(position));
        // Status 0, 1 and -1 get the labels "about to start", "selling now" and "ended". The time
        // cell shows the hour, so 14 becomes "14:00". The selected slot is drawn in opaque white
        // and the others in white with alpha 0x80, about half transparent.
        sceneAdapter.setItemBindViewHolder((holder, bean, position) -> {
            int status = bean.getStatus();
            TextView tv_state = (TextView) holder.getView(R.id.tv_state);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            if(status == 0){
                holder.setText(R.id.tv_state, "即将开始");
            }else if(status == 1){
                holder.setText(R.id.tv_state, "抢购中");
            }else if(status == -1){
                holder.setText(R.id.tv_state, "已结束");
            }
            holder.setText(R.id.tv_time, bean.getTime() + ":00");
            if(bean.isCheck()){
                tv_time.setTextColor(Color.parseColor("#FFFFFF"));
                tv_state.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                tv_time.setTextColor(Color.parseColor("#80FFFFFF"));
                tv_state.setTextColor(Color.parseColor("#80FFFFFF"));
            }
            // Tapping the slot that is already selected does nothing. status was captured when the
            // cell was bound, but the times are read from the adapter data at the current layout
            // position.
            holder.setItemOnCliclLisener(v -> {
                if(sceneAdapter.getData().get(holder.getLayoutPosition()).isCheck())
                    return;
                String beginTime = sceneAdapter.getData().get(holder.getLayoutPosition()).getBeginTime();
                String endTime = sceneAdapter.getData().get(holder.getLayoutPosition()).getEndTime();
                if(status == 0){
                    if(!TextUtils.isEmpty(beginTime)){
                        tv_time_tag.setText("距开始");
                        Date date = TimeFormatUtil.string2date(beginTime,"yyyy-MM-dd HH:mm:ss");
                        if(date != null){
                            tvCountDown.startCountDown(date.getTime());
                        }                    }
                }else if(status == 1){
                    if(!TextUtils.isEmpty(endTime)){
                        tv_time_tag.setText("距结束");
                        Date date = TimeFormatUtil.string2date(endTime,"yyyy-MM-dd HH:mm:ss");
                        if(date != null){
                            tvCountDown.startCountDown(date.getTime());
                        }
                    }
                }else{
                    tv_time_tag.setText("已结束");
                }
                // Leaves exactly one item checked, the tapped one, and records its hour so later
                // reloads keep it selected.
                for(int i = 0; i < sceneAdapter.getData().size(); i++){
                    if(holder.getLayoutPosition() == i){
                        sceneAdapter.getData().get(i).setCheck(true);
                        currentTime = sceneAdapter.getData().get(i).getTime();
                    }else
                        sceneAdapter.getData().get(i).setCheck(false);
                }
                sceneAdapter.notifyDataSetChanged();
                // Rebuilds the tabs and pages from the tapped slot's product types.
                setPagerData(bean.getSpuTypes(), bean.getStatus(), bean.getTime());
            });
        });
        // When the countdown ends the slot states have changed, for example from upcoming to
        // selling, so the list is fetched again.
        tvCountDown.setOnFinishLisener(()->{
            refreshData();
        });
        // Retry from the error view sends the same request again.
        content_layout.setContentLayoutOnClickLisener(id->{
            refreshData();
        });
    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String json, HashMap<String, Object> header, File file) {
        // Only code 200 is used. Any other code shows the server's message as a toast and leaves
        // the screen as it was.
        if(requestType == GET_SKILL_TYPE){
            SkillTypeEntity entity = GsonUtil.BeanFormToJson(json, SkillTypeEntity.class);
            if(entity.getCode() == 200){
                if(entity.getData().size() > 0){
                    int pos = 0;
                    // Keeps the tapped slot selected. For example, with currentTime 14 and slots
                    // [10, 12, 14], pos becomes 2. If no slot has hour 14, pos stays 0.
                    if(currentTime != -1){
                        for(int i = 0; i < entity.getData().size(); i++){
                            if(entity.getData().get(i).getTime() == currentTime){
                                pos = i;
                                break;
                            }
                        }
                    }
                    entity.getData().get(pos).setCheck(true);
                    setPagerData(entity.getData().get(pos).getSpuTypes(), entity.getData().get(pos).getStatus(), entity.getData().get(pos).getTime());
                    int status = entity.getData().get(pos).getStatus();
                    String beginTime = entity.getData().get(pos).getBeginTime();
                    String endTime = entity.getData().get(pos).getEndTime();
                    // Status 0 counts down to the begin time, labeled "until start", and status 1
                    // counts down to the end time, labeled "until end". Any other status only
                    // shows "ended". An empty or unparseable time leaves the countdown untouched.
                    if(status == 0){
                        if(!TextUtils.isEmpty(beginTime)){
                            tv_time_tag.setText("距开始");
                            Date date = TimeFormatUtil.string2date(beginTime,"yyyy-MM-dd HH:mm:ss");
                            if(date != null){
                                tvCountDown.startCountDown(date.getTime());
                            }
                        }
                    }else if(status == 1){
                        if(!TextUtils.isEmpty(endTime)){
                            tv_time_tag.setText("距结束");
                            Date date = TimeFormatUtil.string2date(endTime,"yyyy-MM-dd HH:mm:ss");
                            if(date != null){
                                tvCountDown.startCountDown(date.getTime());
                            }
                        }
                    }else{
                        tv_time_tag.setText("已结束");
                    }
                }
                // Runs even when the data is empty. The slot list then becomes empty, while the
                // pager keeps its previous pages.
                sceneAdapter.setData(entity.getData());
            }else
                ToastUtils.showToast(entity.getMsg(), 1);
        }
    }

    @Override
    public void onViewFailure(int requestType, int state, IOException e) {
        // Passes false here, where onViewNetWorkError passes true for the same error view.
        if(requestType != GOTO_BAY){
            content_layout.showError(false, 1);
        }else
            content_layout.showContent();
    }


    @Override
    public void onViewNetWorkError(int requestType) {
        if(requestType != GOTO_BAY){
            content_layout.showError(true, 1);
        }else
            content_layout.showContent();
    }

    @Override
    public void onViewComplete(int requestType, boolean isOK) {
        // Content is shown only on success. When isOK is false the layout keeps whatever the
        // failure handlers set.
        if(isOK){
            content_layout.showContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initTimePrompt, which initData makes.
        unregisterReceiver(mTimeReceiver);
    }
}
