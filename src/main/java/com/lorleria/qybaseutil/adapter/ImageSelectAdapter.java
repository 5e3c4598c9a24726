/*
 * Adapter for a grid that lets the user pick and show images. Its list holds image paths or URLs,
 * plus a "qy_camera" sentinel while adding is allowed; ViewType maps the sentinel to the
 * add-button layout and every other entry to an image layout. Cell width is set once the
 * RecyclerView has been laid out, as its width divided by its row count, and cell height is that
 * width times ratioHeight. The add cell and addImage open the multi-photo picker with this adapter
 * as callback, and success puts the chosen paths before the sentinel. Deleting or tapping an image
 * reports through optional listeners, and a tap can open ShowImageActivity.
 */
package com.lorleria.qybaseutil.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.ImageSelectUtil;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 功能 添加/显示图片的集合适配器
 */
public class ImageSelectAdapter extends BaseRecyclerViewAdapter<String> implements BaseRecyclerViewAdapter.OnMultiItemBindView<String>, CallbackLisener {

    /**
     * These are returned as element 0 of the array from ViewType and passed back as viewType to
     * setMultiItemBindViewHolder.
     */
    private static final int ADD_IAMG_VIEW_TYPE = 1;//添加图片
    private static final int SHOW_IMAG_VIEW_TYPE = 2;//显示图片


    private OnDeleteLisener onDeleteLisener;
    private OnEventLisener onEventLisener;
    private Context context;
    private int maxCount;
    private boolean isStatusTextColorBlack;
    /**
     * Pixel width of one cell. It stays 0 until the first layout pass with a positive height, and
     * cells bound before that get width 0 until notifyDataSetChanged binds them again.
     */
    private int rowWidth;
    private QyRecyclerView recyclerView;
    private int rowCount; //一行显示多少
    private float ratioHeight = 1; //长宽比例

    private int addImagDrawble; //显示添加图片的资源ID
    private int deleteImagDrawble; //显示删除图片的资源ID

    private int margin; //图片的内间距
    private boolean isCircle; //是否显示圆形图片
    private int radius; //圆角

    private boolean isShowDeleteButton = true; //是否显示删除按钮
    private boolean isShowAddImagButton = true; //是否显示添加图片的按钮
    private boolean isShowImag = true; //是否能点击预览图片

    /**
     * The list that is shown. It is handed to setData and changed in place, and its size counts
     * the "qy_camera" sentinel when present.
     */
    private List<String> datas; //加载到集合中的数据集合
    /**
     * Local paths only: filled from picker results and from non-URL entries in setDatas, and
     * pruned when a local image is deleted.
     */
    private List<String> selectDatas; //刚刚选择的图片数据集合

    /**
     * rowCount is read from the RecyclerView here, so the RecyclerView needs its row count before
     * the adapter is built. The context is later cast to Activity for the picker and the preview
     * launch, so it must be an Activity.
     */
    public ImageSelectAdapter(Context context, QyRecyclerView recyclerView, int maxCount, boolean isStatusTextColorBlack) {
        super(context, new ViewType());
        this.context = context;
        setOnMultiItemBindView(this);
        this.maxCount = maxCount;
        this.recyclerView = recyclerView;
        this.rowCount = recyclerView.getRowCount();
        //默认条目资源
        this.addImagDrawble = R.drawable.default_add_image;
        this.deleteImagDrawble = R.drawable.default_delete_image;
        this.margin = DisplayUtil.dip2px(5);
        this.isCircle = false;
        this.ratioHeight = 1;
        this.radius = 0;
        this.isStatusTextColorBlack = isStatusTextColorBlack;
        // A minimum height of 1 lets the view measure above zero even with no children, so the
        // layout check below can pass.
        recyclerView.setMinimumHeight(1);
        //监听RecyclerView布局完成后计算条目宽度
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if(recyclerView.getMeasuredHeight() > 0) {
                    // Example: a measured width of 1080 with rowCount 4 gives rowWidth 270; with
                    // ratioHeight 1.5 each cell is 270 by 405. The listener then removes itself,
                    // so this runs once.
                    rowWidth = recyclerView.getMeasuredWidth() / rowCount;
                    notifyDataSetChanged();
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            datas.clear();
        }
        // With the default settings the grid starts as a single add cell.
        if (isShowAddImagButton) {
            datas.add("qy_camera");
        }
        if (selectDatas == null) {
            selectDatas = new ArrayList<>();
        } else {
            selectDatas.clear();
        }
        setData(datas);
    }

