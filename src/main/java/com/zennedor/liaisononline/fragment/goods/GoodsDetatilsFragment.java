/*
 * Shows a goods item's details as a vertical list of sections, each using one row layout that
 * holds a title, a web view and a nested recycler. Position 0 and position 2 show HTML content in
 * the web view, and position 1 shows the specification list in the nested recycler. Tapping an
 * image inside the HTML opens a full-screen viewer at that image. While the user scrolls, the
 * first visible section is reported to GoodsInfoActivity, and doScroll lets that activity move the
 * list to a given section. setData and doScroll do nothing until the adapter and recycler exist.
 */
package com.zennedor.liaisononline.fragment.goods;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.adapter.GoodsInfoAdapter;
import com.zennedor.liaisononline.bean.GoodsInfoBean;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.lorleria.qybaseutil.app.BaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.WebViewUtil;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class GoodsDetatilsFragment extends BaseFragment {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView recycler_view;
    private GoodsInfoAdapter goodsInfoAdapter;

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        // Every section row is inflated from fragment_goods_details; the binder below chooses
        // which parts of it show, based on the row's position.
        goodsInfoAdapter = new GoodsInfoAdapter(requireActivity(), R.layout.fragment_goods_details);
        goodsInfoAdapter.setItemBindViewHolder((holder, data, position) -> {
            WebView webView = (WebView) holder.getView(R.id.web_view);
            QyRecyclerView recycler = (QyRecyclerView) holder.getView(R.id.recycler);
            TextView tv_item_title = (TextView) holder.getView(R.id.tv_item_title);
            if (position == 0 || position == 2) {
                // The title is picked from the position alone, so the section order in the list
                // passed to setData must match these positions.
                tv_item_title.setText(position == 0 ? "商品介绍" : "包装售后");
                webView.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                // The tap callback captures this row's HTML, so the viewer only lists images from
                // the section that was tapped.
                WebViewUtil.initView(webView, imgUrl -> showImage(data.getContent(), imgUrl));
                // Null or empty content is loaded as an empty string, so the web view is cleared
                // and not left showing an earlier row's page.
                WebViewUtil.InitData(webView, TextUtils.isEmpty(data.getContent()) ? "" : data.getContent());
            } else if (position == 1) {
                tv_item_title.setText("规格参数");
                webView.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                // A fresh nested adapter is built on each bind of position 1; if the property list
                // is null it stays empty.
                BaseRecyclerViewAdapter<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> specificationAdapter = new BaseRecyclerViewAdapter<>(requireActivity(), R.layout.goods_info_guige_item_layout);
                recycler.setAdapter(specificationAdapter);
                specificationAdapter.setItemBindViewHolder((holder1, data1, position1) -> {
                    holder1.setText(R.id.tv_name, data1.getPropertyName());
                    holder1.setText(R.id.tv_value, data1.getPrivateValue());
                });
                if (data.getSpuPropertyTranslateVos() != null) {
                    specificationAdapter.setData(data.getSpuPropertyTranslateVos());
                }
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(goodsInfoAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // newState holds the last scroll state: 1 is dragging and 2 is settling, so an
                // idle list (0) does not report. For example, if a scroll leaves section 1 at the
                // top, changedNavState(1) is called. The cast is sound because the layout manager
                // set above is linear.
                if ((newState == 1 || newState == 2) && requireActivity() instanceof GoodsInfoActivity && recyclerView.getLayoutManager() != null) {
                    int postion = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    ((GoodsInfoActivity) requireActivity()).changedNavState(postion);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState1) {
                super.onScrollStateChanged(recyclerView, newState1);
                // Cached for onScrolled, which does not receive the scroll state itself.
                newState = newState1;
            }
        });
    }

    public void setData(List<GoodsInfoBean> list) {
        if (goodsInfoAdapter != null) {
            goodsInfoAdapter.setData(list);
        }
    }

    /**
     * Starts at 0, the idle state, so no position is reported until the first state change.
     */
    private int newState;

    private void showImage(String s, String url) {
        // Every image URL in the section's HTML is listed, and the tapped one gives the start
        // index. With [a, b, c] and b tapped, position is 1; a URL not found leaves position at 0.
        List<String> imageUrl = Arrays.asList(WebViewUtil.getImageUrlsFromHtml(s));
        int position = 0;
        for (int i = 0; i < imageUrl.size(); i++) {
            if (imageUrl.get(i).equals(url)) {
                position = i;
                break;
            }
        }
        Bundle bundle = new Bundle();
        // ShowImageActivity reads resList, position and isBlack from this bundle.
        bundle.putSerializable("resList", (Serializable) imageUrl);
        bundle.putInt("position", position);
        bundle.putBoolean("isBlack", true);
        mystartActivity(
                ShowImageActivity.class,
                ActivityOptions.makeSceneTransitionAnimation(getActivity()),
                bundle
        );
    }

    public void doScroll(int position) {
        // Null before views are bound; the smooth scroll then also triggers onScrolled, which
        // reports sections back to the activity.
        if (recycler_view != null){
            recycler_view.smoothScrollToPosition(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_details_new;
    }
}
