/*
 * Shows product specification rows as flows of tappable option tags and works out which options
 * can still be bought against a list of SKUs. setData loads the rows and SKUs, puts every option
 * already marked SELECTION or UNAVAILABLE into selectMap under its row name, and then
 * screenSkuStatus rates every option. A tap goes through changeItemChengStatus, which updates
 * selectMap; queryDataStatus then sets the statuses in the tapped row and calls screenSkuStatus,
 * which ends by telling the adapter to rebind. Rows and options are shared mutable objects:
 * statuses are written on them in place and read back when the tags are drawn. The listener
 * receives the matching SKU only once every row has a pick.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 规格控件类
 */
public class SpecificationView extends FrameLayout {

    private QyRecyclerView recycler ;
    private BaseRecyclerViewAdapter<SpecificationBean> adapter ;
    /**
     * Row name maps to the option picked in that row, so each row holds at most one pick; two rows
     * with the same name would share one entry.
     */
    private LinkedHashMap<String, SpecificationBean.ChildSpecification> selectMap = new LinkedHashMap<>() ;
    private OnItemClickListener onItemClickListener ;
    private Context context ;
    private View contentView ;
    /*当前选择父条目的位置*/
    private int currentParentPosition = -1 ;
    /*当前选择父条目中的子条目位置*/
    private int currentChildPosition = -1 ;

    /*是否能够取消*/
    private boolean isCancel ;

    /**
     * Kept as this view's own list: setData clears it and copies the caller's elements in, so
     * later changes to the caller's list are not seen.
     */
    private List<SkuVosEntity> dataRes = new ArrayList<>() ;

    /*允许使用普通库存*/
    private boolean enableOrdinaryStock ;

    /**
     * Every constructor goes through initView, so the content layout and adapter exist whichever
     * constructor the layout system calls.
     */
    public SpecificationView(Context context) {
        super(context);
        initView(context , null);
    }