    /**
     * 设置圆角
     * @param radius
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * 设置图片是否圆形显示
     * @param circle
     */
    public void setCircle(boolean circle) {
        this.isCircle = circle;
    }

    /**
     * 设置按钮资源图片
     * @param addImagDrawble 显示添加图片的资源ID
     * @param deleteImagDrawble 显示删除图片的资源ID
     */
    public void setButtonDrable(int addImagDrawble, int deleteImagDrawble) {
        // Ids of 0 or below are ignored, so the default drawables stay.
        if(addImagDrawble > 0) {
            this.addImagDrawble = addImagDrawble;
        }
        if(deleteImagDrawble > 0) {
            this.deleteImagDrawble = deleteImagDrawble;
        }
    }

    /**
     * 设置是否能点击预览图片
     * @param showImag
     */
    public void setShowImag(boolean showImag) {
        isShowImag = showImag;
    }

    /**
     * 设置图片内间距
     * @param margin
     */
    public void setMargin(int margin) {
        // The argument is in dp. It is stored in pixels and used as padding on all four sides of
        // each cell.
        this.margin = DisplayUtil.dip2px(margin);
    }

    /**
     * 设置ITEM长宽比例
     * @param heightRelative 高度 = 宽度 * 比例
     */
    public void setItemHeight(float heightRelative) {
        // A ratio of 0 or below is ignored and the previous ratio stays.
        if(heightRelative > 0) {
            this.ratioHeight = heightRelative;
        }
    }

