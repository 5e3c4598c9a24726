/*
 * Wraps a screen's content in a FrameLayout and lays up to three overlay views over it: loading,
 * error and an optional submit-progress view. showLoading, showError, showSubmit and showContent
 * switch between these states. initView reads XML attributes, or falls back to defaultSetings,
 * then inflates the overlays and hides them; onFinishInflate appends them after the XML children
 * so they draw above the content. A submit cycle runs showSubmit, then submitCallBack with the
 * outcome; submit_status reports back through OnFinish, the AnimatonFinishLisener callback
 * registered on it, which returns to the content after 500 ms and passes the result to the
 * ContentSubmitLisener. Taps on the error area are forwarded to ContentLayoutOnClickLisener
 * together with the errorId from the most recent showError.
 */
package com.lorleria.qybaseutil.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
import com.lorleria.qybaseutil.interfaces.AnimatonFinishLisener;
import com.lorleria.qybaseutil.interfaces.ContentSubmitLisener;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;

public class ContentLayout extends FrameLayout implements AnimatonFinishLisener, View.OnClickListener
{

    private Context context;
    private LayoutInflater inflater;
    private boolean isNeedSubmitView;//是否需要提交状态的界面
    private int errorLayoutId;//自定义错误布局
    private int loadingLayoutId;//加载中布局id
    private View errorView;//错误布局
    private View loadingView;//加载中布局
    private String errorHint = "服务器繁忙";//错误提示
    private String notNetWorkHint = "没有网络，请检查网络设置";//没有网络提示
    private String loadingHint;//加载中提示
    private int errorImageId;//错误图像
    private int notNetWorkImageId;//没有网络图像
    private int loadingBgColor;//加载中背景色
    private int errorBgColor;//错误背景色
    private View submitView;//提交状态view
    /**
     * Lottie view in the default loading layout; it stays null when a custom loading layout is
     * used, which closeLoading checks before cancelling.
     */
    private LottieAnimationView loading_avi;
    private TextView tv_submit_hint;//提交中提示
    private String submitHint;//提交中提示
    private int submitbgColor;//提交中背景色
    /**
     * Status indicator inside submitView and created only together with it, so every use is
     * guarded by isNeedSubmitView and a non-null submitView.
     */
    private SubmitStatusView submit_status;
    private TextView tv_error_tip;//错误提示文本
    private ImageView im_error_icon;//错误图片
    /**
     * Built on the main looper only when the submit view is built, so OnFinish's delayed step runs
     * on the UI thread.
     */
    private Handler handler;//用于延时
    private int errorId;//点击事件的标记
    private ContentSubmitLisener contentSubmitLisener;
    /**
     * True after showContent or any showError, false after showLoading or showSubmit; read back
     * through getLoadingEnd.
     */
    private boolean isShowContent;
    private LinearLayout ll_error_data;
    /**
     * Declared with the adapter interface, so implementations of the nested
     * ContentLayout.ContentLayoutOnClickLisener fit here too.
     */
    private com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener contentLayoutOnClickLisener;


