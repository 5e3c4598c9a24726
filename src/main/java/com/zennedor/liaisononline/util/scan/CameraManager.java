/*
 * Wraps one shared legacy Camera for portrait scanning. openDriver opens the camera and configures
 * it onto a surface, and startPreview and stopPreview track the previewing flag.
 * requestPreviewFrame hands a single frame to a handler and does nothing unless the camera is open
 * and previewing. getFramingRect defines the scan box in screen pixels from the static DisplayUtil
 * sizes. buildLuminanceSource scales that box into frame coordinates so only its luminance reaches
 * the decoder.
 */
package com.zennedor.liaisononline.util.scan;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理（竖屏）：打开相机、预览、把预览帧交给解码线程，并按扫描框裁剪亮度数据
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    /**
     * Lazily created by get(); every caller shares this instance and its camera.
     */
    private static CameraManager cameraManager;
    private Camera camera;
    private Point cameraResolution;
    private Rect framingRect;
    private boolean previewing;

    public static CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    /**
     * Does nothing if a camera is already open, so repeated calls keep the first configuration and
     * surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open() returns null on devices without a back-facing camera.
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            cameraResolution = new Point(size.width, size.height);
            parameters.setPreviewSize(size.width, size.height);
            // Continuous focus is set only when supported; otherwise the camera's default focus
            // mode stays.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // 竖屏显示
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback so no frame is delivered after preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取一帧预览数据发给 handler：what = message，arg1/arg2 = 预览宽高，obj = 数据
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            // The one-shot callback yields at most one frame per call, so another frame needs
            // another request. The bytes come in sensor orientation, because setDisplayOrientation
            // does not rotate callback data.
            camera.setOneShotPreviewCallback((data, cam) -> {
                if (handler != null) {
                    handler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * 屏幕中间的正方形扫描框（屏幕坐标）
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            // Cached after the first call, so DisplayUtil must be filled before it. Example on a
            // 1080x1920 screen: width 810, left 135, top (1920-810)/3 = 370, giving (135, 370,
            // 945, 1180).
            int width = DisplayUtil.screenWidthPx * 3 / 4;
            int left = (DisplayUtil.screenWidthPx - width) / 2;
            int top = (DisplayUtil.screenhightPx - width) / 3;
            framingRect = new Rect(left, top, left + width, top + width);
        }
        return framingRect;
    }

    /**
     * @param data 已旋转 90° 的预览帧，width/height 为旋转后的宽高
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // 扫描框从屏幕坐标换算到（旋转后的）预览坐标
        Rect rect = new Rect(getFramingRect());
        // Multiplies before dividing to keep integer precision. Example with a 720x1280 frame on a
        // 1080x1920 screen: left 90, right 630, top 246, bottom 786.
        rect.left = rect.left * width / DisplayUtil.screenWidthPx;
        rect.right = rect.right * width / DisplayUtil.screenWidthPx;
        rect.top = rect.top * height / DisplayUtil.screenhightPx;
        rect.bottom = rect.bottom * height / DisplayUtil.screenhightPx;
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * 与屏幕宽高比（横向）最接近的预览尺寸
     */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        // Screen height over width (1920/1080 ≈ 1.78) is compared to size width over height, since
        // sensor sizes are landscape. The list must be non-empty, and on ties the earlier size is
        // kept because the test is strict.
        float screenRatio = (float) DisplayUtil.screenhightPx / DisplayUtil.screenWidthPx;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            if (diff < Math.abs((float) best.width / best.height - screenRatio)) {
                best = size;
            }
        }
        return best;
    }
}
