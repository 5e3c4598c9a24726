/*
 * A RelativeLayout that plays media with a MediaPlayer it owns, under an inflated control panel
 * holding a play-button image, elapsed and total time labels and a seek bar. Callers set a source,
 * prepare it (blocking or async), then start. onPrepared fills in the total time and sets the seek
 * bar's maximum in milliseconds. While playback runs, a handler on the main looper refreshes the
 * elapsed time and seek position every 500 ms and stops itself once the player is no longer
 * playing. The public controls, the player callbacks and the seek-bar callbacks all share the one
 * player and the one set of views.
 */
package com.lorleria.qybaseutil.qymediachoice.view;

import android.content.Context;
import android.media.MediaPlayer;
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

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.io.IOException;

/**
 * The view implements the player and seek-bar listener interfaces itself, so every callback lands
 * in this object and updates its own controls.
 */
public class QyViceoView extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {


    private Context context;
    private MediaPlayer mediaPlayer;

    private View controllView;
    private TextView tv_progress, tv_count;
    private SeekBar seek_bar;
    private ImageView im_play_button;

    public QyViceoView(Context context) {
        super(context);
        initView(context, null);
    }

    public QyViceoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QyViceoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Every constructor ends here. The panel must be inflated and its children found before
     * initMediaPlayer, because that method registers a listener on seek_bar.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        /*
        * 控制面板
        * */
        controllView = LayoutInflater.from(context).inflate(R.layout.viceo_controll_layout, this, false);

        // The panel fills the parent and sits centred over it.
        LayoutParams controllerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controllerParams.addRule(CENTER_IN_PARENT);
        controllView.setLayoutParams(controllerParams);
        addView(controllView);

        findView();

        initMediaPlayer();
        // Tying the handler to the main looper makes handleMessage run on the UI thread, where it
        // may touch the labels and the seek bar.
        handler = new QyHandler(context.getMainLooper());
    }


    private void findView() {
        im_play_button = controllView.findViewById(R.id.im_play_button);
        tv_progress = controllView.findViewById(R.id.tv_progress);
        tv_count = controllView.findViewById(R.id.tv_count);
        seek_bar = controllView.findViewById(R.id.seek_bar);
    }

    /**
     * One player is created per view, and its prepared, error and completion callbacks all point
     * back to this view.
     */
    private void initMediaPlayer() {

        mediaPlayer = new MediaPlayer();

        mediaPlayer.setLooping(false);

        mediaPlayer.setOnPreparedListener(this);

        mediaPlayer.setOnErrorListener(this);

        mediaPlayer.setOnCompletionListener(this);

        seek_bar.setOnSeekBarChangeListener(this);
    }


    /**
     * A source that cannot be opened is reported as a playback error and gives false, so the
     * caller does not prepare or start a player with no source.
     */
    public boolean setDataSource(String url) {
        try {
            mediaPlayer.setDataSource(url);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Calling onError here gives the same toast, error icon and player reset as a real
            // playback error.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return false;
        }
    }

    /**
     * Starting hides the play button and queues the first progress refresh 500 ms later. That
     * refresh then keeps rescheduling itself while playback lasts.
     */
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            setPlayButtonVisible(false, View.GONE);
            handler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 500);
        }
    }



    /**
     * stop() is called only while playing. reset() then returns the player to its idle state, so a
     * new setDataSource and prepare are needed before start will play again. The elapsed label and
     * seek bar go back to zero.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.reset();
            setPlayButtonVisible(false, View.VISIBLE);
            tv_progress.setText("00:00");
            seek_bar.setProgress(0);
        }
    }

    /**
     * No message is removed here. The next queued refresh sees that isPlaying is false and ends
     * the update loop.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            setPlayButtonVisible(false, View.VISIBLE);
        }
    }


    /**
     * Returns at once. The duration and seek bar maximum are filled in later by onPrepared.
     */
    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
            setPlayButtonVisible(false, View.VISIBLE);
        }
    }

    /**
     * Blocks until the player is ready. An IOException is only printed, and the controls are left
     * as they were.
     */
    public void prepare() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.prepare();
                setPlayButtonVisible(false, View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            setPlayButtonVisible(false, View.VISIBLE);
        }
    }

    /**
     * Pending refresh messages are dropped before the player is released, so the handler does not
     * query the released player.
     */
    public void release() {
        if (mediaPlayer != null) {
            handler.removeMessages(UPDATE_PLAY_TIME);
            mediaPlayer.release();
        }
    }


    /**
     * mediaPlayer is assigned in every constructor path, so this call does not check for null.
     */
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Durations are in milliseconds. For example, 65000 ms becomes 65 seconds for the label,
        // while the seek bar gets the raw 65000 to match the maximum set in onPrepared.
        tv_progress.setText(TimeFormatUtil.formatPlayTime(mediaPlayer.getDuration() / 1000));
        seek_bar.setProgress(mediaPlayer.getDuration());
        setPlayButtonVisible(false, View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        ToastUtils.showToast("暂不支持预览", 1);
        im_play_button.setVisibility(VISIBLE);
        setPlayButtonVisible(true, View.VISIBLE);
        this.mediaPlayer.reset();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        tv_count.setText(TimeFormatUtil.formatPlayTime(mediaPlayer.getDuration() / 1000));
        // The seek bar is scaled in milliseconds, so any progress value it reports can be passed
        // straight to seekTo.
        seek_bar.setMax(mediaPlayer.getDuration());

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!mediaPlayer.isPlaying()) {
            start();
        }
        mediaPlayer.seekTo(seekBar.getProgress());
        setPlayButtonVisible(false, View.GONE);


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }


    /**
     * The message code used to drive the periodic progress refresh.
     */
    private static final int UPDATE_PLAY_TIME = 1;
    private QyHandler handler;


    /**
     * An inner class, so it reads the outer view's player, labels and handler directly.
     */
    public class QyHandler extends Handler {

        public QyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PLAY_TIME:
                    // Each message queues the next one 500 ms later while playback runs. Once
                    // paused, stopped or completed, it clears any queued copies and the loop ends
                    // until start() queues one again.
                    if (isPlaying()) {
                        tv_progress.setText(TimeFormatUtil.formatPlayTime(mediaPlayer.getCurrentPosition() / 1000));
                        seek_bar.setProgress(mediaPlayer.getCurrentPosition());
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
     * button as given.
     */
    private void setPlayButtonVisible(boolean showError, int visible) {
        if (showError) {
            im_play_button.setImageResource(R.drawable.play_eeror_icon);
        } else {
            im_play_button.setImageResource(R.drawable.video_play_icon);
        }
        im_play_button.setVisibility(visible);
    }
}
