/*
 * Offers a bottom-sheet choice to take a photo with the camera, pick one from the gallery, or
 * cancel, and reports the choice and any chosen path to a listener. The static show checks the
 * camera permissions first and requests them from the activity if they are missing. The dialog is
 * built only once they are granted; a denial shows a toast instead. Each button in
 * OnBindViewHolder dismisses the dialog before opening the picker or reporting the cancel.
 */
package com.lorleria.qybaseutil.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.permission.PermissionListener;
import com.lorleria.qybaseutil.permission.PermissionUtil;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.util.ImageSelectUtil;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.util.List;

/**
 * 功能描述:upload_head_user_head_dialog 上传头像dialog
 */
public class UploadUserHeadDialog extends BaseDialog {
    /**
     * OPEN_CAMERA, OPEN_PHOTO and CANCEL are the type values passed to OnEvent.
     */
    public static final int OPEN_CAMERA = 1; // 拍摄
    public static final int OPEN_PHOTO = 2; // 相册
    public static final int CANCEL = 3; // 取消
    /**
     * Called without a null check in every handler, so it must be non-null.
     */
    OnEventLisener onEventLisener;
    private Context context;
    public interface OnEventLisener {
        void OnEvent(int type, String path); // 路径
    }

    public UploadUserHeadDialog(Context context, int style, int layout,OnEventLisener onEventLisener) {
        super(context, style, layout);
        this.onEventLisener = onEventLisener;
        this.context = context;
    }

    /**
     * context is cast to Activity when permissions must be requested, so it must be an Activity in
     * that case.
     */
    public static void show(Context context,OnEventLisener onEventLisener){
        if (PermissionUtil.hasPermissions(context, PermissionUtil.camera_permissions)) {
            UploadUserHeadDialog uploadUserHeadDialog = new UploadUserHeadDialog(context, R.style.bottom_dialog, R.layout.upload_head_user_head_dialog,onEventLisener);
            uploadUserHeadDialog.setGravity(Gravity.BOTTOM);
            uploadUserHeadDialog.show();
        } else {
            PermissionUtil.requestPermission((Activity) context, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    UploadUserHeadDialog uploadUserHeadDialog = new UploadUserHeadDialog(context, R.style.bottom_dialog, R.layout.upload_head_user_head_dialog,onEventLisener);
                    uploadUserHeadDialog.setGravity(Gravity.BOTTOM);
                    uploadUserHeadDialog.show();
                }

                @Override
                public void permissionDenied(String[] permission) {
                    ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                }
            }, PermissionUtil.camera_permissions);

        }
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {

        holder.setOnClickListener(R.id.tv_open_camera,v -> {
            dismiss();
            ImageSelectUtil.openCamera(context, true, new CallbackLisener() {
                @Override
                public void success(List<MediaInfoEntity> mediaInfoList) {
                    // Only the first returned item's path is reported, and a null or empty list
                    // reports nothing. error() is ignored, so a failed pick gives the listener no
                    // callback.
                    if(mediaInfoList!=null&&mediaInfoList.size()>0){
                        onEventLisener.OnEvent(OPEN_CAMERA,mediaInfoList.get(0).getPath());
                    }
                }
                @Override
                public void error() {
                }
            });
        });

        holder.setOnClickListener(R.id.tv_open_photo,v -> {
            dismiss();
            // This branch casts context to Activity, unlike the camera branch, which passes the
            // Context as is.
            ImageSelectUtil.openSinglePhoto((Activity) context, false, true, new CallbackLisener() {
                @Override
                public void success(List<MediaInfoEntity> mediaInfoList) {
                    if(mediaInfoList!=null&&mediaInfoList.size()>0){
                        onEventLisener.OnEvent(OPEN_PHOTO,mediaInfoList.get(0).getPath());
                    }
                }
                @Override
                public void error() {
                }
            });
        });

        holder.setOnClickListener(R.id.tv_cancel,v -> {
            dismiss();
            // Cancel reports an empty path.
            onEventLisener.OnEvent(CANCEL,"");
        });
    }
}
