/*
 * Shows a goods item's specification list as name/value rows in one recycler. initView creates the
 * adapter and installs it on the recycler, addLisener sets how each row is filled, and setData
 * hands the rows to the adapter. Both addLisener and setData use the adapter, so initView has to
 * run before either of them.
 */
package com.zennedor.liaisononline.fragment.goods;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.lorleria.qybaseutil.app.BaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class GoodsAfterFragment extends BaseFragment {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;

    private BaseRecyclerViewAdapter<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> specificationAdapter;

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        //规格参数
        specificationAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.goods_info_guige_item_layout);
        recycler.setAdapter(specificationAdapter);
    }

    /**
     * Throws NullPointerException if called before initView has created the adapter; the list is
     * passed straight to the adapter.
     */
    public void setData(List<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> spuPropertyTranslateVos) {
        specificationAdapter.setData(spuPropertyTranslateVos);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Fills each row from one property: its property name goes in tv_name and its private
        // value in tv_value.
        specificationAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, GoodsInfoEntity.DataBean.SpuPropertyTranslateVos data, int position) {
                holder.setText(R.id.tv_name, data.getPropertyName());
                holder.setText(R.id.tv_value, data.getPrivateValue());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_after;
    }
}
