/*
 * Shows a list of help categories handed in at creation, one row per category showing its name,
 * and opens HelpListActivity with a category's id when its row is tapped. getInstance stores the
 * list in the fragment arguments. initView builds the adapter and reads the list back. initData
 * then hands the list to the adapter, so it depends on initView having run first. addLisener
 * installs the row binder that fills each row and attaches its click handler.
 */
package com.zennedor.liaisononline.fragment.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.personal.HelpListActivity;
import com.zennedor.liaisononline.entity.HelpTypeListEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.Serializable;
import java.util.List;

public class HelpCenterFragment extends LBaseFragment {

    @BindView(R.id.rvHelp)
    QyRecyclerView rvHelp;
    private  BaseRecyclerViewAdapter<HelpTypeListEntity.DataBean.SonListBean> helpAdapter;
    private List<HelpTypeListEntity.DataBean.SonListBean>list;

    public static HelpCenterFragment getInstance(List<HelpTypeListEntity.DataBean.SonListBean> list) {
        HelpCenterFragment fragment = new HelpCenterFragment();
        Bundle bundle = new Bundle();
        // The cast succeeds only if the concrete list class implements Serializable (ArrayList
        // does). A null list passes the cast and is stored as null.
        bundle.putSerializable("list",(Serializable)list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_center;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        helpAdapter = new BaseRecyclerViewAdapter<>(getActivity(),R.layout.view_help_list);
        rvHelp.setAdapter(helpAdapter);
        // This is an unchecked cast back to the element type. It yields null when getInstance was
        // given null, and initData guards against that.
        list = (List<HelpTypeListEntity.DataBean.SonListBean>)getArguments().getSerializable("list");
    }

    @Override
    protected void initData() {
        super.initData();
        // With a null list the adapter receives no data and the screen stays empty.
        if (list!=null) {
            helpAdapter.setData(list);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        helpAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<HelpTypeListEntity.DataBean.SonListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, HelpTypeListEntity.DataBean.SonListBean bean, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                tvName.setText(bean.getName());
                // The listener captures the bean of this bind, so a recycled row always opens the
                // category it currently shows.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",bean.getId());
                        mystartActivity(HelpListActivity.class,bundle);
                    }
                });
            }
        });
    }
}
