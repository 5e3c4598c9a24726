/*
 * Sets up process-wide services when the app starts. A static block fixes the default
 * pull-to-refresh behaviour before any refresh layout exists. InitCurrentApp sets up crash
 * reporting, a receiver for forced logout, pinyin overrides, screen metrics cached in
 * DisplayUtil's static fields, a greenDAO session, default HTTP headers and push. InitMultiApp
 * starts the NIM IM client and, only in the main process, its UI kit. The receiver registered at
 * startup is kept in a field so onTerminate can unregister the same instance.
 */
package com.zennedor.liaisononline;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.zennedor.liaisononline.bean.DaoMaster;
import com.zennedor.liaisononline.bean.DaoSession;
import com.zennedor.liaisononline.brodcast.OfflineBroadcast;
import com.zennedor.liaisononline.nimkit.NimSDKOptionConfig;
import com.zennedor.liaisononline.nimkit.SessionHelper;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.util.scan.DisplayUtil;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.lorleria.qybaseutil.app.BaseAppliction;
import com.lorleria.qybaseutil.network.QyOkhttpUtil;
import com.lorleria.qybaseutil.util.AppUtil;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.simple.spiderman.SpiderMan;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

public class LApplication extends BaseAppliction {
    static {
        // Runs once when the class loads, so every SmartRefreshLayout created afterwards gets
        // these defaults unless it overrides them itself.
        SmartRefreshLayout.setDefaultRefreshInitializer(
                new DefaultRefreshInitializer() {
                    @Override
                    public void initialize(Context context, RefreshLayout layout) {
                        layout.setDisableContentWhenLoading(false);//加载时是否禁止内容视图的操作
                        layout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
                        layout.setDragRate(0.3f);//显示下拉高度/手指真实下拉高度=阻尼效果
                        layout.setHeaderMaxDragRate(2f);//下拉的样式的最大高度和高度（HeaderHeight）的比率
                        layout.setFooterMaxDragRate(2f);//上拉的尾部样式的最大高度和高度（FooterHeight）的比例
                        layout.setEnableLoadMoreWhenContentNotFull(true);//内容不满一页时是否可以上拉加载更多
                    }
                });
    }

    private OfflineBroadcast offlineBroadcast;
    public DaoSession daoSession;

    @Override
    protected void InitCurrentApp() {
        /**
         * 腾讯Bugly
         */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        SpiderMan.init(this);
        // isDebug is a field inherited from BaseAppliction, set here to false.
        isDebug=false;
        //注册被挤下线监听
        offlineBroadcast=new OfflineBroadcast();
        // Listens for the exit action string configured in QyOkhttpUtil's config, so whatever
        // broadcasts that action reaches OfflineBroadcast.
        registerReceiver(offlineBroadcast,new IntentFilter(QyOkhttpUtil.getConfig().getEXIT_INTENT_ACTION()));
        // The custom dictionary pins the readings of two city names whose first characters have
        // more than one pronunciation, so 重庆市 converts to CHONG QING SHI rather than ZHONG.
        Pinyin.init(Pinyin.newConfig().with(new PinyinMapDict() {
            @Override public Map<String, String[]> mapping() {
                HashMap<String, String[]> map = new HashMap<>();
                map.put("重庆市", new String[]{"CHONG", "QING", "SHI"});
                map.put("厦门市", new String[]{"XIA", "MEN", "SHI"});
                return map;
            }
        }));
        // Must run before any code reads DisplayUtil's static screen values, otherwise they keep
        // their default values.
        initDisplayOpinion();
        /**
         * 初始化数据库
         */
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "liaison—db");
        Database db = helper.getWritableDb();
        // daoSession is public so other code can reach the DAOs through the application instance.
        daoSession = new DaoMaster(db).newSession();
        /**
         * 初始化网络
         */
        initNetWork();
        /**
         * 推送注册
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getContext());

    }

    @Override
    protected void InitMultiApp() {
        // getLoginInfo may return null, in which case the client starts without a cached login.
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(getContext()));

        // NIMClient.init runs in every process the app starts, while the UI kit and session
        // customisation are set up only in the main process.
        if (NIMUtil.isMainProcess(getContext())) {
            initUiKit();
        }
    }
    private void initUiKit() {
        // 初始化
        NimUIKit.init(this);

        // IM 会话窗口的定制初始化。
        SessionHelper.init();
    }


    /**
     * Returns a LoginInfo only when both cached values are non-empty, so a stored account with an
     * empty token yields null.
     */
    private LoginInfo getLoginInfo() {
        String account = UserCacheUtil.loadImAccId();
        String token = UserCacheUtil.loadImToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * 初始化屏幕模数
     */
    private void initDisplayOpinion() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        DisplayUtil.density = metric.density;
        DisplayUtil.densityDPI = metric.densityDpi;
        DisplayUtil.screenWidthPx = metric.widthPixels;
        DisplayUtil.screenhightPx = metric.heightPixels;
        // Converts the pixel sizes to dip with the density, so a 1080 px wide screen at density
        // 3.0 gives 360 dip.
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(this, metric.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(this, metric.heightPixels);
    }


    /**
     * 初始化okhttp
     */
    private void initNetWork() {
        // Stores the value "dinosaur.json" under the key "jsonKey" in shared preferences.
        SharedPreferencesUtils.setParam("jsonKey", "dinosaur.json");
        List<HashMap<String, String>> headers = new ArrayList<>();
        HashMap<String, String> tokenMap = new HashMap<>();
        tokenMap.put("api-version", "1");
        // Both headers sit in one map: api-version is fixed to "1", and the token entry starts
        // with a null value.
        tokenMap.put("token", null);
        headers.add(tokenMap);
        QyOkhttpUtil.QyOkinit(headers);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppUtil.cleanAppFileCache(this);
        // Unregisters the receiver instance registered in InitCurrentApp.
        unregisterReceiver(offlineBroadcast);
    }
}
