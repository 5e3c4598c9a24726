/*
 * Binds the grid of a media picker. An entity whose view type is "button" becomes a camera tile,
 * and every other entity becomes a content tile showing its thumbnail, size, check state and, for
 * video or music, its duration. Cells are square, sized from the screen width and the column
 * count. Taps are forwarded to a QyOnClickLisener. What a tap does, and which icon the camera tile
 * shows, depend on the shared QyMediaChoiceConfig singleton. The adapter never flips a check mark
 * by itself; check state changes through modifyCheckStatus.
 */
package com.lorleria.qybaseutil.qymediachoice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.qymediachoice.config.MediaType;
import com.lorleria.qybaseutil.qymediachoice.config.QyMediaChoiceConfig;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaChoiceEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.QyOnClickLisener;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.FileSizeUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;

/**
 * 封装格式为照相和资源
 */
public class MediaChoiceAdapter extends BaseRecyclerViewAdapter<MediaChoiceEntity> implements BaseRecyclerViewAdapter.OnMultiItemBindView<MediaChoiceEntity> {
    //常量
    private final int CAMERA_VIEW = 10, CONTENT_VIEW = 20;
    //尺寸
    private int margin = 4, itemWidth, screenWidth;
    //接口
    private QyOnClickLisener onClickLisener;

    /**
     * @param columns : 指定条目列数
     */
    public MediaChoiceAdapter(Context context, int columns) {
        // QyViewType is handed to the base adapter so it can choose the view type and layout for
        // each entity.
        super(context, new QyViewType());
        // A column count of zero or less falls back to 2, which also keeps the division below from
        // dividing by zero.
        if (columns <= 0) {
            columns = 2;
        }
        setOnMultiItemBindView(this);
        //计算item的宽度
        screenWidth = ScreenUtil.getScreenSize(context)[0];
        // There are columns+1 gaps of margin dp across the row. For example, with a 1080 px
        // screen, 3 columns and a density of 3, dip2px(16) gives 48 px, and (1080-48)/3 = 344 px
        // per cell, with integer division dropping any remainder.
        itemWidth = (screenWidth - DisplayUtil.dip2px(margin * (columns + 1))) / columns;
    }

    public void setOnClickLisener(QyOnClickLisener onClickLisener) {
        this.onClickLisener = onClickLisener;
    }

