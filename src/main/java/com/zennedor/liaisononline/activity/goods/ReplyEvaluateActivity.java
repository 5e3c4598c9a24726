/*
 * Shows one product review passed in through the intent, with its goods summary, three ratings,
 * text, image or video attachments and any follow-up text, and lists the replies to it below in
 * pages. initView builds both adapters, reads the review and hooks the presenter to this view;
 * initData fills the header and requests reply page 1. Every network call goes through the
 * presenter with a request code, and results come back through onViewResponse, onViewFailure or
 * onViewNetWorkError and then onViewComplete. These callbacks share pageIndex and isRefresh with
 * the load-more listener, and posting a reply from the input dialog reloads the reply list from
 * page 1.
 */
package com.zennedor.liaisononline.activity.goods;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.order.VideoPlayActivity;
import com.zennedor.liaisononline.dialog.InputPopDialog;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.GoodsEvaluateEntity;
import com.zennedor.liaisononline.entity.ReplyEvaluaEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xl.ratingbar.MyRatingBar;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CreatePresenter(IMvpPresenter.class)
public class ReplyEvaluateActivity extends LBaseActivity implements IMvpView {
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.re_video)
    RelativeLayout re_video;
    @BindView(R.id.video_cove)
    QyImageView video_cove;
    @BindView(R.id.revert_recycler)
    QyRecyclerView revert_recycler;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.goods_cover)
    QyImageView goods_cover;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.rating_bar_1)
    MyRatingBar rating_bar_1;
    @BindView(R.id.rating_bar_2)
    MyRatingBar rating_bar_2;
    @BindView(R.id.rating_bar_3)
    MyRatingBar rating_bar_3;

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.ll_zuijia)
    LinearLayout ll_zuijia;
    @BindView(R.id.tv_add_comment)
    TextView tv_add_comment;

    /**
     * Shows the review's attachment image addresses; when an item is tapped its whole data list is
     * also handed to the image viewer.
     */
    private BaseRecyclerViewAdapter<String> adapter;
    /**
     * Holds the reply rows; the first page replaces its data and later pages are appended.
     */
    private BaseRecyclerViewAdapter<ReplyEvaluaEntity.DataBean.ListBean> revertAdapter;

    /**
     * The review being shown, read from the "contentBean" intent extra; when it is null initData
     * stops before any request, and the reply requests and the video and input clicks all read its
     * id or attachment fields.
     */
    private GoodsEvaluateEntity.DataBean.ListBean contentBean;

    /**
     * True while a load-more request is pending, so startRequest leaves the full-screen loading
     * view hidden and only the footer spinner shows; onViewComplete clears it.
     */
    private boolean isRefresh;
    private IMvpPresenter presenter;

    /**
     * Request codes given to the presenter and matched in the response and failure callbacks:
     * first page load, following pages, and a posted reply.
     */
    private final int GET_COMMENT_LIST = 1;
    private final int LOAD_COMMENT_LIST = 2;
    private final int SUBMIT_COMMENT = 3;

    /**
     * Page number last requested for replies, starting at 1; a load-more raises it before the
     * request and a failed load-more lowers it again.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_evaluate;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle("#F2F2F2", true);
        adapter = new BaseRecyclerViewAdapter<>(this, R.layout.evaluate_childe_item_layout);
        recycler.setAdapter(adapter);

        revertAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.reply_item_layout);
        revert_recycler.setAdapter(revertAdapter);

        contentBean = (GoodsEvaluateEntity.DataBean.ListBean) getIntent().getSerializableExtra("contentBean");

        // Only load-more is used; pull-to-refresh is off, and the list goes back to page 1 only
        // after a posted reply.
        refresh.setEnableRefresh(false);

        // getCommetList and the reply dialog both send through this presenter, so it must be set
        // before either of them runs.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (contentBean == null) {
            return;
        }
        getCommetList(false);
        ImageLoadUtil.showImage(this, "http://img.shop.example/" + contentBean.getSpuImg(), goods_cover);
        tv_goods_name.setText(TextUtils.isEmpty(contentBean.getSpuName()) ? "" : contentBean.getSpuName());
        tv_type.setText(StringUtil.getSkuStr(contentBean.getSpeJsonValue()));
        tv_price.setText("" + StringUtil.formatPrice(contentBean.getPrice()));
        tv_count.setText("x" + contentBean.getOrderNum());

        // Each stored score is halved for the star bar, so a score of 7 shows 3.5 stars.
        rating_bar_1.setStar(contentBean.getSpuContent() / 2f);
        rating_bar_2.setStar(contentBean.getLogisticsContent() / 2f);
        rating_bar_3.setStar(contentBean.getServeContent() / 2f);

        tv_content.setText(!TextUtils.isEmpty(contentBean.getContent()) ? contentBean.getContent() : "");
        // An affix type of "video" shows the cover with the play area and hides the image grid;
        // any other non-empty type splits affix on commas into image names, each prefixed with the
        // image host; an empty type hides both.
        if (!TextUtils.isEmpty(contentBean.getAffixType())) {
            if (contentBean.getAffixType().equals("video")) {
                re_video.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                ImageLoadUtil.showImage(this, "http://img.shop.example/" + contentBean.getAffixImgCover(), video_cove);
            } else {
                re_video.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                String[] ss = StringUtil.String2Array(contentBean.getAffix(), ",");
                if (ss != null) {
                    List<String> list = new ArrayList<>();
                    for (String s : ss) {
                        list.add("http://img.shop.example/" + s);
                        adapter.setData(list);
                    }
                }
            }
        } else {
            re_video.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }
        // The follow-up block appears only when the review has follow-up text.
        if (TextUtils.isEmpty(contentBean.getAddToComment())) {
            ll_zuijia.setVisibility(View.GONE);
        } else {
            ll_zuijia.setVisibility(View.VISIBLE);
            tv_add_comment.setText(contentBean.getAddToComment());
        }
    }

    /**
     * Builds the reply query for this review at 20 per page; loadMore true asks for the next page
     * under LOAD_COMMENT_LIST so the result is appended, false resets to page 1 under
     * GET_COMMENT_LIST so it replaces the list. For example, after two pages pageIndex is 2: a
     * load-more asks for page 3, a reset asks for page 1.
     */
    private void getCommetList(boolean loadMore) {
        if (loadMore) pageIndex++;
        else pageIndex = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", contentBean.getId());
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "20");
        if (loadMore) {
            presenter.request(RequestType.GET, LOAD_COMMENT_LIST, "https://app.shop.example/leno/api/type/commentRes", map, null);
        } else {
            presenter.request(RequestType.GET, GET_COMMENT_LIST, "https://app.shop.example/leno/api/type/commentRes", map, null);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds each attachment image; tapping one opens the full-screen viewer at that position
        // with the whole list, so the viewer can page through every image.
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, final String response, final int position) {
                holder.setViewSize(R.id.re_item_root, DisplayUtil.dip2px(70), 4, 1, 1);
                holder.setImageView(R.id.item_content, response);
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resList", (Serializable) adapter.getData());
                        bundle.putInt("position", position);
                        bundle.putBoolean("isBlack", true);
                        mystartActivity(ShowImageActivity.class, ActivityOptions.makeSceneTransitionAnimation(ReplyEvaluateActivity.this), bundle);
                    }
                });
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so that startRequest skips the full-screen loading view
                // for this page.
                isRefresh = true;
                getCommetList(true);
            }
        });

        // Fills one reply row with avatar, nickname, time and text, each taken straight from the
        // reply entity.
        revertAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ReplyEvaluaEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, ReplyEvaluaEntity.DataBean.ListBean response, int position) {
                holder.setImageView(R.id.user_head, "http://img.shop.example/" + response.getHeadImg());
                holder.setText(R.id.tv_user_name, response.getNickname());
                holder.setText(R.id.tv_time, response.getCreateTime());
                holder.setText(R.id.tv_content, response.getContent());
            }
        });
    }

    /**
     * One handler for the back button, the video area and the reply input; the binding class wires
     * these three ids to it.
     */
    @OnClick({R.id.re_left_btn, R.id.re_video, R.id.tv_input})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.re_video:
                // Passes the cover frame and the video address, both built from the review's
                // attachment fields, to the player.
                Bundle bundle = new Bundle();
                bundle.putString("firstFrame", "http://img.shop.example/" + contentBean.getAffixImgCover());
                bundle.putString("video", "http://img.shop.example/" + contentBean.getAffix());
                mystartActivity(VideoPlayActivity.class, bundle);

                break;
            case R.id.tv_send:
            case R.id.tv_input:

                // Replying needs a logged-in user; without one the input dialog is not opened.
                if (!UserCacheUtil.checkLogin(this)) return;
                InputPopDialog.Show(this, content_layout, "", new InputPopDialog.OnContentLisener() {
                    @Override
                    public void onContent(String content) {

                        // The entered text is posted against this review's id; the list reload
                        // happens in onViewResponse under SUBMIT_COMMENT.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("commentId", contentBean.getId());
                        map.put("content", content);
                        presenter.request(RequestType.POST, SUBMIT_COMMENT, "https://app.shop.example/leno/api/type/commentRes", map, null);
                    }
                });
                break;
        }
    }

    @Override
    public void startRequest(int requestCode) {
        // Shows the full-screen loading view for every request except a load-more.
        if (isRefresh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String response, HashMap<String, Object> params, File file) {
        switch (requestCode) {
            case GET_COMMENT_LIST:
                ReplyEvaluaEntity replyEvaluaEntity = GsonUtil.BeanFormToJson(response, ReplyEvaluaEntity.class);
                // A code of 200 means success, and the first page's list then replaces whatever
                // the adapter held; any other code shows the server message as a toast.
                if (replyEvaluaEntity.getCode() == 200) {
                    revertAdapter.setData(replyEvaluaEntity.getData().getList());
                } else {
                    ToastUtils.showToast(replyEvaluaEntity.getMsg(), 1);
                }
                break;
            case LOAD_COMMENT_LIST:
                ReplyEvaluaEntity replyEvaluaEntity_2 = GsonUtil.BeanFormToJson(response, ReplyEvaluaEntity.class);
                if (replyEvaluaEntity_2.getCode() == 200) {
                    // Adds the page to the end of what is shown; a failed page rolls pageIndex
                    // back, so the next load-more asks for the same page again.
                    revertAdapter.addData(replyEvaluaEntity_2.getData().getList());
                } else {
                    pageIndex--;
                    ToastUtils.showToast(replyEvaluaEntity_2.getMsg(), 1);
                }
                break;
            case SUBMIT_COMMENT:
                CommentSuccessEntity successEntity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                // Once a reply is accepted the list is fetched again from page 1 so the new reply
                // appears.
                if (successEntity.getCode() == 200) {
                    getCommetList(false);
                } else {
                    ToastUtils.showToast(successEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int status, IOException ex) {
        // Only a load-more moved pageIndex forward, so only it is rolled back; a failed request
        // for page 3 leaves pageIndex at 2, and the next load-more asks for page 3 again.
        if (requestCode == LOAD_COMMENT_LIST) pageIndex--;
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        if (requestCode == LOAD_COMMENT_LIST) pageIndex--;
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean allRequiedFinish) {
        // Ends both loading states whatever the request code: stops the load-more footer, swaps
        // the loading view back to content and clears the load-more flag.
        refresh.finishLoadMore(true);
        content_layout.showContent();
        isRefresh = false;
    }
}
