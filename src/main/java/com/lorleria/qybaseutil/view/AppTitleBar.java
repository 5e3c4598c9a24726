/*
 * A custom title bar that inflates its own layout into this frame and keeps handles to the root,
 * the left and right button containers, and the three TextViews inside it. When XML attributes are
 * given, the constructor reads them once to set the background, title, and each side's text, color
 * and start-side icon. After that, callers can change text, visibility, icons and click listeners
 * through the setters, or reach the views directly through the getters.
 */
package com.lorleria.qybaseutil.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.qybaseutil.R;

/**
 * 自定义的topbar
 * 通过自定义属性，可以设置背景色，左右按钮文字、图标的显示
 */
public class AppTitleBar extends FrameLayout {

    private RelativeLayout title_bar_root;
    private LinearLayout re_left_btn,re_right_btn;
    private TextView tv_left_tip, tv_title,tv_right_tip;

    /**
     * The inflated layout root is the only child this frame adds, and every other field is looked
     * up inside it.
     */
    private View contentView;

    public AppTitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Passing this as the root with attachToRoot false builds FrameLayout params from the
        // layout's own width and height, which addView then applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.app_title_bar_layout, this, false);
        addView(contentView);
        title_bar_root =contentView.findViewById(R.id.title_bar_root);
        re_left_btn =contentView.findViewById(R.id.re_left_btn);
        tv_left_tip =contentView.findViewById(R.id.tv_left_tip);
        tv_title =contentView.findViewById(R.id.tv_title);
        re_right_btn = contentView.findViewById(R.id.re_right_btn);
        tv_right_tip = contentView.findViewById(R.id.tv_right_tip);

        // The one-argument constructor passes null here, so no attribute is read and every view
        // keeps the look the inflated layout gives it.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar);
            /********************** 标题栏背景色属性 **************************************************/
            int color = typedArray.getColor(R.styleable.AppTitleBar_app_title_bar_bg_color, this.getResources().getColor(R.color.colorAppTheme));
            title_bar_root.setBackgroundColor(color);

