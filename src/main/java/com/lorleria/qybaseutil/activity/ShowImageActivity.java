/*
 * Shows a list of images full-screen, one page each, and keeps a "current/total" counter in the
 * title in step with the page. The image strings, the start index and a status-bar flag come from
 * the launching Intent. initView must run before initData and addLisener, because it creates the
 * adapter and the page listener that those methods use. Tapping an image or the back area leaves
 * through onBackPressed. A long press opens the save-image dialog for the ImageView on that page.
 */
package com.lorleria.qybaseutil.activity;

import android.content.Context;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseActivity;
import com.lorleria.qybaseutil.app.BasePageViewAdapter;
import com.lorleria.qybaseutil.dialog.SaveImageDialog;

import java.util.List;
import java.util.Locale;

/**
 * @des: 功能 图片查看
 */
public class ShowImageActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout re_title;
    private ViewPager vp_content;
    private RelativeLayout re_left_back;
    private TextView tv_number;

    private boolean isBlack;
    private List<String> resList;
    private int position;

    @Override
    protected int getLayoutId() {
        //界面切换淡入淡出动画
        Fade fade = new Fade();
        // The same Fade is used for enter, exit, return and reenter, so the viewer fades both when
        // it opens with a scene transition and when it closes.
        getWindow().setEnterTransition(fade);
        getWindow().setExitTransition(fade);
        getWindow().setReturnTransition(fade);
        getWindow().setReenterTransition(fade);
        return R.layout.activity_show_image;
    }

    @Override
    protected void initView() {
        super.initView();
        re_title = findViewById(R.id.re_title);
        vp_content = findViewById(R.id.vp_content);
        re_left_back = findViewById(R.id.re_left_back);
        tv_number = findViewById(R.id.tv_number);

        // These keys match what ImageSelectAdapter puts in its Bundle; resList is null when the
        // extra is absent, which initData checks before binding.
        resList = getIntent().getStringArrayListExtra("resList");
        position = getIntent().getIntExtra("position", 0);
        isBlack = getIntent().getBooleanExtra("isBlack", false);
        //状态栏黑色字体用于背景是白色的
        setStatusBarStyle(re_title, isBlack);

        adapter = new QyAdapter(this, R.layout.item_show_image_layout);
        vp_content.setAdapter(adapter);

        pageChange = new QyPageChange();
    }

    @Override
    protected void initData() {
        super.initData();

        // With a missing or empty list nothing is bound and the counter keeps its layout text.
        // Example: position 2 with 5 images shows "3/5" and opens on the third page.
        if (resList != null && resList.size() > 0) {
            tv_number.setText(String.format(Locale.CHINA, "%d/%d", position + 1, resList.size()));
            adapter.setData(resList);
            vp_content.setCurrentItem(position);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        re_left_back.setOnClickListener(this);
        vp_content.addOnPageChangeListener(pageChange);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addOnPageChangeListener call in addLisener.
        vp_content.removeOnPageChangeListener(pageChange);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.re_left_back){
            onBackPressed();
        }
    }

    private QyAdapter adapter;
    private QyPageChange pageChange;

    public class QyPageChange implements  ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The page index is zero-based, so page 0 of 4 images shows "1/4".
            tv_number.setText(String.format(Locale.CHINA, "%d/%d", i + 1, resList.size()));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public class QyAdapter extends BasePageViewAdapter<String>{

        public QyAdapter(Context context, int layouId) {
            super(context, layouId);
        }

        @Override
        protected void bindView(ViewHolder holder, String data, int position) {
            // Each page loads its image from the string through the holder, and a plain tap closes
            // the viewer just like the back area.
            holder.setImageView(R.id.item_content, data);
            holder.setItemOnClickLisener(R.id.item_content, (v -> {
                onBackPressed();
            }));
            holder.setItemOnLongCliclLisener(R.id.item_content, (v -> {
                // Returning true consumes the long press so the click handler does not also run
                // after the save dialog is shown.
                SaveImageDialog.Show(ShowImageActivity.this, (ImageView) holder.getView(R.id.item_content));
                return true;
            }));
        }
    }
}
