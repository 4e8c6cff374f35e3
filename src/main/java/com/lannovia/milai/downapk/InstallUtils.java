/*
 * Downloads an APK and hands it to the system installer. OkHttp runs the callbacks on its own
 * background thread, so progress, failure and completion are all posted back with runOnUiThread,
 * since views may only be touched on the main thread. The activity must already show the
 * pb_download and tv_progress views when updateApk is called. install chooses between a
 * FileProvider URI and a plain file URI depending on the Android version.
 */
package com.lannovia.milai.downapk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载并安装apk
 */
public class InstallUtils {

    /**
     * Downloads url into the app's external files (apk/milai.apk, which the installer can read on
     * every version) while the activity_down_apk views show the progress, then opens the package
     * installer on the file. The activity finishes once the installer is started, or after a
     * failure toast.
     */
    public static void updateApk(final Activity activity, String url) {
        // The views are looked up once, on the calling thread; the callbacks only use these
        // references.
        final ProgressBar pbDownload = activity.findViewById(R.id.pb_download);
        final TextView tvProgress = activity.findViewById(R.id.tv_progress);
        // The same file name is used each time, and FileOutputStream truncates it, so a new
        // download overwrites the last one.
        final File apkFile = new File(activity.getExternalFilesDir("apk"), "milai.apk");

        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and the callbacks below run on an OkHttp thread, not the main
        // thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(activity);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An HTTP error status also counts as a failure. The response is closed here
                // because its body will not be read.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(activity);
                    return;
                }
                long total = body.contentLength();
                // try-with-resources closes both streams whether the copy finishes or throws.
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        sum += len;
                        // Without a length from the server the bar stays at 0 until the end.
                        final int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Posts only when the whole percent changes, so a download causes at most
                        // 101 UI updates rather than one per buffer. For example, 4096 of 16384
                        // bytes gives 409600 / 16384 = 25.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showProgress(activity, pbDownload, tvProgress, percent);
                        }
                    }
                } catch (IOException e) {
                    fail(activity);
                    return;
                }
                // Sets 100 even when the length was unknown and the bar stayed at 0.
                showProgress(activity, pbDownload, tvProgress, 100);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the try block has closed the file, so the installer gets
                        // the complete APK.
                        install(activity, apkFile);
                        activity.finish();
                    }
                });
            }
        });
    }

    private static void showProgress(Activity activity, final ProgressBar pbDownload,
                                     final TextView tvProgress, final int percent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbDownload.setProgress(percent);
                tvProgress.setText(percent + "%");
            }
        });
    }

    private static void fail(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("下载失败,请检查网络");
                activity.finish();
            }
        });
    }

    /**
     * 交给系统安装器
     */
    private static void install(Activity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7.0 a file URI may not be passed to another app, so a FileProvider URI with
        // read permission is used instead. The authority must match the provider declared for the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.lannovia.milai.fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // This MIME type is what makes the system package installer take the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
