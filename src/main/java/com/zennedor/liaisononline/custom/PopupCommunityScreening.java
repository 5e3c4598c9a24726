/*
 * Single-choice popup list of CategoryBean items that slides down into place when shown and back
 * up when dismissed. Each row is bound to show red text when its position equals the selected
 * field. selected is set either by setData before the rows load or by a tap; a tap also hands the
 * bean to the callback and closes the popup. The String-id setData overload finds the matching
 * position and then delegates to the index overload, which subclasses such as PopupCategory call
 * directly.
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
import com.zennedor.liaisononline.bean.CategoryBean;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 单选筛选列表（商铺类型 / 排序方式），选中项标红，点击后回调并关闭
 */
public class PopupCommunityScreening extends BasePopupWindow {
    private BaseRecyclerViewAdapter<CategoryBean> adapter;
    //  选中的行，-1 表示没有
    private int selected = -1;

    public PopupCommunityScreening(Context context, int width, int height, Callback<CategoryBean> callback) {
        super(context, width, height);
        setBackPressEnable(false);
        setAlignBackground(true);
        RecyclerView rvOrderCategory = (RecyclerView) findViewById(R.id.rvOrderCategory);
        rvOrderCategory.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerViewAdapter<>(context, R.layout.popup_order_category_list);
        rvOrderCategory.setAdapter(adapter);
        adapter.setItemBindViewHolder((holder, bean, position) -> {
            TextView tvCateName = holder.getView(R.id.tvCateName);
            tvCateName.setText(bean.getName());
            // The colour is chosen when a row is bound by comparing its position with selected:
            // #E33030 is the highlight and #333333 is normal text.
            tvCateName.setTextColor(Color.parseColor(position == selected ? "#E33030" : "#333333"));
            tvCateName.setOnClickListener(v -> {
                // selected keeps this position after dismissal, so reopening the same list without
                // calling setData highlights the row that was tapped.
                selected = position;
                callback.onCallback(bean);
                dismiss();
            });
        });
    }

    /**
     * 标出 id 等于 selectedId 的一项（id 为 null 的是"不限"）
     */
    public void setData(List<CategoryBean> list, String selectedId) {
        // Stays -1 when no item matches, which leaves every row unhighlighted.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null selectedId picks the first
            // item whose id is null. Example: ids [null, "3", "7"] with selectedId "7" give index
            // 2.
            if (TextUtils.equals(list.get(i).getId(), selectedId)) {
                index = i;
                break;
            }
        }
        setData(list, index);
    }

    protected void setData(List<CategoryBean> list, int selectedIndex) {
        // Set before the list is handed over, so rows bound from the new data compare against the
        // new index.
        selected = selectedIndex;
        adapter.setData(list);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Y moves from -1.0 to 0 of the popup's own height, so over 450 ms it slides in from one
        // full height above its resting place.
        TranslateAnimation showAnima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        showAnima.setDuration(450L);
        return showAnima;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse of the show animation: Y moves from 0 to -1.0 of its own height, so it
        // slides up out of view in 450 ms.
        TranslateAnimation hideAnima = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        hideAnima.setDuration(450L);
        return hideAnima;
    }

    @Override
    public View onCreateContentView() {
        // This layout must contain rvOrderCategory, which the constructor looks up.
        return createPopupById(R.layout.popup_order_all_category);
    }
}
