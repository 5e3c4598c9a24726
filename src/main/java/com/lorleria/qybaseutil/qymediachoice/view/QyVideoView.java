/*
 * A RelativeLayout that wraps a VideoView and stacks, from bottom to top, the video, a cover
 * image, a bottom control panel and a centred 40 dp play button. Setting a path or URI shows the
 * cover, loaded with ImageLoadUtil from the same string, together with the play button. start
 * hides both and runs a 500 ms main-thread loop that updates the elapsed label and the seek bar.
 * The released flag records that stopPlayback or an error has released the VideoView's player, so
 * the next start first calls resume to reopen the source.
 */
package com.lorleria.qybaseutil.qymediachoice.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.util.Map;

/**
 * The view implements the player and seek-bar listener interfaces itself, so the VideoView and the
 * seek bar report straight to it.
 */
public class QyVideoView extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {


    private Context context;
    private VideoView videoView;
    private ImageView playButton, coverView;

    private View controllView;
    private TextView tv_progress, tv_count;
    private SeekBar seek_bar;
    /**
     * Set to true by stopPlayback and onError, and back to false by start after it reopens the
     * source.
     */
    private boolean released;

    public QyVideoView(Context context) {
        super(context);
        initView(context, null);
    }

    public QyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /*
    *
    * 初始化 view
    * videoView
    * coverView
    * controllView
    *
    * */
    private void initView(Context context, AttributeSet attrs) {
        // Children are added in drawing order, each later one on top: the video, then the cover
        // over it, then the controls, then the play button.
        this.context = context;

        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        videoParams.addRule(CENTER_IN_PARENT);
        videoView.setLayoutParams(videoParams);
        addView(videoView);

        LayoutParams coverViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        coverViewParams.addRule(CENTER_IN_PARENT);
        coverView = new ImageView(context);
        coverView.setLayoutParams(coverViewParams);
        addView(coverView);

        /*
        * 控制面板
        * */
        controllView = LayoutInflater.from(context).inflate(R.layout.video_controll_layout, this, false);

        LayoutParams controllerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controllerParams.addRule(ALIGN_PARENT_BOTTOM);
        controllView.setLayoutParams(controllerParams);
        addView(controllView);



        /*
        * 中间播放按钮
        * */
        playButton = new ImageView(context);
        // The button is 40 dp square, converted to pixels by DisplayUtil.
        LayoutParams imageParams = new LayoutParams(DisplayUtil.dip2px(40), DisplayUtil.dip2px(40));
        imageParams.addRule(CENTER_IN_PARENT);
        playButton.setLayoutParams(imageParams);
        playButton.setImageResource(R.drawable.video_play_icon);
        addView(playButton);

        findView();
        // Listeners are attached only after findView, because the seek bar has to be found first.
        addLisener();

        // Bound to the main looper so that handleMessage runs on the UI thread and may update the
        // labels and the seek bar.
        handler = new QyHandler(context.getMainLooper());
    }

    private void findView() {
        tv_progress = controllView.findViewById(R.id.tv_progress);
        tv_count = controllView.findViewById(R.id.tv_count);
        seek_bar = controllView.findViewById(R.id.seek_bar);

    }


    private void addLisener() {
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        seek_bar.setOnSeekBarChangeListener(this);

    }


    /**
     * Besides handing the path to the VideoView, this shows the cover with an image loaded from
     * the same path, plus the normal play icon.
     */
    public void setVideoPath(String videoPath) {
        if (videoView != null) {
            videoView.setVideoPath(videoPath);
            coverView.setVisibility(View.VISIBLE);
            setPlayButtonVisible(false, View.VISIBLE);
            ImageLoadUtil.showImage(context, videoPath, coverView);
        }
    }


    /**
     * Stops playback, which sets released to true, and brings the cover back, so a later start
     * reopens the same source.
     */
    public void showCove() {
        stopPlayback();
        coverView.setVisibility(VISIBLE);
    }

