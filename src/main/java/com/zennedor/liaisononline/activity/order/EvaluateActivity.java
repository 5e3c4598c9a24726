/*
 * Runs the order review screen, where the user types a review into editContent, attaches up to six
 * images or one video, and can also send a short message from et_input. initView creates the three
 * list adapters and addLisener hooks binders and the image delete listener onto them. initData
 * then fills those adapters with placeholder lists, so it depends on initView having run first.
 * onClick moves the attachment area between three states by toggling select_btn, rvEvaluateImg and
 * re_video. The video picker, the delete button and the play button share the videoPath and
 * videoCovePath fields.
 */
package com.zennedor.liaisononline.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.dialog.SelectDialog;
import com.lorleria.qybaseutil.adapter.ImageSelectAdapter;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.qymediachoice.config.MediaType;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ImageSelectUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends LBaseActivity {


    /**
     * Its item binder is empty, so the single empty string that initData puts in commodityList
     * only inflates one row of view_evaluate_commodity_list.
     */
    private BaseRecyclerViewAdapter<String> commodityAdapter;
    private List<String> commodityList = new ArrayList<>();
    @BindView(R.id.rvCommodity)
    QyRecyclerView rvCommodity;
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvEvaluateImg)
    QyRecyclerView rvEvaluateImg;
    @BindView(R.id.rvEvaluate)
    QyRecyclerView rvEvaluate;
    @BindView(R.id.select_btn)
    ImageView select_btn;
    @BindView(R.id.re_video)
    RelativeLayout re_video;
    @BindView(R.id.video_cove)
    QyImageView video_cove;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.et_input)
    EditText et_input;
    private ImageSelectAdapter selectAdapter;
    /**
     * Set from the first item the video picker returns and cleared by re_del_video. It stays null
     * until a video is picked, and that null is what im_play_button then forwards.
     */
    private String videoPath;
    /**
     * Cover image path of the picked video, kept beside videoPath so the player screen can show it
     * as the first frame.
     */
    private String videoCovePath;
    private BaseRecyclerViewAdapter<String> evaluateAdapter;
    /**
     * Filled with two empty strings in initData, so rvEvaluate shows exactly two rows of
     * view_evaluate_lis.
     */
    private List<String> evaluateList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle("#F2F2F2",true);
        commodityAdapter = new BaseRecyclerViewAdapter<String>(this, R.layout.view_evaluate_commodity_list);
        rvCommodity.setAdapter(commodityAdapter);
        commodityAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder holder, final String bean, int position) {

            }
        });

        // The limit of 6 matches the count passed to openMultiplePhoto for images, so the grid and
        // the picker agree on the maximum.
        selectAdapter = new ImageSelectAdapter(this, rvEvaluateImg, 6, true);
        selectAdapter.setButtonDrable(R.drawable.default_add_image, 0);
        rvEvaluateImg.setAdapter(selectAdapter);

        evaluateAdapter=new BaseRecyclerViewAdapter<String>(this,R.layout.view_evaluate_lis);
        rvEvaluate.setAdapter(evaluateAdapter);

    }

    @Override
    protected void addLisener() {
        super.addLisener();
        evaluateAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, String s, int i) {

            }
        });
        selectAdapter.setOnDeleteLisener(new ImageSelectAdapter.OnDeleteLisener() {
            @Override
            public void deleteNetWorkPath(String s) {

            }

            @Override
            public void deleteLocalPath(String s) {

            }

            @Override
            public void deleteEnd() {
                // When the image adapter signals that deletion has finished, the screen returns to
                // the empty state: only the add button shows and both attachment areas are hidden.
                select_btn.setVisibility(View.VISIBLE);
                rvEvaluateImg.setVisibility(View.GONE);
                re_video.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // One placeholder entry gives one commodity row; its text is never read.
        commodityList.add("");
        commodityAdapter.setData(commodityList);
        rvCommodity.setFocusable(false);


        evaluateList.add("");
        evaluateList.add("");
        evaluateAdapter.setData(evaluateList);
        rvEvaluate.setFocusable(false);
    }

    @OnClick({R.id.tv_send,R.id.re_left_btn, R.id.re_right_btn, R.id.select_btn, R.id.re_del_video, R.id.im_play_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                sendMsg();
                break;
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.re_right_btn:
                // Submitting only checks that the trimmed review text is non-empty. For example, "
                // " trims to "" and shows a short toast while the screen stays open; any other
                // text shows the submitted toast and goes back.
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    ToastUtils.showToast("请输入评价内容", Toast.LENGTH_SHORT);
                    return;
                }
                ToastUtils.showToast("已提交评论", Toast.LENGTH_SHORT);
                onBackPressed();
                break;
            case R.id.select_btn:
                // The dialog passes back a label string. One label opens the image picker and the
                // other opens the video picker; any other label falls through the switch and does
                // nothing.
                SelectDialog.Show(this, new SelectDialog.OnEventLisener() {
                    @Override
                    public void onEvent(final String str) {
                        switch (str) {
                            case "图片":
                                ImageSelectUtil.openMultiplePhoto(EvaluateActivity.this, 6, true, new CallbackLisener() {

                                    @Override
                                    public void success(List<MediaInfoEntity> list) {
                                        // A null or empty pick leaves every view as it was, so
                                        // cancelling the picker keeps any earlier attachment.
                                        if (list != null && list.size() > 0) {
                                            select_btn.setVisibility(View.GONE);
                                            re_video.setVisibility(View.GONE);
                                            if (rvEvaluateImg.getVisibility() != View.VISIBLE) {
                                                rvEvaluateImg.setVisibility(View.VISIBLE);

                                            }
                                            // The picker entities are reduced to their path
                                            // strings before they are handed to the image adapter.
                                            List<String> paths = new ArrayList<>();
                                            for (int j = 0; j < list.size(); j++) {
                                                paths.add(list.get(j).getPath());
                                            }
                                            selectAdapter.setDatas(paths, true);

                                        }
                                    }

                                    @Override
                                    public void error() {

                                    }
                                });
                                break;
                            case "视频":
                                // The video picker is limited to one item, and only list.get(0) is
                                // used.
                                ImageSelectUtil.openMultiplePhoto(EvaluateActivity.this, MediaType.VIDEO, 1, true, new CallbackLisener() {
                                    @Override
                                    public void success(List<MediaInfoEntity> list) {
                                        if (list != null && list.size() > 0) {
                                            select_btn.setVisibility(View.GONE);
                                            rvEvaluateImg.setVisibility(View.GONE);
                                            // Showing the video area hides both the add button and
                                            // the image grid, so picked images and a picked video
                                            // are never shown together.
                                            re_video.setVisibility(View.VISIBLE);
                                            videoPath = list.get(0).getPath();
                                            videoCovePath = list.get(0).getCoverPath();
                                            ImageLoadUtil.showImage(EvaluateActivity.this, list.get(0).getCoverPath(), video_cove);
                                        }
                                    }

                                    @Override
                                    public void error() {

                                    }
                                });
                                break;

                        }

                    }
                });
                break;
            case R.id.re_del_video:
                re_video.setVisibility(View.GONE);
                rvEvaluateImg.setVisibility(View.GONE);
                select_btn.setVisibility(View.VISIBLE);
                // Clearing both paths matters, because a later press of im_play_button would
                // otherwise forward a deleted video.
                videoPath = null;
                videoCovePath = null;
                break;
            case R.id.im_play_button:
                // The player receives the cover under "firstFrame" and the file under "video";
                // both are null if no video has been picked.
                Bundle bundle = new Bundle();
                bundle.putString("firstFrame", videoCovePath);
                bundle.putString("video", videoPath);
                mystartActivity(VideoPlayActivity.class, bundle);
                break;
        }
    }

    /**
     * Separate from the review text: it checks only et_input, shows a long toast when the trimmed
     * text is blank, and otherwise shows the success toast and empties the field for the next
     * message.
     */
    private void sendMsg() {
        if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
            ToastUtils.showToast("内容不能为空", Toast.LENGTH_LONG);
            return;
        }
        ToastUtils.showToast("发送成功", Toast.LENGTH_LONG);
        et_input.setText("");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }


}
