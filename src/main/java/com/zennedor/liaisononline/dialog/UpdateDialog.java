/*
 * Shows an app-update prompt and runs the download-and-install flow for one APK file.
 * Builder.create calls the private constructor, which configures the shared DownloadManager with
 * file name, URL and this dialog as its download listener. OnBindViewHolder then wires the views,
 * and a click on the update button starts the download. The manager reports back through start,
 * downloading, done and error, which lock the dialog, move the progress bar and finally retag the
 * same button so that its next click installs the file.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.dialog.NumberProgressBar;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.ApkUtil;
import com.azhon.appupdate.utils.Constant;
import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseDialog;

import java.io.File;
import java.util.List;

public class UpdateDialog extends BaseDialog implements OnDownloadListener {

    private DownloadManager manager;
    private NumberProgressBar progressBar;
    // Tag value marking that the download finished and a click should install
    private final int install = 0x043F;
    private TextView tvUpdateNow;
    private Builder iBuilder;
    private Context context;
    private File apk;
    private TextView tvUpdate;
    private View ivClose;
    /**
     * Button label captured at bind time so that error can put it back after the downloading text
     * has replaced it.
     */
    private CharSequence updateNowText;

    private UpdateDialog(Context context, Builder builder) {
        super(context, R.style.normal_dialog, R.layout.dialog_update_layout);
        this.context = context;
        this.iBuilder = builder;
        this.manager = DownloadManager.getInstance(context);
        UpdateConfiguration configuration = new UpdateConfiguration();
        configuration.setOnDownloadListener(this);
        // The library is told not to post a notification, so download progress appears in this
        // dialog's bar.
        configuration.setShowNotification(false);
        // The file name is a fixed prefix, the version and ".apk": version 2.1.0 gives a name
        // ending in _2.1.0.apk, and a null version is concatenated as the text null.
        manager.setApkName("宜线用户端_" + iBuilder.version + ".apk")
                .setApkUrl(iBuilder.appUrl)
                .setConfiguration(configuration)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getWindow can return null, in which case centering is skipped.
        if (getWindow() != null){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {

        this.setCanceledOnTouchOutside(false);
        setCancelable(iBuilder.isCancel);

        tvUpdateNow = holder.getView(R.id.tv_update_now);
        // The starting tag 0 differs from install, so the first click downloads rather than
        // installs.
        tvUpdateNow.setTag(0);
        updateNowText = tvUpdateNow.getText();
        tvUpdateNow.setOnClickListener(v -> {
            if ((int) tvUpdateNow.getTag() == install) {
                installApk();
                return;
            }
            // Disabling the button blocks repeat clicks, and the isDownloading check keeps a
            // download already running on the shared manager from being started twice.
            tvUpdateNow.setEnabled(false);
            tvUpdateNow.setText(R.string.background_downloading);
            if (!manager.isDownloading()) {
                manager.download();
            }
        });
        progressBar = holder.getView(R.id.np_bar);

        ivClose = holder.getView(R.id.iv_close);
        tvUpdate = holder.getView(R.id.tv_update_in_browser);

        // The close and browser options appear only when the prompt is cancellable; otherwise they
        // are hidden.
        if (iBuilder.isCancel) {
            ivClose.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.VISIBLE);

            tvUpdate.setOnClickListener(v -> updateInBrowser());

            ivClose.setOnClickListener(v -> dismiss());
        } else {
            tvUpdate.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_version, iBuilder.version);
        holder.setText(R.id.tv_update_desc, iBuilder.desc);

        // Runs on every dismissal, including close, the browser path and cancel, and forwards to
        // the builder's listener only if one was set.
        setOnDismissListener(dialog -> {
            if (iBuilder.onDismissListener != null) {
                iBuilder.onDismissListener.onDismiss();
            }
        });

        if (iBuilder.isCancel) {
            setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
        }

    }

    /**
     * Offers a browser download as an alternative to the in-app one, then closes the prompt.
     */
    private void updateInBrowser() {
        Uri uri = Uri.parse("http://www.vendor.example/app-download");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
        dismiss();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    /**
     * Called when the download begins: the dialog can't be cancelled and neither button responds
     * until done or error calls resumeClickState.
     */
    @Override
    public void start() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tvUpdateNow.setClickable(false);
        tvUpdate.setClickable(false);
    }

    @Override
    public void downloading(int max, int progress) {
        // A max of -1 hides the bar. Otherwise the share is truncated to a whole percent: 512 of
        // 2048 gives 25, and 2047 of 2048 gives 99.
        if (max != -1) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) ((double) progress / max * 100));
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void done(File apk) {
        resumeClickState();
        progressBar.setVisibility(View.GONE);
        this.apk = apk;
        // apk is stored on the line before the tag changes, so the install branch of the click
        // handler can only run with the file from this download.
        tvUpdateNow.setTag(install);
        this.tvUpdateNow.setEnabled(true);
        this.tvUpdateNow.setText(R.string.click_hint);
    }

    private void resumeClickState() {
        setCancelable(iBuilder.isCancel);
        setCanceledOnTouchOutside(iBuilder.isCancel);

        tvUpdateNow.setClickable(true);
        tvUpdate.setClickable(true);
    }

    @Override
    public void error(Exception e) {
        // The tag is left at 0, so the restored button retries the download on its next click.
        resumeClickState();
        progressBar.setVisibility(View.GONE);
        tvUpdateNow.setEnabled(true);
        tvUpdateNow.setText(updateNowText);
    }

    private void installApk() {
        // Hands the stored file and the library's authority constant to the library's installer.
        ApkUtil.installApk(context, Constant.AUTHORITIES, apk);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * create passes the builder itself to the dialog, which reads isCancel and the dismiss
     * listener from it when binding and after each download ends. Later changes to the builder
     * still take effect, and an unset isCancel is false.
     */
    public static final class Builder {
        private Context context;
        private String desc;
        private String appUrl;
        private String version;
        boolean isCancel;
        OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder appUrl(String appUrl) {
            this.appUrl = appUrl;
            return this;
        }

        public Builder dismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder isCancel(boolean cancel) {
            isCancel = cancel;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public UpdateDialog create() {
            return new UpdateDialog(context, this);
        }
    }
}
