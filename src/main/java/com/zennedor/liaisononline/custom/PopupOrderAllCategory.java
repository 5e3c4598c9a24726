/*
 * Drop-down list of order categories built from a fixed pair of names: an all entry and a string
 * resource. The row at the stored position is painted red and the rest dark grey. Tapping a row
 * stores its position, passes the row's text to the callback and dismisses the popup. getAdapter
 * lets callers reach the list.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupOrderAllCategory extends BasePopupWindow {
    private Context mContext;
    private Callback<String> callback;
    private BaseRecyclerViewAdapter<String> categoryAdapter;
    /**
     * Backs the adapter and is filled once in the constructor from cateNames.
     */
    private List<String> categorys = new ArrayList<>();
    //  用于记录点击的行
    private int postion = 0;
    /**
     * Its order gives the row order, so index 0, the first name, is the row highlighted before any
     * tap.
     */
    private String[] cateNames;

    public PopupOrderAllCategory(Context context, int width, int height,
                                 Callback<String> callback) {
        super(context);
        // height caps how tall the popup can grow.
        setMaxHeight(height);
        this.mContext = context;
        this.callback = callback;
        setBackPressEnable(false);
        setAlignBackground(true);
        cateNames = new String[]{"全部", mContext.getString(R.string.shop_type_name1)};
        RecyclerView rvOrderCategory = (RecyclerView) findViewById(R.id.rvOrderCategory);
        rvOrderCategory.setLayoutManager(new LinearLayoutManager(mContext));
        categoryAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.popup_order_category_list);
        rvOrderCategory.setAdapter(categoryAdapter);
        for (String cateName : cateNames) {
            categorys.add(cateName);
        }
        categoryAdapter.setData(categorys);

        categoryAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, final String data, int position) {
                TextView tvCateName = baseViewHolder.getView(R.id.tvCateName);
                tvCateName.setText(data);
                // getLayoutPosition is compared with the stored index, so the highlight follows
                // row order, not row text.
                if (postion == baseViewHolder.getLayoutPosition()) {
                    tvCateName.setTextColor(Color.parseColor("#E33030"));
                } else {
                    tvCateName.setTextColor(Color.parseColor("#333333"));
                }
                tvCateName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is saved before the callback, so later binds paint the
                        // tapped row red.
                        postion = baseViewHolder.getLayoutPosition();
                        callback.onCallback(data);
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Callers get the adapter object itself, so changes made through it alter the rows shown here.
     */
    public BaseRecyclerViewAdapter<String> getAdapter() {
        return categoryAdapter;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup drops in from one own height above over 450 ms, and dismiss slides it back up.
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
        // The layout must hold rvOrderCategory and the rows must hold tvCateName.
        return createPopupById(R.layout.popup_order_all_category);
    }


}
