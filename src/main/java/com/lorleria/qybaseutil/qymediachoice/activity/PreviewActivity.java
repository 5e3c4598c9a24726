/*
 * Shows a full-screen, swipeable preview of a media list that arrives as a sticky EventBus event,
 * with the title showing the current position over the total. PreviewAdapter drives the pager: it
 * reports page changes back here and holds the one video or music player in use. Back presses,
 * taps on the back area and the pager's vertical dismiss gesture all go through onBackPressed,
 * which stops playback first. The adapter is created in initView, so the event handler, the
 * listener setup, onDestroy and the back handling all rely on initView having run.
 */
package com.lorleria.qybaseutil.qymediachoice.activity;

import android.os.Handler;
import android.transition.Fade;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseActivity;
import com.lorleria.qybaseutil.qymediachoice.adapter.PreviewAdapter;
import com.lorleria.qybaseutil.qymediachoice.config.MediaType;
import com.lorleria.qybaseutil.qymediachoice.entity.EventMessageEntity;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaChoiceEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.PreviewPageSelectLisener;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.VerticalScrollLisener;
import com.lorleria.qybaseutil.qymediachoice.view.GestureViewPage;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreviewActivity extends BaseActivity implements PreviewPageSelectLisener, View.OnClickListener, VerticalScrollLisener {
    //view
    private RelativeLayout re_title_parent, re_back;
    private GestureViewPage vp_content;
    private TextView tv_title;
    //adapter
    private PreviewAdapter adapter;

    @Override
    protected int getLayoutId() {
        // Fade durations are in milliseconds: enter, reenter and return fade over 500 ms, while
        // exit fades over 1000 ms.
        getWindow().setEnterTransition(new Fade().setDuration(500));
        getWindow().setExitTransition(new Fade().setDuration(1000));
        getWindow().setReenterTransition(new Fade().setDuration(500));
        getWindow().setReturnTransition(new Fade().setDuration(500));
        return R.layout.activity_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        //view
        re_title_parent = (RelativeLayout) findViewById(R.id.re_title_parent);
        vp_content = (GestureViewPage) findViewById(R.id.vp_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        re_back = (RelativeLayout) findViewById(R.id.re_back);
        //init
        setStatusBarStyle(re_title_parent, false);
        // The adapter keeps the pager so it can register itself as the page-change listener.
        // addPageChangeListener must follow the construction, and onDestroy removes that listener
        // again.
        adapter = new PreviewAdapter(PreviewActivity.this, vp_content);
        vp_content.setAdapter(adapter);
        adapter.addPageChangeListener();
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is
     * delivered as soon as registration happens. Only events whose what value is 1 are handled.
     */
    @Subscribe(sticky = true)  // OnEvent 为接受到消息后执行的方法
    public void OnEvent(EventMessageEntity event) {
        if (event.getWhat() == 1) {
            adapter.setData(event.getList());
            // The title starts on the first page, so a 5-item list shows "1/5".
            tv_title.setText(String.format(Locale.CHINA, "1/%d", event.getList().size()));
            //延迟初始化第一页的选中状态
            new Handler().postDelayed(() -> {
                // The pager does not fire onPageSelected for the page it opens on, so page 0 is
                // selected by hand. The delay gives the pager time to bind page 0 so the adapter's
                // view cache has an entry for it.
                adapter.updateSelectStatus(0);
            }, 500);
            // Clears every sticky event, not only this one, so a later registration does not
            // receive the same list again.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        //listener
        adapter.setPreviewPageSelectLisener(this);
        vp_content.setVerticalScrollLisener(this);
        re_back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; the next line likewise pairs with
        // addPageChangeListener.
        EventBus.getDefault().unregister(this);
        adapter.removePageChangeListener();
    }

    @Override
    public void onPageSelected(int position, MediaChoiceEntity mediaItem) {
        // The position is zero-based, so page index 2 of 7 shows "3/7".
        tv_title.setText(String.format(Locale.CHINA, "%d/%d", position + 1, adapter.getCount()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops or releases playback before the activity goes away.
        adapter.stopPlay();
        MediaChoiceEntity mediaItem = adapter.getData().get(vp_content.getCurrentItem());
        // A video page ends with a plain finish(), which skips the default back handling. Every
        // other media type goes through super.onBackPressed().
        if (mediaItem.getMediaType() == MediaType.VIDEO) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnVerticalScroll(boolean isDismissActivity) {
        // Only a drag that the pager marks as dismissing closes the screen, and it takes the same
        // path as a back press.
        if (isDismissActivity) {
            onBackPressed();
        }
    }
}
