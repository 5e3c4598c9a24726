/*
 * Base Application that installs SmartRefreshLayout's default header and footer once when the
 * class loads and keeps the application context in a static field. Startup is split into
 * InitMultiApp, which runs in every process, and InitCurrentApp, which runs only when
 * AppUtil.isMainProcess reports the main process.
 */
package com.lorleria.qybaseutil.app;

import android.app.Application;
import android.content.Context;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.util.AppManagerUtil;
import com.lorleria.qybaseutil.util.AppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public abstract class BaseAppliction extends Application {
    private static Context context;/**公用的上下文*/
    /**
     * Static and never set in this class; BaseActivity reads it to turn on debug-only handling.
     */
    public static boolean isDebug;//是否debug状态
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context,layout) -> {
            layout.setPrimaryColorsId(R.color.colorRefreshHeadBg, R.color.colorRefreshHeadText);
            return new ClassicsHeader(context);
        });
        //设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context,layout) ->
                new ClassicsFooter(context).setDrawableSize(20)
        );
    }

    private AppManagerUtil appManager;



    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = getApplicationContext();
        appManager = AppManagerUtil.getAppManager();
        // InitMultiApp always runs before InitCurrentApp, so main-process setup can rely on it.
        InitMultiApp();

        if (AppUtil.isMainProcess(this)){
            InitCurrentApp();
        }
    }

    /**
     * 获取全局上下文对象**/
    public static Context getContext(){
        return context ;
    }


    public AppManagerUtil getAppManager(){
        return appManager;
    }

    /**所有进程 Application中 onCreate回调中执行的方法写到这里**/
    protected abstract void InitMultiApp();

    /**主进程 Application中 onCreate回调中执行的方法写到这里**/
    protected abstract void InitCurrentApp();
}