    /**
     * 设置是否显示添加图片按钮
     * @param showAddButton
     */
    public void setShowAddButton(boolean showAddButton) {
        isShowAddImagButton = showAddButton;
        // This only removes the sentinel. Turning adding back on does not restore it until
        // setDatas, success or a delete adds it again.
        if(!showAddButton && datas.size() > 0) {
            if (datas.contains("qy_camera")) {
                datas.remove("qy_camera");
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置浏览/编辑界面的数据
     * @param data
     */
    public void setDatas(List<String> data, boolean isLocalFile) {
        // Replaces the contents. The sentinel is appended only when there are fewer than maxCount
        // items: with maxCount 9, nine URLs give no add cell, and three give four entries.
        datas.clear();
        selectDatas.clear();
        datas.addAll(data);
        if(isShowAddImagButton) {
            if(data.size() < maxCount) {
                datas.add("qy_camera");
            }
        }
        super.setData(datas);
        if(isLocalFile) {
            String logoPath = "http://";
            String logoPaths = "https://";
            for (String path: data) {
                if(!path.contains(logoPath) && !path.contains(logoPaths)) {
                    selectDatas.add(path);
                }
            }
        }
    }

    /**
     * 删除监听
     * @param onDeleteLisener
     */
    public void setOnDeleteLisener(OnDeleteLisener onDeleteLisener) {
        this.onDeleteLisener = onDeleteLisener;
    }

    /**
     * 获取数据
     * @return
     */
    public List<String> getDatas() {
        // Returns the adapter's own list, sentinel included when present, so changes by the caller
        // change what the adapter holds.
        return datas;
    }

    /**
     * 获取本地图片路径集合
     * @return
     */
    public List<String> getSelectDatas() {
        return selectDatas;
    }

    /**
     * ITEM事件监听
     * @param onEventLisener
     */
    public void setOnEventLisener(OnEventLisener onEventLisener) {
        this.onEventLisener = onEventLisener;
    }

    /**
     * 添加图片
     */
    public void addImage() {
        // The picker limit is the number of free slots, with one subtracted for the sentinel.
        // Example: maxCount 9 and three images plus the sentinel (size 4) gives 9 - 3 = 6.
        ImageSelectUtil.openMultiplePhoto((Activity) context, maxCount - (datas.size() - 1), true, this);
    }

    /**
     * 设置是否显示删除按钮
     * @param isShowDeleteButton
     */
    public void setIsShowDeleteButton(boolean isShowDeleteButton) {
        this.isShowDeleteButton = isShowDeleteButton;
    }

    @Override
    public void setMultiItemBindViewHolder(BaseViewHolder holder, String data, int viewType, int position) {
        switch (viewType) {
            case ADD_IAMG_VIEW_TYPE:
                RelativeLayout addParent = (RelativeLayout) holder.getView(R.id.re_item_add_parent);
                // The cell's LayoutParams are changed in place from rowWidth and ratioHeight, and
                // margin becomes the padding.
                addParent.getLayoutParams().width = rowWidth;
                addParent.getLayoutParams().height = (int)(rowWidth * ratioHeight);
                addParent.setPadding(margin, margin, margin, margin);
                holder.setImageView(R.id.item_im_add, addImagDrawble);
                ImageView im = (ImageView) holder.getView(R.id.item_im_add);
                addParent.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParamAdd = (RelativeLayout.LayoutParams) im.getLayoutParams();
                // When delete badges are shown, the add icon gets the same 10dp top and right
                // inset as the image cells, so the two kinds of cell line up.
                if(isShowDeleteButton) {
                    layoutParamAdd.topMargin = DisplayUtil.dip2px(10);
                    layoutParamAdd.rightMargin = DisplayUtil.dip2px(10);
                } else {
                    layoutParamAdd.topMargin = 0;
                    layoutParamAdd.rightMargin = 0;
                }
                holder.setOnClickLisener(R.id.item_im_add, v -> {
                    ImageSelectUtil.openMultiplePhoto((Activity) context, maxCount - (datas.size() - 1), true, this);
                });
                break;
            case SHOW_IMAG_VIEW_TYPE:
                RelativeLayout showParent = (RelativeLayout) holder.getView(R.id.re_item_show_imag_parent);
                showParent.getLayoutParams().width = rowWidth;
                showParent.getLayoutParams().height = (int)(rowWidth * ratioHeight);
                showParent.setPadding(margin, margin, margin, margin);
                ImageView imageDelete = (ImageView) holder.getView(R.id.item_im_delete);
                RelativeLayout reItemDelete = (RelativeLayout) holder.getView(R.id.re_item_delete);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.item_im_show).getLayoutParams();
                if(isShowDeleteButton) {
                    imageDelete.setImageResource(deleteImagDrawble);
                    reItemDelete.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = DisplayUtil.dip2px(10);
                    layoutParams.rightMargin = DisplayUtil.dip2px(10);
                } else {
                    layoutParams.topMargin = 0;
                    layoutParams.rightMargin = 0;
                    reItemDelete.setVisibility(View.GONE);
                }
                QyImageView qyImageView = (QyImageView) holder.getView(R.id.item_im_show);
                // Circle shape takes precedence, and radius is applied only when circle is off.
                if(isCircle) {
                    qyImageView.setCircleShape(true);
                } else {
                    qyImageView.setCircleShape(false);
                    qyImageView.setRadius(radius);
                }
                // The stub drawable is the placeholder and the error drawable is used if loading
                // fails.
                holder.setImageView(R.id.item_im_show, data, R.drawable.default_ic_stub, R.drawable.default_ic_error);
                holder.setOnClickLisener(R.id.re_item_delete, (v -> {
                    if(onDeleteLisener != null) {
                        if (data.indexOf("http://") == 0 || data.indexOf("https://") == 0) {
                            onDeleteLisener.deleteNetWorkPath(data);
                        } else {
                            onDeleteLisener.deleteLocalPath(data);
                        }
                    }
                    if(!data.toLowerCase().startsWith("http://") &&
                            !data.toLowerCase().startsWith("http://")) {//不是网络路径时从本地图片集合中移除
                        selectDatas.remove(data);
                    }
                    // remove drops the first equal entry. The sentinel is added back at the end
                    // when adding is allowed, because after a delete the list is below the limit.
                    // deleteEnd fires once at most one entry is left: one image plus the sentinel
                    // leaves just the sentinel, size 1.
                    datas.remove(data);
                    if(isShowAddImagButton && !datas.contains("qy_camera")) {
                        datas.add("qy_camera");
                    }
                    setData(datas);
                    if(onDeleteLisener != null && datas.size() <= 1) {
                        onDeleteLisener.deleteEnd();
                    }
                }));
                // The sentinel is always the last entry, so dropping it from the copy keeps each
                // position equal to that image's index in the list given to the viewer.
                // OnEventLisener runs first, even when preview is turned off.
                holder.setOnClickLisener(R.id.item_im_show, v -> {
                    if (onEventLisener != null) {
                        onEventLisener.OnClick(data, position);
                    }
                    if (isShowImag) {
                        Bundle bundle = new Bundle();
                        if (datas.contains("qy_camera")) {
                            List<String> removeList = new ArrayList<>(datas);
                            removeList.remove("qy_camera");
                            bundle.putStringArrayList("resList", (ArrayList<String>) removeList);
                        } else {
                            // The cast holds because datas is the ArrayList created in the
                            // constructor.
                            bundle.putStringArrayList("resList", (ArrayList<String>) datas);
                        }
                        bundle.putInt("position", position);
                        bundle.putBoolean("isBlack", isStatusTextColorBlack);
                        Intent intent = new Intent(context, ShowImageActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
                    }
                });
        }
    }

    @Override
    public void success(List<MediaInfoEntity> list) {
        if(list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i ++) {
                String filePath = list.get(i).getPath();
                // New paths go before the sentinel, or at the end when no sentinel is present.
                int cameraIndex = datas.indexOf("qy_camera");
                datas.add(cameraIndex >= 0 ? cameraIndex : datas.size(), filePath);
                if(datas.size() == maxCount + 1) {
                    datas.remove("qy_camera");
                }
                selectDatas.add(filePath);
            }
            super.setData(datas);
        }
    }

    @Override
    public void error() {

    }

    /**
     * 通过数据来判断加载哪个布局,并获取布局
     */
    public static class ViewType implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<String> {

        @Override
        public int[] setItemViewType(String data, int position) {
            int arr[] = new int[2];
            if(!TextUtils.isEmpty(data) && data.equals("qy_camera")) {
                arr[0] = ADD_IAMG_VIEW_TYPE;
                arr[1] = R.layout.item_image_add_recycler_layout;
            } else {
                arr[0] = SHOW_IMAG_VIEW_TYPE;
                arr[1] = R.layout.item_imag_select_recycler_layout;
            }
            return arr;
        }
    }

    /**
     * In a delete, deleteLocalPath or deleteNetWorkPath is called before the entry leaves the
     * list, and deleteEnd afterwards.
     */
    public interface OnDeleteLisener {
        /**
         * 删除本地图片
         * @param path
         */
        void deleteLocalPath(String path);

        /**
         * 删除网络图片
         * @param path
         */
        void deleteNetWorkPath(String path);

        /**
         * 全部删除
         */
        void deleteEnd();
    }

    /**
     * Receives the tapped image's string and its adapter position.
     */
    public interface OnEventLisener {
        /**
         * ITEM点击
         * @param path 当前ITEM的图片路径(网络/本地)
         */
        void OnClick(String path, int position);
    }
}
