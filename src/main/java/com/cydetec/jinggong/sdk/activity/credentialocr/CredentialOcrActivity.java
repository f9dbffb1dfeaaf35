/*
 * Captures or picks a photo of an identity document, uploads it, asks the server for a verify
 * code, then polls an OCR endpoint until the scan finishes, and hands the result to
 * CredentialManager.resultCallback. Control runs from takePhoto or onActivityResult (album pick)
 * into uploadFile, whose upload callback calls getCredentialVerifyResult, which calls
 * getCredentialOCRResult; while the scan is still running, each OCR poll is rescheduled through
 * mMainHandler one second later. Every asynchronous callback shares two guards:
 * uploadTaskCancelFlag and mUploadToken. They drop results that belong to a cancelled or
 * superseded upload. handleCancelOrUploadFail is the single path back to live camera mode. The
 * activity expects "type" and "side" extras, as navToCamera supplies them.
 */
package com.cydetec.jinggong.sdk.activity.credentialocr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.net.bean.credential.CredentialOcrResult;
import com.ke.libcore.base.support.net.bean.credential.CredentialUploadResult;
import com.ke.libcore.base.support.net.bean.credential.CredentialVerifyRequestBean;
import com.ke.libcore.base.support.net.bean.credential.CredentialVerifyResult;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 相机界面
 */
