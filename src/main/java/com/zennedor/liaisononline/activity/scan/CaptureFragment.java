/*
 * Runs the camera preview for scanning. When the surface exists and the fragment is resumed,
 * initCamera opens the shared CameraManager driver and creates a CaptureHandler. That handler
 * starts a DecodeThread and asks for one preview frame at a time. A failed decode requests the
 * next frame, and a success hands the text to CaptureActivity. onPause stops the preview, quits
 * the decode thread and closes the driver, so the camera is held only while the fragment is
 * resumed.
 */
package com.zennedor.liaisononline.activity.scan;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.util.scan.CameraManager;
import com.zennedor.liaisononline.util.scan.DecodeThread;

/**
 * 扫码预览：打开相机预览，解码线程逐帧识别，识别成功把结果交给 CaptureActivity；
 * 打不开相机时显示提示，仍可从相册识别
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    private SurfaceView preview_view;
    private View viewfinder_view;
    private View tv_no_camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. When the surface survives a pause, it
     * lets onResume reopen the camera at once.
     */
    private boolean hasSurface;
    private DecodeThread decodeThread;
    private CaptureHandler handler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture, container, false);
        preview_view = view.findViewById(R.id.preview_view);
        viewfinder_view = view.findViewById(R.id.viewfinder_view);
        tv_no_camera = view.findViewById(R.id.tv_no_camera);
        //扫描框放在 CameraManager 裁剪的位置
        Rect rect = CameraManager.get().getFramingRect();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
        lp.leftMargin = rect.left;
        lp.topMargin = rect.top;
        viewfinder_view.setLayoutParams(lp);
        return view;
    }

    /**
     * DecodeHandler 把解码结果发到这个 Handler
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = preview_view.getHolder();
        // Without a surface yet, opening the camera waits for surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling the handler makes the next initCamera build a new one, which starts a fresh
        // decode thread.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            //没有相机或没有权限
            tv_no_camera.setVisibility(View.VISIBLE);
            return;
        }
        tv_no_camera.setVisibility(View.GONE);
        // Keeps a single handler; one that already exists keeps its decode thread.
        if (handler == null) {
            handler = new CaptureHandler();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 主线程 Handler：开始预览和解码，解码失败取下一帧，成功回传结果
     */
    private class CaptureHandler extends Handler {

        /**
         * The main looper makes handleMessage run on the UI thread, so onScanResult can touch the
         * activity. The decode thread is started before the first frame request, which passes that
         * thread's handler.
         */
        CaptureHandler() {
            super(Looper.getMainLooper());
            decodeThread = new DecodeThread(CaptureFragment.this);
            decodeThread.start();
            CameraManager.get().startPreview();
            requestFrame();
        }

        private void requestFrame() {
            // Sends one preview frame to the decode thread as R.id.decode. Only a decode_failed
            // reply asks for another, so frames are decoded one at a time.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode_succeeded) {
                Result result = (Result) message.obj;
                // getActivity is null when the fragment is detached, so the instanceof check skips
                // delivery then.
                if (getActivity() instanceof CaptureActivity) {
                    ((CaptureActivity) getActivity()).onScanResult(result.getText());
                }
            } else if (message.what == R.id.decode_failed) {
                requestFrame();
            }
        }

        void quitSynchronously() {
            CameraManager.get().stopPreview();
            // Quit goes through the decode thread's own queue, and join waits at most 500 ms.
            // Results still queued here are then removed, so none arrives after pause.
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                decodeThread.join(500);
            } catch (InterruptedException ignored) {
            }
            removeMessages(R.id.decode_succeeded);
            removeMessages(R.id.decode_failed);
        }
    }
}
