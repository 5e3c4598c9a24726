/*
 * Plays one video from the "video" intent extra and shows the "firstFrame" image as its cover when
 * one is given. The player is configured and started in initView. OrientationUtils handles
 * rotation, both for the fullscreen button and for back presses. Playback pauses when the activity
 * pauses, and all players are released on destroy.
 */
package com.zennedor.liaisononline.activity.order;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.view.PreviewVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class VideoPlayActivity extends LBaseActivity {

    @BindView(R.id.short_video)
    PreviewVideo mVideoView;

    /**
     * Created in initView; onBackPressed reads it, so back presses rely on initView having run.
     */
    private OrientationUtils orientationUtils;
    private String cavePath;
    private String videoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        super.initView();
        cavePath = getIntent().getStringExtra("firstFrame");
        videoPath = getIntent().getStringExtra("video");

        GSYVideoType.setShowType(0);
        setStatusBarStyle(true);
        mVideoView = findViewById(R.id.short_video);
        mVideoView.getBackButton().setVisibility(View.VISIBLE);
        mVideoView.setBackgroundColor(0xFF000000);
        mVideoView.getTitleTextView().setVisibility(View.GONE);
        mVideoView.setUp(videoPath, true, "");
        if (!TextUtils.isEmpty(cavePath)) {
            mVideoView.loadCoverImage(cavePath, R.drawable.default_image);
        }

        orientationUtils = new OrientationUtils(this, mVideoView);
        //设置旋转
        mVideoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        mVideoView.setIsTouchWiget(true);

        //设置返回按键功能
        mVideoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //开始播放
        mVideoView.startPlayLogic();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when a current player exists and the shared manager reports that something
        // is playing.
        if (mVideoView.getCurrentPlayer() != null && GSYVideoManager.instance().getCurPlayerManager() != null) {
            if (GSYVideoManager.instance().getCurPlayerManager().isPlaying()) {
                mVideoView.onVideoPause();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by the GSY manager, not only this one.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first toggles the orientation through resolveByClick instead of
        // closing the screen.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();
        } else {
            super.onBackPressed();
        }
    }

}
