/*
 * Offers a bottom sheet for saving the picture shown in an ImageView to a file. Show first checks
 * the file permissions; if they are missing it requests them, and the sheet appears only when they
 * are granted. Pressing confirm closes the sheet, shows a SubmitDialog with a "saving" tip, and
 * starts a background thread. That thread writes the view's bitmap under AppUtil.getImagPath()
 * with a timestamped name. The thread reports back through a Handler on the main looper, which
 * passes the result to the SubmitDialog and shows a toast with the path on success.
 */
package com.lorleria.qybaseutil.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.permission.PermissionListener;
import com.lorleria.qybaseutil.permission.PermissionUtil;
import com.lorleria.qybaseutil.util.AppUtil;
import com.lorleria.qybaseutil.util.FileUtil;
import com.lorleria.qybaseutil.util.ToastUtils;

public class SaveImageDialog extends BaseDialog implements SubmitDialog.OnEventLisener {

    /**
     * Message codes posted from the worker thread to QyHander.
     */
    private static final int SAVE_SUCCESS = 1;
    private static final int SAVE_ERROR = 2;
    private ImageView imageView;
    /**
     * Kept for FileUtil.saveBitmap, which runs on the worker thread.
     */
    private Context context;
    private QyHander qyHander;
    private SubmitDialog submitDialog;

    public SaveImageDialog(Context context, int style, int layout, ImageView imageView) {
        super(context, style, layout);
        this.imageView = imageView;
        this.context = context;
        // Bound to the main looper, so handleMessage runs on the UI thread even though the
        // messages are sent from the worker thread.
        qyHander = new QyHander(context.getMainLooper());
        // One progress dialog per sheet, with this sheet registered as its listener; the events it
        // reports are ignored by the empty OnEvent below.
        submitDialog = SubmitDialog.getInstance(context, 1).setTipText("正在保存...").setOnEventLisener(this);
    }

    @Override
    public void OnBindViewHolder(ViewHolder viewHolder) {
        // Order matters: the sheet closes, the progress dialog appears, and only then does the
        // save start, so the result always finds the progress dialog showing.
        viewHolder.setOnClickListener(R.id.tv_confirm, view -> {
            dismiss();
            submitDialog.show();
            new Thread(new WorkThread()).start();
        });

        viewHolder.setOnClickListener(R.id.tv_cancel, view -> {
            dismiss();
        });
    }

    /**
     * 保存图片
     *
     * @param imageView 图片
     */
    public static void Show(Context context, ImageView imageView) {
        // With the permissions already held, the sheet is shown at once.
        if (PermissionUtil.hasPermissions(context, PermissionUtil.file_permissions)) {
            SaveImageDialog dialog = new SaveImageDialog(context, R.style.bottom_dialog,
                    R.layout.save_image_dialog, imageView);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.show();
        } else {
            // The context is cast to Activity here, so callers that lack the permissions must pass
            // an Activity context.
            PermissionUtil.requestPermission((Activity) context
                    , new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            SaveImageDialog dialog = new SaveImageDialog(context, R.style.bottom_dialog,
                                    R.layout.save_image_dialog, imageView);
                            dialog.setGravity(Gravity.BOTTOM);
                            dialog.show();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            // On denial no sheet is shown; the user only gets a toast pointing to
                            // the settings.
                            ToastUtils.showToast("请在设置中打开必要权限", Toast.LENGTH_SHORT);
                        }
                    }, PermissionUtil.file_permissions);
        }
    }

    /**
     * Callbacks from the SubmitDialog need no handling.
     */
    @Override
    public void OnEvent(int type, boolean isDismiss) {

    }

    /**
     * Runs off the main thread, and every branch posts exactly one message, so the progress dialog
     * always gets a result. A null view or a non-bitmap drawable counts as failure.
     */
    private class WorkThread implements Runnable {

        @Override
        public void run() {
            if (imageView != null) {
                // Millisecond timestamp plus suffix, e.g. 1234_qy.jpg, so repeated saves get
                // different names.
                String fileName = System.currentTimeMillis() + "_qy.jpg";
                Drawable drawable = imageView.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    // Only a BitmapDrawable is saved. Any other drawable type reports a failure.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    boolean isSave = FileUtil.saveBitmap(context, bitmap, AppUtil.getImagPath(), fileName);
                    if (isSave) {
                        Message message = new Message();
                        message.what = SAVE_SUCCESS;
                        // The directory and file name are joined as given; this string is what the
                        // success toast displays.
                        message.obj = AppUtil.getImagPath() + fileName;
                        qyHander.sendMessage(message);
                    } else {
                        qyHander.sendEmptyMessage(SAVE_ERROR);
                    }
                } else {
                    qyHander.sendEmptyMessage(SAVE_ERROR);
                }
            } else {
                qyHander.sendEmptyMessage(SAVE_ERROR);
            }
        }
    }

    private class QyHander extends Handler {

        public QyHander(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_SUCCESS:
                    // true marks the progress dialog as succeeded; the toast then shows where the
                    // file went.
                    submitDialog.setCallBack(true);
                    ToastUtils.showToast("图片保存至" + msg.obj, Toast.LENGTH_LONG);
                    break;
                case SAVE_ERROR:
                    // Failure only updates the progress dialog; no toast is shown.
                    submitDialog.setCallBack(false);
                    break;
            }
        }
    }
}
