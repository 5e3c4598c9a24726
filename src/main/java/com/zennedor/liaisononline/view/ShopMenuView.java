/*
 * Shows a row of first-level menu tabs, a second row of child items in a recycler list, and a
 * two-state toggle button, all driven by a list of ShopMenuBean. setDate rebuilds the tabs from
 * the beans; a tab click goes through checkMenu, which checks the tab whose name matches and lets
 * changeCildMenu either load that bean's children into the adapter or hide the second row. A child
 * click goes through BindView to modifyCheckStatus, which checks one child and, for sortable
 * children, flips its direction on repeated clicks. mData is the shared state behind tabs and
 * children, and cureentAction holds the name of the last chosen tab, which the toggle passes to
 * the listener.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuView<T> extends RelativeLayout {

    /**
     * Kept so setDate can create tab views after construction.
     */
    private Context context;
    private View contentView;
    private QyRecyclerView recycler;
    /**
     * Shows only the children of the currently chosen tab, so a row's layout position is also its
     * index in that tab's child list.
     */
    private BaseRecyclerViewAdapter<ShopMenuBean.ChildBean<T>> adapter;
    /**
     * Its order must match the order of the tab views in ll_one_menu_parent, since checkMenu pairs
     * them by index.
     */
    private List<ShopMenuBean<T>> mData = new ArrayList<>();

    private LinearLayout ll_one_menu_parent;
    private LinearLayout ll_two_menu_parent;
    private RelativeLayout re_right;
    private CheckedTextView ct_view_type_status;
    /**
     * Stays null until a checked bean is loaded or a tab is clicked.
     */
    private String cureentAction;
    private OnItemClickLisener<T> onItemClickLisener;

    public ShopMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ShopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without attaching so the layout params set next are the ones used when it is
        // added.
        contentView = LayoutInflater.from(context).inflate(R.layout.shop_menu_view_layout, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        addView(contentView);

        ll_one_menu_parent = contentView.findViewById(R.id.ll_one_menu_parent);
        ll_two_menu_parent = contentView.findViewById(R.id.ll_two_menu_parent);
        recycler = contentView.findViewById(R.id.recycler);
        re_right = contentView.findViewById(R.id.re_right);
        ct_view_type_status = contentView.findViewById(R.id.ct_view_type_status);
        // ViewType picks each child's layout, and BindView fills it and handles its clicks.
        adapter = new BaseRecyclerViewAdapter<>(context, new ViewType());
        recycler.setAdapter(adapter);
        adapter.setOnMultiItemBindView(new BindView());

        re_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the checked state and reports the new state with the current tab name;
                // setViewModelBtn changes the same state without calling the listener.
                if (!ct_view_type_status.isChecked()) {
                    ct_view_type_status.setChecked(true);
                    if (onItemClickLisener != null)
                        onItemClickLisener.viewModel(cureentAction,true);
                }else {
                    ct_view_type_status.setChecked(false);
                    if (onItemClickLisener != null)
                        onItemClickLisener.viewModel(cureentAction,false);
                }
            }
        });
    }

    /**
     * @param check 列表/格子模式按钮的选中状态
     */
    public void setViewModelBtn(boolean check) {
        ct_view_type_status.setChecked(check);
    }


    /**
     * Replaces mData and rebuilds every tab; the second row is only changed if a bean is marked
     * checked, so with none checked it keeps its previous content and visibility.
     */
    public void setDate(List<ShopMenuBean<T>> list) {
        int i;
        mData.clear();
        mData.addAll(list);
        ll_one_menu_parent.removeAllViews();

        for (i = 0; i < list.size(); i++) {
            // Copied into an effectively final local so the click lambda sees this tab's own
            // index.
            int position = i;
            CheckedTextView view = new CheckedTextView(context);
            // Zero width with weight 1 splits the row equally, so three beans give three tabs of
            // one third each.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1f;
            view.setLayoutParams(layoutParams);
            view.setTextAlignment(view.TEXT_ALIGNMENT_CENTER);
            view.setGravity(Gravity.CENTER);
            view.setText(list.get(i).getOneMenuName());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A color state list, so the text color can follow the checked state of the view.
            view.setTextColor(context.getResources().getColorStateList(R.color.shop_menu_status_color));

            ll_one_menu_parent.addView(view);
            // If more than one bean is checked, the last one decides cureentAction and the child
            // row.
            if (list.get(i).isCheck) {
                view.setChecked(true);
                cureentAction = list.get(i).getOneMenuName();
                changeCildMenu(list.get(i).getChildList(), list.get(i).isShowChildMenu());
            }
            view.setOnClickListener(v -> {
                // The tab name is the key, so checkMenu finds the bean by name rather than by
                // position.
                checkMenu(view.getText().toString());
                cureentAction = view.getText().toString();
                if (onItemClickLisener != null) {
                    onItemClickLisener.OnClick(position, view.getText().toString(), list.get(position).getT());
                }
            });
        }

    }

    /**
     * Checks every bean and tab whose name equals oneMenu and unchecks the rest; with duplicate
     * names each match is checked and the child row ends with the last match's children.
     */
    public void checkMenu(String oneMenu) {
        int i;
        for (i = 0; i < mData.size(); i++) {
            // Assumes the tab view at index i belongs to mData at index i, as setDate builds them.
            CheckedTextView ctview = (CheckedTextView) ll_one_menu_parent.getChildAt(i);
            if (oneMenu.equals(mData.get(i).getOneMenuName())) {
                mData.get(i).setCheck(true);
                ctview.setChecked(true);
                changeCildMenu(mData.get(i).getChildList(), mData.get(i).isShowChildMenu());
            } else {
                mData.get(i).setCheck(false);
                ctview.setChecked(false);
            }

        }
    }

    /**
     * Hiding the row leaves the adapter's old data in place; it is only replaced when the row is
     * shown.
     */
    private void changeCildMenu(List<ShopMenuBean.ChildBean<T>> childList, boolean showChildMenu) {
        if (showChildMenu) {
            ll_two_menu_parent.setVisibility(VISIBLE);
            adapter.setData(childList);
        } else {
            ll_two_menu_parent.setVisibility(GONE);
        }
    }

    /**
     * position is the parent index in mData and layoutPosition the child index; only the chosen
     * child gets isDown written, the others keep theirs but become unchecked.
     */
    public void modifyCheckStatus(int position, int layoutPosition, boolean isDown) {
        for (int i = 0; i < mData.get(position).getChildList().size(); i++) {
            if (i == layoutPosition) {
                mData.get(position).getChildList().get(i).setDown(isDown);
                mData.get(position).getChildList().get(i).setCheck(true);
            } else {
                mData.get(position).getChildList().get(i).setCheck(false);
            }
        }
        // A full refresh is needed because the previously checked child also changes.
        adapter.notifyDataSetChanged();
    }


    public class BindView implements BaseRecyclerViewAdapter.OnMultiItemBindView<ShopMenuBean.ChildBean<T>> {


        @Override
        public void setMultiItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, ShopMenuBean.ChildBean<T> data, int multiItemViewType, int position) {

            holder.setText(R.id.ct_item_content, data.getChildMenuName());
            ((CheckedTextView) holder.getView(R.id.ct_item_content)).setChecked(data.isCheck());
            // Type 2 rows also show a sort icon: a checked child shows icon_jx when isDown is true
            // and icon_sx when it is false, and an unchecked child shows icon_jg.
            if (multiItemViewType == 2) {
                ImageView view = (ImageView) holder.getView(R.id.ct_sort);
                if (data.isCheck()) {
                    if (data.isDown()) {
                        view.setImageResource(R.drawable.icon_jx);
                    } else {
                        view.setImageResource(R.drawable.icon_sx);
                    }
                } else {
                    view.setImageResource(R.drawable.icon_jg);
                }

            }
            holder.setItemOnCliclLisener(view -> {
                switch (multiItemViewType) {
                    // Plain children always reset isDown to false when chosen.
                    case 1:
                        modifyCheckStatus(data.getParentPosition(), holder.getLayoutPosition(), false);
                        if (onItemClickLisener != null)
                            onItemClickLisener.onMenuChildClick(data.getParentPosition(), holder.getLayoutPosition(), mData.get(data.getParentPosition()).getChildList().get(holder.getLayoutPosition()).getChildMenuName(), mData.get(data.getParentPosition()).getChildList().get(holder.getLayoutPosition()).getT(), data.isDown());
                        break;
                    case 2:
                        // Clicking an already checked sortable child flips its direction, false to
                        // true and back, while the first click on it starts with false.
                        if (data.isCheck()) {
                            modifyCheckStatus(data.getParentPosition(), holder.getLayoutPosition(), !data.isDown());
                        } else {
                            modifyCheckStatus(data.getParentPosition(), holder.getLayoutPosition(), false);
                        }
                        if (onItemClickLisener != null)
                            onItemClickLisener.onMenuChildClick(data.getParentPosition(), holder.getLayoutPosition(), mData.get(data.getParentPosition()).getChildList().get(holder.getLayoutPosition()).getChildMenuName(), mData.get(data.getParentPosition()).getChildList().get(holder.getLayoutPosition()).getT(), data.isDown());
                        break;
                }
            });
        }
    }

    public class ViewType implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<ShopMenuBean.ChildBean<T>> {

        @Override
        public int[] setItemViewType(ShopMenuBean.ChildBean<T> data, int position) {
            // Returns the view type with the layout to inflate: 2 with the sortable layout for
            // children with isort set, otherwise 1 with the plain layout.
            boolean isIsort = adapter.getData().get(position).isIsort();
            return isIsort ? new int[]{2, R.layout.shop_menu_child_item_two_layout} : new int[]{1, R.layout.shop_menu_child_item_one_layout};
        }
    }

    public void setOnItemClickLisener(OnItemClickLisener<T> onItemClickLisener) {
        this.onItemClickLisener = onItemClickLisener;
    }

    /**
     * One first-level tab: its name, whether it is checked, whether its child row is shown, a
     * caller value of type T and its children.
     */
    public static class ShopMenuBean<T> {

        private boolean isCheck;
        private String oneMenuName;
        private boolean isShowChildMenu;
        private T t;
        private List<ChildBean<T>> childList;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getOneMenuName() {
            return oneMenuName;
        }

        public void setOneMenuName(String oneMenuName) {
            this.oneMenuName = oneMenuName;
        }

        public boolean isShowChildMenu() {
            return isShowChildMenu;
        }

        public void setShowChildMenu(boolean showChildMenu) {
            isShowChildMenu = showChildMenu;
        }

        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }

        public List<ChildBean<T>> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildBean<T>> childList) {
            this.childList = childList;
        }

        public static class ChildBean<T> {
            private String childMenuName;
            private boolean isort;
            private T t;
            private boolean isCheck;
            /**
             * Must equal the parent's index in mData, since modifyCheckStatus and the click
             * callbacks look the parent up by it.
             */
            private int parentPosition;
            private boolean isDown;

            public boolean isDown() {
                return isDown;
            }

            public void setDown(boolean down) {
                isDown = down;
            }

            public int getParentPosition() {
                return parentPosition;
            }

            public void setParentPosition(int parentPosition) {
                this.parentPosition = parentPosition;
            }

            public String getChildMenuName() {
                return childMenuName;
            }

            public void setChildMenuName(String childMenuName) {
                this.childMenuName = childMenuName;
            }

            public boolean isIsort() {
                return isort;
            }

            public void setIsort(boolean isort) {
                this.isort = isort;
            }

            public T getT() {
                return t;
            }

            public void setT(T t) {
                this.t = t;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }

    public interface OnItemClickLisener<T> {
        /**
         * Called after a tab click with its index, name and the bean's value.
         */
        void OnClick(int position, String menuName, T t);

        void onMenuChildClick(int parentPosition, int layoutPosition, String menuName, T t, boolean isDown);

        /**
         * Called when the toggle is clicked, with the current tab name and the toggle's new
         * checked state.
         */
        void viewModel(String menuName, boolean ischeck);
    }
}
