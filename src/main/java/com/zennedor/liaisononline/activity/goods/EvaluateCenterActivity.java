/*
 * Shows the reviews for one product, with filter tags built from per-category counts and paged
 * loading of the list. On start it asks only for the counts; a successful count reply rebuilds the
 * tags, selects the first one, clears the filter and requests page 1. Tag taps, pull-to-refresh,
 * load-more, the error view and a return from the reply screen all go through getEvaluate, which
 * sets pageIndex and sends one of two request codes. Replies come back to the IMvpView callbacks
 * keyed by those codes: page 1 replaces the list and later pages append. isRefresh, shared between
 * the gesture handlers and the callbacks, keeps the full-screen loading view hidden while a
 * gesture's own indicator is showing.
 */
package com.zennedor.liaisononline.activity.goods;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.order.VideoPlayActivity;
import com.zennedor.liaisononline.adapter.EvaluaTagAdapter;
import com.zennedor.liaisononline.entity.CommentTableEntity;
import com.zennedor.liaisononline.entity.GoodsEvaluateEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xl.ratingbar.MyRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 评论中心
 **/
@CreatePresenter(IMvpPresenter.class)
public class EvaluateCenterActivity extends LBaseActivity implements  IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tag_flow)
    TagFlowLayout tag_flow;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Holds the review rows; it is replaced wholesale for page 1 and appended to for later pages.
     */
    private BaseRecyclerViewAdapter<GoodsEvaluateEntity.DataBean.ListBean> adapter;
    private EvaluaTagAdapter tagAdapter;
    /**
     * Tag labels, rebuilt from the count reply; the tag adapter is built on this same list object,
     * so it must be cleared and refilled in place rather than reassigned.
     */
    private List<String> tagList = new ArrayList();
    private IMvpPresenter presenter;
    /**
     * 1-based page number of the last page requested.
     */
    private int pageIndex = 1;
    /**
     * True while a pull-to-refresh or load-more request is running, so startRequest skips the
     * full-screen loading view; onViewComplete resets it.
     */
    private boolean isRefresh;
    /**
     * Request-type codes passed to presenter.request and matched again in the response, failure
     * and completion callbacks.
     */
    private final int GET_EVALUATE_LIST = 1;
    private final int LOAD_EVALUATE_LIST = 2;
    private final int GET_TABL_COUNT = 3;
    private String spuId;
    /**
     * Filter sent as commentLevel; null or empty means no filter, so the parameter is left out.
     */
    private String commentLevel;


    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        spuId = getIntent().getStringExtra("spuId");
        tagAdapter = new EvaluaTagAdapter(EvaluateCenterActivity.this, tagList);
        tag_flow.setAdapter(tagAdapter);
        adapter = new BaseRecyclerViewAdapter<GoodsEvaluateEntity.DataBean.ListBean>(EvaluateCenterActivity.this, R.layout.evaluate_item_layout);
        recycler.setAdapter(adapter);
        presenter = (IMvpPresenter) getMvpPresenter();
        // The presenter must have this view set before initData sends the first request.
        presenter.setModel(EvaluateCenterActivity.this);

    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        params.put("spuId", spuId);
        // Only the tag counts are fetched here; the first list page is requested from the count
        // reply, once the tags exist.
        presenter.request(RequestType.GET, GET_TABL_COUNT, "https://app.shop.example/leno/api/type/comment/count", params, null);
    }

    /**
     * For example, starting from page 1, a load-more sends pageNum 2 under LOAD_EVALUATE_LIST,
     * while any other call resets to pageNum 1 under GET_EVALUATE_LIST.
     */
    final void getEvaluate(boolean isloadMore) {
        if (isloadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(commentLevel)){
            params.put("commentLevel", commentLevel);
        }

        params.put("spuId", spuId);
        params.put("pageNum", "" + pageIndex);
        params.put("pageSize", "10");
        if (isloadMore) {
            presenter.request(RequestType.GET, LOAD_EVALUATE_LIST, "https://app.shop.example/leno/api/type/comment", params, null);
        } else {
            presenter.request(RequestType.GET, GET_EVALUATE_LIST, "https://app.shop.example/leno/api/type/comment", params, null);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Tapping the error view retries from page 1 with the current filter.
        content_layout.setContentLayoutOnClickLisener(v -> {
            getEvaluate(false);
        });
        adapter.setItemBindViewHolder((BaseRecyclerViewAdapter.BaseViewHolder holder, GoodsEvaluateEntity.DataBean.ListBean bean, int position) -> {
            holder.setImageView(R.id.user_head, ("http://img.shop.example/" + bean.getHeadImg()));
            holder.setText(R.id.tv_user_name, bean.getNickname());
            holder.setText(R.id.tv_time, bean.getCreateTime());
            MyRatingBar bar = holder.getView(R.id.bar1);
            // The score is halved to set the bar's star count, so a score of 7 shows 3.5 stars.
            bar.setStar((float) (bean.getScore()/2.0f));
            holder.setText(R.id.tv_content, bean.getContent());
            holder.setText(R.id.tv_guige, StringUtil.getSkuStr(bean.getSpeJsonValue()));
            holder.setText(R.id.tv_msg_count, "" + bean.getCommentResCount());
            //追加评论显示
            if (TextUtils.isEmpty(bean.getAddToComment())) {
                holder.setVisibility(R.id.ll_zuijia, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_zuijia, View.VISIBLE);
                holder.setText(R.id.tv_add_comment, bean.getAddToComment());
            }
            //评论图片/视频显示
            if (!TextUtils.isEmpty(bean.getAffixType())) {
                if (bean.getAffixType().equals("image")) {
                    holder.setVisibility(R.id.re_video, View.GONE);
                    QyRecyclerView view = (QyRecyclerView) holder.getView(R.id.item_recycler);
                    // A new inner image adapter is created on every bind, so a recycled row never
                    // keeps the previous review's images.
                    ItemAdapter adapter = new ItemAdapter(view);
                    view.setAdapter(adapter);
                    if (!TextUtils.isEmpty(bean.getAffix())) {
                        // The affix holds comma-separated image paths, each prefixed with the
                        // image host; if there are none, the grid is hidden.
                        String[] sourceStrArray = StringUtil.String2Array(bean.getAffix(), ",");
                        if (sourceStrArray != null) {
                            List<String> imgList = new ArrayList<>();
                            for (int i = 0, len = sourceStrArray.length; i < len; i++) {
                                imgList.add("http://img.shop.example/" + sourceStrArray[i]);
                            }
                            adapter.setData(imgList);
                        }
                        holder.setVisibility(R.id.item_recycler, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.item_recycler, View.GONE);
                    }
                } else {
                    // Gives the video cover the same size arguments the image cells use in
                    // ItemAdapter.
                    holder.setViewHeight(R.id.re_video, DisplayUtil.dip2px(56), 3, 1, 1);
                    holder.setVisibility(R.id.item_recycler, View.GONE);
                    holder.setVisibility(R.id.re_video, View.VISIBLE);
                    holder.setImageView(R.id.video_cove, "http://img.shop.example/" + bean.getAffixImgCover());
                    holder.setOnClickLisener(R.id.re_video, (View v) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("firstFrame", "http://img.shop.example/" + bean.getAffixImgCover());
                        bundle.putString("video", "http://img.shop.example/" + bean.getAffix());
                        mystartActivity(VideoPlayActivity.class, bundle);
                    });
                }
            } else {
                holder.setVisibility(R.id.item_recycler, View.GONE);
                holder.setVisibility(R.id.re_video, View.GONE);
            }
            holder.setOnClickLisener(R.id.ll_info, (View v) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("contentBean", bean);
                // Opens the reply screen for this review with request code 110; whatever result
                // comes back, the list is reloaded from page 1.
                mystartActivityForResult(ReplyEvaluateActivity.class, bundle, 110, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        getEvaluate(false);
                    }
                });
            });
        });
        tag_flow.setOnTagClickListener((View view, int position, FlowLayout parent) -> {
            // Marks only the tapped tag as selected.
            tagAdapter.setSelectedList(new int[]{position});
            // The level is chosen by the first label keyword the tag text contains, in this order,
            // giving null, "0" to "4"; if none matches, commentLevel keeps its previous value.
            // With counts all 12, excellent 9, well 0, bad 3 and the rest 0, the tags are three,
            // and tapping position 2 sets "2".
            if (tagList.get(position).contains("全部"))
                commentLevel = null;
            else if (tagList.get(position).contains("好评"))
                commentLevel = "0";
            else if (tagList.get(position).contains("中评"))
                commentLevel = "1";
            else if (tagList.get(position).contains("差评"))
                commentLevel = "2";
            else if (tagList.get(position).contains("晒图"))
                commentLevel = "3";
            else if (tagList.get(position).contains("视频"))
                commentLevel = "4";
            getEvaluate(false);
            return false;
        });
        // Both gestures set isRefresh so the full-screen loading view stays hidden; the layout's
        // own indicator shows progress instead.
        refresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            isRefresh = true;
            getEvaluate(false);
        });
        refresh.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            isRefresh = true;
            getEvaluate(true);
        });
    }

    @OnClick({R.id.re_left_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_center;
    }

    @Override
    public void startRequest(int requestType) {
        // Gesture-started requests skip the loading view; onViewComplete clears the flag
        // afterwards.
        if (isRefresh)
            return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String s, HashMap<String, Object> params, File file) {
        switch (requestType) {
            case GET_EVALUATE_LIST:
                GoodsEvaluateEntity goodsEvaluateEntity = GsonUtil.BeanFormToJson(s, GoodsEvaluateEntity.class);
                if (goodsEvaluateEntity.getCode() == 200) {
                    // A successful page 1 replaces every row, which is what a new filter or a
                    // refresh needs.
                    adapter.setData(goodsEvaluateEntity.getData().getList());
                } else {
                    ToastUtils.showToast(goodsEvaluateEntity.getMsg(), 1);
                }
                break;
            case LOAD_EVALUATE_LIST:
                GoodsEvaluateEntity goodsEvaluateEntity1 = GsonUtil.BeanFormToJson(s, GoodsEvaluateEntity.class);
                if (goodsEvaluateEntity1.getCode() == 200) {
                    // Appends only. pageIndex was already raised before the request; a failed
                    // page rolls it back, so the next load-more asks for the same page again.
                    adapter.addData(goodsEvaluateEntity1.getData().getList());
                } else {
                    pageIndex -= 1;
                    ToastUtils.showToast(goodsEvaluateEntity1.getMsg(), 1);
                }
                break;
            case GET_TABL_COUNT:
                CommentTableEntity commentTableEntity = GsonUtil.BeanFormToJson(s,CommentTableEntity.class);
                if (commentTableEntity.getCode() == 200) {
                    tagList.clear();
                    // The first tag is always present; each category tag is added only when its
                    // count is above zero, so positions do not map to fixed levels and tag clicks
                    // are matched by label text.
                    tagList.add("全部(" + commentTableEntity.getData().getAllCount() + ")");
                    if(commentTableEntity.getData().getExcellentCount() > 0)
                    tagList.add("好评(" + commentTableEntity.getData().getExcellentCount() + ")");
                    if(commentTableEntity.getData().getWellCount() > 0)
                    tagList.add("中评(" + commentTableEntity.getData().getWellCount() + ")");
                    if(commentTableEntity.getData().getBadCount() > 0)
                        tagList.add("差评(" + commentTableEntity.getData().getBadCount() + ")");
                    if(commentTableEntity.getData().getImgCount() > 0)
                    tagList.add("晒图(" + commentTableEntity.getData().getImgCount() + ")");
                    if(commentTableEntity.getData().getVideoCount() > 0)
                    tagList.add("视频(" + commentTableEntity.getData().getVideoCount() + ")");
                    tagAdapter.notifyDataChanged();
                    Set<Integer> set = new HashSet<>();
                    set.add(0);
                    // Selecting position 0 matches the null commentLevel set next, so the
                    // highlighted tag and the requested list agree.
                    tagAdapter.setSelectedList(set);
                    commentLevel=null;
                    getEvaluate(false);
                } else {
                    ToastUtils.showToast(commentTableEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int counts, IOException e) {
        // Failed load-more rolls back the page raised in getEvaluate, so the next load-more asks
        // for the same page.
        if (requestType == LOAD_EVALUATE_LIST) {
            pageIndex -= 1;
        }
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // Same rollback as for a failed response; here the error view is shown with true as its
        // first argument instead of false.
        if (requestType == LOAD_EVALUATE_LIST) {
            pageIndex -= 1;
        }
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // The tag-count reply leaves the loading view alone, because the list request it fires
        // decides what is shown.
        if (isSuccess && requestType != GET_TABL_COUNT)
            content_layout.showContent();
        isRefresh = false;
        // Both indicators are stopped after every request, whichever gesture started it.
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }


    /**
     * Adapter for one review's image grid; it registers itself as its own bind callback in the
     * constructor.
     */
    private class ItemAdapter extends BaseRecyclerViewAdapter<String> implements BaseRecyclerViewAdapter.OnItemBindView<String> {
        private QyRecyclerView recyclerView;

        public ItemAdapter(QyRecyclerView recyclerViewView) {
            super(EvaluateCenterActivity.this, R.layout.evaluate_childe_item_layout);
            setItemBindViewHolder(this);
            this.recyclerView = recyclerViewView;
        }

        @Override
        public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, String s, int position) {
            holder.setViewSize(R.id.re_item_root, DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setImageView(R.id.item_content, s);
            holder.setItemOnCliclLisener((View v) -> {
                Bundle bundle = new Bundle();
                // getData() here is this grid's image list, so the viewer receives every image of
                // the review together with the tapped index.
                bundle.putSerializable("resList", (Serializable) getData());
                bundle.putInt("position", position);
                bundle.putBoolean("isBlack", true);
                mystartActivity(ShowImageActivity.class, ActivityOptions.makeSceneTransitionAnimation(EvaluateCenterActivity.this), bundle);
            });
        }
    }
}
