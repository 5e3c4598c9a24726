/*
 * A floating overlay that switches between a collapsed tab and an expanded text panel by moving
 * and resizing itself inside a WindowManager window. initView inflates the layout, sizes both
 * parts from the screen size and routes clicks to onClick. Both setters must be called before the
 * tab or close control is clicked, because onClick edits the shared layout params and pushes them
 * with updateViewLayout. Text is shown as HTML, either replacing or appending.
 */
package com.lorleria.qybaseutil.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.util.ScreenUtil;

public class SuspensionView extends FrameLayout implements View.OnClickListener {
    private View contentView;
    private int screenWidth, screenHeight;

    private RelativeLayout re_btn, re_content;
    private TextView tv_close, tv_clean, tv_content;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public SuspensionView(Context context) {
        super(context);
        initView(context);
    }

    public SuspensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuspensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        screenWidth = ScreenUtil.getScreenSize(context)[0];
        screenHeight = ScreenUtil.getScreenSize(context)[1];
        // Inflated without attaching so the layout params from the root are still applied, then
        // added explicitly below.
        contentView = LayoutInflater.from(context).inflate(R.layout.suspension_layout, this, false);
        re_content = contentView.findViewById(R.id.re_content);
        tv_close = contentView.findViewById(R.id.tv_close);
        re_btn = contentView.findViewById(R.id.re_btn);
        tv_clean = contentView.findViewById(R.id.tv_clean);
        tv_content = contentView.findViewById(R.id.tv_content);
        // The tab takes 30% of screen height, e.g. 1920 px gives 576 px.
        re_btn.getLayoutParams().height = (int) (screenHeight * 0.3);
        re_content.getLayoutParams().width = screenWidth;
        this.addView(contentView);
        re_btn.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        tv_clean.setOnClickListener(this);

    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        this.layoutParams.gravity = Gravity.CENTER;
        // With centered gravity, x is an offset from the center, so a full screen width shifts the
        // view toward the right edge; this is the collapsed position that close restores.
        this.layoutParams.x = screenWidth;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_btn) {
            re_btn.setVisibility(GONE);
            re_content.setVisibility(VISIBLE);
            // Expanding resets the offset and fills the width so the panel, sized to screen width,
            // spans the screen.
            layoutParams.x = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.updateViewLayout(this, layoutParams);
        } else if (v.getId() == R.id.tv_close) {
            re_btn.setVisibility(VISIBLE);
            re_content.setVisibility(GONE);
            layoutParams.x = screenWidth;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.updateViewLayout(this, layoutParams);
        } else if (v.getId() == R.id.tv_clean) {
            // Clearing only empties the text and leaves the layout expanded.
            tv_content.setText("");
        }
    }

    public void setContent(String text){
        // Null or empty input becomes an empty string instead of being parsed as HTML.
        tv_content.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
    }

    public void addContent(String text){
        tv_content.append(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
    }
}
