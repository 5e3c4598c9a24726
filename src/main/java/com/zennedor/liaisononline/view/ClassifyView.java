/*
 * Shows a two-column category picker: a first-level list of ClassifyOneEntity rows and a
 * second-level list of LeveL2Entity.DataBean rows whose layouts and binding come from the caller.
 * initView must run before setData or setTwoData, since it creates both adapters. Tapping an
 * unchecked first-level row reports it to the listener, then makes it the only checked row. The
 * second list changes only through setData or setTwoData.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ClassifyOneEntity;
import com.zennedor.liaisononline.entity.LeveL2Entity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class ClassifyView extends RelativeLayout {
    private QyRecyclerView oneRecycler, twoRecycler;
    private BaseRecyclerViewAdapter<ClassifyOneEntity> oneAdapter;
    private BaseRecyclerViewAdapter<LeveL2Entity.DataBean> twoAdapter;

    private Context context;

    public ClassifyView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as root but not attached gives the layout root parameters read from
        // its XML, and addView then attaches it. All three constructors repeat this setup.
        View contentVIew = LayoutInflater.from(context).inflate(R.layout.classify_view_layout, this, false);
        oneRecycler = contentVIew.findViewById(R.id.one_recycler);
        twoRecycler = contentVIew.findViewById(R.id.two_recycler);
        addView(contentVIew);
    }

    public ClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View contentVIew = LayoutInflater.from(context).inflate(R.layout.classify_view_layout, this, false);
        oneRecycler = contentVIew.findViewById(R.id.one_recycler);
        twoRecycler = contentVIew.findViewById(R.id.two_recycler);
        addView(contentVIew);
    }

    public ClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View contentVIew = LayoutInflater.from(context).inflate(R.layout.classify_view_layout, this, false);
        oneRecycler = contentVIew.findViewById(R.id.one_recycler);
        twoRecycler = contentVIew.findViewById(R.id.two_recycler);
        addView(contentVIew);
    }

    private OnMenuClickLisener onMenuClickLisener;

    public void setOnMenuClickLisener(OnMenuClickLisener onMenuClickLisener) {
        this.onMenuClickLisener = onMenuClickLisener;
    }

    /**
     * Receives the layout position of the tapped first-level row and its bean, before any checked
     * flag changes.
     */
    public interface OnMenuClickLisener {
        void OnClick(int parentPosition, ClassifyOneEntity bean);
    }

    /**
     * The first list uses one fixed row layout, while the second hands view type choice and
     * binding to the two callbacks given here.
     */
    public void initView(BaseRecyclerViewAdapter.OnItemViewTypeLayout<LeveL2Entity.DataBean> itemViewTypeLayout,
                         BaseRecyclerViewAdapter.OnMultiItemBindView<LeveL2Entity.DataBean> multiItemBindView) {
        oneAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.classify_one_item_layout);
        oneRecycler.setAdapter(oneAdapter);
        twoAdapter = new BaseRecyclerViewAdapter<LeveL2Entity.DataBean>(context, itemViewTypeLayout);
        twoAdapter.setOnMultiItemBindView(multiItemBindView);
        twoRecycler.setAdapter(twoAdapter);
        oneAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ClassifyOneEntity>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, ClassifyOneEntity bean, int position) {
                CheckedTextView ct_name = (CheckedTextView) holder.getView(R.id.ct_name);
                View view = holder.getView(R.id.item_status);
                ct_name.setChecked(bean.isCheck());
                // A null or empty name shows as empty text, and the item_status marker is visible
                // only on the checked row.
                ct_name.setText(TextUtils.isEmpty(bean.getName())?"":bean.getName());
                if (bean.isCheck()) {
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(GONE);
                }
                // The listener is set anew on every bind, so a recycled holder acts for the bean
                // it currently shows.
                holder.setItemOnCliclLisener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already checked does nothing, so the listener
                        // fires only when the row changes.
                        if (ct_name.isChecked()) {
                            //选中状态不能点击
                            return;
                        }
                        if (onMenuClickLisener!=null){
                            // getLayoutPosition gives the row's current position, not the one it
                            // had at bind time.
                            onMenuClickLisener.OnClick(holder.getLayoutPosition(), bean);
                        }
                        // This runs after the listener, which therefore still sees the previous
                        // row as checked.
                        modifyMenuStatus(holder.getLayoutPosition());
                    }
                });
            }
        });
    }


    /**
     * 设置子布局
     * 一级数据
     *
     * @param parentData
     * @param twoData
     */
    public void setData(List<ClassifyOneEntity> parentData, List<LeveL2Entity.DataBean> twoData) {
        // parentData must not be null, since its size is read; an empty list hides the first
        // column and a non-empty one shows it again.
        if (parentData.size()>0){
           oneRecycler.setVisibility(VISIBLE);
        }else{
            oneRecycler.setVisibility(GONE);
        }
        oneAdapter.setData(parentData);
        twoAdapter.setData(twoData);
    }

    public void setTwoData(List<LeveL2Entity.DataBean> twoData) {
        twoAdapter.setData(twoData);
        // The view jumps to the first row only when there is data, so a new list opens at its top.
        if (twoAdapter.getData().size() > 0) {
            twoRecycler.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * 修改菜单状态
     *
     * @param parentPosition 父布局index
     */
    private void modifyMenuStatus(int parentPosition) {
        // Every flag is rewritten so that one row is checked: position 1 of three rows gives
        // false, true, false, and a position outside the list leaves none checked.
        for (int i = 0; i < oneAdapter.getData().size(); i++) {
            if (parentPosition == i) {
                oneAdapter.getData().get(i).setCheck(true);
            } else {
                oneAdapter.getData().get(i).setCheck(false);
            }
        }
        oneAdapter.notifyDataSetChanged();
    }
}
