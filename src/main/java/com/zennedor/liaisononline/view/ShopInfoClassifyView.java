/*
 * A shop-page category browser: a first-level list, a strip of second-level types with a popup
 * showing the same types, three sort toggles and a goods list whose row layouts and binding come
 * from the caller. Picking a first-level item loads its child list into both the strip adapter and
 * the popup adapter, so one position index is used to move the check mark in both. Every user
 * action is reported through OnMenuClickLisener. initView must run before setData, setTwoData or
 * any tap, because it creates the adapters and the popup. setPositionView must run before the
 * show-all row is tapped.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ClassifyOneEntity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.List;

public class ShopInfoClassifyView extends RelativeLayout {
    private Context context;
    private QyRecyclerView oneRecycler;
    private QyRecyclerView twoRecycler;
    /**
     * Backs the first-level list; modifyMenuStatus keeps at most one entry checked.
     */
    private BaseRecyclerViewAdapter<ClassifyOneEntity> oneAdapter;
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> twoAdapter;
    private View popView;
    private RelativeLayout re_show_all;
    private TextView tv_goods_type;
    private CheckedTextView ct_default;
    private CheckedTextView ct_count;
    private CheckedTextView ct_price;
    private ImageView im_sort;
    private QyRecyclerView menu_recycler;
    /**
     * The strip and popup adapters below are always given the same child list, and their check
     * states are changed together by index.
     */
    private BaseRecyclerViewAdapter<ClassifyOneEntity.ClassifyGoodsTypeEntity> menuAdapter;
    private BaseRecyclerViewAdapter<ClassifyOneEntity.ClassifyGoodsTypeEntity> popAdapter;
    private PopupWindow popupWindow;
    private LinearLayout ll_pop;
    private QyRecyclerView pop_recycler;
    private TextView tv_pop;
    private OnMenuClickLisener onMenuClickLisener;
    private int screenWidth;
    private int screenHeight;
    /**
     * Price sort direction flag; the price toggle flips it, and the default and count toggles
     * reset it to true.
     */
    private boolean priceUp;
    private View positionView;//popwindow 显示位置
    /**
     * Not set until setPositionView; the show-all handler uses it without a null check.
     */
    private StickyNavLayout stickyNavLayout;

    /**
     * Both values are dereferenced unchecked when the show-all row is tapped, so call this before
     * that row can be used.
     */
    public void setPositionView(View positionView, StickyNavLayout stickyNavLayout) {
        this.positionView = positionView;
        this.stickyNavLayout = stickyNavLayout;
    }

    public void setOnMenuClickLisener(OnMenuClickLisener onMenuClickLisener) {
        this.onMenuClickLisener = onMenuClickLisener;
    }

    /**
     * The layout is inflated with attachToRoot false and added once with addView at the end.
     * popView gets no parent because it lives in the PopupWindow, not in this hierarchy.
     */
    public ShopInfoClassifyView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.shop_info_classify_view_layout, this, false);
        popView = LayoutInflater.from(context).inflate(R.layout.shop_info_pop_menu_layout, null);
        oneRecycler = view.findViewById(R.id.one_recycler);
        twoRecycler = view.findViewById(R.id.rv_content);
        menu_recycler = view.findViewById(R.id.menu_recycler);
        menu_recycler = view.findViewById(R.id.menu_recycler);
        re_show_all = view.findViewById(R.id.re_show_all);
        tv_goods_type = view.findViewById(R.id.tv_goods_type);
        ct_default = view.findViewById(R.id.ct_default);
        ct_count = view.findViewById(R.id.ct_count);
        ct_price = view.findViewById(R.id.ct_price);
        im_sort = view.findViewById(R.id.im_sort);
        ll_pop = popView.findViewById(R.id.ll_pop);
        pop_recycler = popView.findViewById(R.id.pop_recycler);
        tv_pop = popView.findViewById(R.id.tv_pop);
        addView(view);
    }


    public ShopInfoClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.shop_info_classify_view_layout, this, false);
        popView = LayoutInflater.from(context).inflate(R.layout.shop_info_pop_menu_layout, null);
        oneRecycler = view.findViewById(R.id.one_recycler);
        twoRecycler = view.findViewById(R.id.rv_content);
        menu_recycler = view.findViewById(R.id.menu_recycler);
        re_show_all = view.findViewById(R.id.re_show_all);
        tv_goods_type = view.findViewById(R.id.tv_goods_type);
        ct_default = view.findViewById(R.id.ct_default);
        ct_count = view.findViewById(R.id.ct_count);
        ct_price = view.findViewById(R.id.ct_price);
        im_sort = view.findViewById(R.id.im_sort);
        ll_pop = popView.findViewById(R.id.ll_pop);
        pop_recycler = popView.findViewById(R.id.pop_recycler);
        tv_pop = popView.findViewById(R.id.tv_pop);
        addView(view);
    }


    public ShopInfoClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.shop_info_classify_view_layout, this, false);
        popView = LayoutInflater.from(context).inflate(R.layout.shop_info_pop_menu_layout, null);
        oneRecycler = view.findViewById(R.id.one_recycler);
        twoRecycler = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        menu_recycler = view.findViewById(R.id.menu_recycler);
        re_show_all = view.findViewById(R.id.re_show_all);
        tv_goods_type = view.findViewById(R.id.tv_goods_type);
        ct_default = view.findViewById(R.id.ct_default);
        ct_count = view.findViewById(R.id.ct_count);
        ct_price = view.findViewById(R.id.ct_price);
        im_sort = view.findViewById(R.id.im_sort);
        ll_pop = popView.findViewById(R.id.ll_pop);
        pop_recycler = popView.findViewById(R.id.pop_recycler);
        tv_pop = popView.findViewById(R.id.tv_pop);
        addView(view);
    }

    /**
     * Creates the popup and all four adapters and wires every listener; the two arguments pick the
     * layout and bind each goods row. Each call adds another pre-draw listener and replaces the
     * adapters, so call it once.
     */
    public void initView(BaseRecyclerViewAdapter.OnItemViewTypeLayout<SearchGoodsEntity.DataBean.ListBean> listOnItemViewTypeLayout,
                         BaseRecyclerViewAdapter.OnMultiItemBindView<SearchGoodsEntity.DataBean.ListBean> baseViewHolderOnMultiItemBindView) {
        // Default sort starts checked, matching priceUp starting at true.
        ct_default.setChecked(true);
        screenWidth = ScreenUtil.getScreenSize(context)[0];
        screenHeight = ScreenUtil.getScreenSize(context)[1];
        // Wrap-content here only sizes the window; the panel's real size comes later from
        // setPopMenuWidth.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With a background drawable set, this lets a touch outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        oneAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.classify_one_item_layout);
        oneRecycler.setAdapter(oneAdapter);

        twoAdapter = new BaseRecyclerViewAdapter<>(context, listOnItemViewTypeLayout);
        twoAdapter.setOnMultiItemBindView(baseViewHolderOnMultiItemBindView);
        twoRecycler.setAdapter(twoAdapter);

        menuAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.shop_info_classify_goods_type_layout);
        menu_recycler.setAdapter(menuAdapter);

        popAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.shop_info_pop_menu_item_layout);
        pop_recycler.setAdapter(popAdapter);
        priceUp = true;
        // The checked state and the indicator view both follow bean.isCheck(), which
        // modifyMenuStatus sets.
        oneAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ClassifyOneEntity>() {
            @Override
            public void setItemBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder holder, final ClassifyOneEntity bean, final int position) {
                CheckedTextView ct_name = (CheckedTextView) holder.getView(R.id.ct_name);
                View view = holder.getView(R.id.item_status);
                ct_name.setChecked(bean.isCheck());
                // A null or empty name shows as empty text.
                ct_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                if (bean.isCheck()) {
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(GONE);
                }


                // getLayoutPosition is read at click time, so the index matches the row's current
                // place. The caller is told first, then the open popup is closed because its
                // contents are about to change, then both child adapters get the new list and the
                // check mark moves.
                holder.setItemOnCliclLisener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickLisener != null) {
                            onMenuClickLisener.OnClick(holder.getLayoutPosition(), bean);
                        }
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // The new children keep their own check flags, and tv_goods_type is not
                        // updated here; only changMenuItemStatus changes that label.
                        menuAdapter.setData(bean.getChildList());
                        popAdapter.setData(bean.getChildList());
                        modifyMenuStatus(holder.getLayoutPosition());
                    }
                });

            }
        });

        // The captured position is the bound index, used for both adapters. Example: tapping index
        // 2 of 5 checks index 2 in the strip and the popup, unchecks the other four, and shows its
        // name in tv_goods_type.
        menuAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ClassifyOneEntity.ClassifyGoodsTypeEntity>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, final ClassifyOneEntity.ClassifyGoodsTypeEntity entity, final int position) {
                holder.setText(R.id.ct_item_content, entity.getTypeName());
                CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.ct_item_content);
                checkedTextView.setChecked(entity.isCheck());
                holder.setItemOnCliclLisener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changMenuItemStatus(position);
                        changPopItemStatus(position);
                        if (onMenuClickLisener != null) {
                            onMenuClickLisener.OnTypeClick(entity);
                        }
                    }
                });
            }
        });

        // Default and count both reset priceUp to true and the arrow icon, so the next price tap
        // again starts by reporting false; they always report isUp as false.
        ct_default.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ct_default.setChecked(true);
                ct_count.setChecked(false);
                ct_price.setChecked(false);
                im_sort.setImageResource(R.drawable.icon_jg);
                priceUp = true;
                if (onMenuClickLisener != null) {
                    onMenuClickLisener.OnConditionClick("默认", false);
                }
            }
        });

        ct_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ct_default.setChecked(false);
                ct_count.setChecked(true);
                ct_price.setChecked(false);
                im_sort.setImageResource(R.drawable.icon_jg);
                priceUp = true;
                if (onMenuClickLisener != null) {
                    onMenuClickLisener.OnConditionClick("销量", false);
                }
            }
        });

        // Each tap flips priceUp before reporting it. Starting from true: the first tap reports
        // false with icon_sx, the second reports true with icon_jx, the third reports false.
        ct_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ct_default.setChecked(false);
                ct_count.setChecked(false);
                ct_price.setChecked(true);
                if (priceUp) {
                    priceUp = false;
                    im_sort.setImageResource(R.drawable.icon_sx);
                } else {
                    priceUp = true;
                    im_sort.setImageResource(R.drawable.icon_jx);
                }
                if (onMenuClickLisener != null) {
                    onMenuClickLisener.OnConditionClick("价格", priceUp);
                }
            }
        });
        // The caller is told first, then the sticky layout scrolls to its nav before the popup is
        // anchored under positionView. The isShowing check keeps a second tap from showing the
        // window again.
        re_show_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickLisener != null) {
                    onMenuClickLisener.OnShowPopMenu();
                }
                stickyNavLayout.setStickNavAndScrollToNav();
                if (! popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(positionView, 0, 0, 5);
                }
                ll_pop.setVisibility(VISIBLE);
            }
        });
        // Tapping the popup's text or its outer panel closes it; the panel is sized to the space
        // beside the first-level column, so empty space there also works.
        tv_pop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        ll_pop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Same selection path as the strip, then the popup closes after a type is picked.
        popAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ClassifyOneEntity.ClassifyGoodsTypeEntity>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, final ClassifyOneEntity.ClassifyGoodsTypeEntity entity, final int position) {
                CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.ct_content);
                checkedTextView.setChecked(entity.isCheck());
                holder.setText(R.id.ct_content, entity.getTypeName());
                holder.setItemOnCliclLisener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changMenuItemStatus(position);
                        changPopItemStatus(position);
                        if (onMenuClickLisener != null) {
                            onMenuClickLisener.OnTypeClick(entity);
                        }
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        });
        // The popup width is screen width minus the first-level column, and its height is this
        // view's height. Both need a real measure pass. Example: screen 1080 with column 240 gives
        // 840. The listener stays until the height is above 0, then removes itself. Returning
        // true lets every draw go ahead.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getMeasuredHeight() > 0) {
                    setPopMenuWidth(screenWidth - oneRecycler.getMeasuredWidth(), getMeasuredHeight());
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The layout params are changed in place with no requestLayout, so the size applies when the
     * popup content is next laid out, such as when it is shown.
     */
    public void setPopMenuWidth(int width, int height) {
        if (ll_pop != null) {
            ll_pop.getLayoutParams().width = width;
            ll_pop.getLayoutParams().height = height;
        }

    }


    /**
     * Single selection by index: an index outside the list unchecks every item and leaves the
     * label unchanged. tv_goods_type is only set here.
     */
    private void changMenuItemStatus(int currentPosition) {
        for (int i = 0; i < menuAdapter.getData().size(); i++) {
            if (i == currentPosition) {
                menuAdapter.getData().get(i).setCheck(true);
                tv_goods_type.setText(menuAdapter.getData().get(i).getTypeName());
            } else {
                menuAdapter.getData().get(i).setCheck(false);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Same rule as changMenuItemStatus for the popup list, without touching the label.
     */
    private void changPopItemStatus(int currentPosition) {
        for (int i = 0; i < popAdapter.getData().size(); i++) {
            if (i == currentPosition) {
                popAdapter.getData().get(i).setCheck(true);
            } else {
                popAdapter.getData().get(i).setCheck(false);
            }
        }
        popAdapter.notifyDataSetChanged();
    }

    /**
     * oneList must be non-null. Only the first checked entry's children are loaded; if none is
     * checked, the strip and the popup keep their previous lists. A null or empty twoList is
     * ignored, so old goods stay shown.
     */
    public void setData(List<ClassifyOneEntity> oneList, List<SearchGoodsEntity.DataBean.ListBean> twoList) {
        oneAdapter.setData(oneList);
        for (int i = 0; i < oneList.size(); i++) {
            if (oneList.get(i).isCheck()) {
                menuAdapter.setData(oneList.get(i).getChildList());
                popAdapter.setData(oneList.get(i).getChildList());
                break;
            }
        }

        if (twoList != null && twoList.size() > 0) {
            twoAdapter.setData(twoList);
        }
    }

    /**
     * The height is written to the existing params, and requestLayout makes it take effect.
     */
    public void setOneMenuHeight(int height) {
        oneRecycler.getLayoutParams().height = height;
        oneRecycler.requestLayout();
    }

    /**
     * Unlike setData, this passes the list through as given, including an empty one.
     */
    public void setTwoData(List<SearchGoodsEntity.DataBean.ListBean> twoList) {
        twoAdapter.setData(twoList);
    }

    /**
     * Moves the first-level check mark to one index and redraws the whole list.
     */
    private void modifyMenuStatus(int currentPosition) {
        for (int i = 0; i < oneAdapter.getData().size(); i++) {
            if (currentPosition == i) {
                oneAdapter.getData().get(i).setCheck(true);
            } else {
                oneAdapter.getData().get(i).setCheck(false);
            }
        }
        oneAdapter.notifyDataSetChanged();
    }

    /**
     * OnClick reports a first-level pick with its position, and OnTypeClick a second-level pick.
     * OnShowPopMenu fires before the popup opens. OnConditionClick sends the sort label and a
     * direction that only changes for price.
     */
    public interface OnMenuClickLisener {
        void OnClick(int position, ClassifyOneEntity bean);

        void OnTypeClick(ClassifyOneEntity.ClassifyGoodsTypeEntity bean);

        void OnShowPopMenu();

        void OnConditionClick(String type, boolean isUp);
    }
}
