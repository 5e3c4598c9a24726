/*
 * Shows the signed-in user's profile and lets the user edit avatar, nickname, sex and birthday,
 * log out, or open the company and security screens. initData fetches the profile through the
 * presenter, and onViewResponse dispatches every reply by request code: GET_USER_INFO fills the
 * views, UPDATA_USER_INFO checks a one-field update, and GET_COMPAY_INFO picks a company screen.
 * Sex, birthday and avatar edits each go through updataUserInfo, which stores the field name in
 * type so the update reply can tell whether to sync the avatar to NIM. An avatar goes from photo
 * picker to OSS upload, then through handler back to the views and into an update. startRequest
 * and onViewComplete show and hide the loading overlay around each request.
 */
package com.zennedor.liaisononline.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.login.CompanyApproweStatusActivity;
import com.zennedor.liaisononline.activity.login.CompanyInfoActivity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.CompyEntity;
import com.zennedor.liaisononline.entity.UserInfoEntity;
import com.zennedor.liaisononline.util.OSSUploadFileUtil;
import com.zennedor.liaisononline.util.OptionSelectUtil;
import com.zennedor.liaisononline.util.TimeSelect;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ImageSelectUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改个人信息页
 */
@CreatePresenter(IMvpPresenter.class)
public class UserInfoActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.img_head)
    QyImageView imgUserHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.rlUserInfo)
    RelativeLayout rlUserInfo;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.company_info)
    LinearLayout company_info;//企业信息
    @BindView(R.id.linSex)
    LinearLayout linSex;//性别
    @BindView(R.id.linBirthday)
    LinearLayout linBirthday;//生日
    @BindView(R.id.tv_name_flag)
    TextView tv_name_flag;
    @BindView(R.id.im_flag)
    ImageView im_flag;

    /**
     * Created in initView, and its listener is set in addLisener, so both must have run before an
     * avatar upload starts.
     */
    private OSSUploadFileUtil fileUtil;
    /**
     * Local path of the picked photo; it is displayed once the upload succeeds.
     */
    private String userHead;
    private IMvpPresenter presenter;
    /**
     * Created in initView, so it is bound to that thread's looper; upload callbacks post through
     * it before touching views.
     */
    private Handler handler;
    /**
     * Picker options filled in initData; index 0 "男" is sent as sex "1", the other as "0".
     */
    private List<String> sexList = new ArrayList<>();

    /**
     * Request code for the nickname screen, matched in its result callback.
     */
    private final int CODE_CHANGE_NICKNAME = 1;

    /**
     * Request codes passed to the presenter and handed back to startRequest, onViewResponse and
     * onViewComplete to pick a branch.
     */
    private final int UPDATA_USER_INFO = 2;
    private final int GET_USER_INFO = 3;
    private final int GET_COMPAY_INFO = 4;

    /**
     * Filled from the profile reply and passed on to the security center.
     */
    private String userEmail;
    private String userPhone;
    /**
     * "com" hides the sex, birthday and flag views, shows the company entry and blocks nickname
     * editing.
     */
    private String userType;
    /**
     * Field name of the last update sent; the update reply reads it to decide on the NIM avatar
     * sync, so a later update overwrites an earlier one's name.
     */
    private String type = "";
    /**
     * OSS file name of the uploaded avatar, prefixed with the image host when synced to NIM.
     */
    private String headImg = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        fileUtil = new OSSUploadFileUtil(this);
        handler = new Handler();
        // setModel(this) registers this activity as the view that receives the presenter's
        // callbacks.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        sexList.add("男");
        sexList.add("女");
        // First profile load; the reply fills the views in the GET_USER_INFO branch.
        presenter.request(RequestType.GET, GET_USER_INFO, "https://app.service.example/leno/api/user/userInfo", null, null);
    }

    /**
     * Sends a one-field POST, e.g. ("sex", "1") gives params {sex=1}, and records the field name
     * for the reply.
     */
    private void updataUserInfo(String type, String value) {
        this.type = type;
        HashMap<String, String> params = new HashMap<>();
        params.put(type, value);
        presenter.request(RequestType.POST, UPDATA_USER_INFO, "https://app.service.example/leno/api/user/userInfo", params, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        fileUtil.setOnEnventLisener(new OSSUploadFileUtil.OnEnventLisener() {
            @Override
            public void onSuccess(int requestCode, PutObjectRequest request, final String fileName) {
                // The upload callback may not run on the thread that owns the views, so work is
                // posted to handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        headImg = fileName;
                        // Shows the local picked file, not the uploaded copy.
                        ImageLoadUtil.showImage(UserInfoActivity.this, userHead, imgUserHead);
                        // The reply to this update triggers the NIM avatar sync, since type
                        // becomes "headImg".
                        updataUserInfo("headImg", fileName);
                    }
                });
            }

            @Override
            public void onError(int requestCode, Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the loading overlay shown when the photo was picked.
                        content_layout.showContent();
                        ToastUtils.showToast(R.string.service_error, 1);
                    }
                });
            }
        });
    }

    /**
     * One handler for all eight clickable rows, chosen by view id.
     */
    @OnClick({R.id.company_info, R.id.linBirthday, R.id.linChangeHead, R.id.linLogout, R.id.linNickname, R.id.linSex, R.id.linToSecurityCenter, R.id.re_left_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_info:
                //企业信息认证
                presenter.request(RequestType.GET, GET_COMPAY_INFO, "https://app.service.example/leno/api/user/comInfo", null, null);
                break;
            case R.id.linBirthday:
                //生日设置
                TimeSelect.Show1(this, rlUserInfo, 2, "生日", tvBirthday, "yyyy/MM/dd", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The same format is shown and sent, e.g. 1990/05/20.
                        tvBirthday.setText(TimeFormatUtil.date2string(date.getTime(), "yyyy/MM/dd"));
                        updataUserInfo("birthday", TimeFormatUtil.date2string(date.getTime(), "yyyy/MM/dd"));
                    }
                });
                break;
            case R.id.linChangeHead:
                //设置头像
                ImageSelectUtil.openSinglePhoto(this, true, true, new CallbackLisener() {
                    @Override
                    public void success(List<MediaInfoEntity> mediaPathList) {
                        // Only the first picked item is used; a null or empty list does nothing.
                        if (mediaPathList != null && mediaPathList.size() > 0) {
                            userHead = mediaPathList.get(0).getPath();
                            // The overlay stays until the upload fails or the following update
                            // request completes.
                            content_layout.showLoading();
                            fileUtil.uploadFile(1, mediaPathList.get(0).getPath());
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
                break;
            case R.id.linLogout:
                //退出登录
                ConfirmDialog.showIos(this, "系统提示", "是否退出登录?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int type) {
                        // Only type 1 logs out and closes the screen; any other type leaves it
                        // open.
                        if (type == 1) {
                            UserCacheUtil.LogOut();
                            UserInfoActivity.this.finish();
                        }
                    }
                });
                break;
            case R.id.linNickname:
                //设置昵称
                if ("com".equals(userType)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("content", tvNickName.getText().toString());
                // The returned nickname only updates the label when non-empty; no update request
                // is sent from here.
                mystartActivityForResult(ChangeEmailActivity.class, bundle, CODE_CHANGE_NICKNAME, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        switch (requestCode) {
                            case CODE_CHANGE_NICKNAME:
                                String nickName = data.getStringExtra("content");
                                if (!TextUtils.isEmpty(nickName)) {
                                    tvNickName.setText(nickName);
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.linSex:
                //选择性别
                OptionSelectUtil.Show3(this, rlUserInfo, "性别", sexList, tvSex, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvSex.setText(sexList.get(options1));
                        // Converts the picked label to the server code: "男" to "1", otherwise "0".
                        if (sexList.get(options1).equals("男")) {
                            updataUserInfo("sex", "1");
                        } else {
                            updataUserInfo("sex", "0");
                        }

                    }
                });
                break;
            case R.id.linToSecurityCenter:
                //安全中心
                Bundle bun = new Bundle();
                bun.putString("userPhone", userPhone);
                bun.putString("userEmail", userEmail);
                // On any return, whatever the result, the profile is fetched again to show changed
                // phone or email.
                mystartActivityForResult(SecurityCenterActivity.class, bun, 121, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        presenter.request(RequestType.GET, GET_USER_INFO, "https://app.service.example/leno/api/user/userInfo", null, null);
                    }
                });
                break;
            case R.id.re_left_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 120 is set before finishing, for the caller's result handling.
        setResult(120);
        finish();
    }

    @Override
    public void startRequest(int requestCode) {
        // Shown for every request; onViewComplete hides it.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String response, HashMap<String, Object> showMap, File file) {
        switch (requestCode) {
            case GET_USER_INFO:
                //获取当前用户信息
                UserInfoEntity info = GsonUtil.BeanFormToJson(response, UserInfoEntity.class);
                if (info.getCode() == 200) {
                    userEmail = info.getData().getEmail();
                    userPhone = info.getData().getPhone();
                    // The reply holds a relative image name, joined to the image host;
                    // default_head is used as both placeholder and error image.
                    ImageLoadUtil.showImage(this, "http://img.service.example/" + info.getData().getHeadImg(), R.mipmap.default_head, R.mipmap.default_head, imgUserHead);
                    tvNickName.setText(TextUtils.isEmpty(info.getData().getNickname()) ? "" : info.getData().getNickname());
                    userType = info.getData().getUserType();
                    // Switches the rows shown between company and personal accounts.
                    if (info.getData().getUserType().equals("com")) {
                        company_info.setVisibility(View.VISIBLE);
                        linSex.setVisibility(View.GONE);
                        linBirthday.setVisibility(View.GONE);
                        im_flag.setVisibility(View.INVISIBLE);
                    } else {
                        company_info.setVisibility(View.GONE);
                        linSex.setVisibility(View.VISIBLE);
                        linBirthday.setVisibility(View.VISIBLE);
                        im_flag.setVisibility(View.VISIBLE);
                    }
                    // Sex 1 shows "男"; any other value shows "女".
                    tvSex.setText(info.getData().getSex() == 1 ? "男" : "女");
                    if (!TextUtils.isEmpty(info.getData().getBirthday())) {
                        // Drops the time part and swaps dashes, e.g. "1990-05-20 00:00:00" becomes
                        // "1990/05/20".
                        String birthdayStr = info.getData().getBirthday().substring(0, info.getData().getBirthday().lastIndexOf(" ")).replaceAll("-", "/");
                        tvBirthday.setText(birthdayStr);
                    } else {
                        tvBirthday.setText("");
                    }
                } else {
                    ToastUtils.showToast(info.getMsg(), 1);
                }
                break;
            case UPDATA_USER_INFO:
                CommentSuccessEntity success = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (success.getCode() == 200) {
                    // Only avatar changes are pushed to the NIM user profile.
                    if ("headImg".equals(type)) {
                        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                        fields.put(UserInfoFieldEnum.AVATAR, "http://img.service.example/" + headImg);
                        NIMClient.getService(UserService.class).updateUserInfo(fields);
                    }
                } else {
                    ToastUtils.showToast(success.getMsg(), 1);
                }
                break;
            case GET_COMPAY_INFO:
                CompyEntity entity = GsonUtil.BeanFormToJson(response, CompyEntity.class);
                if (entity.getCode() == 200) {
                    if (entity.getData() != null) {
                        // Audit 0 opens the review-status screen; any other audit value, or no
                        // data, opens the company form.
                        if (entity.getData().getAudit() == 0) {
                            //已提交企业信息 正在审核
                            mystartActivity(CompanyApproweStatusActivity.class);
                        } else {
                            mystartActivity(CompanyInfoActivity.class);
                        }
                    } else {
                        //未填写企业信息
                        mystartActivity(CompanyInfoActivity.class);
                    }
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int erroCode, IOException e) {
        // Called for request failures with an error code; all request codes get the same toast.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Runs for every request code, hiding the overlay shown in startRequest.
        content_layout.showContent();
    }
}
