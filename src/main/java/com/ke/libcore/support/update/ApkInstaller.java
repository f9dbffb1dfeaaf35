/*
 * Checks that a downloaded APK carries the same signing certificates as the running app, then
 * opens the system package installer on it. On Android 8.0+ it first asks the package manager
 * whether this app may request installs. If it may not, it shows a dialog that can open the
 * unknown-sources settings screen for this package, and the install is not attempted again here.
 * The file is passed as a FileProvider content Uri on Android 7.0+ and as a plain file Uri before
 * that.
 */
package com.ke.libcore.support.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.ui.widget.dialog.base.BaseDialog;
import com.ke.libcore.core.ui.widget.dialog.DialogFactory;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.util.AppContextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 专门用于安装apk
 */
public class ApkInstaller {

    /**
     * Holds the unknown-sources dialog, so repeated install calls do not stack several copies.
     */
    private BaseDialog progressDialog;

    /**
     * Returns silently on bad arguments or when the signature check fails, so the caller gets no
     * signal either way.
     */
    public void install(final Activity activity, String filePath) {
        if (activity == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (!hasAppSignature(activity, filePath)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                launchInstaller(activity, filePath);
            } else {
                showUnknownSourcesDialog(activity);
            }
        } else {
            launchInstaller(activity, filePath);
        }
    }

    /**
     * Opening settings only changes the permission; install must be called again before anything
     * is installed.
     */
    private void showUnknownSourcesDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = DialogFactory.createInstallDialog(
                activity,
                AppContextUtils.getString(R.string.lib_update_install_title),
                AppContextUtils.getString(R.string.lib_update_install_msg),
                AppContextUtils.getString(R.string.lib_update_jump),
                new OnButtonClickListener() {
                    @Override
                    public void onClick(View v, DialogController controller) {
                        progressDialog.dismiss();
                        // This Uri makes the settings screen open on this app's own toggle.
                        Uri packageUri = Uri.parse("package:" + EngineApplication.getInstance().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        activity.startActivity(intent);
                    }
                },
                new OnButtonClickListener() {
                    @Override
                    public void onClick(View v, DialogController controller) {
                        progressDialog.dismiss();
                    }
                }
        );
    }

    /**
     * Returns false when the archive cannot be parsed (for example a truncated download), has no
     * signatures, or when the app's own package info is missing or unsigned.
     */
    private boolean hasAppSignature(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (appInfo.signatures == null || appInfo.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order and duplicates do not matter: archive {A,B} matches app
            // {B,A}, but {A} does not match {A,B}.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(appInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the file to the installer activity under the package-archive MIME type.
     */
    private void launchInstaller(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // From Android 7.0 a file Uri in an intent throws FileUriExposedException, so a content
        // Uri is used; the authority packageName + ".fileProvider" must match a provider declared
        // in the manifest, and the read grant lets the installer open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, EngineApplication.getInstance().getPackageName() + ".fileProvider", file), "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The system installer reads the file Uri directly, so the file must be world-readable.
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
