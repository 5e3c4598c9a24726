/*
 * Runs one image or video selection at a time through state shared in the QyMediaChoiceConfig
 * singleton. Each entry point resets the config, sets type, limit, camera, crop and callback, then
 * requests permissions. After that, a headless SelectFragment is added. Its onCreate launches the
 * camera or a picker chooser. Its onActivityResult collects the URIs or the camera file, copies
 * picked items to the cache on a background thread, and may crop the first image before reporting
 * MediaInfoEntity results. A new selection started before the previous one ends replaces the
 * callback that the earlier fragment will call.
 */
package com.lorleria.qybaseutil.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.lorleria.qybaseutil.permission.PermissionListener;
import com.lorleria.qybaseutil.permission.PermissionUtil;
import com.lorleria.qybaseutil.qymediachoice.config.MediaType;
import com.lorleria.qybaseutil.qymediachoice.config.QyMediaChoiceConfig;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;
import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.qymediachoice.util.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频选择入口：写入QyMediaChoiceConfig后打开系统相册（可带相机）或相机，
 * 结果复制到缓存目录后通过CallbackLisener返回文件路径
 */
public class ImageSelectUtil {
    private static final String FRAGMENT_TAG = "qy_image_select_fragment";

    /**
     * 单选图片
     *
     * @param showCamera 是否可以拍照
     * @param crop       是否裁剪
     */
    public static void openSinglePhoto(Activity activity, boolean showCamera, boolean crop, CallbackLisener callbackLisener) {
        // Every entry point resets the shared config first, so any option not set here takes the
        // value reset leaves.
        QyMediaChoiceConfig.getInstance().reset();
        QyMediaChoiceConfig.getInstance().setMediaType(MediaType.IMAGE).setMaxSelect(1)
                .setShowCamera(showCamera).setCrop(crop).setCallbackLisener(callbackLisener);
        start(activity, false);
    }

    /**
     * 多选图片
     */
    public static void openMultiplePhoto(Activity activity, int maxCount, boolean showCamera, CallbackLisener callbackLisener) {
        openMultiplePhoto(activity, MediaType.IMAGE, maxCount, showCamera, callbackLisener);
    }

    /**
     * 多选指定类型（图片或视频）
     */
    public static void openMultiplePhoto(Activity activity, MediaType mediaType, int maxCount, boolean showCamera, CallbackLisener callbackLisener) {
        QyMediaChoiceConfig.getInstance().reset();
        QyMediaChoiceConfig.getInstance().setMediaType(mediaType).setMaxSelect(maxCount)
                .setShowCamera(showCamera).setCrop(false).setCallbackLisener(callbackLisener);
        start(activity, false);
    }

    /**
     * 直接拍照
     */
    public static void openCamera(Context context, boolean crop, CallbackLisener callbackLisener) {
        QyMediaChoiceConfig.getInstance().reset();
        QyMediaChoiceConfig.getInstance().setMediaType(MediaType.IMAGE).setMaxSelect(1)
                .setShowCamera(true).setCrop(crop).setCallbackLisener(callbackLisener);
        // The context must be an Activity: it is cast, and any other Context throws
        // ClassCastException.
        start((Activity) context, true);
    }

    private static void start(Activity activity, boolean onlyCamera) {
        // When capture is involved (camera-only or showCamera), video permissions are requested
        // for VIDEO and camera permissions otherwise; a picker without camera asks only for file
        // permissions.
        String[] permissions = onlyCamera || QyMediaChoiceConfig.getInstance().isShowCamera()
                ? (QyMediaChoiceConfig.getInstance().getMediaType() == MediaType.VIDEO ? PermissionUtil.video_permissions : PermissionUtil.camera_permissions)
                : PermissionUtil.file_permissions;
        PermissionUtil.requestPermission(activity, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] p) {
                SelectFragment fragment = new SelectFragment();
                fragment.onlyCamera = onlyCamera;
                // commitAllowingStateLoss avoids IllegalStateException if the Activity's state was
                // already saved when the permission callback runs.
                activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }

