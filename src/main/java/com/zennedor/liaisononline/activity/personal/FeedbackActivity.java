/*
 * Collects a feedback submission: the user checks one of four opinion rows, may pick a shop
 * category from a popup, types text and may attach up to three images. On submit, the text and
 * choices go into a shared parameter map. If images are selected they are uploaded to OSS first,
 * each success callback appends its URL, and when all are in, the POST goes out with the URLs
 * joined. Without images the POST is sent at once. The IMvpView callbacks toggle the loading view
 * and close the screen on a 200 code.
 */
package com.zennedor.liaisononline.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.custom.PopupOrderAllCategory;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.zennedor.liaisononline.util.OSSUploadFileUtil;
import com.lorleria.qybaseutil.adapter.ImageSelectAdapter;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CreatePresenter(IMvpPresenter.class)
public class FeedbackActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;//导航栏
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.rvOpinions)
    QyRecyclerView rvOpinions;//意见布局
    @BindView(R.id.rvImg)
    QyRecyclerView rvImg;//图片区域
    @BindView(R.id.linCategory)
    LinearLayout linCategory;//选择店铺类型布局
    @BindView(R.id.tvCategory)
    TextView tvCategory;//店铺类型名称
    @BindView(R.id.editContent)
    EditText editContent;//输入内容


    /**
     * Rows come from opinionList, and which row is checked is decided by index when the row is
     * bound.
     */
    private BaseRecyclerViewAdapter<String> opinionAdapter;//意见适配器
    private ImageSelectAdapter selectAdapter;//图片选择适配器
    private PopupOrderAllCategory topPopup;//分类的弹窗
    private IMvpPresenter presenter;//网络请求对象
    /**
     * Rebuilt by each submit() and read later by the upload callback, so it holds only the
     * content, type, market and imgs of the current attempt.
     */
    private HashMap<String, String> parment;//请求的参数

    private List<String> opinionList = new ArrayList<>();

    /**
     * Server code for the checked opinion row; it is set as a side effect of binding that row, so
     * it is "func" once row 0 has bound with index 0.
     */
    private String type;
    private String market;//选中的分类
    private OSSUploadFileUtil fileUtil;//OSS上传工具类
    /**
     * Position of the checked opinion row; it starts at 0 so the first row is preselected.
     */
    private int index = 0;
    /**
     * Request id sent with the POST and matched in onViewResponse.
     */
    private final int SUBMIT_FEEDBACK = 1;
    /**
     * Holds URLs from upload successes; the POST fires when its size equals the number of selected
     * images.
     */
    private List<String> uploadFileList = new ArrayList<>();//上传成功的图片数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        opinionAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_opinion_list);
        rvOpinions.setAdapter(opinionAdapter);

        // Grid of up to three selectable images, with the add button drawn from default_add_image.
        selectAdapter = new ImageSelectAdapter(this, rvImg, 3, true);
        selectAdapter.setButtonDrable(R.drawable.default_add_image, 0);
        rvImg.setAdapter(selectAdapter);

        fileUtil = new OSSUploadFileUtil(this);

        parment = new HashMap<>();

        // Popup as wide as the screen and a third of its height; the callback maps the shown label
        // to a market code, and "全部" clears market so submit() leaves it out. A label that matches
        // no branch changes the text but keeps the previous market.
        topPopup = new PopupOrderAllCategory(this, ScreenUtil.getScreenSize(this)[0],
                ScreenUtil.getScreenSize(this)[1] / 3, new Callback<String>() {
            @Override
            public void onCallback(String category) {
                if (category.equals("全部")) {
                    market = null;
                } else if (category.equals(getString(R.string.shop_type_name1))) {
                    market = "live";
                } else if (category.equals(getString(R.string.shop_type_name2))) {
                    market = "yield";
                } else if (category.equals(getString(R.string.shop_type_name3))) {
                    market = "shop";
                } else if (category.equals(getString(R.string.shop_type_name4))) {
                    market = "community";
                }
                tvCategory.setText(category);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        opinionList.add("功能建议");
        opinionList.add("购买遇到问题");
        opinionList.add("性能建议");
        opinionList.add("其他");
        opinionAdapter.setData(opinionList);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        opinionAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, String opinion, int position) {
                LinearLayout linOpinion = (LinearLayout) baseViewHolder.getView(R.id.linOpinion);
                TextView tvOpinion = (TextView) baseViewHolder.getView(R.id.tvOpinion);
                CheckBox cbOpinion = (CheckBox) baseViewHolder.getView(R.id.cbOpinion);
                tvOpinion.setText(opinion);
                // Only the row at index is checked, and binding it also sets type: positions 0 to
                // 3 map to func, buy, perf and other.
                if (position == index) {
                    cbOpinion.setChecked(true);
                    if (position == 0) {
                        type = "func";
                    } else if (position == 1) {
                        type = "buy";
                    } else if (position == 2) {
                        type = "perf";
                    } else if (position == 3) {
                        type = "other";
                    }
                } else {
                    cbOpinion.setChecked(false);
                }
                linOpinion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinding every row moves the check mark and refreshes type from the new
                        // index.
                        index = position;
                        opinionAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        fileUtil.setOnEnventLisener(new OSSUploadFileUtil.OnEnventLisener() {
            @Override
            public void onSuccess(int requestType, PutObjectRequest request, String url) {
                // 100 is the request type that submit() passes to uploadFile, so only those
                // uploads are counted.
                if (requestType == 100) {
                    uploadFileList.add(url);
                    // If any upload fails, the size never reaches the selection count, so no POST
                    // is sent for this attempt; onError restores the content view instead.
                    if (uploadFileList.size() == selectAdapter.getSelectDatas().size()) {
                        //上传完毕
                        StringBuffer buffer = new StringBuffer();
                        // Joins with commas and no trailing comma, so three URLs a, b, c give
                        // "a,b,c".
                        for (int i = 0; i < uploadFileList.size(); i++) {
                            if (i < uploadFileList.size() - 1) {
                                buffer.append(uploadFileList.get(i) + ",");
                            } else {
                                buffer.append(uploadFileList.get(i));
                            }
                        }
                        // Added to the map already filled by submit(), so the POST carries the
                        // text, choices and image URLs together.
                        parment.put("imgs",buffer.toString());
                        presenter.request(RequestType.POST, SUBMIT_FEEDBACK, "https://app.feedback-host.example/leno/api/user/feedback", parment, null);
                    }
                }
            }

            @Override
            public void onError(int requestType, Exception e) {
                // Upload failures arrive on the OSS SDK's worker thread, so the views are changed
                // on the main thread.
                runOnUiThread(() -> {
                    ToastUtils.showToast("文件上传失败", 1);
                    content_layout.showContent();
                });
            }
        });
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.linCategory})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.re_right_btn:
                submit();
                break;
            case R.id.linCategory:
                // The isShowing check keeps the popup from being opened again over itself.
                if (topPopup != null && !topPopup.isShowing()) {
                    topPopup.showPopupWindow(linCategory);
                }
                break;
        }
    }

    /**
     * 提交建议
     */
    private void submit() {
        // Cleared first so an imgs or market value from an earlier attempt does not carry into
        // this one.
        parment.clear();
        String content = editContent.getText().toString().trim();
        // Blank or whitespace-only text stops here with a toast; nothing is uploaded or sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入您的建议", 0);
            return;
        }
        parment.put("content", content);
        if (!TextUtils.isEmpty(market)) {
            parment.put("market", market);
        }
        if (!TextUtils.isEmpty(type)) {
            parment.put("type", type);
        }
        if (selectAdapter.getSelectDatas().size() > 0) {
            //上传图片
            content_layout.showLoading();
            // Emptied so the count compared in onSuccess starts from zero for this attempt.
            uploadFileList.clear();
            for (int i = 0; i < selectAdapter.getSelectDatas().size(); i++) {
                fileUtil.uploadFile(100, selectAdapter.getSelectDatas().get(i));
            }
        } else {
            presenter.request(RequestType.POST, SUBMIT_FEEDBACK, "https://app.feedback-host.example/leno/api/user/feedback", parment, null);
        }

    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestTyoe, String response, HashMap<String, Object> request, File file) {
        // Only the feedback POST is handled; responses with other ids are ignored.
        if (requestTyoe == SUBMIT_FEEDBACK) {
            CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
            // Only code 200 counts as success and closes the screen; any other code shows the
            // server message and keeps the form open for another try.
            if (entity.getCode() == 200) {
                ToastUtils.showToast("提交成功", 1);
                finish();
            } else {
                ToastUtils.showToast(entity.getMsg(), 1);
            }
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException e) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // Runs after success and failure alike, undoing the loading state set in startRequest or
        // submit().
        content_layout.showContent();
    }

}