public class CredentialOcrActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Toast shown on every failure path: upload failure, missing verify code, empty OCR data, too
     * many polls, and OCR status 2 or 3.
     */
    public static final String OCR_FAIL_TOAST = "识别失败，请重试";

    /**
     * Internal type keys; an incoming type of "1" is rewritten in onCreate to one of the two "1-x"
     * keys, and the other keys are used as passed.
     */
    public static final String TYPE_ID_CARD_FRONT = "1-0";      //身份证正面
    public static final String TYPE_ID_CARD_BACK = "1-1";       //身份证背面
    public static final String TYPE_PASSPORT = "2";             //护照
    public static final String TYPE_HOUSE_CERTIFICATE = "3";     //产权证件
    public static final String TYPE_BUSINESS_LICENSE = "4";     //营业执照

    /**
     * Limits polls that answer status 0: mOcrCount is incremented before the check, so responses 1
     * to 10 each schedule a retry and the 11th status-0 response fails the scan, after about ten
     * one-second waits.
     */
    private static final int MAX_OCR_RQQUEST_COUNT = 10;
    /**
     * Request code matched in onActivityResult to recognise the album pick result.
     */
    public static final int REQUEST_CHOSE_ALBUM = 1;

    private Handler mMainHandler;
    private JGTitleBar mTitleBar;
    private View mLoadingView;
    private TextView mLoadingViewText;

    private String type;   // 证件类型
    /**
     * Overwritten in onCreate from the intent, so it is null when the caller omits the extra; it
     * is sent unchanged as the side parameter of the OCR request.
     */
    private String side = "0"; // 证件正反面

    private CustomCameraPreview customCameraPreview;
    private ImageView photoResult;
    private View cameraOptionView, cameraCancelUploadView, cameraFramecontainer;
    private View idCardHeaderIcon, idCardBackendIcon;
    private TextView tv_tips;

    /**
     * Set true by cancel, failure and onDestroy, reset to false by uploadFile; every network
     * callback checks it before touching the UI.
     */
    private boolean uploadTaskCancelFlag = false;
    /**
     * Incremented once per upload; callbacks capture the value at start and ignore their result if
     * it has since changed, so a late reply from an earlier attempt cannot drive the current one.
     */
    private int mUploadToken = 0;
    /**
     * Counts status-0 OCR replies for the current upload only; uploadFile resets it.
     */
    private int mOcrCount = 0;
    /**
     * Stored on upload success and passed to the success callback, which is skipped if either this
     * or mOcrImageUrl is empty.
     */
    private String mOcrFileKey;
    private String mOcrImageUrl;
    /**
     * MIME type sent as fileType in the verify request; set by checkImgType for album picks and
     * forced to JPEG for camera shots.
     */
    private String imageType = "image/jpeg";
    private CredentialUploadUtils mUploadPhotoUtils;
    /**
     * Derived from type in getCredentialVerifyResult and sent in both the verify and the OCR
     * request.
     */
    String certificateType = "1"; // 当前证件: 1身份证 2护照 3产权证件 4营业执照

    /**
     * 跳转到相机界面
     * @param context
     * @param type          证件类型：1-身份证    2-护照  3-产权证件  4-营业执照
     * TYPE_ID_CARD_FRONT
     * TYPE_ID_CARD_BACK
     * TYPE_PASSPORT
     * TYPE_HOUSE_CERTIFICATE
     * TYPE_BUSINESS_LICENSE
     */
    public static void navToCamera(Context context, String type, String side) {
        Intent intent = new Intent(context, CredentialOcrActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("side", side);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extras are missing, getStringExtra returns null for both fields.
        type = getIntent().getStringExtra("type");
        side = getIntent().getStringExtra("side");
        setContentView(R.layout.activity_credential_ocr);

        initTitleBar();
        customCameraPreview = (CustomCameraPreview) findViewById(R.id.camera_surface);
        cameraOptionView = findViewById(R.id.layout_camera_option);
        cameraCancelUploadView = findViewById(R.id.camera_upload_cancel);
        cameraFramecontainer = findViewById(R.id.camera_frame_container);
        idCardHeaderIcon = findViewById(R.id.id_card_header);
        idCardBackendIcon = findViewById(R.id.id_card_backend_icon);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        photoResult = (ImageView) findViewById(R.id.photo_result);
        mLoadingView = findViewById(R.id.layout_loading);
        mLoadingViewText = findViewById(R.id.tv_content);

        // Shorter screen side, e.g. 1080 for a 1080x2340 display; the frame helpers use it to size
        // the guide overlay.
        float windowSize = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

        // An ID card becomes the back key only when side is exactly "1"; any other side, null
        // included, selects the front key.
        if ("1".equals(type)) { // 身份证按正反面区分类型
            if ("1".equals(side)) {
                type = TYPE_ID_CARD_BACK;
            } else {
                type = TYPE_ID_CARD_FRONT;
            }
        }

        // A type that matches no key leaves iType at -1, so no guide frame is configured.
        int iType = -1;
        switch (type) {
            case TYPE_ID_CARD_FRONT:
                iType = 0;
                break;
            case TYPE_ID_CARD_BACK:
                iType = 1;
                break;
            case TYPE_PASSPORT:
                iType = 2;
                break;
            case TYPE_HOUSE_CERTIFICATE:
                iType = 3;
                break;
            case TYPE_BUSINESS_LICENSE:
                iType = 4;
                break;
        }
        switch (iType) {
            case 0://身份证正面
                CamPreviewFrameUtil.setIdCardFrontFrame(cameraFramecontainer, idCardHeaderIcon, windowSize, tv_tips);
                break;
            case 1://身份证背面
                CamPreviewFrameUtil.setIdCardBackendFrame(cameraFramecontainer, idCardBackendIcon, windowSize, tv_tips);
                break;
            case 2://护照
                CamPreviewFrameUtil.setPassportFrame(cameraFramecontainer, windowSize, tv_tips);
                break;
            case 3: //产权证件
                CamPreviewFrameUtil.setIdHousePropertyFrame(cameraFramecontainer, windowSize, tv_tips);
                break;
            case 4://营业执照
                CamPreviewFrameUtil.setIdCompanyPropertyFrame(cameraFramecontainer, windowSize, tv_tips);
                break;
        }

        // All four views route through onClick, which dispatches on view id.
        customCameraPreview.setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
        findViewById(R.id.btn_camera_upload_cancel).setOnClickListener(this);

        // Carries delayed OCR re-polls: each message's bundle holds verifyCode and projectOrderId
        // and re-enters getCredentialOCRResult; a bundle missing either value makes that method
        // return early.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null || msg.getData() == null) {
                    return;
                }
                Bundle bundle = msg.getData();
                String verifyCode = bundle.getString("verifyCode");
                String projectOrderId = bundle.getString("projectOrderId");
                getCredentialOCRResult(verifyCode, projectOrderId);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Raising the flag makes any network reply still in flight return without touching
        // destroyed views; clearing the handler stops pending re-polls.
        uploadTaskCancelFlag = true;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initTitleBar() {
        mTitleBar = (JGTitleBar) findViewById(R.id.ablum_title_bar);
        // The right-hand "album" text opens the gallery only after storage permission is granted.
        mTitleBar.setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        mTitleBar.hideTitle();
        mTitleBar.hideBackIcon();
        mTitleBar.setRightText("相册");
        mTitleBar.showRightText();
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequester
                        .with(CredentialOcrActivity.this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(new PermissionRequester.PermissionResultListener() {
                            @Override
                            public void onPermissionResult(List<String> granted, List<String> denied) {
                                // A single denied permission is enough to show the toast instead
                                // of opening the picker.
                                if (denied != null && denied.size() > 0) {
                                    ToastUtil2.toast("访问相册需要权限，请授予后再上传");
                                } else {
                                    openPhoto();
                                }
                            }
                        })
                        .begin();
            }
        });
    }

    /**
     * 跳转系统相册选择
     */
    private void openPhoto() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getAlbum.setType("image/*");
        // The chooser's result comes back to onActivityResult under REQUEST_CHOSE_ALBUM.
        startActivityForResult(Intent.createChooser(getAlbum, "请选择证件图片"), REQUEST_CHOSE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled pick, missing data and other request codes.
        if (requestCode == REQUEST_CHOSE_ALBUM && data != null && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            // Resolves the content Uri to a file path through the DATA column; if the column is
            // absent or there is no row, picturePath stays null and nothing further happens.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            String picturePath = null;
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    picturePath = cursor.getString(columnIndex);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
            if (!TextUtils.isEmpty(picturePath)) {
                // checkImgType also sets imageType as a side effect, so it must run before
                // uploadFile reads that field downstream.
                if (!checkImgType(picturePath)) {
                    ToastUtil2.toast("证件图片格式暂时只支持jpg、png、webp格式");
                    return;
                }
                // Switches to the same review layout that takePhoto shows: options, title and
                // frame hidden, cancel button shown.
                cameraOptionView.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.GONE);
                cameraFramecontainer.setVisibility(View.GONE);
                cameraCancelUploadView.setVisibility(View.VISIBLE);

                photoResult.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                photoResult.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                photoResult.setVisibility(View.VISIBLE);

                // The picked image replaces the live preview, so the camera is released;
                // handleCancelOrUploadFail calls init to bring it back.
                if (customCameraPreview != null) {
                    customCameraPreview.setVisibility(View.GONE);
                    customCameraPreview.release();
                }

                uploadFile(picturePath);
            }
        }
    }

    /**
     * Checks only the path suffix, in all-lower or all-upper case: "a.jpeg" gives image/jpeg,
     * "a.PNG" gives image/png, and a mixed-case name such as "a.Jpg" is rejected.
     */
    private boolean checkImgType(String filePath) {
        if (filePath.endsWith("jpeg") || filePath.endsWith("jpg") || filePath.endsWith("JPEG") || filePath.endsWith("JPG")) {
            imageType = "image/jpeg";
            return true;
        } else if (filePath.endsWith("png") || filePath.endsWith("PNG")) {
            imageType = "image/png";
            return true;
        } else if (filePath.endsWith("webp") || filePath.endsWith("WEBP")) {
            imageType = "image/webp";
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_surface) {
            // A tap on the preview requests a focus.
            customCameraPreview.focus();
        } else if (id == R.id.camera_close) {
            finish();
        } else if (id == R.id.camera_take) {
            takePhoto();
        } else if (id == R.id.btn_camera_upload_cancel) {
            // The cancel button reuses the failure reset, which also discards any upload or poll
            // in progress.
            handleCancelOrUploadFail();
        }
    }

    private void takePhoto() {
        // 拍照
        cameraOptionView.setVisibility(View.GONE);
        mTitleBar.setVisibility(View.GONE);
        cameraFramecontainer.setVisibility(View.GONE);
        cameraCancelUploadView.setVisibility(View.VISIBLE);

        customCameraPreview.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = null;
                if (null != data) {
                    // Preview is stopped only after a non-null frame arrives, freezing the shot on
                    // screen.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    camera.stopPreview();
                }
                if (bitmap != null) {
                    // 保存图像
                    CamParaUtil.saveBitmap(CredentialOcrActivity.this, bitmap);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    String filePath = CamParaUtil.getImgPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        photoResult.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        photoResult.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        photoResult.setVisibility(View.VISIBLE);

                        if (customCameraPreview != null) {
                            customCameraPreview.setVisibility(View.GONE);
                            customCameraPreview.release();
                        }

                        // 上传照片
                        imageType = "image/jpeg";
                        uploadFile(filePath);
                    }
                }
            }
        });
    }

    private void uploadFile(String path) {
        // Clears the cancel flag and poll count and takes a new token, so callbacks from any
        // earlier upload become stale.
        uploadTaskCancelFlag = false;
        mOcrCount = 0;
        final int uploadToken = ++mUploadToken;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingViewText.setText("识别中...");
        }

        if (path != null) {
            // Created on first upload and reused for later ones.
            if (mUploadPhotoUtils == null) {
                mUploadPhotoUtils = new CredentialUploadUtils();
            }
            mUploadPhotoUtils.startUploadPhoto(path, new CredentialUploadUtils.OnUploadCredentialImageTaskFinishedCallback() {
                @Override
                public void OnUploadCredentialImageSuccess(CredentialUploadResult result) {
                    // Drops the result if the user cancelled or a newer upload started meanwhile.
                    if (uploadTaskCancelFlag || uploadToken != mUploadToken) {
                        return;
                    }
                    // Proceeds only with a non-empty imageUrl; key and URL are kept for the final
                    // success callback.
                    if (result != null && !TextUtils.isEmpty(result.imageUrl)) {
                        mOcrFileKey = result.fileKey;
                        mOcrImageUrl = result.imageUrl;
                        getCredentialVerifyResult(result);
                    }
                }

                @Override
                public void OnUploadCredentialImageFailed() {
                    if (uploadTaskCancelFlag || uploadToken != mUploadToken) {
                        return;
                    }
                    // Restores camera mode before the toast, so the user can retry at once.
                    handleCancelOrUploadFail();
                    ToastUtil2.toast(OCR_FAIL_TOAST);
                }
            });
        }
    }

    /**
     * Shared reset: raises the cancel flag so in-flight callbacks are dropped, removes queued
     * re-polls, and returns every view to live camera mode with the preview reinitialised.
     */
    private void handleCancelOrUploadFail() {
        uploadTaskCancelFlag = true;
        mMainHandler.removeCallbacksAndMessages(null);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        cameraOptionView.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
        cameraFramecontainer.setVisibility(View.VISIBLE);
        cameraCancelUploadView.setVisibility(View.GONE);
        photoResult.setVisibility(View.GONE);
        if (customCameraPreview != null) {
            customCameraPreview.setVisibility(View.VISIBLE);
            customCameraPreview.init();
        }
    }

    // 获取verifyCode
    private void getCredentialVerifyResult(CredentialUploadResult result) {
        // Front and back ID cards both map to "1"; the side reaches the server separately in the
        // OCR request.
        if (TYPE_ID_CARD_FRONT.equals(type) || TYPE_ID_CARD_BACK.equals(type)) {
            certificateType = "1";
        } else if (TYPE_PASSPORT.equals(type)) {
            certificateType = "2";
        } else if (TYPE_HOUSE_CERTIFICATE.equals(type)) {
            certificateType = "3";
        } else if (TYPE_BUSINESS_LICENSE.equals(type)) {
            certificateType = "4";
        }

        // imageType is set by checkImgType for an album pick, or to "image/jpeg" for a camera
        // capture.
        result.fileType = imageType;
        // When no current project order id exists, the method returns without sending the request.
        final String projectOrderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        // Captured before enqueueing so the reply can be matched to this upload.
        final int uploadToken = mUploadToken;
        if (TextUtils.isEmpty(projectOrderId)) {
            return;
        }
        // The verify request carries the uploaded image as its single attachment.
        List<CredentialUploadResult> attachments = new ArrayList<>();
        attachments.add(result);
        CredentialVerifyRequestBean bean = new CredentialVerifyRequestBean();
        bean.certificateType = certificateType;
        bean.projectOrderId = projectOrderId;
        bean.attachments = attachments;

        RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .getCredentialVerifyResult(bean)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CredentialVerifyResult>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CredentialVerifyResult> resultInfo, Throwable throwable, LinkCall linkCall) {
                        super.onResponse(resultInfo, throwable, linkCall);
                        // A reply for a cancelled or superseded upload is ignored.
                        if (uploadTaskCancelFlag || uploadToken != mUploadToken) {
                            return;
                        }

                        // A missing response, missing data or empty verifyCode all count as
                        // failure.
                        if (resultInfo != null && resultInfo.data != null && !TextUtils.isEmpty(resultInfo.data.verifyCode)) {
                            String verifyCode = resultInfo.data.verifyCode;
                            getCredentialOCRResult(verifyCode, projectOrderId);
                        } else {
                            handleCancelOrUploadFail();
                            ToastUtil2.toast(OCR_FAIL_TOAST);
                        }
                    }
                });
    }

    // ocr扫描，得到扫描结果
    private void getCredentialOCRResult(final String verifyCode, final String projectOrderId) {
        // Also guards re-polls from the handler whose bundle lacked either value.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(projectOrderId)) {
            return;
        }
        // Captured per request, so a scheduled re-poll from an old upload is dropped when its
        // reply arrives.
        final int uploadToken = mUploadToken;
        RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .getCredentialOcrResult(verifyCode, projectOrderId, certificateType, side)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CredentialOcrResult>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CredentialOcrResult> resultInfo, Throwable throwable, LinkCall linkCall) {
                        super.onResponse(resultInfo, throwable, linkCall);
                        if (uploadTaskCancelFlag || uploadToken != mUploadToken) { // 请求过程中HTTP请求已被取消
                            return;
                        }

                        if (resultInfo == null
                                || resultInfo.data == null) {
                            handleCancelOrUploadFail();
                            ToastUtil2.toast(OCR_FAIL_TOAST);
                            return;
                        }

                        // Status 0 means still scanning: count the reply, then either give up at
                        // the limit or poll again later.
                        if (resultInfo.data.status == 0) {   // 0:扫描中
                            mOcrCount++;
                            if (mOcrCount > MAX_OCR_RQQUEST_COUNT) {
                                handleCancelOrUploadFail();
                                ToastUtil2.toast(OCR_FAIL_TOAST);
                                return;
                            }
                            Bundle bundleData = new Bundle();
                            bundleData.putString("verifyCode", verifyCode);
                            bundleData.putString("projectOrderId", projectOrderId);
                            Message msg = Message.obtain();
                            msg.setData(bundleData);
                            // Re-poll after 1000 ms; handleCancelOrUploadFail and onDestroy remove
                            // this message if it is still queued.
                            mMainHandler.sendMessageDelayed(msg, 1000);
                        } else if (resultInfo.data.status == 1) { // 1:扫描成功
                            if (mLoadingView != null) {
                                mLoadingView.setVisibility(View.GONE);
                            }
                            ToastUtil2.toast("识别成功");
                            //通过接口把内容带给上个页面
                            if (CredentialManager.resultCallback != null
                                    && !TextUtils.isEmpty(mOcrFileKey)
                                    && !TextUtils.isEmpty(mOcrImageUrl)) {
                                CredentialManager.resultCallback.onSuccess(mOcrFileKey, mOcrImageUrl, resultInfo.data);
                            }
                            finish();
                        } else if (resultInfo.data.status == 2 || resultInfo.data.status == 3) {  // 2、3:扫描失败
                            handleCancelOrUploadFail();
                            ToastUtil2.toast(OCR_FAIL_TOAST);
                        }
                    }
                });
    }

}
