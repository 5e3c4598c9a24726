/*
 * Scan screen that gets QR or barcode text from one of two sources. The first is the live camera
 * preview, shown by a CaptureFragment once camera permission is held. The second is a gallery
 * image picked through the right title button and decoded here with ZXing. Both paths end in
 * onScanResult, which returns the text with RESULT_OK and closes the screen. If the permission is
 * denied, only the gallery path works.
 */
package com.zennedor.liaisononline.activity.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.util.scan.BitmapLuminanceSource;
import com.lorleria.qybaseutil.permission.PermissionListener;
import com.lorleria.qybaseutil.permission.PermissionUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * 扫一扫：相机扫码（CaptureFragment）或从相册选图识别，
 * 以 RESULT_OK 返回 result_type（1 成功）和 result_string
 */
public class CaptureActivity extends LBaseActivity {

    /**
     * Request code that ties the gallery pick back to onActivityResult; any other code is ignored
     * there.
     */
    private static final int PICK_IMAGE = 2;

    @BindView(R.id.appBar)
    AppTitleBar appBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("扫一扫");
        appBar.setRightText("相册");
        // The fragment is added only once camera permission is held, either already or after the
        // user grants it.
        if (PermissionUtil.hasPermissions(this, PermissionUtil.camera_permissions)) {
            showCapture();
        } else {
            PermissionUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    showCapture();
                }

                @Override
                public void permissionDenied(String[] permission) {
                    ToastUtils.showToast("相机权限获取失败，可从相册选择图片识别", 1);
                }
            }, PermissionUtil.camera_permissions);
        }
    }

    private void showCapture() {
        // commitAllowingStateLoss lets the fragment be added from the permission callback even
        // after the activity's state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_capture, new CaptureFragment())
                .commitAllowingStateLoss();
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.re_right_btn:
                // The picked image's Uri comes back through onActivityResult under PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
        }
    }

    /**
     * 识别成功，返回结果
     */
    public void onScanResult(String text) {
        // result_type is always 1 here; the decoded text travels as result_string.
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", text);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early on any other request code, a cancelled pick, or a result without a Uri.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Bitmap bitmap = null;
        // Any failure opening or decoding the stream leaves bitmap null, which the toast below
        // reports. try-with-resources closes the stream either way.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            ToastUtils.showToast("图片读取失败", 1);
            return;
        }
        String text = decodeBitmap(bitmap);
        if (text == null) {
            ToastUtils.showToast("未识别到二维码/条形码", 1);
        } else {
            onScanResult(text);
        }
    }

    /**
     * 识别图片中的二维码/条形码，识别不到返回null
     */
    public static String decodeBitmap(Bitmap bitmap) {
        // TRY_HARDER spends extra time searching a single still image, and CHARACTER_SET sets the
        // charset used for the decoded text.
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // The bitmap's luminance is binarized and tried against the formats MultiFormatReader
            // supports. NotFoundException, or any other error, becomes null.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
