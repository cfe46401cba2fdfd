/*
 * Runs an in-app update. updateApp fetches version JSON from the given URL; if the flag is 1 and
 * the version code beats the installed one, the user is asked whether to update. Accepting checks
 * for WiFi (warning first on other networks), then downloads the package to external storage
 * behind a progress dialog that cannot be dismissed. The downloaded file is installed only when
 * its package name and signatures match the installed app; otherwise it is deleted. updateApp must
 * run first, because it sets the context and activity that every later step uses.
 * releaseDownloadTask cancels a running download.
 */
package com.elrevia.sdtb2.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elrevia.sdtb2.R;
import com.elrevia.sdtb2.common.bean.AppBean;
import com.elrevia.sdtb2.common.ui.MyProgressBar;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//检查APP版本号
public class CheckAppVersion {

    /**
     * Set from the server reply before any download can start; onDownloadApp reads it once the
     * user accepts.
     */
    private String downloadAppURL;
    private Context mContext;
    /**
     * Created only in initLoadingDialog when the download starts, so onLoading relies on onStarted
     * having run first.
     */
    private MyProgressBar myProgressBar;
    private Activity mActivity = null;
    private String checkAppVersionURL = "";
    /**
     * Stays null until a download starts, which is why onFinished checks it.
     */
    private Dialog loadingDialog = null;
    /**
     * Handle of the running download request, kept so releaseDownloadTask can stop it.
     */
    private Callback.Cancelable mCancelable = null;//请求的可取消器

    /**
     * 只需请求传递的参数就可以实现 更新app利用文件下载工具下载新应用和安装应用
     * @param activity 当前页面
     * @param serviceURL 检查版本的服务地址
     */
    public void updateApp(Activity activity, String serviceURL) {
        // Both fields hold the same activity: the context drives dialogs, toasts and package
        // lookups, and the activity starts the install intent.
        mContext = activity;
        mActivity = activity;
        checkAppVersionURL = serviceURL;
        getServiceAppVersion();
    }

    /**
     * 获得服务器APP的版本号
     */
    private void getServiceAppVersion() {
        RequestParams params = new RequestParams(checkAppVersionURL);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("CheckAppVersionLog", "" + result);
                // The whole reply is parsed as AppBean. Only flag 1 supplies a download URL and
                // version code; any other flag just shows the server's message.
                AppBean appBean = new Gson().fromJson(result, AppBean.class);
                if (appBean.getFlag() == 1) {
                    downloadAppURL = appBean.getObject().getAppDownloadUrl();
                    checkVsersion(appBean.getObject().getAppVersion());//根据版本检查升级
                } else {
                    showToast(appBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error only informs the user; no retry is made.
                showToast("服务器版本检查出错  ");
                Log.i("CheckAppVersionLog", isOnCallback + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 服务器版本号高于本地版本号时提示更新
     * @param serviceAPPVersion 服务器APP版本号
     */
    private void checkVsersion(int serviceAPPVersion) {
        // The comparison is strict, so equal codes show nothing. A failed local lookup gives -1,
        // so any server code of 0 or more prompts an update.
        int localAPPVersion = getLocalAppVersion();
        if (serviceAPPVersion > localAPPVersion) {
            showUpdateDialog();//提示用户 发现新版本，是否更新
        }
    }

    /**
     * 返回当前程序版本号
     */
    private int getLocalAppVersion() {
        int versionCode = -1;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 得到本地版本build的名字
     */
    public String getVerName(Context context){
        // Returns the empty string when the lookup fails. Unlike the other methods, it uses the
        // passed context and needs no prior updateApp call.
        String verName ="";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("msg",e.getMessage());
        }
        return verName;
    }

    /**
     * 根据路径下载APP
     *
     */
    private void onDownloadApp() {
        // The file goes to the root of external storage, named after the package plus .apk, e.g.
        // <package>.apk.
        String downAppPath = Environment.getExternalStorageDirectory() + "/" + mContext.getPackageName() + ".apk";
        RequestParams params = new RequestParams(downloadAppURL);
        params.setSaveFilePath(downAppPath);
        // The returned handle is kept so releaseDownloadTask can cancel this request.
        mCancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                initLoadingDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Gives a whole-number percent: 512 of 2048 bytes gives 512*100/2048 = 25.
                // Multiplying before dividing keeps precision, and the long arithmetic avoids
                // overflow before the cast.
                myProgressBar.setProgress((int) (current * 100 / total));
                Log.i("CheckAppVersion000", "" + (int) (current * 100 / total));
            }

            @Override
            public void onSuccess(File result) {
                myProgressBar.setProgress(100);
                // Installs only after the package name and signature check passes; a failed check
                // deletes the file so it is not left on storage.
                if (hasSameSignature(result)) {
                    installApp(result);
                } else {
                    result.delete();
                    showToast("安装包校验失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("任务出错" + isOnCallback);
                Log.i("CheckAppVersion", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel. The dialog is null when the download never
                // started.
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        });
    }

    /**
     * 更新app进度条Dialog
     */
    private void initLoadingDialog() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_updatedialog, null, false);
        myProgressBar = (MyProgressBar) view.findViewById(R.id.myProgressBar);

        mBuilder.setView(view);
        loadingDialog = mBuilder.create();
        // Neither touching outside nor the back key closes it, so it stays until onFinished
        // dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 判断下载的安装包与当前应用的包名和签名是否一致
     */
    private boolean hasSameSignature(File file) {
        // Rejects a missing file or a directory before trying to parse it.
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        // Reads the downloaded archive's signatures without installing it; null means the file is
        // not a readable package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // An installed app with no signatures fails the check, so two empty arrays never
            // match. Otherwise the arrays must be equal element by element, in order.
            return installedInfo.signatures != null && installedInfo.signatures.length > 0
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装应用
     *
     * @param file 下载好的安装包
     */
    private void installApp(File file) {
        //6.0以下，6.0以上
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        // VERSION_CODES.M is 23, so only API 24 and later take the FileProvider path. There a file
        // URI cannot be handed to another app, so a content URI with a temporary read grant is
        // used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            apkUri = FileProvider.getUriForFile(mActivity, "com.elrevia.sdtb2.FileProvider", file);//参数二:FileProvider的authority
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Granting Temporary Permissions to a URI
        } else {
            apkUri = Uri.fromFile(file);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Opens the installer in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);

    }

    /**
     * 显示更新提示框
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("更新提示");
        builder.setMessage("发现新版本，是否立即更新？");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NetWorkUtil netWorkUtil = NetWorkUtil.getInstance();
                // On WiFi the download starts at once; on any other network the user is asked
                // again first.
                if (netWorkUtil.isWIFI(mContext)) {
                    onDownloadApp();
                } else {
                    showNoWiFiDialog();
                }
            }
        });
        // The negative button only closes the dialog; nothing is recorded, so the prompt returns
        // on the next check.
        builder.setNegativeButton("下次再说", null);
        builder.create();
        builder.show();
    }

    /**
     * 释放下载任务，取消任务
     */
    public void releaseDownloadTask() {
        // Does nothing when no download was started or it was already cancelled.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
    }

    /**
     * 若当前为非WiFi状态显示提示框
     */
    private void showNoWiFiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessage("当前为非WiFi网络状态，是否继续？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming on a non-WiFi network starts the same download as the WiFi path.
                onDownloadApp();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create();
        builder.show();
    }

    private void showToast(String message) {
        // Uses the context set by updateApp, so toasts also need that call first.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}//class
