/*
 * Lets the user pick one or several photos, uploads them and reports the upload result as one
 * string to a callback held in a static field. A static starter stores the callback and launches
 * the activity, and onCreate opens either the gallery picker or the multi-select picker.
 * onActivityResult turns the picked items into local paths, and uploadSelectedImages chooses an
 * uploader by app type. finishWithResult then delivers the value, dismisses the progress dialog
 * and closes the screen. Empty picks and upload failures that reach the callback are reported as
 * an empty string.
 */
package com.ke.libcore.support.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.imagepicker.ImageUploader;
import com.ke.libcore.support.imagepicker.PhotoManager;
import com.ke.libcore.support.imagepicker.UploadResult;
import com.ke.libcore.support.imagepicker.bean.ImageItem;
import com.ke.libcore.support.imagepicker.upload.designer.DesignerPhotoUploader;
import com.ke.libcore.support.imagepicker.upload.jinggong.ApiPhotoUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPhotoActivity extends EngineBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the final value: the first uploaded result for single select, a JSON array string
     * for multi select, or an empty string.
     */
    public interface SelectCallback {
        void onResult(String result);
    }

    private PhotoPicker mPhotoPicker = new PhotoPicker();
    private ImageUploader mUploader;
    private List<String> mResultPaths;
    /**
     * Static so the starters can hand it to the activity instance. The latest start overwrites it,
     * and onDestroy clears it, after which no result is delivered.
     */
    private static SelectCallback sCallback;
    private boolean mIsMultiSelect;
    private LoadingProgressDialog mProgressDialog;

    /**
     * Starts single-photo selection. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch the
     * screen.
     */
    public static void startSinglePhotoSelect(Context context, SelectCallback selectCallback) {
        if (PatchProxy.proxy(new Object[]{context, selectCallback}, null, changeQuickRedirect, true, 4828, new Class[]{Context.class, SelectCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        sCallback = selectCallback;
        Intent toActivity = new Intent();
        toActivity.setClass(context, SelectPhotoActivity.class);
        toActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toActivity);
    }

    /**
     * multiSelectParams is a JSON object of string values that is forwarded to the multi-select
     * picker.
     */
    public static void startPhotoSelect(Context context, boolean isMultiSelect, String multiSelectParams, SelectCallback selectCallback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isMultiSelect ? (byte) 1 : (byte) 0), multiSelectParams, selectCallback}, null, changeQuickRedirect, true, 4829, new Class[]{Context.class, Boolean.TYPE, String.class, SelectCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        sCallback = selectCallback;
        Intent toActivity = new Intent();
        toActivity.setClass(context, SelectPhotoActivity.class);
        toActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toActivity.putExtra("photo_select_multi", isMultiSelect);
        toActivity.putExtra("photo_select_multi_params", multiSelectParams);
        context.startActivity(toActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4830, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // The multi-select flag is read from the intent once here. It later decides which branch
        // of onActivityResult runs and whether the upload result is sent as JSON.
        if (getIntent() != null && getIntent().getBooleanExtra("photo_select_multi", false)) {
            mIsMultiSelect = true;
            String multiSelectParams = getIntent().getStringExtra("photo_select_multi_params");
            HashMap<String, String> params = JsonUtils2.getData(multiSelectParams,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (params == null) {
                params = new HashMap<>();
            }
            // Any "callback" key in the passed parameters is overwritten with a single space. When
            // parsing yields null, an empty map is used instead.
            params.put("callback", " ");
            PhotoManager.getInstance().launchPicker(this, params);
        } else {
            mPhotoPicker.pickFromGallery(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4831, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Clearing the static callback keeps it from outliving this screen.
        sCallback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 4832, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is handled as the single pick, and 2001 with result code 1004 as a
        // confirmed multi pick. The mode flag must also match, so a code meant for the other mode
        // is ignored.
        if (requestCode == 1 && !mIsMultiSelect) {//选择单张
            String result = "";
            if (data != null) {
                Uri selectImgUri = data.getData();
                // The picked content Uri is resolved to a file path. A missing result intent
                // leaves result empty, which is reported as an empty string.
                result = UriPathResolver.resolvePath(EngineApplication.getInstance(), selectImgUri);
            }
            if (sCallback == null) {
                finish();
                return;
            }
            if (TextUtils.isEmpty(result)) {
                sCallback.onResult("");
                finish();
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                mResultPaths = new ArrayList<>();
                mResultPaths.add(result);
                uploadSelectedImages(mResultPaths);
            }
        } else if (requestCode == 2001 && mIsMultiSelect) { // 选择多张
            if (resultCode == 1004) {
                if (sCallback == null) {
                    finish();
                    return;
                }
                if (data != null) {
                    List<ImageItem> results = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // Entries with empty paths are dropped; for example, three items with one
                    // empty path upload two. If every path is dropped, the empty list reaches
                    // uploadSelectedImages, which reports an empty string.
                    if (results.size() <= 0) {
                        sCallback.onResult("");
                        finish();
                        return;
                    }
                    mResultPaths = new ArrayList<>();
                    for (ImageItem item : results) {
                        if (!TextUtils.isEmpty(item.path)) {
                            mResultPaths.add(item.path);
                        }
                    }
                    uploadSelectedImages(mResultPaths);
                }
            } else {
                // Any other result code, such as a cancel, closes the screen without calling the
                // callback.
                finish();
            }
        }
    }

    private void uploadSelectedImages(List<String> paths) {
        if (PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 4833, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog is created once and shown before any upload. finishWithResult dismisses it,
        // and every path from here ends in finishWithResult.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(this);
            mProgressDialog.setContent(getResources().getString(R.string.lib_upload_img));
        }
        mProgressDialog.show();
        if (paths != null && paths.size() > 0) {
            // The uploader is chosen by app type on first use and reset to null in
            // finishWithResult.
            if (mUploader == null) {
                if (AppConfig.isDecorationApp()) {
                    mUploader = new ApiPhotoUploader();
                } else if (AppConfig.isDesignerApp()) {
                    mUploader = new DesignerPhotoUploader();
                }
            }
            mUploader.uploadImages(paths, new ImageUploader.UploadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUploadSuccess(UploadResult uploadResult) {
                    if (PatchProxy.proxy(new Object[]{uploadResult}, this, changeQuickRedirect, false, 4835, new Class[]{UploadResult.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    List<String> results = uploadResult.getResults();
                    if (results != null && results.size() > 0) {
                        // Multi select sends all uploaded results as a JSON array string; single
                        // select sends only the first.
                        if (mIsMultiSelect) {
                            finishWithResult(JsonUtils2.toJsonStr(results));
                        } else {
                            finishWithResult(results.get(0));
                        }
                    } else {
                        finishWithResult("");
                    }
                }

                @Override
                public void onUploadFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4836, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    finishWithResult("");
                }
            });
        } else {
            finishWithResult("");
        }
    }

    /**
     * Delivers value to the callback if one is still registered, then dismisses the dialog and
     * drops the uploader before closing.
     */
    private void finishWithResult(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4834, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (sCallback != null) {
            sCallback.onResult(value);
        }
        mProgressDialog.dismiss();
        mUploader = null;
        finish();
    }
}
