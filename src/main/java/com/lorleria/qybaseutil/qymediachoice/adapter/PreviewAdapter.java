/*
 * Supplies the pages of the media preview pager. Each page shows its image, video or music
 * container according to the entity's media type. Bound page views are cached by position so that,
 * when a page is selected, the adapter can find that page's player and load its source. At most
 * one video player and one music player are referenced at a time. Tapping a page toggles play and
 * pause on them, and stopPlay lets them go when the screen closes.
 */
package com.lorleria.qybaseutil.qymediachoice.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BasePageViewAdapter;
import com.lorleria.qybaseutil.qymediachoice.config.MediaType;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaChoiceEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.PreviewPageSelectLisener;
import com.lorleria.qybaseutil.qymediachoice.view.QyViceoView;
import com.lorleria.qybaseutil.qymediachoice.view.QyVideoView;

import java.util.HashMap;

public class PreviewAdapter extends BasePageViewAdapter<MediaChoiceEntity> implements ViewPager.OnPageChangeListener {
    private PreviewPageSelectLisener previewPageSelectLisener;
    private QyVideoView singleVideoView;
    private QyViceoView singleMusicView;
    private ViewPager vp_content;
    /**
     * Filled in bindView and keyed by position; an entry is replaced when its position is rebound
     * and never removed here. updateSelectStatus needs an entry for the selected position.
     */
    private HashMap<Integer, View> cacheView = new HashMap<>();

    public PreviewAdapter(Context context, ViewPager pager) {
        super(context, R.layout.item_view_page_preview_layout);
        vp_content = pager;
    }

    public void addPageChangeListener() {
        vp_content.addOnPageChangeListener(this);
    }

    public void removePageChangeListener() {
        vp_content.removeOnPageChangeListener(this);
    }

    public void setPreviewPageSelectLisener(PreviewPageSelectLisener previewPageSelectLisener) {
        this.previewPageSelectLisener = previewPageSelectLisener;
    }

    @Override
    protected void bindView(ViewHolder holder, MediaChoiceEntity entity, int position) {
        // The view is cached before anything else so that updateSelectStatus can reach this page's
        // players later.
        cacheView.put(position, holder.getItemView());
        //预览图片布局设置
        MediaType mediaType = entity.getMediaType();
        switch (mediaType) {
            case IMAGE:
                holder.setVisible(R.id.re_photo_parent, View.VISIBLE);
                holder.setVisible(R.id.re_music_parent, View.GONE);
                holder.setVisible(R.id.re_video_parent, View.GONE);
                // Only images are loaded at bind time. Video and music sources are loaded in
                // updateSelectStatus when the page becomes selected.
                holder.setImageView(R.id.item_photo, entity.getPath(), R.drawable.item_image_defult);
                break;
            case VIDEO:
                holder.setVisible(R.id.re_photo_parent, View.GONE);
                holder.setVisible(R.id.re_music_parent, View.GONE);
                holder.setVisible(R.id.re_video_parent, View.VISIBLE);
                break;
            case MUSIC:
                holder.setVisible(R.id.re_photo_parent, View.GONE);
                holder.setVisible(R.id.re_music_parent, View.VISIBLE);
                holder.setVisible(R.id.re_video_parent, View.GONE);
                break;
        }
        //itemView点击事件
        holder.setItemOnCliclLisener(v -> {
            //播放或暂停
            MediaType type = entity.getMediaType();
            // The tap acts on the adapter's current players, which belong to the selected page,
            // not necessarily to the page that was tapped. Image pages ignore taps.
            switch (type) {
                case VIDEO:
                    if (singleVideoView != null) {
                        if (singleVideoView.isPlaying()) {
                            singleVideoView.pause();
                        } else {
                            singleVideoView.start();
                        }
                    }
                    break;
                case MUSIC:
                    if (singleMusicView != null) {
                        if (singleMusicView.isPlaying()) {
                            singleMusicView.pause();
                        } else {
                            singleMusicView.start();
                        }
                    }
                    break;
            }
        });

    }

    /**
     * Left empty; the pager listener interface requires this method.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager calls this on each selection change and passes the new index.
        updateSelectStatus(position);
    }

    /**
     * 更新切换播放的视频
     */
    public void updateSelectStatus(int position) {
        if (previewPageSelectLisener != null) {
            // The listener hears about the new page before the players change, for example so the
            // activity can update its title.
            previewPageSelectLisener.onPageSelected(position, getData().get(position));
        }
        if (singleVideoView != null) {
            // The previous players are stopped and released before the new page's player is set
            // up, so only one plays at a time.
            singleVideoView.stopPlayback();
            singleVideoView = null;
        }
        if (singleMusicView != null) {
            singleMusicView.stop();
            singleMusicView = null;
        }
        MediaType mediaType = getData().get(position).getMediaType();
        switch (mediaType) {
            case VIDEO:
                // The video path is set but playback is not started; a tap on the page starts it.
                singleVideoView = cacheView.get(position).findViewById(R.id.item_video);
                singleVideoView.setVideoPath(getData().get(position).getPath());
                break;
            case MUSIC:
                singleMusicView = cacheView.get(position).findViewById(R.id.item_music);
                // Prepares asynchronously, only when the source could be set; playback starts
                // only when the page is tapped.
                if (singleMusicView.setDataSource(getData().get(position).getPath())) {
                    singleMusicView.prepareAsync();
                }
                break;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // A playing video is handed to showCove, and a playing music view is stopped. Both
        // references are cleared either way, so taps do nothing until updateSelectStatus runs
        // again.
        if (singleVideoView != null) {
            if (singleVideoView.isPlaying()) {
                singleVideoView.showCove();
            }
            singleVideoView = null;
        }
        if (singleMusicView != null) {
            if (singleMusicView.isPlaying()) {
                singleMusicView.stop();
            }
            singleMusicView = null;
        }
    }

    /**
     * Left empty; the pager listener interface requires this method.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