    public ContentLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Attribute values are read only when the view is inflated from XML; without attrs,
     * defaultSetings builds the default views from the field initial values. Either way
     * showContent runs last, so every overlay starts hidden before onFinishInflate adds it.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        TypedArray typedArray;
        if (attrs!=null){
             typedArray= context.obtainStyledAttributes(attrs, R.styleable.ContentLayout);
            isNeedSubmitView=typedArray.getBoolean(R.styleable.ContentLayout_qy_content_is_need_submit_view,false);
            errorLayoutId = typedArray.getResourceId(R.styleable.ContentLayout_qy_content_error_view_id, 0);
            loadingLayoutId = typedArray.getResourceId(R.styleable.ContentLayout_qy_content_loading_view_id, 0);
            // Loading and submit backgrounds default to fully transparent (alpha 00) so the
            // content shows through, while the error background defaults to an opaque colour that
            // hides it.
            loadingBgColor = typedArray.getColor(R.styleable.ContentLayout_qy_content_loading_bg_color, Color.parseColor("#00ffffff"));
            errorBgColor = typedArray.getColor(R.styleable.ContentLayout_qy_content_error_bg_color, Color.parseColor("#fcfcfc"));
            loadingHint = typedArray.getString(R.styleable.ContentLayout_qy_content_loading_hint);
            // Missing image attributes fall back to the library's default service-error and
            // no-network drawables.
            errorImageId = typedArray.getResourceId(R.styleable.ContentLayout_qy_content_error_image, R.drawable.defult_service_error);
            // getString returns null for an absent attribute, which overwrites the field
            // initializer; the empty checks below restore the default texts.
            errorHint = typedArray.getString(R.styleable.ContentLayout_qy_content_error_hint);
            notNetWorkImageId = typedArray.getResourceId(R.styleable.ContentLayout_qy_content_notwork_image, R.drawable.default_not_network_icon);
            notNetWorkHint = typedArray.getString(R.styleable.ContentLayout_qy_content_notwork_hint);
            submitHint = typedArray.getString(R.styleable.ContentLayout_qy_content_sumbit_text_hint);
            submitbgColor = typedArray.getColor(R.styleable.ContentLayout_qy_content_submit_bg_color, Color.parseColor("#00ffffff"));

            if (isNeedSubmitView){
                // Inflating against this parent with attachToRoot false gives the root FrameLayout
                // layout params, while adding the view is left to onFinishInflate.
                submitView = inflater.inflate(R.layout.content_submit_layout, this, false);
                submitView.setBackgroundColor(submitbgColor);
                tv_submit_hint= (TextView) submitView.findViewById(R.id.tv_submit_hint);
                submit_status= (SubmitStatusView) submitView.findViewById(R.id.submit_status);
                submit_status.setAnimatonFinishLisener(this);
                handler=new Handler(context.getMainLooper());
                // An empty or missing hint becomes the default processing text, and it is stored
                // back so that showSubmit can restore it later.
                if (!TextUtils.isEmpty(submitHint)){
                    tv_submit_hint.setText(submitHint);
                }else {
                    submitHint="处理中请稍后...";
                    tv_submit_hint.setText(submitHint);
                }
            }
            if (TextUtils.isEmpty(notNetWorkHint)){
                notNetWorkHint="没有网络，请检查网络设置";
            }

            if (TextUtils.isEmpty(errorHint)){
                errorHint="服务器繁忙";
            }

            // With a custom error layout, tv_error_tip, im_error_icon and ll_error_data stay null,
            // so showError only makes the custom layout visible and sets no text or image.
            if (errorLayoutId!=0){
                errorView=inflater.inflate(errorLayoutId, this, false);
            }else {
                errorView = inflater.inflate(R.layout.content_error_layout, this, false);
                errorView.setBackgroundColor(errorBgColor);
                ll_error_data = (LinearLayout) errorView.findViewById(R.id.ll_error_data);
                tv_error_tip = (TextView) errorView.findViewById(R.id.tv_error_tip);
                im_error_icon = (ImageView) errorView.findViewById(R.id.im_error_icon);
                tv_error_tip.setText(errorHint);
                im_error_icon.setImageResource(errorImageId);
                ll_error_data.setOnClickListener(this);
            }

            // With a custom loading layout, loading_avi stays null and showLoading would throw
            // once that view is visible.
            if (loadingLayoutId!=0){
                loadingView=inflater.inflate(loadingLayoutId, this, false);
            }else {
                loadingView = inflater.inflate(R.layout.content_loading_layout, this, false);
                loadingView.setBackgroundColor(loadingBgColor);
                if (!TextUtils.isEmpty(loadingHint)){
                    TextView tv_loading_tip= (TextView) loadingView.findViewById(R.id.tv_loading_tip);
                    tv_loading_tip.setText(loadingHint);
                }
                loading_avi = (LottieAnimationView) loadingView.findViewById(R.id.loading_avi);
            }
            // Recycled only in this branch, because the TypedArray exists only when attrs is
            // present.
            typedArray.recycle();
        }else {
            defaultSetings();
        }
        showContent();
    }

    public void setContentSubmitLisener(ContentSubmitLisener contentSubmitLisener) {
        this.contentSubmitLisener = contentSubmitLisener;
    }

    public void setContentLayoutOnClickLisener(com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener contentLayoutOnClickLisener) {
        this.contentLayoutOnClickLisener = contentLayoutOnClickLisener;
    }

    /**
     * Only the false-to-true change does work, and only when submitView does not exist yet and the
     * layout already has at least one child. The view is then added hidden on top of the stack and
     * set to consume taps. Turning the flag off keeps the view, but showSubmit and
     * closeSubmitStatus then ignore it.
     */
    public void setNeedSubmitView(boolean isNeedSubmitView) {
        if (!this.isNeedSubmitView){
            if (isNeedSubmitView){
                if (submitView==null&&getChildCount()>0){
                    submitView = inflater.inflate(R.layout.content_submit_layout, this, false);
                    tv_submit_hint= (TextView) submitView.findViewById(R.id.tv_submit_hint);
                    submit_status= (SubmitStatusView) submitView.findViewById(R.id.submit_status);
                    submit_status.setAnimatonFinishLisener(this);
                    handler=new Handler(context.getMainLooper());
                    addView(submitView);
                    submitView.setVisibility(GONE);
                    submitView.setOnClickListener(this);
                }
            }
        }
        this.isNeedSubmitView = isNeedSubmitView;
    }

    /**
     * Builds the built-in loading and error views for instances created in code; colours, the
     * error image and the loading hint keep their field initial values, because no attributes were
     * read.
     */
    private void defaultSetings() {
        loadingView=inflater.inflate(R.layout.content_loading_layout,this,false);
        errorView=inflater.inflate(R.layout.content_error_layout, this, false);
        loadingView.setBackgroundColor(loadingBgColor);
        errorView.setBackgroundColor(errorBgColor);
        ll_error_data = (LinearLayout) errorView.findViewById(R.id.ll_error_data);
        tv_error_tip= (TextView) errorView.findViewById(R.id.tv_error_tip);
        im_error_icon= (ImageView) errorView.findViewById(R.id.im_error_icon);
        tv_error_tip.setText(errorHint);
        im_error_icon.setImageResource(errorImageId);
        if (!TextUtils.isEmpty(loadingHint)){
            TextView tv_loading_tip= (TextView) loadingView.findViewById(R.id.tv_loading_tip);
            tv_loading_tip.setText(loadingHint);
        }
        loading_avi= (LottieAnimationView) loadingView.findViewById(R.id.loading_avi);
        ll_error_data.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so the overlays are appended after them;
        // FrameLayout draws later children on top, so they cover the content, with loading
        // topmost. Their click listeners make them consume taps, so the content underneath does
        // not react while an overlay is shown; onClick ignores these taps.
        if (isNeedSubmitView){
            if (submitView!=null){
                addView(submitView);
                submitView.setOnClickListener(this);
            }
        }
        if (errorView!=null){
            addView(errorView);
            errorView.setOnClickListener(this);
        }
        if (loadingView!=null){
            addView(loadingView);
            loadingView.setOnClickListener(this);
        }
    }


    /**
     * Clears submit_status's animator and hides the overlay; unlike the other close methods, it
     * does this even when the overlay is already hidden.
     */
    private void closeSubmitStatus(){
        if (isNeedSubmitView){
            if (submitView!=null){
                submit_status.cleanAnimator();
                submitView.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides loading only if it is visible, cancelling the Lottie animation so that showLoading
     * starts it fresh next time.
     */
    private void closeLoading() {
        if (loadingView!=null){
            if (loadingView.getVisibility()==VISIBLE){
                if (loading_avi!=null){
                    loading_avi.cancelAnimation();
                }
                loadingView.setVisibility(GONE);
            }
        }
    }

    private void closeError() {
        if (errorView!=null){
            if (errorView.getVisibility()==VISIBLE){
                errorView.setVisibility(GONE);
            }
        }
    }

    //展示加载中
    public void showLoading(){
        isShowContent=false;
        if (loadingView!=null){
            // Only a hidden-to-visible change restarts the animation; repeated calls while loading
            // is shown do nothing. Other overlays are not closed, so a visible error view stays
            // beneath loading.
            if (loadingView.getVisibility()!=VISIBLE) {
                loadingView.setVisibility(VISIBLE);
                // The animation asset name is read from shared preferences under jsonKey and falls
                // back to dinosaur.json, so a stored value selects the loading animation.
                String jsonKey = (String) SharedPreferencesUtils.getParam("jsonKey", "dinosaur.json");
                loading_avi.setAnimation(jsonKey);
                // Scale is reset to 1 on each show, so earlier scaling of loading_avi does not
                // carry over.
                loading_avi.setScaleX(1f);
                loading_avi.setScaleY(1f);
                loading_avi.playAnimation();
            }
        }
    }

    //显示提交状态
    public void showSubmit(){
        isShowContent=false;
        if (isNeedSubmitView){
            if (submitView!=null){
                // Entering the submit state restores submitHint, because submitCallBack replaces
                // the text with the result. It also makes submit_status visible again before
                // starting its animator.
                if (submitView.getVisibility()!=VISIBLE){
                    submitView.setVisibility(VISIBLE);
                    if (submit_status.getVisibility()!=VISIBLE){
                        submit_status.setVisibility(VISIBLE);
                    }
                    tv_submit_hint.setText(submitHint);
                    submit_status.startAnimator();
                }
            }
        }
    }

    /**
     * 外部执行结果返回
     * @param status 执行是否成功
     */
    public void submitCallBack(boolean status){
        // Acts only while the submit overlay and its status view are visible, that is, between
        // showSubmit and the next close. The hint shows the outcome text and
        // submit_status.callBack receives the result; the cycle later returns to the content
        // through OnFinish.
        if (isNeedSubmitView){
            if (submitView!=null){
                if (submitView.getVisibility()==VISIBLE){
                    if (submit_status.getVisibility()==VISIBLE){
                        if (status){
                            tv_submit_hint.setText("成功");
                        }else {
                            tv_submit_hint.setText("失败");
                        }
                        submit_status.callBack(status);
                    }
                }
            }
        }
    }

    //显示内容
    public void showContent(){
        // The content itself is never hidden; showing it just means hiding every overlay.
        isShowContent=true;
        closeError();
        closeLoading();
        closeSubmitStatus();
    }

    /**
     * Returns true after showContent or showError and false after showLoading or showSubmit, so an
     * error state also counts as loading finished.
     */
    public boolean getLoadingEnd(){
      return isShowContent;
    }
    public void showLeftTopAnimatorContentView() {
        showContent();
        // The reveal starts at the top-left corner and its end radius is the diagonal; for
        // example, a 300x400 view expands to 500, which reaches the far corner.
        Animator animator = ViewAnimationUtils.createCircularReveal(this, 0, 0, 0, (float) Math.hypot(getWidth(),getHeight()));
        animator.setDuration(800);
        animator.start();
    }

    public void showCenterAnimatorContentView() {
        // Unlike the top-left variant, this does not call showContent first; it only animates from
        // the centre out to a radius equal to the height, for example 400 for a 300x400 view,
        // whose corners are 250 away.
        Animator animator = ViewAnimationUtils.createCircularReveal(this, getWidth()/2, getHeight()/2, 0, getHeight());
        animator.setDuration(800);
        animator.start();
    }



    /**
     *
     * @param isNotNetWork 是否为没有网络
     * @param errorId 错误标记（用于区分具体的错误）
     */
    public void showError(boolean isNotNetWork, int errorId){
        // Counts as loading finished, and the content is left under the error overlay. Text and
        // image are set only when the error view goes from hidden to visible; a call while it is
        // already shown only updates errorId, so the displayed message stays.
        isShowContent=true;
        this.errorId=errorId;
        closeSubmitStatus();
        closeLoading();
        if (errorView!=null){
            if (errorView.getVisibility()!=VISIBLE){
                errorView.setVisibility(VISIBLE);
                if (tv_error_tip==null||im_error_icon==null){
                    return;
                }
                // The no-network case uses notNetWorkHint and notNetWorkImageId, and any other
                // error uses errorHint and errorImageId; either hint may have been replaced by
                // setErrorTip.
                if (isNotNetWork){
                    tv_error_tip.setText(notNetWorkHint);
                    im_error_icon.setImageResource(notNetWorkImageId);
                }else {
                    tv_error_tip.setText(errorHint);
                    im_error_icon.setImageResource(errorImageId);
                }
            }
        }
    }



    /**
     * Only stores the hints used by showError(boolean, int), so an error view already on screen
     * keeps its text until it is shown again. Null or empty arguments restore the built-in
     * defaults.
     */
    public void setErrorTip(String disConnectTip,String errorTip){
        if (TextUtils.isEmpty(disConnectTip)){
            this.notNetWorkHint = "没有网络，请检查网络设置";
        }else {
            this.notNetWorkHint=disConnectTip;
        }

        if (TextUtils.isEmpty(errorTip)){
            this.errorHint="服务器繁忙";
        }else {
            this.errorHint=errorTip;
        }
    }


    /**
     * 自定义错误提示
     * @param netWorkTip 错误提示文本
     * @param imageId 错误图片资源id
     * @param errorId 错误标记
     */
    public void showError(String netWorkTip,int imageId, int errorId){
        // Same hidden-to-visible rule as the other overloads, but the caller supplies both the
        // text and the image resource.
        isShowContent=true;
        this.errorId=errorId;
        closeSubmitStatus();
        closeLoading();
        if (errorView!=null){
            if (errorView.getVisibility()!=VISIBLE){
                errorView.setVisibility(VISIBLE);
                if (tv_error_tip==null||im_error_icon==null){
                    return;
                }
                tv_error_tip.setText(netWorkTip);
                im_error_icon.setImageResource(imageId);
            }
        }
    }

    /**
     * The caller supplies the text, and the image stays the configured errorImageId.
     */
    public void showError(String netWorkTip,int errorId){
        isShowContent=true;
        this.errorId=errorId;
        closeSubmitStatus();
        closeLoading();
        if (errorView!=null){
            if (errorView.getVisibility()!=VISIBLE){
                errorView.setVisibility(VISIBLE);
                if (tv_error_tip==null||im_error_icon==null){
                    return;
                }
                tv_error_tip.setText(netWorkTip);
                im_error_icon.setImageResource(errorImageId);
            }
        }
    }

    /**
     * The image is loaded from ImageUrl through ImageLoadUtil into the default error icon.
     */
    public void showError(String netWorkTip,String ImageUrl, int errorId){
        isShowContent=true;
        this.errorId=errorId;
        closeSubmitStatus();
        closeLoading();
        if (errorView!=null){
            if (errorView.getVisibility()!=VISIBLE){
                errorView.setVisibility(VISIBLE);
                if (tv_error_tip==null||im_error_icon==null){
                    return;
                }
                tv_error_tip.setText(netWorkTip);
                ImageLoadUtil.showImage(context,ImageUrl,im_error_icon);
            }
        }
    }

    @Override
    public void OnFinish(final boolean status) {

        // The result stays visible for 500 ms. Then showContent hides the submit overlay, and the
        // listener receives the same status that the animation reported.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
                if (contentSubmitLisener!=null){
                    contentSubmitLisener.contentCallBack(status);
                }
            }
        },500);

    }

    @Override
    public void onClick(View v) {
        // Only taps on ll_error_data in the default error layout reach the listener, carrying
        // errorId from the most recent showError. Taps on the overlay roots are consumed and
        // dropped.
        if (v.getId()==R.id.ll_error_data){
            if (contentLayoutOnClickLisener!=null){
                contentLayoutOnClickLisener.OnErrorClick(errorId);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides every overlay on detach, which also cancels the loading animation and clears the
        // submit animator; isShowContent is left unchanged.
        super.onDetachedFromWindow();
        closeError();
        closeLoading();
        closeSubmitStatus();
    }

    /** 调用方使用的旧名称：onRetryLoad 即 OnErrorClick */
    public interface ContentLayoutOnClickLisener extends com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener {
        /**
         * Implementations need only this method, and the error flag arrives as buttonId.
         */
        void onRetryLoad(int buttonId);

        default void OnErrorClick(int buttonId) { onRetryLoad(buttonId); }
    }
}