    public SpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context , attrs);
    }

    public SpecificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context , attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * When true, an SKU counts as in stock by getRepertory, otherwise by getApiRepertory; it is
     * read only while screening, so a change takes effect at the next setData or tap.
     */
    public void setEnableOrdinaryStock(boolean enableOrdinaryStock) {
        this.enableOrdinaryStock = enableOrdinaryStock;
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context ;
        // Inflated with attachToRoot false and then added by hand, so the layout's own root
        // becomes the single child of this FrameLayout.
        contentView = LayoutInflater.from(context).inflate(R.layout.specification_content_layout , this , false);
        addView(contentView) ;
        recycler = (QyRecyclerView) contentView.findViewById(R.id.recycler) ;
        adapter = new BaseRecyclerViewAdapter<>(context , R.layout.specification_view_item_layout) ;
        recycler.setAdapter(adapter);
        adapter.setItemBindViewHolder(new ItemBindView());
    }

    /**
     * When true, tapping the selected option deselects it; when false, tapping the last handled
     * option again does nothing and a row can only switch picks.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    /**
     * Both lists and every row's option list must be non-null. The selection state and the
     * last-tap positions are rebuilt from the statuses the caller put on the options.
     */
    public void setData(List<SpecificationBean> specificationBeanList , List<SkuVosEntity> dataRes) {
        adapter.setData(specificationBeanList);
        selectMap.clear();

        this.dataRes.clear();
        this.dataRes.addAll(dataRes) ;

        currentParentPosition = -1 ;
        currentChildPosition = -1 ;

        // If a row has two options marked selected, the later one overwrites the earlier in
        // selectMap, and the current positions end at the last marked option found. Example: Color
        // [Red(SELECTION), Blue] and Size [S, M(SELECTION)] give {Color:Red, Size:M} and positions
        // (1,1).
        for (int i = 0 ; i < specificationBeanList.size() ; i++) {
            for (int j = 0 ; j < specificationBeanList.get(i).getData().size() ; j++) {
                if (specificationBeanList.get(i).getData().get(j).getStatus() == Status.SELECTION ||
                        specificationBeanList.get(i).getData().get(j).getStatus() == Status.UNAVAILABLE) {
                    /*当前被选条目*/
                    currentParentPosition = i ;
                    currentChildPosition = j ;
                    selectMap.put(specificationBeanList.get(i).getSpecificationName() , specificationBeanList.get(i).getData().get(j)) ;
                }
            }
        }

        // Runs after selectMap is rebuilt, because the screening branch depends on whether
        // anything is selected.
        screenSkuStatus();

    }

    /**
     * The returned rows are the same objects whose statuses this view changes.
     */
    public List<SpecificationBean> getData() {
        return adapter.getData() ;
    }

    /**
     * The live map is returned; changing it alters the selection without any rescreening or
     * redraw.
     */
    public LinkedHashMap<String, SpecificationBean.ChildSpecification> getSelectMap() {
        return selectMap;
    }

    /**
     * 获取已经选择的规格参数，如果没有选择，则返回null
     */
    public String getSelectSpecification() {
        if (adapter.getData().size() <= 0) {
            return null;
        }

        if (selectMap.size() <= 0) {
            return null ;
        }

        StringBuilder sb = new StringBuilder();

        /*在选择的所有规格中，根据顺序进行检索，确认是否符合规格，如果符合，则保存*/
        for (int i = 0 ; i < adapter.getData().size() ; i++) {
            if (selectMap.containsKey(adapter.getData().get(i).getSpecificationName())) {

                sb.append(selectMap.get(adapter.getData().get(i).getSpecificationName()).getSpecificationIntro());
                sb.append(",") ;
            }
        }

        String array = sb.substring(0,sb.lastIndexOf(",")) ;

        return array ;
    }

    /**
     * 当规格条目改变的时候，根据position,将其他的条目中所选中的条目进行检索，当其他条目选中的条目中有此选中的条目对应，则此条目可以选中，否则不能选择
     * @param parentPosition    选择改变父条目的位置
     * @param childPosition     选择改变子条目的位置
     */
    private void queryDataStatus(int parentPosition , int childPosition , Status status) {
        // Only the tapped row is changed here: the tapped option gets the given status and its
        // siblings return to NORMAL unless NOTAVAILABLE. Other rows are left for screenSkuStatus
        // to re-rate.
        Set<String> keySet = selectMap.keySet() ;

        StringBuilder sb = new StringBuilder();

        for (String key : keySet) {
            sb.append(selectMap.get(key).getSpecificationIntro());
            sb.append(",");
        }

        int size = adapter.getData().size() ;

        /*添加选中的条目*/
        String array = sb.length() > 0 ? sb.substring(0,sb.lastIndexOf(",")) : "";

        for (int i = 0 ; i < size ; i++) {
            for (int j = 0 ; j< adapter.getData().get(i).getData().size() ; j++) {

                if (i == parentPosition) {
                    if (j == childPosition) {
                        /*设置当前选中条目为选中状态*/
                        adapter.getData().get(i).getData().get(j).setStatus(status);
                    } else {
                        /*设置其他条目为可用状态, 如果当前条目为不可用，则保持不可用状态*/
                        if (adapter.getData().get(i).getData().get(j).getStatus() != Status.NOTAVAILABLE) {
                            adapter.getData().get(i).getData().get(j).setStatus(Status.NORMAL);
                        }

                    }
                }
            }
        }

        // Called after the row update so the re-rating sees the new selection and the tapped
        // option's status.
        screenSkuStatus();
    }

    /**
     * 遍历所有规格，如果此规格没有被选择，则通过规格头存储是否能选择标记，如果是已经选择的，则不做任何处理
     * 如果有选择的规格，则判定其他规格的可用状态
     */
    private void screenSkuStatus() {
        // Sets every option not currently SELECTION to NORMAL or NOTAVAILABLE by matching it
        // against the SKUs, keeping UNAVAILABLE where no stock is found, and then redraws all
        // rows.
        int size = adapter.getData().size();
        int skuSize = dataRes.size() ;

        LinkedHashMap<String, SpecificationBean.ChildSpecification> sele = new LinkedHashMap<>() ;

        // With nothing selected, each option is judged on its own. The substring test on the SKU's
        // JSON text only filters candidates. The parsed value under the row's name must then equal
        // the option's intro.
        if (selectMap.size() <= 0) {
            /*遍历所有条目的选择状态，如果已经选择了，则不处理*/
            for (int i = 0 ; i < size ; i++) {
                for (int j = 0 ; j < adapter.getData().get(i).getData().size() ; j++) {
                    /*标记此条目是否可以选择*/
                    boolean isExist = false ;
                    for (int k = 0 ; k < skuSize ; k++) {
                        if (dataRes.get(k).getSpeJsonValue().contains(adapter.getData().get(i).getData().get(j).getSpecificationIntro())) {
                            HashMap<String , String> data = GsonUtil.BeanFormToJson(dataRes.get(k).getSpeJsonValue() , HashMap.class) ;
                            if (!adapter.getData().get(i).getData().get(j).getSpecificationIntro().equals(data.get(adapter.getData().get(i).getSpecificationName()))) {
                                continue;
                            }
                            if (enableOrdinaryStock && dataRes.get(k).getRepertory() > 0) {
                                /*如果启用普通库存，但是普通库存大于0，则可购买，否则不能*/
                                isExist = true ;
                            } else if (!enableOrdinaryStock && dataRes.get(k).getApiRepertory() > 0) {
                                /*如果启用API库存，则要保证API库存必须大于0*/
                                isExist = true ;
                            }
                        }
                    }

                    // An option is NORMAL when at least one SKU has that value under the row's
                    // name and positive stock of the kind chosen by enableOrdinaryStock.
                    if (isExist) {
                        adapter.getData().get(i).getData().get(j).setStatus(Status.NORMAL);
                    } else {
                        /*没有可用库存，因此需要将其改为NOTAVAILABLE状态，如果已经是UNAVAILABLE状态，则保持不变*/
                        if (adapter.getData().get(i).getData().get(j).getStatus() != Status.UNAVAILABLE) {
                            adapter.getData().get(i).getData().get(j).setStatus(Status.NOTAVAILABLE);
                        }

                    }
                }
            }

        } else {
            // sele is reset to the current picks for each row, and each trial option replaces that
            // row's own pick under the same key. A row's options are therefore judged against the
            // picks of the other rows only, and switching within a row stays possible.
            for (int i = 0 ; i < size ; i++) {

                /*初始化选中行*/
                sele.clear();

                /*默认将已选中的条目预先添加进查询条目中*/
                sele.putAll(selectMap) ;

                for (int j = 0 ; j < adapter.getData().get(i).getData().size() ; j++) {

                    /*如果条目本身为选中状态，则跳过此项*/
                    if (adapter.getData().get(i).getData().get(j).getStatus() == Status.SELECTION) {
                        // A selected option is never re-rated here, so it keeps SELECTION until a
                        // tap changes it.
                        continue;
                    }

                    boolean isExist = false ;
                    for (int k = 0 ; k < skuSize ; k++) {

                        // The substring test only narrows the SKUs; the key-by-key comparison
                        // below decides the match.
                        if (dataRes.get(k).getSpeJsonValue().contains(adapter.getData().get(i).getData().get(j).getSpecificationIntro())) {
                            /*此条目存在于条目池中*/
                            /*一次遍历中预判此项参数被选择是否可以成立*/
                            sele.put(adapter.getData().get(i).getSpecificationName() , adapter.getData().get(i).getData().get(j)) ;

                            // The SKU's JSON text is parsed into a map from row name to option
                            // value.
                            HashMap<String , String> data = GsonUtil.BeanFormToJson(dataRes.get(k).getSpeJsonValue() , HashMap.class) ;

                            Set<String> keySet = sele.keySet() ;

                            /*遍历key值，对照着查找，如果此条目没有被选择，则不能被选择*/
                            boolean isSelect = true ;
                            for (String key : keySet) {
                                // Every key in the trial selection must be present in the SKU with
                                // an equal value. Example: trial {Color:Red, Size:M} matches an
                                // SKU {"Color":"Red","Size":"M"}, but not
                                // {"Color":"Blue","Size":"M"}.
                                if (!data.get(key).equals(sele.get(key).getSpecificationIntro())) {
                                    isSelect = false ;
                                    break;
                                }
                            }

                            // The option is selectable when any matching SKU has stock. Its final
                            // status is set after all SKUs are checked, and an option with no
                            // matching SKU in stock becomes NOTAVAILABLE.
                            if (isSelect) {
                                /*此项参数正好包含于此条目中，因此根据库存决定此条目是否可以被选择*/
                                /*如果启用普通库存，则需要将普通库存筛选出来*/
                                if (enableOrdinaryStock) {
                                    if (dataRes.get(k).getRepertory() > 0) {
                                        isExist = true ;
                                    } else {
                                        /*库存为0，则不能被选中，如果已经是UNAVAILABLE状态，则保持不变*/
                                        if (adapter.getData().get(i).getData().get(j).getStatus() != Status.UNAVAILABLE) {
                                            adapter.getData().get(i).getData().get(j).setStatus(Status.NOTAVAILABLE);
                                        }
                                    }
                                } else {
                                    /*使用API库存，则需要判断API库存数量是否大于0*/
                                    if (dataRes.get(k).getApiRepertory() > 0) {
                                        isExist = true ;
                                    } else {
                                        if (adapter.getData().get(i).getData().get(j).getStatus() != Status.UNAVAILABLE) {
                                            adapter.getData().get(i).getData().get(j).setStatus(Status.NOTAVAILABLE);
                                        }
                                    }
                                }
                            }

                        }

                    }

                    if (isExist) {
                        adapter.getData().get(i).getData().get(j).setStatus(Status.NORMAL);
                    } else if (adapter.getData().get(i).getData().get(j).getStatus() != Status.UNAVAILABLE) {
                        adapter.getData().get(i).getData().get(j).setStatus(Status.NOTAVAILABLE);
                    }

                }
            }


        }

        // Rebinding every row builds a new tag adapter per row, so the status changes above appear
        // on screen.
        adapter.notifyDataSetChanged();

    }

    /**
     * 当规格条目全部选择完成后，此方法将获取当前SKU参数数据
     */
    public SkuVosEntity getCurrentSkuVos() {
        // Returns the first SKU whose every JSON key has an equal pick in selectMap, or null.
        // Example: with {Color:Red, Size:M} picked, {"Color":"Red","Size":"M"} is returned. An SKU
        // with a key that has no pick never matches. Picks under names the SKU lacks are not
        // checked.
        int size = dataRes.size() ;

        for (int i = 0 ; i < size ; i++) {

            boolean isSelect = true ;
            HashMap<String , String> data = GsonUtil.BeanFormToJson(dataRes.get(i).getSpeJsonValue() , HashMap.class) ;

            Set<String> keySet = data.keySet() ;

            /*遍历所有选择条目，是否在当前规格条目中存在*/
            for (String key : keySet) {

                if (!selectMap.containsKey(key) || !selectMap.get(key).getSpecificationIntro().equals(data.get(key))) {
                    isSelect = false ;
                    break;
                }
            }

            if (isSelect) {
                return dataRes.get(i) ;
            }
        }

        return null ;
    }

    /**
     * 状态，选择， 未选择， 不可用
     */
    public enum Status  {
        /**
         * UNAVAILABLE means picked but not in stock: setData counts it as selected, it is drawn
         * like SELECTION, and the next tap turns it into NOTAVAILABLE.
         */
        SELECTION , NORMAL , NOTAVAILABLE , UNAVAILABLE
    }


    /**
     * Binds one row: it shows the row's name and gives the row's tag layout a fresh adapter and a
     * click listener that keep this row's position and data.
     */
    private class ItemBindView implements BaseRecyclerViewAdapter.OnItemBindView<SpecificationBean> {

        @Override
        public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SpecificationBean itemData, int position) {

            holder.setText(R.id.tv_name , itemData.getSpecificationName()) ;

            TagFlowLayout tag_flag = (TagFlowLayout) holder.getView(R.id.tag_flag) ;
            TagFlagAdapter tagFlagAdapter = new TagFlagAdapter(itemData.getData()) ;
            tag_flag.setAdapter(tagFlagAdapter) ;

            tag_flag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int p, FlowLayout parent) {

                    /*恢复不可用状态*/
                    for (int i = 0 ; i < adapter.getData().size() ; i++) {
                        for (int j = 0 ; j < adapter.getData().get(i).getData().size() ; j++) {
                            if (adapter.getData().get(i).getData().get(j).getStatus() == Status.UNAVAILABLE) {
                                adapter.getData().get(i).getData().get(j).setStatus(Status.NOTAVAILABLE);
                            }
                        }
                    }

                    changeItemChengStatus(position , p , itemData.getSpecificationName(),itemData.getData().get(p));

                    return false;
                }
            });

        }


        /**
         * 转换item 条目状态，是否选择
         */
        private void changeItemChengStatus(int parentPosition , int childPosition , String specificationId, SpecificationBean.ChildSpecification childSpecification) {
            // NOTAVAILABLE options ignore taps and leave the last-tap positions unchanged.
            if (childSpecification.getStatus() != Status.NOTAVAILABLE) {

                if (isCancel) {
                    if (childSpecification.getStatus() == Status.SELECTION) {
                        /*已经选择，需要取消选择，然后将其设置为可选状态*/
                        selectMap.remove(specificationId) ;

                        /*通知其他选项改变位置正常状态*/
                        queryDataStatus(parentPosition , childPosition , Status.NORMAL) ;

                        // On deselect the listener gets no SKU, since a row has just lost its
                        // pick.
                        if (onItemClickListener != null) {
                            onItemClickListener.OnClick(childSpecification , Status.NORMAL , null);
                        }
                    } else if (childSpecification.getStatus() == Status.NORMAL){
                        /*没有选择，未来要选中它，首先要保证同规格可选才能操作*/
                        selectMap.put(specificationId , childSpecification) ;

                        /*通知其他选项，将所有同规格状态改为选择*/
                        queryDataStatus(parentPosition , childPosition , Status.SELECTION);

                        if (onItemClickListener != null) {
                            // The SKU is looked up only when every row has a pick, and
                            // getCurrentSkuVos can still return null if no SKU matches.
                            if (adapter.getData().size() == selectMap.size()) {
                                onItemClickListener.OnClick(childSpecification , Status.SELECTION , getCurrentSkuVos());
                            } else {
                                onItemClickListener.OnClick(childSpecification , Status.SELECTION , null );
                            }
                        }
                    }
                } else {
                    /*如果当前不能取消，那么判断此条目是否被选择，如果被选择，则不做操作，没选择的话，只能选择*/
                    if (currentParentPosition != parentPosition || currentChildPosition != childPosition) {
                        /*没有选择，未来要选中它，首先要保证同规格可选才能操作*/
                        selectMap.put(specificationId , childSpecification) ;

                        /*通知其他选项，将所有同规格状态改为选择*/
                        queryDataStatus(parentPosition , childPosition , Status.SELECTION);

                        if (onItemClickListener != null) {
                            if (adapter.getData().size() == selectMap.size()) {
                                onItemClickListener.OnClick(childSpecification , Status.SELECTION , getCurrentSkuVos());
                            } else {
                                onItemClickListener.OnClick(childSpecification , Status.SELECTION , null );
                            }
                        }
                    } else {
                        return;
                    }
                }

                // Reached by both branches except the early return, so the next tap is compared
                // against this one.
                currentChildPosition = childPosition ;
                currentParentPosition = parentPosition ;
            }
        }


    }

    /**
     * Builds one view per option and styles it by the option's current status; the views are built
     * again whenever the row is bound.
     */
    private class TagFlagAdapter extends TagAdapter<SpecificationBean.ChildSpecification> {

        public TagFlagAdapter(List<SpecificationBean.ChildSpecification> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, SpecificationBean.ChildSpecification childSpecification) {

            // The root of the inflated tag layout must be a TextView, because it is cast to one
            // below.
            View view = LayoutInflater.from(context).inflate(R.layout.specification_flag_item_layout , parent , false) ;

            TextView tv_intro = (TextView) view ;
            tv_intro.setText(childSpecification.getSpecificationIntro());

            Status status = childSpecification.getStatus() ;

            switch (status) {
                case NORMAL:/*未选中*/
                    tv_intro.setBackground(context.getDrawable(R.drawable.specification_item_uncheck_bg));
                    tv_intro.setTextColor(Color.parseColor("#333333"));
                    break;
                case SELECTION:
                // UNAVAILABLE uses the selected style, so a preselected but out-of-stock option
                // still looks picked until the next tap.
                case UNAVAILABLE:/*选中*/
                    tv_intro.setBackground(context.getDrawable(R.drawable.specification_item_check_bg));
                    tv_intro.setTextColor(Color.parseColor("#FF524C"));
                    break;
                case NOTAVAILABLE:/*不可用*/
                    tv_intro.setBackground(context.getDrawable(R.drawable.specification_item_error_bg));
                    tv_intro.setTextColor(Color.parseColor("#A8A7A7"));
                    break;
            }

            return view;
        }
    }


    /**
     * 接口范式，用于反馈当前被点击的规格参数以及规格参数的状态
     */
    public interface OnItemClickListener {

        /**
         * 当item被点击后的返回
         */
        void OnClick(SpecificationBean.ChildSpecification childSpecification , Status status , SkuVosEntity currentSkuVos);

    }

    /**
     * Holds one specification row; its name is both the selectMap key and the key looked up in
     * each SKU's JSON.
     */
    public static class SpecificationBean {
        private String specificationName ;
        private List<ChildSpecification> Data ;

        public String getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        public List<ChildSpecification> getData() {
            return Data;
        }

        public void setData(List<ChildSpecification> data) {
            Data = data;
        }

        /**
         * Holds one option; its intro is matched against SKU JSON values, by substring as a first
         * filter and then by equality.
         */
        public static class ChildSpecification {
            private String specificationIntro ;
            /*当前选中状态，0=选中，1=未选中，2=不可用状态*/
            private Status status ;

            public Status getStatus() {
                return status;
            }

            public void setStatus(Status status) {
                this.status = status;
            }

            public String getSpecificationIntro() {
                return specificationIntro;
            }

            public void setSpecificationIntro(String specificationIntro) {
                this.specificationIntro = specificationIntro;
            }
        }
    }


}
