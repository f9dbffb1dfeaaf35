/*
 * Launches camera capture, gallery pick and square crop activities from an Activity, and gates
 * each launch behind a storage-and-camera permission check. Each public entry point wraps its
 * launch in a PendingAction and passes it to withPermissions. That method runs the action at once
 * when nothing is missing, or after a permission request grants everything; when anything is
 * denied it shows a dialog that offers the app settings instead. Capture and crop write to the
 * fixed files tmpCapturePath and tmpCropPath under picturesDir, so each new result overwrites the
 * last. Every method first calls PatchProxy, and when that reports the call as supported, its
 * result replaces the body.
 */
package com.ke.libcore.support.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.homelink.ljpermission.LjPermission;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once at class initialisation; the two temp paths below read it, so it must stay
     * declared above them, because static initialisers run in textual order.
     */
    public static String picturesDir = resolvePicturesDir();
    public static String tmpCapturePath = (picturesDir + File.separator + "tmp_photo.jpg");
    public static String tmpCropPath = (picturesDir + File.separator + "tmp_crop.jpg");
    /**
     * Permission-denied dialog; it is only assigned here and never cleared, so each PhotoPicker
     * shows it at most once.
     */
    private CustomDialog dialog;

    /**
     * Deferred launch that withPermissions runs only when all required permissions are held.
     */
    public interface PendingAction {
        void execute();
    }

    /**
     * Tries three directories in turn, moving on only when the previous one is null: the shared
     * public Pictures directory, then the app's external Pictures directory, then the internal
     * cache directory; the last is assumed non-null.
     */
    public static String resolvePicturesDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4837, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (externalStoragePublicDirectory == null) {
            externalStoragePublicDirectory = EngineApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (externalStoragePublicDirectory == null) {
            externalStoragePublicDirectory = EngineApplication.getInstance().getCacheDir();
        }
        return externalStoragePublicDirectory.getAbsolutePath();
    }

    // Request codes: 1 gallery, 2 camera, 3 crop
    public void takePhoto(final Activity activity) {
        // The activity is captured as final because the launch may run later, inside the
        // permission callback.
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4838, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            withPermissions(activity, new PendingAction() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4850, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // Any exception, such as no app handling the capture intent, is only
                            // printed, so the caller gets no result and no error.
                            activity.startActivityForResult(createCaptureIntent(), 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same permission gate as takePhoto, even though a gallery pick writes no file of its own.
     */
    public void pickFromGallery(final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4841, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            withPermissions(activity, new PendingAction() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4853, new Class[0], Void.TYPE).isSupported) {
                        try {
                            activity.startActivityForResult(buildGalleryIntent(), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /** takePhoto, pickFromGallery and cropPhoto under the names the edit-profile screen calls. */
    public void openCamera(Activity activity) {
        takePhoto(activity);
    }

    public void openAlbum(Activity activity) {
        pickFromGallery(activity);
    }

    public void cropImage(Activity activity, String path, int minEdge) {
        cropPhoto(activity, path, minEdge);
    }

    /**
     * path is the source image file and minEdge sets both output dimensions of the square crop.
     */
    public void cropPhoto(final Activity activity, final String path, final int minEdge) {
        if (!PatchProxy.proxy(new Object[]{activity, path, new Integer(minEdge)}, this, changeQuickRedirect, false, 4843, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            withPermissions(activity, new PendingAction() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4855, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // Built inside the try so that a FileProvider failure, such as a path
                            // outside the provider's configured roots, is caught along with launch
                            // errors.
                            Intent intentBuildCropIntent = buildCropIntent(path, minEdge);
                            activity.startActivityForResult(intentBuildCropIntent, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private Intent buildGalleryIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4845, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        return intent;
    }

    private Intent createCaptureIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4846, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Always targets the same temp file, so a second capture replaces the first.
        return buildCameraIntent(tmpCapturePath);
    }

    private Intent buildCameraIntent(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4847, new Class[]{String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        File file = new File(str);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(EngineApplication.getInstance(), EngineApplication.getInstance().getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // "output" is the MediaStore EXTRA_OUTPUT key, which tells the camera to write the full
        // image to this Uri.
        intent.putExtra("output", uri);
        return intent;
    }

    private Intent buildCropIntent(String str, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 4848, new Class[]{String.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The source always goes through FileProvider regardless of SDK level, so cropping needs
        // the provider configured on every version.
        Uri uriForFile = FileProvider.getUriForFile(EngineApplication.getInstance(), EngineApplication.getInstance().getPackageName() + ".fileProvider", new File(str));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriForFile, "image/*");
        // A 1:1 aspect with outputX = outputY = i yields a square; for example i = 300 asks for a
        // 300×300 JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", i);
        intent.putExtra("outputY", i);
        // With return-data false the cropper writes to the output Uri instead of putting a bitmap
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(new File(tmpCropPath)));
        // Grants read and write access to the Uris passed to the crop activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    // Runs the action once storage and camera permissions are granted; otherwise offers to open the settings
    private void withPermissions(final Activity activity, final PendingAction pendingAction) {
        if (!PatchProxy.proxy(new Object[]{activity, pendingAction}, this, changeQuickRedirect, false, 4849, new Class[]{Activity.class, PendingAction.class}, Void.TYPE).isSupported) {
            List<String> permissions = new ArrayList<>();
            // Runtime checks apply only when both the device and the app's target SDK are at M or
            // above; otherwise the list stays empty and the action runs directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (!LjPermission.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                if (!LjPermission.hasPermission(activity, "android.permission.CAMERA")) {
                    permissions.add("android.permission.CAMERA");
                }
            }
            // Nothing missing, so the action runs synchronously; a null action is ignored here and
            // in the callback.
            if (permissions.size() == 0) {
                if (pendingAction != null) {
                    pendingAction.execute();
                }
            } else {
                LjPermission.with(activity).permissions(permissions).onResult(new LjPermission.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(List<String> list, List<String> list2) {
                        if (!PatchProxy.proxy(new Object[]{list, list2}, this, changeQuickRedirect, false, 4857, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                            // The second list is treated as the denied permissions; null or empty
                            // means everything was granted.
                            if (list2 == null || list2.size() == 0) {
                                if (pendingAction != null) {
                                    pendingAction.execute();
                                    return;
                                }
                                return;
                            }
                            // The dialog is skipped if the activity is finishing or destroyed, or
                            // if this picker already created one.
                            if (ConfirmDialog.isActivityAlive(activity) && dialog == null) {
                                // Arguments are the message, the negative label with its listener,
                                // then the positive label with its listener.
                                dialog = ConfirmDialog.create(activity, activity.getResources().getString(R.string.permission_pic_hint), activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // When AnalyticsEventsBridge.onDialogButtonClick returns
                                        // 1, the dismissal is skipped.
                                        if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4858, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported && 1 != AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i)) {
                                            dialogInterface.dismiss();
                                        }
                                    }
                                }, activity.getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4859, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported && 1 != AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i)) {
                                            dialogInterface.dismiss();
                                            // Only opens settings; the pending action is dropped,
                                            // so the user must start the pick again after
                                            // granting.
                                            LjPermission.openSettings(activity);
                                        }
                                    }
                                });
                                // Neither back nor an outside tap closes it, so one of the two
                                // buttons must be pressed.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    }
                }).begin();
            }
        }
    }
}
