/*
 * Collects a product review and posts it as a form: a first review carries a star rating, text and
 * either picked images or one video, while an appended review carries text and images and is
 * linked to an earlier commentId. submit() checks the input, fills parment and, when media is
 * chosen, starts one upload per file and returns. Each upload success callback files the returned
 * URL into parment or uploadFileList, and sends the request once every expected upload has come
 * back. The presenter then reports through the IMvpView callbacks, which toggle the loading layer
 * and parse the reply.
 */
package com.zennedor.liaisononline.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.util.OSSUploadFileUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.adapter.ImageSelectAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.qymediachoice.config.MediaType;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ImageSelectUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评价：首次评价（星级+内容+图片或一段视频）或追加评价（isAddComment=true，内容+图片），
 * 提交成功后 setResult(102) 带 comment=true
 */
@CreatePresenter(IMvpPresenter.class)
public class FirstEvaluateActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * SUBMIT_COMMENT tags the presenter request; UPLOAD_VIDEO and UPLOAD_COVER tag uploads so
     * onSuccess can route each URL, and any other upload type is treated as an image.
     */
    private static final int SUBMIT_COMMENT = 1;
    private static final int UPLOAD_VIDEO = 101;
    private static final int UPLOAD_COVER = 102;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.imgCommodity)
    ImageView imgCommodity;
    @BindView(R.id.tvCommodityName)
    TextView tvCommodityName;
    @BindView(R.id.tvCommodityDesc)
    TextView tvCommodityDesc;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.rvImg)
    QyRecyclerView rvImg;
    @BindView(R.id.tvAddVideo)
    TextView tvAddVideo;

    private IMvpPresenter presenter;
    private ImageSelectAdapter selectAdapter;
    private OSSUploadFileUtil fileUtil;
    /**
     * Form body of the comment request: submit() clears and refills it, the upload callbacks add
     * media URLs to it, and it is also the lock those callbacks share.
     */
    private HashMap<String, String> parment = new HashMap<>();
    /**
     * Image URLs in the order their uploads finish, which need not match the order they were
     * selected in.
     */
    private List<String> uploadFileList = new ArrayList<>();
    private boolean isAddComment;
    private MediaInfoEntity video;//选了视频时只传视频（与图片二选一）

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_evaluate;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // Read once here; the same flag later makes submit() skip the rating check and send
        // commentId instead of commentLevel.
        isAddComment = getIntent().getBooleanExtra("isAddComment", false);
        appBar.setTitleText(isAddComment ? "追加评价" : "发表评价");
        appBar.setRightText("提交");
        ratingBar.setVisibility(isAddComment ? View.GONE : View.VISIBLE);
        tvAddVideo.setVisibility(isAddComment ? View.GONE : View.VISIBLE);

        ImageLoadUtil.showImage(this, "http://img.shop.example/" + getIntent().getStringExtra("goodsImage"), imgCommodity);
        String goodsName = getIntent().getStringExtra("goodsName");
        tvCommodityName.setText(TextUtils.isEmpty(goodsName) ? "" : goodsName);
        tvCommodityDesc.setText(StringUtil.getSkuStr(getIntent().getStringExtra("skuValue")));
        // With price 12.5 and goodsCount 3 this shows "¥" + formatPrice(12.5) + " x3"; without a
        // goodsCount extra it shows " x1".
        tv_price.setText("¥" + StringUtil.formatPrice(getIntent().getFloatExtra("price", 0)) + " x" + getIntent().getIntExtra("goodsCount", 1));

        // The adapter owns the selected image paths that submit() uploads and that the completion
        // check counts.
        selectAdapter = new ImageSelectAdapter(this, rvImg, 6, true);
        selectAdapter.setButtonDrable(R.drawable.default_add_image, 0);
        rvImg.setAdapter(selectAdapter);
        // addLisener() attaches its callback to this object, so it must run after initView() has
        // created it.
        fileUtil = new OSSUploadFileUtil(this);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        fileUtil.setOnEnventLisener(new OSSUploadFileUtil.OnEnventLisener() {
            @Override
            public void onSuccess(int requestType, PutObjectRequest request, String url) {
                //各文件在OSS的线程里并发回调
                synchronized (parment) {
                    // Routes the URL by request type: video and cover get fixed keys, and every
                    // other upload is appended as an image.
                    if (requestType == UPLOAD_VIDEO) {
                        parment.put("video", url);
                    } else if (requestType == UPLOAD_COVER) {
                        parment.put("videoCover", url);
                    } else {
                        uploadFileList.add(url);
                    }
                    //全部上传完成后提交评价
                    boolean done = video != null
                            ? parment.containsKey("video") && (TextUtils.isEmpty(video.getCoverPath()) || parment.containsKey("videoCover"))
                            : uploadFileList.size() == selectAdapter.getSelectDatas().size();
                    if (done) {
                        if (video == null) {
                            // Joins the URLs with commas, e.g. "a.jpg,b.jpg".
                            parment.put("imgs", TextUtils.join(",", uploadFileList));
                        }
                        // Runs on the upload callback thread while the lock is still held.
                        presenter.request(RequestType.POST, SUBMIT_COMMENT, "https://app.shop.example/leno/api/type/comment", parment, null);
                    }
                }
            }

            @Override
            public void onError(int requestType, Exception e) {
                //OSS的线程里回调，回到主线程再改界面
                runOnUiThread(() -> {
                    ToastUtils.showToast("文件上传失败", 1);
                    content_layout.showContent();
                });
            }
        });
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.tvAddVideo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddVideo:
                // The picker returns at most one video. A new pick replaces the previous one and
                // hides the image grid, so video and images stay mutually exclusive. A null or
                // empty result leaves the state unchanged.
                ImageSelectUtil.openMultiplePhoto(this, MediaType.VIDEO, 1, true, new CallbackLisener() {
                    @Override
                    public void success(List<MediaInfoEntity> list) {
                        if (list != null && list.size() > 0) {
                            video = list.get(0);
                            rvImg.setVisibility(View.GONE);
                            tvAddVideo.setText("已选视频，点击更换");
                        }
                    }

                    @Override
                    public void error() {
                    }
                });
                break;
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.re_right_btn:
                submit();
                break;
        }
    }

    private void submit() {
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入评价内容", 1);
            return;
        }
        // A rating below 1 counts as not rated; appended reviews carry no rating.
        if (!isAddComment && ratingBar.getRating() < 1) {
            ToastUtils.showToast("请选择评分", 1);
            return;
        }
        // Clearing drops video, videoCover and imgs left from an earlier attempt, so containsKey
        // in the completion check only sees URLs from this submit.
        parment.clear();
        parment.put("content", content);
        parment.put("spuId", getIntent().getStringExtra("spuId"));
        parment.put("skuId", getIntent().getStringExtra("skuId"));
        parment.put("orderId", getIntent().getStringExtra("orderId"));
        parment.put("orderDetailsId", getIntent().getStringExtra("orderDetailsId"));
        if (isAddComment) {
            //追加评价挂在首次评价下
            parment.put("commentId", getIntent().getStringExtra("commentId"));
        } else {
            // The int cast truncates, e.g. a rating of 3.5 is sent as "3".
            parment.put("commentLevel", String.valueOf((int) ratingBar.getRating()));
        }
        // The video takes precedence over any images still held by the adapter.
        if (video != null) {
            content_layout.showLoading();
            // The video and cover uploads run at the same time and may finish in either order,
            // which is why the completion check tests both keys.
            fileUtil.uploadFile(UPLOAD_VIDEO, video.getPath());
            if (!TextUtils.isEmpty(video.getCoverPath())) {
                fileUtil.uploadFile(UPLOAD_COVER, video.getCoverPath());
            }
        } else if (selectAdapter.getSelectDatas().size() > 0) {
            content_layout.showLoading();
            // Clears URLs left from an earlier attempt so they do not count toward the selection
            // size.
            uploadFileList.clear();
            for (int i = 0; i < selectAdapter.getSelectDatas().size(); i++) {
                // Type 100 is neither UPLOAD_VIDEO nor UPLOAD_COVER, so each of these URLs lands
                // in uploadFileList.
                fileUtil.uploadFile(100, selectAdapter.getSelectDatas().get(i));
            }
        } else {
            // Without media there is nothing to wait for, so the request is sent at once.
            presenter.request(RequestType.POST, SUBMIT_COMMENT, "https://app.shop.example/leno/api/type/comment", parment, null);
        }
    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
        // Any code other than 200 shows the server's message and keeps the screen open so the user
        // can submit again.
        if (entity.getCode() == 200) {
            ToastUtils.showToast("评价成功", 1);
            Intent intent = new Intent();
            intent.putExtra("comment", true);
            setResult(102, intent);
            finish();
        } else {
            ToastUtils.showToast(entity.getMsg(), 1);
        }
    }

    @Override
    public void onViewFailure(int requestType, int statusCode, IOException error) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        // Hides the loading layer after every request outcome; upload failures restore it in
        // onError instead.
        content_layout.showContent();
    }
}