    public void setVideoURI(String videoURI) {
        if (videoView != null) {
            videoView.setVideoURI(Uri.parse(videoURI));
            coverView.setVisibility(View.VISIBLE);
            setPlayButtonVisible(false, View.VISIBLE);
            ImageLoadUtil.showImage(context, videoURI, coverView);
        }
    }

    /**
     * The same as the single-argument form, but the headers are passed with the URI to the
     * VideoView.
     */
    public void setVideoURI(String videoURI, Map<String, String> headers) {
        if (videoView != null) {
            videoView.setVideoURI(Uri.parse(videoURI), headers);
            coverView.setVisibility(View.VISIBLE);
            setPlayButtonVisible(false, View.VISIBLE);
            ImageLoadUtil.showImage(context, videoURI, coverView);
        }
    }


    /**
     * The refresh loop is not cancelled here. Its next tick sees that isPlaying is false and stops
     * itself.
     */
    public void pause() {
        if (videoView != null) {
            videoView.pause();
            setPlayButtonVisible(false, View.VISIBLE);
        }
    }

    /**
     * The play button is hidden, but the refresh loop is not restarted here.
     */
    public void resume() {
        if (videoView != null) {
            videoView.resume();
            setPlayButtonVisible(false, View.GONE);
        }
    }


    public void start() {
        if (videoView != null) {
            // After a release the VideoView has no player, so resume is needed before start can
            // play anything.
            if (released) {
                // Reopen the last source after stopPlayback released the player.
                videoView.resume();
                released = false;
            }
            videoView.start();
            setPlayButtonVisible(false, View.GONE);
            coverView.setVisibility(GONE);
            // Each call queues another refresh message 500 ms later.
            startUpdatePlayTime();
        }
    }


    public void stopPlayback() {
        if (videoView != null) {
            // The progress controls are cleared before the player is released.
            tv_progress.setText("00:00");
            seek_bar.setProgress(0);
            videoView.stopPlayback();
            released = true;
            setPlayButtonVisible(false, View.VISIBLE);
        }
    }


    public boolean isPlaying() {
        if (videoView != null) {
            return videoView.isPlaying();
        }
        return false;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlayButtonVisible(false, View.VISIBLE);
        tv_progress.setText(TimeFormatUtil.formatPlayTime(mp.getDuration() / 1000));
        seek_bar.setProgress(mp.getDuration());
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showToast("暂不支持预览", 1);
        setPlayButtonVisible(true, View.VISIBLE);
        videoView.stopPlayback();
        released = true;
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The elapsed label is reset here too, because a source reopened by start after a release
        // runs through onPrepared again.
        tv_progress.setText("00:00");
        tv_count.setText(TimeFormatUtil.formatPlayTime(mediaPlayer.getDuration() / 1000));
        // The seek bar is scaled in milliseconds, so its progress value can be passed straight to
        // seekTo.
        seek_bar.setMax(mediaPlayer.getDuration());
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isPlaying()) {
            start();
        }
        videoView.seekTo(seekBar.getProgress());

    }


    private static final int UPDATE_PLAY_TIME = 1;
    private QyHandler handler;

    /**
     * Queues the first refresh. Later refreshes are queued by the handler itself.
     */
    private void startUpdatePlayTime() {
        handler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 500);
    }


    private class QyHandler extends Handler {

        public QyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PLAY_TIME:
                    // Each tick queues the next one while playback runs. Once playback has
                    // stopped, it clears any queued copies and the loop ends until start() begins
                    // it again.
                    if (isPlaying()) {
                        tv_progress.setText(TimeFormatUtil.formatPlayTime(videoView.getCurrentPosition() / 1000));
                        seek_bar.setProgress(videoView.getCurrentPosition());
                        handler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 500);
                    } else {
                        handler.removeMessages(UPDATE_PLAY_TIME);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * showError chooses between the error icon and the normal play icon. visible is applied to the
     * centre button as given.
     */
    private void setPlayButtonVisible(boolean showError, int visible) {
        if (showError) {
            playButton.setImageResource(R.drawable.play_eeror_icon);
        } else {
            playButton.setImageResource(R.drawable.video_play_icon);
        }
        playButton.setVisibility(visible);
    }
}
