/*
 * Launches the system camera, video recorder and sound recorder, and loads the device's images,
 * videos or audio from MediaStore on a background thread. The capture methods check permission,
 * create a timestamped file in the configured directory and pass its Uri as the capture output.
 * They return that Uri so the caller can find the file after the result comes back. Loading counts
 * the rows first, then reads pages ordered by id and posts each page to the caller's Handler,
 * followed by an END code, or an EMPTY code when nothing exists.
 */
package com.lorleria.qybaseutil.qymediachoice.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorleria.qybaseutil.permission.PermissionUtil;
import com.lorleria.qybaseutil.qymediachoice.config.MediaType;
import com.lorleria.qybaseutil.qymediachoice.config.QyMediaChoiceConfig;
import com.lorleria.qybaseutil.qymediachoice.entity.MediaChoiceEntity;
import com.lorleria.qybaseutil.util.AppUtil;
import com.lorleria.qybaseutil.util.FileSizeUtil;
import com.lorleria.qybaseutil.util.FileUtil;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraUtil {

    /**
     * Handler codes: SUCCESS carries one page's List<MediaChoiceEntity> in obj, ERROR means a page
     * query returned null, END follows the last page, and EMPTY replaces all of these when the
     * count is zero. The hundreds digit separates photo, video and music, so one Handler can tell
     * them apart.
     */
    public static final int PHOTO_SEND_SUCCESS = 101;
    public static final int PHOTO_SEND_EMPTY = 102;
    public static final int PHOTO_SEND_ERROR = 103;
    public static final int PHOTO_SEND_END = 104;

    public static final int VIDEO_SEND_SUCCESS = 201;
    public static final int VIDEO_SEND_EMPTY = 202;
    public static final int VIDEO_SEND_ERROR = 203;
    public static final int VIDEO_SEND_END = 204;

    public static final int MUSIC_SEND_SUCCESS = 301;
    public static final int MUSIC_SEND_EMPTY = 302;
    public static final int MUSIC_SEND_ERROR = 303;
    public static final int MUSIC_SEND_END = 304;

    //每页查询条数
    private static final int PAGE_COUNT = 30;

    /*
     * 开启系统相机
     * */
    public static Uri startOpenCamera(Context context, int CAMERA_REQUEST_CODE) {
        // Without camera permission this only shows a toast and returns null, and nothing is
        // requested here; with permission, context must be an Activity, because it is cast to
        // start the capture for a result.
        if (PermissionUtil.hasPermissions(context, PermissionUtil.camera_permissions)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = null;
            // If no app handles the capture intent, no file is created and null is returned.
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                // Create the File where the photo should go
                //使用自定义路径
                photoUri = fileToUri(context, QyMediaChoiceConfig.getInstance().getPhotographPath(), MediaType.IMAGE);
                // The camera writes the image to this Uri, so the returned Uri is how the caller
                // locates the photo afterwards.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                ((Activity) context).startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            }
            return photoUri;
        } else {
            ToastUtils.showToast("未获取到拍照权限", 1);
            return null;
        }
    }

    /*
     * 开启系统摄像
     * */
    public static Uri startOpenCameraVideo(Context context, int RECORD_REQUEST_CODE) {
        // Same flow as the photo capture: without the video permissions only a toast is shown and
        // null is returned.
        if (PermissionUtil.hasPermissions(context, PermissionUtil.video_permissions)) {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            Uri videoUri = null;
            if (takeVideoIntent.resolveActivity(context.getPackageManager()) != null) {
                //使用自定义路径
                videoUri = fileToUri(context, QyMediaChoiceConfig.getInstance().getSaveVideoPath(), MediaType.VIDEO);
                // The duration limit that follows comes from recordVideoSecond, in seconds, so the
                // default config stops recording at 60.
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                //限制时长
                takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, QyMediaChoiceConfig.getInstance().getRecordVideoSecond());
                //设置清晰度
                takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                ((Activity) context).startActivityForResult(takeVideoIntent, RECORD_REQUEST_CODE);
            }
            return videoUri;
        } else {
            ToastUtils.showToast("未获取到视频录制权限", 1);
            return null;
        }
    }

    /*
     * 开启系统麦克风
     * */
    public static void startOpenViceo(Context context, int RECORD_REQUEST_CODE) {
        // Unlike the two capture methods, no output file or Uri is prepared here, so this returns
        // nothing and the recording must be found from the activity's result.
        if (PermissionUtil.hasPermissions(context, PermissionUtil.viceo_permissions)) {
            Intent takeVideoIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            if (takeVideoIntent.resolveActivity(context.getPackageManager()) != null) {
                ((Activity) context).startActivityForResult(takeVideoIntent, RECORD_REQUEST_CODE);
            }
        } else {
            ToastUtils.showToast("未获取到音频录制权限", 1);
        }
    }

    //----------------------获取图片-视频------------------------------------------------------------

    /**
     * 获取系统中全部图片
     * 单例获取
     */
    private static void getSystemAllPhoto(Context context, Handler handler) {
        Uri fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int resCount = getResCount(context, fileUri);
        // Example: 65 images give ceil(65 / 30.0) = 3 pages, at offsets 0, 30 and 60, and the last
        // page holds 5 rows.
        int pageCount = (int) Math.ceil(resCount * 1.0 / PAGE_COUNT);
        if (resCount > 0) {
            for (int index = 0; index < pageCount; index++) {
                // Paging uses query arguments on newer platforms, and the sort-order string with
                // "limit … offset …" on older ones.
                Cursor cursor = queryPage(context, fileUri, MediaStore.Images.Media._ID, index);
                List<MediaChoiceEntity> childFileList = new ArrayList<>();
                // A null cursor sends ERROR for that page only; the loop goes on, so later pages
                // and the final END are still sent.
                if (cursor == null) {
                    handler.sendEmptyMessage(PHOTO_SEND_ERROR);
                } else {
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        // Rows whose path is empty or no longer a regular file are dropped, so a
                        // page can deliver fewer than 30 entries, or none at all.
                        if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
                            MediaChoiceEntity info = new MediaChoiceEntity();
                            info.setPath(filePath);
                            info.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                            info.setViewType("view");
                            info.setMediaType(MediaType.IMAGE);
                            info.setCheck(false);
                            childFileList.add(info);
                        }
                    }
                    // Each page gets a fresh list in obj, so the receiver gets several lists in
                    // ascending id order and must append them itself.
                    Message message = new Message();
                    message.what = PHOTO_SEND_SUCCESS;
                    message.obj = childFileList;
                    handler.sendMessage(message);
                    cursor.close();
                }
            }
            // END is sent after the last page, including when some pages failed, which marks
            // loading as finished.
            handler.sendEmptyMessage(PHOTO_SEND_END);
        } else {
            // EMPTY is sent instead of END when the count is zero, including when the count query
            // returned no cursor; no SUCCESS precedes it.
            handler.sendEmptyMessage(PHOTO_SEND_EMPTY);
        }
    }

    /**
     * 获取系统中全部视频
     * 单例获取
     */
    private static void getSystemAllVideo(Context context, Handler handler) {
        // Same paging as the photo loader, using the VIDEO_ codes, and each entry also carries the
        // DURATION column.
        Uri fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        int resCount = getResCount(context, fileUri);
        int pageCount = (int) Math.ceil(resCount * 1.0 / PAGE_COUNT);
        if (resCount > 0) {
            for (int index = 0; index < pageCount; index++) {
                Cursor cursor = queryPage(context, fileUri, MediaStore.Video.Media._ID, index);
                List<MediaChoiceEntity> childFileList = new ArrayList<>();
                if (cursor == null) {
                    handler.sendEmptyMessage(VIDEO_SEND_ERROR);
                } else {
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
                            MediaChoiceEntity info = new MediaChoiceEntity();
                            info.setPath(filePath);
                            info.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                            info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                            info.setViewType("view");
                            info.setMediaType(MediaType.VIDEO);
                            info.setCheck(false);
                            childFileList.add(info);
                        }
                    }
                    Message message = new Message();
                    message.what = VIDEO_SEND_SUCCESS;
                    message.obj = childFileList;
                    handler.sendMessage(message);
                    cursor.close();
                }
            }
            handler.sendEmptyMessage(VIDEO_SEND_END);
        } else {
            handler.sendEmptyMessage(VIDEO_SEND_EMPTY);
        }
    }

    /**
     * 获取系统中全部音频
     * 单例获取
     */
    private static void getSystemAllMusic(Context context, Handler handler) {
        // Same paging again for audio, using the MUSIC_ codes; entries carry size and duration.
        Uri fileUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        int resCount = getResCount(context, fileUri);
        int pageCount = (int) Math.ceil(resCount * 1.0 / PAGE_COUNT);
        if (resCount > 0) {
            for (int index = 0; index < pageCount; index++) {
                Cursor cursor = queryPage(context, fileUri, MediaStore.Video.Media._ID, index);
                List<MediaChoiceEntity> childFileList = new ArrayList<>();
                if (cursor == null) {
                    handler.sendEmptyMessage(MUSIC_SEND_ERROR);
                } else {
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
                            MediaChoiceEntity info = new MediaChoiceEntity();
                            info.setPath(filePath);
                            info.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                            info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                            info.setViewType("view");
                            info.setMediaType(MediaType.MUSIC);
                            info.setCheck(false);
                            childFileList.add(info);
                        }
                    }
                    Message message = new Message();
                    message.what = MUSIC_SEND_SUCCESS;
                    message.obj = childFileList;
                    handler.sendMessage(message);
                    cursor.close();
                }
            }
            handler.sendEmptyMessage(MUSIC_SEND_END);
        } else {
            handler.sendEmptyMessage(MUSIC_SEND_EMPTY);
        }
    }

    /**
     * Returns one page of all columns, sorted ascending by idColumn and starting at index *
     * PAGE_COUNT; for example, index 2 skips 60 rows and returns up to the next 30.
     */
    private static Cursor queryPage(Context context, Uri fileUri, String idColumn, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{idColumn});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_COUNT);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, index * PAGE_COUNT);
            return context.getContentResolver().query(fileUri, null, queryArgs, null);
        }
        return context.getContentResolver().query(
                fileUri,
                null,
                null,
                null,
                idColumn + " ASC limit " + PAGE_COUNT + " offset " + index * PAGE_COUNT);
    }

    //----------------------工具---------------------------------------------------------------------

    public static File createImageFile(MediaType mediaType, String saveFilePath) {
        // Create an image file name
        StringBuilder imageFileName = new StringBuilder();
        // The name prefix is the type tag plus the current millis; createTempFile adds its own
        // random digits before the suffix, so two files made in the same millisecond still get
        // distinct names.
        String suffixName = null;
        switch (mediaType) {
            case IMAGE:
                imageFileName.append("JPEG_");
                imageFileName.append(System.currentTimeMillis());
                suffixName = ".jpg";
                break;
            case VIDEO:
                imageFileName.append("VIDEO_");
                imageFileName.append(System.currentTimeMillis());
                suffixName = ".mp4";
                break;
            case MUSIC:
                imageFileName.append("MUSIC_");
                imageFileName.append(System.currentTimeMillis());
                suffixName = ".mp3";
                break;
        }

        File storageDir = new File(saveFilePath);
        File image = null;
        try {
            // Returns null when createTempFile throws IOException, for example when the directory
            // is missing, because nothing here creates the directory.
            image = File.createTempFile(imageFileName.toString(), suffixName, storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * 返回相应类型文件个数
     *
     * @param context
     * @return
     */
    public static int getResCount(Context context, Uri fileUri) {
        // Counts every row with no projection or filter; a null cursor counts as zero, which the
        // loaders then report as EMPTY.
        int count = 0;
        Cursor cursor = context.getContentResolver().query(
                fileUri,
                null,
                null,
                null,
                null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /*
     * 开启线程获取
     * */
    public static void getAllPhoto(Context context, Handler handler) {
        // Each call starts a new thread, so results arrive only through Handler messages, handled
        // on the thread that owns the Handler's looper.
        new Thread(() -> {
            getSystemAllPhoto(context, handler);
        }).start();
    }

    public static void getAllVideo(Context context, Handler handler) {
        new Thread(() -> getSystemAllVideo(context, handler)).start();
    }

    public static void getAllMusic(Context context, Handler handler) {
        new Thread(() -> {
            getSystemAllMusic(context, handler);
        }).start();
    }

    /**
     * 通知系统图库更新
     */
    public static void galleryAddPic(Uri photoUri, Context context) {
        // Broadcasts a media-scan request for the Uri so that the new file can show up in
        // MediaStore queries, such as the loaders above.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(photoUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /*
     * file转uri,用于相机回掉获取数据
     * */
    public static Uri fileToUri(Context appContext, String filePath, MediaType mediaType) {
        Uri data = null;
        File file = createImageFile(mediaType, filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = QyFileProvider.getUriForFile(appContext, AppUtil.getAppPackageName() + ".provider",
                    file);
        } else {
            data = Uri.fromFile(file);
        }
        return data;
    }

    /*
     * file转uri,用于相机回掉获取数据
     * */
    public static Uri fileToUri(Context appContext, String filePath, boolean isLocal) {
        // Wraps an existing path without creating any file; isLocal true forces a plain file Uri
        // on every version.
        Uri data = null;
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isLocal) {
            data = QyFileProvider.getUriForFile(appContext, AppUtil.getAppPackageName() + ".provider",
                    file);
        } else {
            data = Uri.fromFile(file);
        }
        return data;
    }

    /*
     * file转uri,用于相机回掉获取数据
     * */
    public static Uri fileToUri(Context appContext, String filePath, MediaType mediaType, boolean isLocal) {
        // Like the MediaType overload, this creates a new file, and like the path overload,
        // isLocal true skips the FileProvider.
        Uri data = null;
        File file = createImageFile(mediaType, filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isLocal) {
            data = QyFileProvider.getUriForFile(appContext, AppUtil.getAppPackageName() + ".provider",
                    file);
        } else {
            data = Uri.fromFile(file);
        }
        return data;
    }

    /*
     * 转为file后获取文件信息，用于设置最终返回数据到实体
     * */
    public static MediaChoiceEntity getMediaInfo(MediaType mediaType, String filePath) {
        // Entries built here start checked and stamped with the current time, unlike loader
        // entries, which start unchecked.
        MediaChoiceEntity info = new MediaChoiceEntity();
        info.setCheck(true);
        info.setPath(filePath);
        info.setViewType("view");
        info.setCreateTime(System.currentTimeMillis() + "");
        info.setMediaType(mediaType);
        // MediaPlayer only reads the duration. If the file can't be prepared, the exception is
        // printed and both duration and size stay unset, since size is read after prepare.
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            info.setDuration(mediaPlayer.getDuration());
            info.setSize(FileSizeUtil.getFileSize(new File(filePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    //---将 camera_photos 替换为外部存储根目录----
    public static String UriToFile(String obj) {
        // replaceAll swaps every occurrence of camera_photos for the external storage root; the
        // pattern has no regex metacharacters, so it matches the literal text. Null or empty input
        // comes back unchanged.
        if (!TextUtils.isEmpty(obj) && obj.contains("camera_photos")) {
            obj = obj.replaceAll("camera_photos", Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return obj;
    }

    /*
     * 获取视频第一帧作为封面
     * */
    public static String getVideoCoverPath(Context context, String videoPath, String savePath) {
        // Returns an empty string when saving fails, otherwise the path
        // savePath/cover_<millis>.jpg.
        String coverPath = "";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        // The no-argument form lets the retriever choose the frame that becomes the cover.
        Bitmap bitmap = media.getFrameAtTime();
        String coverName = "cover_" + System.currentTimeMillis() + ".jpg";
        boolean isSave = FileUtil.saveBitmap(context, bitmap, savePath, coverName);
        if (isSave) {
            File file = new File(savePath, coverName);
            coverPath = file.getPath();
        }
        return coverPath;
    }
}
