/*
 * Downloads an update package and hands it to the system installer. goToDownload shows a
 * horizontal progress dialog that cannot be cancelled and starts an xUtils3 GET that saves to a
 * fixed file name. The bar moves as bytes arrive, and on success install opens the package with an
 * ACTION_VIEW intent. onFinished closes the dialog once the request ends; a failure only shows a
 * toast.
 */
package aykj.net.commerce.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import aykj.net.commerce.utils.AppUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本更新：下载新版本的安装包并交给系统安装器。
 */
public class UpdateDialog {

    /**
     * With setAutoRename(false), the download keeps this fixed name instead of one taken from the
     * server response.
     */
    private static final String APK_NAME = "aykj_update.apk";

    /**
     * Downloads the APK at url with a progress dialog, then opens the package installer on it.
     */
    public static void goToDownload(final Context context, String url) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle("正在下载");
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();

        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(dir, APK_NAME).getAbsolutePath());
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The total is 0 or less when the size is unknown, and then the bar stays where it
                // is. Example: 3 MB of 12 MB gives 25. The multiplication is done in long before
                // dividing, so large files do not overflow it.
                if (total > 0) {
                    progress.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File result) {
                install(context, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AppUtil.showShortToast("下载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                progress.dismiss();
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a Context that is not an Activity requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
