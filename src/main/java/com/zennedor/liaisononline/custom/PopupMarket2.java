/*
 * Two-level market picker with a list of top entries and a second list that shows the children
 * (getBannerList) of the tapped top entry. Tapping a top entry that has children highlights it and
 * fills the second list without closing the popup. Tapping a childless top entry, or any child,
 * sends that entry to the callback and dismisses. setData resets both lists and marks the entry
 * matching a given id, opening the second list when the id belongs to a child. setSub is the
 * shared step that moves the top-level highlight and loads a child list.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.BazaarEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 市场选择 二级
 */
public class PopupMarket2 extends BasePopupWindow {
    private Context mContext;
    private Callback<BazaarEntity.DataBean.ListBean> callback;

    private RecyclerView rvCategory;
    private RecyclerView rvCategorySub;
    private BaseRecyclerViewAdapter<BazaarEntity.DataBean.ListBean> adapter;
    private BaseRecyclerViewAdapter<BazaarEntity.DataBean.ListBean> adapterSub;
    /**
     * Holds the top-level entries and backs adapter; setSub and setData both walk it.
     */
    private List<BazaarEntity.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Backs adapterSub and is refilled by setSub with the children of one top entry.
     */
    private List<BazaarEntity.DataBean.ListBean> listSub = new ArrayList<>();

    public PopupMarket2(Context mContext, Callback<BazaarEntity.DataBean.ListBean> callback) {
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, passed for both width and
        // height.
        this(mContext, -2, -2, callback);
    }

    public PopupMarket2(Context mContext, int width, int height, Callback<BazaarEntity.DataBean.ListBean> callback) {
        super(mContext, width, height);
        this.mContext = mContext;
        this.callback = callback;
        setBackPressEnable(false);
        setAlignBackground(true);


        rvCategory = (RecyclerView) findViewById(R.id.rvCategory);
        rvCategorySub = (RecyclerView) findViewById(R.id.rvCategorySub);

        rvCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvCategorySub.setLayoutManager(new LinearLayoutManager(mContext));


        adapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_address_list);
        rvCategory.setAdapter(adapter);
        adapterSub = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_address_list);
        rvCategorySub.setAdapter(adapterSub);


        adapter.setItemBindViewHolder((holder, bean, position) -> {
            TextView tvAddressName = holder.getView(R.id.tvAddressName);

            tvAddressName.setText(bean.getName());
            if (bean.isCheck()) {
                tvAddressName.setTextColor(Color.parseColor("#E33030"));
            } else {
                tvAddressName.setTextColor(Color.parseColor("#555555"));
            }
            tvAddressName.setOnClickListener(v -> {
                // A null or empty child list counts as a leaf, so the entry itself becomes the
                // result.
                if (bean.getBannerList() != null && bean.getBannerList().size() > 0) {
                    rvCategorySub.setVisibility(View.VISIBLE);
                    // Passing false means no child starts highlighted when the user opens a
                    // branch.
                    setSub(bean.getId(), bean.getBannerList(), false);
                } else {
                    rvCategorySub.setVisibility(View.GONE);
                    this.callback.onCallback(bean);
                    dismiss();
                }
            });
        });


        adapterSub.setItemBindViewHolder((holder, bean, position) -> {
            TextView tvAddressName = holder.getView(R.id.tvAddressName);

            tvAddressName.setText(bean.getName());
            if (bean.isCheck()) {
                tvAddressName.setTextColor(Color.parseColor("#E33030"));
            } else {
                tvAddressName.setTextColor(Color.parseColor("#555555"));
            }
            tvAddressName.setOnClickListener(v -> {
                this.callback.onCallback(bean);
                dismiss();
            });
        });
    }


    /**
     * id picks which top entry is highlighted and bean becomes the child list. isChecked false
     * clears every child flag, while true keeps the flags already set.
     */
    private void setSub(String id, List<BazaarEntity.DataBean.ListBean> bean, boolean isChecked) {

        for (BazaarEntity.DataBean.ListBean bean1 : list) {
            // Every top entry is reassigned, and a null id is compared as an empty string. For
            // example, id "3" checks only the top entry with id "3" and clears any earlier
            // highlight.
            bean1.setCheck((bean1.getId() == null ? "" : bean1.getId()).equals(id));
        }
        adapter.notifyDataSetChanged();
        listSub.clear();
        listSub.addAll(bean);
        if (!isChecked) {
            for (BazaarEntity.DataBean.ListBean bean1 : listSub) {
                bean1.setCheck(false);
            }
        }

        adapterSub.setData(listSub);
        adapterSub.notifyDataSetChanged();
    }

    public void setData(String id, List<BazaarEntity.DataBean.ListBean> data) {
        list.clear();
        listSub.clear();
        // The child adapter is refreshed after clearing, so old children are gone before the list
        // is hidden.
        adapterSub.notifyDataSetChanged();
        rvCategorySub.setVisibility(View.GONE);
        list.addAll(data);
        adapter.setData(list);
        // These entry objects are the caller's own and may keep flags from an earlier call, so
        // every flag is cleared before marking.
        for (BazaarEntity.DataBean.ListBean bean : list) {
            bean.setCheck(false);
        }
        // Without an id, only the first top entry that has no id is checked, and the break stops a
        // second one from being marked.
        if (TextUtils.isEmpty(id)) {
            for (BazaarEntity.DataBean.ListBean listBean : list) {
                if (TextUtils.isEmpty(listBean.getId())) {
                    listBean.setCheck(true);
                    break;
                }
            }
        } else {
            // Top entries without an id are skipped in this loop and stay unchecked.
            for (BazaarEntity.DataBean.ListBean listBean : list) {
                if (!TextUtils.isEmpty(listBean.getId())) {
                    if (id.equals(listBean.getId())) {
                        listBean.setCheck(true);
                    } else {
                        // When a top entry does not match, its children are searched. For example,
                        // with id "12" and a top entry "3" whose child "12" has pid "3", the child
                        // is checked and the second list opens with entry 3's children. setSub
                        // then leaves entry 3 as the only checked top entry.
                        if (listBean.getBannerList() != null && listBean.getBannerList().size() > 0) {
                            List<BazaarEntity.DataBean.ListBean> listSubNo = listBean.getBannerList();
                            for (BazaarEntity.DataBean.ListBean bean : listSubNo) {
                                if (id.equals(bean.getId())) {
                                    listBean.setCheck(true);
                                    bean.setCheck(true);
                                    rvCategorySub.setVisibility(View.VISIBLE);
                                    // setSub re-derives the top-level flags from the child's pid,
                                    // so the parent stays highlighted only when that pid equals
                                    // its id. Passing true keeps the child's check that was just
                                    // set.
                                    setSub(bean.getPid(), listSubNo, true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The top list is redrawn after all flags are settled, including those set through setSub.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // The popup slides down from one own height above over 450 ms, and dismiss reverses the
        // path.
        TranslateAnimation showAnima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        showAnima.setDuration(450L);
        return showAnima;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation hideAnima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        hideAnima.setDuration(450L);
        return hideAnima;
    }

    @Override
    public View onCreateContentView() {
        // This layout must hold both rvCategory and rvCategorySub.
        return createPopupById(R.layout.popup_search_category2);
    }

}
