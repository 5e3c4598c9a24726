/*
 * Holds one process-wide set of media picker options, reached through getInstance. The instance is
 * built lazily, with a null check both outside and inside a class lock, and the constructor runs
 * reset, so every option starts at its default. Setters return the same instance so callers can
 * chain them before starting the picker. CameraUtil and CompressUtil read the paths, video length
 * and compression threshold from here at the moment they run, so a change applies to the next
 * capture or compression.
 */
package com.lorleria.qybaseutil.qymediachoice.config;

import android.app.Activity;

import com.lorleria.qybaseutil.qymediachoice.qyinterface.CallbackLisener;
import com.lorleria.qybaseutil.util.AppUtil;

import java.io.Serializable;

public class QyMediaChoiceConfig extends Activity implements Serializable {
    private static final long serialVersionUID = 8056554726411481310L;
    /**
     * Shared instance; it stays null until the first getInstance call.
     */
    private static QyMediaChoiceConfig instance;
    private MediaType mediaType;//多媒体类型
    private boolean isShowCamera;//是否需要显示打开照相机
    private boolean isCrop;//是否裁剪
    private boolean isPreview;//是否预览
    private int rowCount;//列表中一行个数
    private int maxSelect;//多选最大数量
    private int minSelect;//多选最小数量
    /**
     * Has no default, because reset never touches it: a listener set earlier survives reset, and
     * it stays null until someone sets it.
     */
    private CallbackLisener callbackLisener;//数据返回回调
    private String photographPath;//拍摄时照片保存地址
    private String cropPath;//裁剪时照片保存地址
    private String compressPath;//压缩时照片保存地址
    /**
     * Passed unchanged to the compressor's ignoreBy in CompressUtil; the default is 120.
     */
    private int ignoreBy;//多少KB以下的图片不压缩
    private String saveVideoPath;//录制视频保存地址
    private String saveMusicPath;//录制音乐保存地址
    /**
     * Used as the video capture intent's duration limit in seconds; the default is 60.
     */
    private int recordVideoSecond;//录制视频最大时长

    private QyMediaChoiceConfig() {
        reset();
    }

    /**
     * The lock is taken only while no instance exists yet; once the instance is set, every call
     * returns it without locking.
     */
    public static QyMediaChoiceConfig getInstance() {
        if (instance == null) {
            synchronized (QyMediaChoiceConfig.class) {
                if (instance == null) {
                    instance = new QyMediaChoiceConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 重置以上配置
     */
    public void reset() {
        // Defaults are all media types, the camera entry shown, three items per row, crop and
        // preview on, and up to six selections with no minimum.
        mediaType = MediaType.ALL;
        isShowCamera = true;
        rowCount = 3;
        isCrop = true;
        isPreview = true;
        maxSelect = 6;
        minSelect = 0;
        // Every path defaults to the same app cache directory, so captures, crops, compressed
        // copies and recordings share one folder unless a setter overrides it.
        photographPath = AppUtil.getCachePath();
        compressPath = AppUtil.getCachePath();
        cropPath = AppUtil.getCachePath();
        ignoreBy = 120;
        saveVideoPath = AppUtil.getCachePath();
        saveMusicPath = AppUtil.getCachePath();
        recordVideoSecond = 60;
    }

    public QyMediaChoiceConfig setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public QyMediaChoiceConfig setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
        return this;
    }

    public QyMediaChoiceConfig setRowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public QyMediaChoiceConfig setCrop(boolean crop) {
        isCrop = crop;
        return this;
    }

    public QyMediaChoiceConfig setPreview(boolean preview) {
        isPreview = preview;
        return this;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public int getRowCount() {
        return rowCount;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public QyMediaChoiceConfig setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
        return this;
    }

    public int getMinSelect() {
        return minSelect;
    }

    public QyMediaChoiceConfig setMinSelect(int minSelect) {
        this.minSelect = minSelect;
        return this;
    }

    public CallbackLisener getCallbackLisener() {
        return callbackLisener;
    }

    public QyMediaChoiceConfig setCallbackLisener(CallbackLisener callbackLisener) {
        this.callbackLisener = callbackLisener;
        return this;
    }

    public String getPhotographPath() {
        return photographPath;
    }

    /**
     * CameraUtil.startOpenCamera reads this as the directory in which it creates the new photo
     * file before launching the camera.
     */
    public QyMediaChoiceConfig setPhotographPath(String photographPath) {
        this.photographPath = photographPath;
        return this;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * CompressUtil hands this directory to Luban as the target for compressed output.
     */
    public QyMediaChoiceConfig setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        return this;
    }

    public String getCropPath() {
        return cropPath;
    }

    public QyMediaChoiceConfig setCropPath(String cropPath) {
        this.cropPath = cropPath;
        return this;
    }

    public int getIgnoreBy() {
        return ignoreBy;
    }

    public QyMediaChoiceConfig setIgnoreBy(int ignoreBy) {
        this.ignoreBy = ignoreBy;
        return this;
    }

    public String getSaveVideoPath() {
        return saveVideoPath;
    }

    /**
     * CameraUtil.startOpenCameraVideo reads this as the directory in which it creates the new
     * video file.
     */
    public QyMediaChoiceConfig setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
        return this;
    }

    public String getSaveMusicPath() {
        return saveMusicPath;
    }

    public QyMediaChoiceConfig setSaveMusicPath(String saveMusicPath) {
        this.saveMusicPath = saveMusicPath;
        return this;
    }

    public int getRecordVideoSecond() {
        return recordVideoSecond;
    }

    public QyMediaChoiceConfig setRecordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }
}