            @Override
            public void permissionDenied(@NonNull String[] p) {
                // Direct capture cannot go on without permission, so the error callback fires. In
                // every other denial, including file permissions with showCamera false, the picker
                // still opens, with the camera left out.
                if (onlyCamera) {
                    ToastUtils.showToast("未获取到拍照权限", 1);
                    error();
                } else {
                    //没有相机权限时只打开相册
                    SelectFragment fragment = new SelectFragment();
                    fragment.noCamera = true;
                    activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                }
            }
        }, permissions);
    }

    /**
     * Fires the error callback of whichever listener is in the shared config at this moment, if
     * there is one.
     */
    private static void error() {
        CallbackLisener lisener = QyMediaChoiceConfig.getInstance().getCallbackLisener();
        if (lisener != null) {
            lisener.error();
        }
    }

    /**
     * 无界面Fragment：打开系统界面并接收返回结果
     */
    public static class SelectFragment extends Fragment {
        /**
         * Separate request codes let onActivityResult tell crop results apart from picker or
         * camera results.
         */
        private static final int REQUEST_PICK = 0x61;
        private static final int REQUEST_CROP = 0x62;
        /**
         * onlyCamera and noCamera are plain fields set by start before the commit, not saved
         * arguments. They exist only in the instance created there.
         */
        private boolean onlyCamera;
        private boolean noCamera;
        private File cameraFile;//拍照/录像保存的文件
        private File cropFile;//裁剪保存的文件
        private boolean started;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated fragment, with savedInstanceState non-null, has its fields back at their
            // defaults (including cameraFile), so it removes itself instead of launching again.
            if (started || savedInstanceState != null) {
                finish();
                return;
            }
            started = true;
            QyMediaChoiceConfig config = QyMediaChoiceConfig.getInstance();
            boolean isVideo = config.getMediaType() == MediaType.VIDEO;
            Intent cameraIntent = null;
            // A camera intent is built for capture-only, or when the camera is enabled and its
            // permission was not denied.
            if (onlyCamera || (config.isShowCamera() && !noCamera)) {
                cameraIntent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture file is created before the user chooses, even if they then pick from
                // the gallery; onActivityResult deletes it in that case.
                cameraFile = CameraUtil.createImageFile(isVideo ? MediaType.VIDEO : MediaType.IMAGE,
                        isVideo ? config.getSaveVideoPath() : config.getPhotographPath());
                if (cameraFile != null) {
                    // If the file could not be created, no EXTRA_OUTPUT is set and the capture app
                    // decides where its result goes.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CameraUtil.fileToUri(getActivity(), cameraFile.getPath(), false));
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                if (isVideo) {
                    // The MediaStore duration limit is in seconds.
                    cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.getRecordVideoSecond());
                }
            }
            Intent intent;
            if (onlyCamera) {
                intent = cameraIntent;
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType(isVideo ? "video/*" : "image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                // Multiple selection is requested only when maxSelect exceeds 1. The copy loop
                // also caps the count in case a picker returns more.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxSelect() > 1);
                intent = Intent.createChooser(pick, isVideo ? "选择视频" : "选择图片");
                if (cameraIntent != null) {
                    // EXTRA_INITIAL_INTENTS adds the camera as an extra entry in the chooser.
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
                }
            }
            try {
                // Picker and camera results both come back under REQUEST_PICK. An intent that no
                // app can handle lands in the catch, which reports the error and removes the
                // fragment.
                startActivityForResult(intent, REQUEST_PICK);
            } catch (Exception e) {
                ToastUtils.showToast("没有可用的应用", 1);
                error();
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            QyMediaChoiceConfig config = QyMediaChoiceConfig.getInstance();
            // A cancel or any other non-OK result, from the crop step too, reports an error.
            if (resultCode != Activity.RESULT_OK) {
                error();
                finish();
                return;
            }
            if (requestCode == REQUEST_CROP) {
                // cropFile was set by startCrop before the crop launched, so it is non-null here.
                success(cropFile.getPath());
                return;
            }
            List<String> paths = new ArrayList<>();
            List<Uri> uris = new ArrayList<>();
            // ClipData carries several picks, and getData carries a single one.
            if (data != null && data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            // A camera result is recognised by no returned URIs and a non-empty capture file. A
            // camera app that returns a data URI is treated as a pick, and its capture file is
            // deleted.
            if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
                //拍照/录像返回
                paths.add(cameraFile.getPath());
                CameraUtil.galleryAddPic(Uri.fromFile(cameraFile), getActivity());
            } else {
                if (cameraFile != null) {
                    cameraFile.delete();
                }
                final Activity activity = getActivity();
                // Copies run off the main thread, and the Activity read above posts handlePaths
                // back to the UI thread.
                new Thread(() -> {
                    for (Uri uri : uris) {
                        // Example: maxSelect 3 with 5 URIs stops after 3 successful copies.
                        // maxSelect 0 still keeps one, and failed copies do not count.
                        if (paths.size() >= Math.max(config.getMaxSelect(), 1)) {
                            break;
                        }
                        String path = copyToCache(uri, config.getMediaType() == MediaType.VIDEO);
                        if (path != null) {
                            paths.add(path);
                        }
                    }
                    activity.runOnUiThread(() -> handlePaths(config, paths));
                }).start();
                return;
            }
            handlePaths(config, paths);
        }

        private void handlePaths(QyMediaChoiceConfig config, List<String> paths) {
            // Empty when nothing was returned or every copy failed.
            if (paths.isEmpty()) {
                error();
                finish();
                return;
            }
            // Cropping applies only to images and only to the first path. If startCrop returns
            // false, success reports every path uncropped.
            if (config.isCrop() && config.getMediaType() != MediaType.VIDEO && startCrop(paths.get(0))) {
                return;
            }
            success(paths.toArray(new String[0]));
        }

        /**
         * 系统裁剪（正方形），没有可用的裁剪应用时返回false
         */
        private boolean startCrop(String path) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(CameraUtil.fileToUri(getActivity(), path, false), "image/*");
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                return false;
            }
            cropFile = CameraUtil.createImageFile(MediaType.IMAGE, QyMediaChoiceConfig.getInstance().getCropPath());
            if (cropFile == null) {
                return false;
            }
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // The aspect extras ask for a square crop. return-data false makes the crop app write
            // to EXTRA_OUTPUT instead of putting a bitmap in the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraUtil.fileToUri(getActivity(), cropFile.getPath(), false));
            // The grants let the crop app read the source URI and write the output URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CROP);
            return true;
        }

        private String copyToCache(Uri uri, boolean isVideo) {
            // Each URI is copied into a new file under the app cache path. Returns null if the
            // file cannot be created, opened or written, and a partly written file is deleted.
            File file = CameraUtil.createImageFile(isVideo ? MediaType.VIDEO : MediaType.IMAGE, AppUtil.getCachePath());
            if (file == null) {
                return null;
            }
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }

        private void success(String... paths) {
            QyMediaChoiceConfig config = QyMediaChoiceConfig.getInstance();
            boolean isVideo = config.getMediaType() == MediaType.VIDEO;
            List<MediaInfoEntity> list = new ArrayList<>();
            for (String path : paths) {
                MediaInfoEntity entity = new MediaInfoEntity();
                entity.setPath(path);
                entity.setMediaType(isVideo ? MediaType.VIDEO : MediaType.IMAGE);
                if (isVideo) {
                    try {
                        entity.setCoverPath(CameraUtil.getVideoCoverPath(getActivity(), path, AppUtil.getCachePath()));
                    } catch (RuntimeException e) {
                        e.printStackTrace();//取不到第一帧时没有封面
                    }
                }
                list.add(entity);
            }
            finish();
            if (config.getCallbackLisener() != null) {
                config.getCallbackLisener().success(list);
            }
        }

        private void finish() {
            // getFragmentManager is null once the fragment is detached, so finish does nothing
            // then.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
