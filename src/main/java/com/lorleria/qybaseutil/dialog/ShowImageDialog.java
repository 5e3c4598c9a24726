/*
 * Shows a list of images full-screen in a swipeable pager with an "n/total" counter, starting at a
 * given index. The list is copied into the dialog, and the adapter gets the copy when the views
 * are bound. A page-change listener keeps the counter in step with the current page. Tapping an
 * image closes the dialog, and a long press opens the SaveImageDialog for that page's ImageView.
 * onDismiss removes the page listener from the pager.
 */
package com.lorleria.qybaseutil.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BasePageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShowImageDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private Context context;
    /**
     * Zero-based index of the image shown first; the counter displays it plus one.
     */
    private int position;
    /**
     * A private copy, so later changes to the caller's list do not affect the pager or the counter
     * total.
     */
    private List<String> resList;
    private ViewPager vp_content;
    private QyAdapter adapter;
    private TextView tv_number;
    private QyPageChange qyPageChange;
    private RelativeLayout re_title;

    public ShowImageDialog(Context context, int style, int layout
            , int position, List<String> resList) {
        super(context, style, layout);
        this.context = context;
        this.position = position;
        this.resList = new ArrayList<>();
        this.resList.addAll(resList);
        // Built empty here and filled in OnBindViewHolder, once the pager exists.
        adapter = new QyAdapter(context, R.layout.item_show_image_layout);
        qyPageChange = new QyPageChange();
    }


    public static void Show(Context context, int position, List<String> resList) {
        ShowImageDialog dialog = new ShowImageDialog(context, R.style.alpha_dialog,
                R.layout.activity_show_image, position, resList);
        dialog.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        vp_content = (ViewPager) holder.getView(R.id.vp_content);
        tv_number = (TextView) holder.getView(R.id.tv_number);
        vp_content.setAdapter(adapter);
        re_title = (RelativeLayout) holder.getView(R.id.re_title);
        vp_content.addOnPageChangeListener(qyPageChange);
        adapter.setData(resList);
        // Written directly so the counter is correct before any page event; e.g. position 2 with 5
        // images shows "3/5". An empty list shows "1/0".
        tv_number.setText(String.format(Locale.CHINA, "%d/%d", position + 1, resList.size()));
        // Called after setData so the pager already has pages to select.
        vp_content.setCurrentItem(position);
        holder.setOnClickListener(R.id.re_left_back, view -> {
            dismiss();
        });
    }

    @Override
    protected void setLayoutParams(Window window) {
        super.setLayoutParams(window);
        // -1 is MATCH_PARENT, so the window fills the screen in both dimensions after the base
        // layout parameters are applied.
        window.setLayout(-1, -1);
    }

    public class QyAdapter extends BasePageViewAdapter<String> {

        public QyAdapter(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void bindView(ViewHolder holder, String value, int position) {
            // Each page's value is the string passed to setImageView for that item.
            holder.setImageView(R.id.item_content, value);
            holder.setItemOnClickLisener(R.id.item_content, view -> ShowImageDialog.this.dismiss());
            holder.setItemOnLongCliclLisener(R.id.item_content, view -> {
                ImageView imageView = (ImageView) holder.getView(R.id.item_content);
                // Uses the dialog's stored context, so when the file permissions are missing,
                // SaveImageDialog's Activity cast needs this to be an Activity.
                SaveImageDialog.Show(ShowImageDialog.this.context, imageView);
                return false;
            });
        }
    }


    public class QyPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Same format as the initial text; the position here is the newly selected zero-based
            // page.
            tv_number.setText(String.format(Locale.CHINA, "%d/%d", position + 1, resList.size()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detaches the counter updater so it no longer runs for this pager after the dialog
        // closes.
        if (qyPageChange != null) {
            vp_content.removeOnPageChangeListener(qyPageChange);
        }
    }
}