            /********************** 设置标题栏文字、颜色和显隐 ******************************************/
            String title = typedArray.getString(R.styleable.AppTitleBar_app_title_text);
            // The title color is applied even when the title is hidden, so a later setTitleText
            // shows its text in that color.
            int titleColor = typedArray.getColor(R.styleable.AppTitleBar_app_title_color, this.getResources().getColor(R.color.colorAppBarTitleText));
            tv_title.setTextColor(titleColor);
            // A missing title attribute yields null and an empty one yields "", and both hide the
            // title with GONE.
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
            } else {
                tv_title.setVisibility(VISIBLE);
                tv_title.setText(title);
            }

            /********************** 设置左边按钮文字、颜色和图标 ******************************************/

            //设置文字和显隐
            String rightText = typedArray.getString(R.styleable.AppTitleBar_app_left_text);
            // Only non-empty text forces the left TextView to VISIBLE; otherwise it keeps whatever
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(rightText)) {
                tv_left_tip.setVisibility(VISIBLE);
                tv_left_tip.setText(rightText);
            }
            //设置颜色
            int leftTextColor = typedArray.getColor(R.styleable.AppTitleBar_app_left_text_color, this.getResources().getColor(R.color.colorAppBarTipText));
            tv_left_tip.setTextColor(leftTextColor);
            //设置图标和显隐
            int leftImage = typedArray.getResourceId(R.styleable.AppTitleBar_app_left_iamge,R.drawable.btn_left_back_white);
            // The left icon is on by default, and with the flag false no drawable is set here at
            // all.
            Boolean leftImageVisible = typedArray.getBoolean(R.styleable.AppTitleBar_app_left_iamge_visible, true);
            // Relative drawables go on the start side, which is the left in LTR and the right in
            // RTL layouts, so the icon sits beside the text in the same TextView.
            if (leftImageVisible) tv_left_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(leftImage, 0, 0, 0);
           

            /********************** 设置右边按钮文字、颜色和图标 ******************************************/
            //设置图标和显隐
            Boolean rightImageVisible = typedArray.getBoolean(R.styleable.AppTitleBar_app_right_iamge_visible, false);
            int rightIamge = typedArray.getResourceId(R.styleable.AppTitleBar_app_right_iamge,R.drawable.ic_right_menu_icon_white);
            if (rightImageVisible) tv_right_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(rightIamge, 0, 0, 0);
            //设置文字
            String rightTipText = typedArray.getString(R.styleable.AppTitleBar_app_right_text);
            //设置颜色
            int rightTextColor = typedArray.getColor(R.styleable.AppTitleBar_app_right_text_color, this.getResources().getColor(R.color.colorAppBarTipText));
            tv_right_tip.setTextColor(rightTextColor);
            // The right text is set but its visibility is not changed here, unlike the left side.
            if (!TextUtils.isEmpty(rightTipText)) tv_right_tip.setText(rightTipText);
            // Recycle comes after the last read because the array must not be used once it is
            // returned.
            typedArray.recycle();

        }
    }

    public RelativeLayout getAppbarRoot() {
        return title_bar_root;
    }

    public TextView getLeftText() {
        return tv_left_tip;
    }

    public TextView getTitleText() {
        return tv_title;
    }

    public TextView getRightText() {
        return tv_right_tip;
    }

    /**
     * 设置title文字
     * @param title
     */
    public void setTitleText(String title) {
        // Each text and image setter forces its view to VISIBLE, so it undoes an earlier call to
        // the matching set...Visible(GONE).
        if(tv_title.getVisibility()!=VISIBLE){
            tv_title.setVisibility(VISIBLE);
        }
        tv_title.setText(title);
    }
    /**
     * 设置title文字显隐
     * @param viewType
     */
    public void setTitleTextVisible(int viewType){
        // viewType should be View.VISIBLE, INVISIBLE or GONE, since it is passed straight to
        // setVisibility.
        tv_title.setVisibility(viewType);
    }

    /**
     * 设置左边文字
     */
    public void setLeftText(String leftText) {
        if(tv_left_tip.getVisibility()!=VISIBLE){
            tv_left_tip.setVisibility(VISIBLE);
        }
        tv_left_tip.setText(leftText);
    }

    /**
     * 设置左边文字显隐
     * @param viewType
     */
    public void setLeftTextVisible(int viewType){
        tv_left_tip.setVisibility(viewType);
    }

    /**
     * 设置左边图片
     * @param leftImage
     */
    public void setLeftImage(int leftImage) {
        if(tv_left_tip.getVisibility()!=VISIBLE){
            tv_left_tip.setVisibility(VISIBLE);
        }
        // Passing 0 removes the icon. Because the text and icon share one TextView, hiding it
        // hides both.
        tv_left_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(leftImage,0,0,0);
    }

    /**
     * 设置右边文字
     * @param rightText
     */
    public void setRightText(String rightText){
        if(tv_right_tip.getVisibility()!=VISIBLE){
            tv_right_tip.setVisibility(VISIBLE);
        }
        tv_right_tip.setText(rightText);
    }

    /**
     * 设置右边文字显隐
     * @param viewType
     */
    public void setRightTextVisible(int viewType){
        tv_right_tip.setVisibility(viewType);
    }

    /**
     * 设置右边图片
     * @param rightImage
     */
    public void setRightImage(int rightImage){
        if(tv_right_tip.getVisibility()!=VISIBLE){
            tv_right_tip.setVisibility(VISIBLE);
        }
        tv_right_tip.setCompoundDrawablesRelativeWithIntrinsicBounds(rightImage,0,0,0);
    }

    /**
     * 设置左边按钮点击事件
     * @param listener
     */
    public void setLeftOnClickLisener(View.OnClickListener listener){
        // The listener goes on the container around the left TextView, not on the TextView itself.
        re_left_btn.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮点击事件
     * @param listener
     */
    public void setRihtOnClickLisener(View.OnClickListener listener){
        // Passing null replaces any earlier listener on the right container.
        re_right_btn.setOnClickListener(listener);
    }
}
