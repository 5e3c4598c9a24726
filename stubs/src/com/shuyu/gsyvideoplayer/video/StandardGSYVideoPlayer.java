// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * 播放器视图：android.widget.VideoView 播放 setUp 给的地址，上方一栏返回键和标题，右下角全屏键，
 * 开播前显示封面（setThumbImageView）。点画面暂停/继续；setIsTouchWiget(true) 时左右滑动调进度。
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView mVideoView;
    private final FrameLayout mThumbLayout;
    private final ImageView mBackButton;
    private final TextView mTitleTextView;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private boolean mTouchWiget = true;
    private float mDownX;
    private int mDownPosition;
    private boolean mSeeking;

    private final IPlayerManager mPlayerManager = new IPlayerManager() {
        @Override
        public boolean isPlaying() {
            return mVideoView.isPlaying();
        }

        @Override
        public void pause() {
            mVideoView.pause();
        }

        @Override
        public void release() {
            mVideoView.stopPlayback();
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (44 * density);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mThumbLayout = new FrameLayout(context);
        addView(mThumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(mp -> mThumbLayout.setVisibility(GONE));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        topBar.addView(mBackButton, new LinearLayout.LayoutParams(size, size));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        topBar.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** 开播前盖在画面上的封面 */
    public void setThumbImageView(View view) {
        mThumbLayout.removeAllViews();
        mThumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The cacheWithPlay argument is ignored in this stub, while GSYVideoPlayer uses it to decide
     * whether the video is cached as it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitleTextView.setText(title);
        return url != null;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mTouchWiget = isTouchWiget;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        // This stub always returns this view, while GSYVideoPlayer returns the full-screen player
        // whenever one is showing.
        return this;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        GSYVideoManager.instance().setCurPlayerManager(mPlayerManager);
        LayoutParams lp = (LayoutParams) mVideoView.getLayoutParams();
        // 0 按视频比例居中，其它铺满
        lp.gravity = GSYVideoType.getShowType() == 0 ? Gravity.CENTER : Gravity.FILL;
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    public void onVideoPause() {
        mVideoView.pause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here a tap pauses or resumes and a horizontal drag seeks. In GSYVideoPlayer a tap shows
        // or hides the controls, and vertical drags change volume or brightness, which this stub
        // does not handle.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = mVideoView.getCurrentPosition();
                mSeeking = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (mTouchWiget && getWidth() > 0 && Math.abs(dx) > getWidth() / 20f) {
                    mSeeking = true;
                    int target = (int) (mDownPosition + dx / getWidth() * mVideoView.getDuration());
                    mVideoView.seekTo(Math.max(0, Math.min(target, mVideoView.getDuration())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mSeeking) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    } else {
                        mVideoView.start();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
