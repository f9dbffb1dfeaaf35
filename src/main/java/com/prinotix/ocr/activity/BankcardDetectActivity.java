/*
 * Drives one bank-card OCR run with no layout of its own, only a loading dialog. It ensures camera
 * permission and starts BankCardScanActivity for a result. On RESULT_OK it takes the JPEG bytes
 * from the static Constant.bitmapBankcard, uploads them with FileService, then passes the returned
 * uri to OCRService. Success and every failure are reported through LFTOCRSDK.sendBankCardEvent,
 * failures as a BankCardBean carrying a numeric code and a message, after which the activity
 * finishes. Each network step is also traced through traceForLog.
 */
package com.prinotix.ocr.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.prinotix.ocr.Constant;
import com.prinotix.ocr.LFTOCRSDK;
import com.prinotix.ocr.OCRNetworkCallback;
import com.prinotix.ocr.network.FileService;
import com.prinotix.ocr.network.OCRService;
import com.prinotix.ocr.network.base.BankCardBean;
import com.prinotix.ocr.network.base.UploadImageBean;
import com.prinotix.ocr.network.requestBean.OCRRequest;
import com.prinotix.ocr.permission.PermissionListener;
import com.prinotix.ocr.utils.JsonUtils;
import com.prinotix.ocr.view.OCRDetectionLoadingDialog;

import java.net.URL;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankcardDetectActivity extends BaseActivity {
    /**
     * Created on the first upload and reused. It is dismissed on success and inside handleError.
     */
    OCRDetectionLoadingDialog ocrDetectionLoadingDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity Context, such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BankcardDetectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Request code for the scan screen, checked in onActivityResult.
     */
    public static final int REQUEST_SCAN = 20001;
    /**
     * Optional static listener told when OCR starts. onDestroy clears it so it does not outlive
     * this screen.
     */
    static OCRNetworkCallback sCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before API 23 (M), permissions are granted at install time, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Any partial denial makes BaseActivity call the list-taking onGranted and both
                // onDenied methods. Every path except full grant reports 20002, once: the first
                // call finishes the screen, and the later ones then report nothing.
                requestRunTimePermission(new String[]{
                        Manifest.permission.CAMERA
                }, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        startForResult(REQUEST_SCAN);
                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {
                        if (!isFinishing()) {
                            handleError("20002", "用户拒绝拍照授权");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        handleError("20002", "用户拒绝拍照授权");
                    }

                    @Override
                    public void onDenied() {
                        if (!isFinishing()) {
                            handleError("20002", "用户拒绝拍照授权");
                        }

                    }
                });
            } else {
                startForResult(REQUEST_SCAN);
            }
        } else {
            startForResult(REQUEST_SCAN);
        }
    }

    /**
     * The argument is used as the request code, so onActivityResult proceeds only when
     * REQUEST_SCAN is passed.
     */
    public void startForResult(int resultCode) {
        Intent intent = new Intent(BankcardDetectActivity.this, BankCardScanActivity.class);
        startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as the scan screen's RESULT_CANCELED, goes through onBackPressed
        // and ends as a 1007 cancel event.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCAN) {
            if (sCallback != null) {
                sCallback.onOCRStart();
            }
            // The image arrives through the static field rather than the result Intent. It is
            // nulled only once the upload gets a response.
            bankcardImg = Constant.bitmapBankcard;

            uploadHttp(bankcardImg);
        } else {
            onBackPressed();

        }
    }

    private byte[] bankcardImg;

    /**
     * Two chained asynchronous calls: the upload's response supplies body.data.uri, which the OCR
     * request then uses. An upload failure reports 1005, an OCR failure or non-200 code reports
     * 1004, and any exception while preparing the second call reports 20001.
     */
    private void uploadHttp(byte[] bankcardByte) {
        if (ocrDetectionLoadingDialog == null) {
            ocrDetectionLoadingDialog = new OCRDetectionLoadingDialog(BankcardDetectActivity.this);
        }
        ocrDetectionLoadingDialog.show();
        Call<UploadImageBean> call = FileService.uploadImageSingle(bankcardByte);
        call.enqueue(new Callback<UploadImageBean>() {
            @Override
            public void onResponse(Call<UploadImageBean> call, Response<UploadImageBean> response) {
                Constant.bitmapBankcard = null;
                UploadImageBean body = response.body();
                traceForLog(JsonUtils.toJson(body), "transmit_server");
                // Inside the try, a null body or data makes the dereferences throw, and the catch
                // reports 20001; a malformed URL ends there too.
                try {
                    // This URL and ocrRequest only feed the trace log; the OCR call itself is
                    // given the bare uri.
                    URL url = new URL("http://image-host.example/files/imageView/" + body.data.uri);
                    OCRRequest ocrRequest = new OCRRequest();
                    ocrRequest.certType = "6";
                    ocrRequest.imageUrl = url.toString();
                    ocrRequest.accessKey = LFTOCRSDK.accessKeyChannel;
                    traceForLog(JsonUtils.toJson(ocrRequest), "request_server");

                    Call<BankCardBean> call1 = OCRService.ocrBankCard(body.data.uri);

                    call1.enqueue(new Callback<BankCardBean>() {
                        @Override
                        public void onResponse(Call<BankCardBean> call, Response<BankCardBean> response1) {
                            BankCardBean bodyData = response1.body();
                            // Only a present body whose code is exactly 200 counts as success.
                            if (bodyData == null || bodyData.code != 200) {
                                traceForLog("识别失败:bodyData == null||bodyData.code == 200", "transmit_server");

                                handleError("1004", "内部服务错误");
                                return;
                            }

                            // The dialog is dismissed before the result event is sent and the
                            // screen finishes.
                            if (ocrDetectionLoadingDialog != null) {
                                ocrDetectionLoadingDialog.dismiss();
                            }
                            traceForLog(JsonUtils.toJson(bodyData), "transmit_server");
                            LFTOCRSDK.sendBankCardEvent(bodyData);
                            finish();
                        }

                        @Override
                        public void onFailure(Call<BankCardBean> call, Throwable t) {
                            traceForLog("识别失败", "transmit_server");
                            handleError("1004", "内部服务错误");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    traceForLog("上传失败:存储服务错误", "transmit_server");
                    handleError("20001", "其它错误");
                }

            }

            @Override
            public void onFailure(Call<UploadImageBean> call, Throwable t) {
                traceForLog("上传失败:存储服务错误", "transmit_server");
                handleError("1005", "存储服务错误");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources suppress the exit transition on every finish, including those
        // from handleError.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sCallback = null;
        Log.e("onDestroy销毁", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; the cancel is still reported to the
        // SDK as 1007.
        handleError("1007", "用户取消");
    }

    /**
     * Common failure exit. The string code is parsed into the bean's int field, so it must be
     * numeric ("20002" becomes 20002). The event goes out through the same sendBankCardEvent used
     * for success, then the screen finishes.
     */
    private void handleError(String code, String info) {
        if (ocrDetectionLoadingDialog != null) {
            ocrDetectionLoadingDialog.dismiss();
        }
        BankCardBean bankCardBean = new BankCardBean();
        bankCardBean.code = Integer.parseInt(code);
        bankCardBean.info = info;
        LFTOCRSDK.sendBankCardEvent(bankCardBean);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("onSaveInstanceState", "");
    }
}