    @Override
    public void setMultiItemBindViewHolder(BaseViewHolder holder, MediaChoiceEntity entity, int viewType, final int position) {
        //基本设置
        RelativeLayout re_item_root = (RelativeLayout) holder.getView(R.id.re_item_root);
        // Both width and height get itemWidth so every cell is square. They are set on each bind
        // because holders are reused.
        re_item_root.getLayoutParams().width = itemWidth;
        re_item_root.getLayoutParams().height = itemWidth;

        //配置
        switch (viewType) {
            // This value must equal QyViewType.CAMERA_VIEW, since that class assigns the view type
            // independently; the same holds for CONTENT_VIEW.
            case CAMERA_VIEW:
                //图标类型
                switch (QyMediaChoiceConfig.getInstance().getMediaType()) {
                    case ALL:
                        holder.setImageView(R.id.im_item_camera, R.drawable.select_all_icon);
                        break;
                    case IMAGE:
                        holder.setImageView(R.id.im_item_camera, R.drawable.camera_icon);
                        break;
                    case VIDEO:
                        holder.setImageView(R.id.im_item_camera, R.drawable.select_video_icon);
                        break;
                    case MUSIC:
                        holder.setImageView(R.id.im_item_camera, R.drawable.select_music_icon);
                        break;
                }
                //监听
                holder.setOnClickLisener(R.id.im_item_camera, v -> {
                    if (onClickLisener != null) {
                        onClickLisener.openCamera();
                    }
                });
                break;
            case CONTENT_VIEW:
                //view
                CheckedTextView ct_item_check = (CheckedTextView) holder.getView(R.id.ct_item_check);
                //选中状态和多媒体文件大小
                ct_item_check.setChecked(entity.isCheck());
                holder.setText(R.id.tv_item_size, FileSizeUtil.FormetFileSize(entity.getSize()));
                //图片预览+选图设置
                MediaType mediaType = entity.getMediaType();
                switch (mediaType) {
                    case IMAGE:
                        holder.setImageView(R.id.im_item_content, entity.getPath(), R.drawable.item_image_defult, R.drawable.item_image_defult);
                        // The duration area is hidden explicitly for images because the holder may
                        // last have shown a video or music item.
                        holder.setVisibility(R.id.re_view_duration, View.GONE);
                        break;
                    case VIDEO:
                        holder.setImageView(R.id.im_item_content, entity.getPath(), R.drawable.item_video_defult, R.drawable.item_video_defult);
                        holder.setVisibility(R.id.re_view_duration, View.VISIBLE);
                        holder.setImageView(R.id.item_view_type, R.drawable.item_video_icon);
                        // The duration is integer-divided by 1000 before formatting, so 125400
                        // becomes 125. A non-positive duration clears the text so a reused holder
                        // shows nothing stale.
                        if (entity.getDuration() > 0) {
                            holder.setText(R.id.tv_duration, TimeFormatUtil.formatPlayTime(entity.getDuration() / 1000));
                        } else {
                            holder.setText(R.id.tv_duration, "");
                        }
                        break;
                    case MUSIC:
                        // Music tiles always show a fixed drawable and never load the file path.
                        holder.setImageView(R.id.im_item_content, R.drawable.item_music_defult);
                        holder.setVisibility(R.id.re_view_duration, View.VISIBLE);
                        holder.setImageView(R.id.item_view_type, R.drawable.item_music_icon);
                        if (entity.getDuration() > 0) {
                            holder.setText(R.id.tv_duration, TimeFormatUtil.formatPlayTime(entity.getDuration() / 1000));
                        } else {
                            holder.setText(R.id.tv_duration, "");
                        }
                        break;
                }
                //监听
                holder.setOnClickLisener(R.id.re_item_root, v -> {
                    // In preview mode, a tap on the tile opens the preview and passes along the
                    // tile's view. Otherwise it behaves like the check box. Either way the current
                    // check state is passed before any change, along with the position captured at
                    // bind time.
                    if (QyMediaChoiceConfig.getInstance().isPreview()) {
                        if (onClickLisener != null) {
                            onClickLisener.itemPreViewClick(holder.getItemView(), ct_item_check.isChecked(), entity, position);
                        }
                    } else {
                        if (onClickLisener != null) {
                            onClickLisener.itemCheck(ct_item_check.isChecked(), entity, position);
                        }
                    }
                });
                // The check area always reports a selection toggle, whatever the preview setting.
                holder.setOnClickLisener(R.id.re_item_check, v -> {
                    if (onClickLisener != null) {
                        onClickLisener.itemCheck(ct_item_check.isChecked(), entity, position);
                    }
                });
                break;
        }
    }

    /**
     * @param changeIndex 对应的选择的数据
     * @param check       是否选中
     */
    public void modifyCheckStatus(int changeIndex, boolean check) {
        // An out-of-range index is ignored. A valid one redraws only that row.
        if (changeIndex >= 0 && changeIndex < getData().size()) {
            getData().get(changeIndex).setCheck(check);
            notifyItemChanged(changeIndex);
        }
    }

    /**
     * 选择静态布局Item
     */
    public static class QyViewType implements OnItemViewTypeLayout<MediaChoiceEntity> {
        /**
         * Returns a pair: index 0 is the view type and index 1 is the layout. getViewType must not
         * be null, since a switch on a null string throws.
         */
        private static final int CAMERA_VIEW = 10, CONTENT_VIEW = 20;

        @Override
        public int[] setItemViewType(MediaChoiceEntity entity, int bindPosition) {
            int[] viewTypes = new int[2];
            String viewType = entity.getViewType();
            switch (viewType) {
                // Only the exact string "button" gives the camera tile. Any other value, including
                // an empty string, gives a content tile.
                case "button":
                    viewTypes[0] = CAMERA_VIEW;
                    viewTypes[1] = R.layout.item_camera_layout;
                    break;
                default:
                    viewTypes[0] = CONTENT_VIEW;
                    viewTypes[1] = R.layout.item_content_layout;
                    break;
            }
            return viewTypes;
        }
    }
}
