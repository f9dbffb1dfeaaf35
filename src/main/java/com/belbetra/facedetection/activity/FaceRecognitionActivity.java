/*
 * Runs a face liveness check on the camera preview, sends the result to a verify endpoint, and
 * reports exactly one outcome code to the callback held by FaceDetectService. onCreate sets up the
 * detector and views, onResume opens the camera, and the surface-ready callback starts the preview
 * and sends each frame to the detector. When the action view reports 200,
 * handleLivingActionSuccess posts the capture data and chooses the success, retry or failure
 * screen. Outcomes go through detectResult, which drops repeat calls within TIME_INTERVAL. Every
 * exit step logs through collectForLog first. userClickListent and actionFailureLive decide which
 * code onPause and the close dialog report.
 */
package com.belbetra.facedetection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belbetra.facedetection.FaceDetectService;
import com.belbetra.facedetection.R;
import com.belbetra.facedetection.common.config.FaceDetectionAssembleParms;
import com.belbetra.facedetection.common.net.FaceDetectionNetCallback;
import com.belbetra.facedetection.common.net.FaceDetectionRequest;
import com.belbetra.facedetection.common.net.FaceDetectionResponse;
import com.belbetra.facedetection.manager.CollectInfoManager;
import com.belbetra.facedetection.model.FaceDetectionSubmitBean;
import com.belbetra.facedetection.model.FaceDetectionSubmitResponseBean;
import com.belbetra.facedetection.model.request.CollectRequestBean;
import com.belbetra.facedetection.model.request.CommonCollectRequestBean;
import com.belbetra.facedetection.utils.ConUtil;
import com.belbetra.facedetection.utils.ICamera;
import com.belbetra.facedetection.utils.JsonUtils;
import com.belbetra.facedetection.utils.RSAUtils;
import com.belbetra.facedetection.utils.Screen;
import com.belbetra.facedetection.utils.SensorUtil;
import com.belbetra.facedetection.view.AutoRatioImageview;
import com.belbetra.facedetection.view.FaceCommonDialog;
import com.belbetra.facedetection.view.FaceIdentityActionView;
import com.belbetra.facedetection.view.FaceIdentityFailView;
import com.google.gson.JsonElement;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;

import java.util.ArrayList;
import java.util.List;

public class FaceRecognitionActivity extends Activity {
    /**
     * Debounce window in milliseconds for detectResult. A second report within 100 ms of the last
     * one is dropped.
     */
    public static final int TIME_INTERVAL = 100;
    private boolean mHasSurface = false;
    private TextureView texturev_view;
    private View view_face_identity_success;
    private FaceIdentityFailView face_identity_fail_view;
    private Detector mDetector;
    private FaceQualityManager mFaceQualityManager;
    private ICamera mICamera;
    private SensorUtil sensorUtil;
    private FaceIdentityActionView face_identity_action_view;
    private View view_face_identity_ing;
    AutoRatioImageview view_face_identity_ing_mask;
    private FaceDetectionAssembleParms parms;
    private static final String PARMSKEY = "ParmsKey";
    /**
     * Starts as the flow number from the launch parameters and is replaced by the one the verify
     * response returns, so later reports carry the server's value.
     */
    private String bizFlowNo = "";// 活体流程号
    /**
     * When true, confirming the close dialog reports 6001 with actionFailureLiveMsg instead of
     * 1001. It is set by a failed action, a final server rejection (hasNextReq "0") or a non-fatal
     * network error, and cleared when a new capture is submitted.
     */
    private boolean actionFailureLive = false;// 判断活体检测是否失败
    private String actionFailureLiveMsg = "";// 活体检测失败时的弹框提示
    /**
     * Set only by tryAgain and by a verified success, so the finish calls on those two paths do
     * not make onPause report a cancel.
     */
    private boolean userClickListent = false;
    /**
     * Time of the last report that got through detectResult, compared against TIME_INTERVAL.
     */
    private long mLastClickTime = 0;


    public static void start(Context context, FaceDetectionAssembleParms parms) {
        Intent intent = new Intent(context, FaceRecognitionActivity.class);
        intent.putExtra(PARMSKEY, parms);
        // 在 Application Context中打开一个Activity，必须给Intent设置一个FLAG: FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_identity);
        Log.e("face++:", "活体页面 主线程：" + Looper.getMainLooper().getThread().getId());
        // The parameters must come from start(), because bizFlowNo is read from them straight away
        // with no null check.
        parms = (FaceDetectionAssembleParms) getIntent().getSerializableExtra(PARMSKEY);
        bizFlowNo = parms.bizFlowNo;
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored when the analytics bridge returns 1. Otherwise it opens the
                // same confirm dialog as the back key.
                int random = AnalyticsEventsBridge.onViewClick(view, this);
                if (1 == random) return;

                closeActivity();
            }
        });
        // The tips banner is shown only when the host package name equals this exact string. Any
        // other host hides it.
        if (getApplication().getPackageName() != null) {
            if ("com.android.lft".equals(getApplication().getPackageName())) {
                findViewById(R.id.fl_tips).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.fl_tips).setVisibility(View.GONE);
            }
        }

        face_identity_action_view = findViewById(R.id.face_identity_action_view);
        texturev_view = findViewById(R.id.texturev_view);
        face_identity_action_view.setVisibility(View.VISIBLE);
        view_face_identity_ing = findViewById(R.id.view_face_identity_ing);
        view_face_identity_ing_mask = findViewById(R.id.liveness_layout_head_mask);
        view_face_identity_success = findViewById(R.id.view_face_identity_success);
        face_identity_fail_view = findViewById(R.id.face_identity_fail_view);
        // face++
        mDetector = new Detector(this, new DetectionConfig.Builder().build());
        // If the model fails to load, the host is told 3001 through the service callback directly,
        // not through detectResult, so the debounce does not apply to this report.
        boolean init = mDetector.init(this, ConUtil.readModel(this), "");
        if (!init) {
            Toast.makeText(this, "检测器初始化失败", Toast.LENGTH_SHORT).show();
            if (CollectInfoManager.getCollectInfo(FaceRecognitionActivity.this) != null) {
                // 记录日志
                collectForLog("exit_sdk", "mDetector.init 检测器初始化失败:3001");
            }
            FaceDetectService.getInstance().getFaceDetectioncallBack().onDetectResult("3001", " mDetector.init 检测器初始化失败", "");
            finish();
        }
        sensorUtil = new SensorUtil(this);
        Screen.initialize(this);
        // face++
        mICamera = new ICamera();
        addListenter();
        showUIIdentityAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera id 1 is used when a front camera exists, otherwise id 0. The preview callback
        // uses the same id to decide on the extra rotation.
        int cameraId = ICamera.hasFrontFacingCamera() ? 1 : 0;
        Camera camera = mICamera.openCamera(FaceRecognitionActivity.this, cameraId);
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // The preview view is resized to the layout parameters the camera helper works out for
            // the opened camera.
            RelativeLayout.LayoutParams params = mICamera.getLayoutParam();
            texturev_view.setLayoutParams(params);
            // A new quality manager is made on each resume. The frame callback passes it to the
            // action view for every frame.
            mFaceQualityManager = new FaceQualityManager(0.5f, 0.5f);
        } else {
            // If no camera opens, 3001 is reported through the debounced path and the activity
            // finishes. The finish then makes onPause send 1001, which detectResult drops if it
            // comes within 100 ms.
            Toast.makeText(this, "打开前置摄像头失败", Toast.LENGTH_SHORT).show();
            collectForLog("exit_sdk", "mICamera.openCamera打开前置摄像头失败");
            detectResult("3001", "mICamera.openCamera打开前置摄像头失败", "");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        face_identity_action_view.closeIMediaPlayer();
        mICamera.closeCamera();
        // Any pause reports 1001 (cancelled) and finishes, including the app going to the
        // background. Only tryAgain and a successful match set userClickListent, so only a
        // restart through the retry path or a success escapes this.
        if (!userClickListent) {
            collectForLog("exit_sdk", "用户取消活体检测");
            detectResult("1001", "用户取消活体检测", "");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sensor helper and detector made in onCreate. The camera is closed in
        // onPause, not here.
        sensorUtil.release();
        mDetector.release();
    }

    private void addListenter() {
        // 监听活体
        face_identity_action_view.setFaceIdentityActionListenter(new FaceIdentityActionView.FaceIdentityActionListenter() {
            @Override
            public void onFaceIdentityAction(int code, String msg, String delta, String megliveFile, String imageEnv, byte[] imageAction) {
                // 200 means the action sequence passed and its capture data can be submitted. Any
                // other code shows the local failure screen and keeps msg for the close dialog.
                if (code == 200) {
                    handleLivingActionSuccess(delta, megliveFile, imageEnv, imageAction);
                } else {
                    // 记录日志 活体检测失败
                    collectForLog("transmit_face", "活体动作识别失败原因：msg=" + msg);
                    actionFailureLive = true;
                    actionFailureLiveMsg = msg;
                    showUIIdentityFail();
                    face_identity_fail_view.showLocalFaceFail();
                }
            }
        });
        // 监听人脸识别 错误结果视图
        face_identity_fail_view.setOnFaceIdentityFailViewListener(new FaceIdentityFailView.FaceIdentityFailViewListener() {
            @Override
            public void tryAgain() {
                // Setting the flag first stops the onPause caused by finish from reporting a
                // cancel. The retry restarts through a separate activity with the same parameters.
                userClickListent = true;
                EmptyJumpFaceRecognitionActivity.start(FaceRecognitionActivity.this, parms);
                finish();
            }

            @Override
            public void sureNoOther() {
                // 记录日志
                collectForLog("exit_sdk", "认证失败没有其他认证方式");
                // 6001 and 6003 carry the current flow number, so the host can link the failure to
                // this attempt.
                detectResult("6001", "认证失败没有其他认证方式", parms.bizFlowNo);
                finish();
            }

            @Override
            public void otherMode() {
                // 记录日志
                collectForLog("exit_sdk", "认证失败有其他认证方式");
                detectResult("6003", "有其他认证方式", parms.bizFlowNo);
                finish();
            }
        });
        texturev_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                FaceRecognitionActivity.this.onSurfaceTextureAvailable(surfaceTexture, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false leaves releasing the surface texture to the caller, as the
                // TextureView contract defines.
                mHasSurface = false;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mHasSurface = true;
        if (!mHasSurface) {
            return;
        }
        // Frames are sent to the detector only after preview has started on the view's texture.
        // The listener is set before actionDetect so the first frame already has somewhere to
        // report.
        mICamera.startPreview(texturev_view.getSurfaceTexture());
        mDetector.setDetectionListener(new Detector.DetectionListener() {
            @Override
            public Detector.DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
                // The action view decides the next detection step, and the detector receives its
                // return value as the next action to check.
                return face_identity_action_view.onDetectionSuccess(detectionFrame);
            }

            @Override
            public void onDetectionFailed(Detector.DetectionFailedType detectionFailedType) {
                face_identity_action_view.onDetectionFailed(detectionFailedType);
            }

            @Override
            public void onFrameDetected(long l, DetectionFrame detectionFrame) {
                face_identity_action_view.onFrameDetected(detectionFrame, mFaceQualityManager, mDetector);
            }
        });
        mICamera.actionDetect(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] bytes, Camera camera) {
                Camera.Parameters params = camera.getParameters();
                Camera.Size size = params.getPreviewSize();

                int width = size.width;
                int height = size.height;

                // Rotation given to the detector is 360 minus the display angle the helper works
                // out. A back camera (id 0) turns 180 degrees more. Example: angle 90 gives 270
                // for the front camera and 90 for the back camera.
                int angle = 360 - mICamera.getCameraAngle(FaceRecognitionActivity.this);
                if (mICamera.cameraId == 0) {
                    angle = angle - 180;
                }
                mDetector.doDetection(bytes, width, height, angle);
            }
        });
    }

    // 显示人脸识别界面
    public void showUIIdentityAction() {
        face_identity_fail_view.setVisibility(View.GONE);
        view_face_identity_ing.setVisibility(View.GONE);
        view_face_identity_success.setVisibility(View.GONE);
        face_identity_action_view.setVisibility(View.VISIBLE);
    }

    // 显示等待界面
    public void showUIIdentityIng() {
        face_identity_fail_view.setVisibility(View.GONE);
        view_face_identity_ing.setVisibility(View.VISIBLE);
        view_face_identity_success.setVisibility(View.GONE);
        face_identity_action_view.setVisibility(View.GONE);
    }

    // 显示识别成功界面
    public void showUIIdentitySuccess() {
        face_identity_fail_view.setVisibility(View.GONE);
        view_face_identity_ing.setVisibility(View.GONE);
        view_face_identity_success.setVisibility(View.VISIBLE);
        face_identity_action_view.setVisibility(View.GONE);
    }

    // 显示识别失败界面
    public void showUIIdentityFail() {
        face_identity_fail_view.setVisibility(View.VISIBLE);
        view_face_identity_ing.setVisibility(View.GONE);
        view_face_identity_success.setVisibility(View.GONE);
        face_identity_action_view.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Exit needs confirmation. Only the right button reports and finishes, and the left button
     * just closes the dialog so detection carries on.
     */
    private void closeActivity() {
        new FaceCommonDialog.Builder()
                .setDes("确认放弃人脸识别吗？")
                .setTvLeft("继续验证")
                .setTvRight("确认放弃")
                .setOnClickListener(new FaceCommonDialog.DialogClickListener() {
                    @Override
                    public void onClickRight() {
                        // Example: after a failed action with message m, confirming reports 6001
                        // with m. If no failure is pending, 1001 is reported.
                        if (!actionFailureLive) {
                            // 记录日志
                            collectForLog("exit_sdk", "用户取消活体检测(本次检测成功后)");
                            detectResult("1001", "用户取消活体检测", "");
                        } else {
                            // 记录日志
                            collectForLog("exit_sdk", "用户取消活体检测(本次检测失败后)");
                            detectResult("6001", actionFailureLiveMsg, "");
                        }
                        finish();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                })
                .create()
                .show(FaceRecognitionActivity.this.getFragmentManager(), "onBackPressed");
    }

    // 状态是成功的
    private void handleLivingActionSuccess(String delta, String megliveFile, String imageEnv, final byte[] imageAction) {
        // A new submission clears any earlier failure, so a close during the request reports 1001.
        actionFailureLive = false;
        face_identity_action_view.setVisibility(View.GONE);
        view_face_identity_ing.setVisibility(View.VISIBLE);

        FaceDetectionSubmitBean submitBean = new FaceDetectionSubmitBean();
        submitBean.bizCode = parms.bizCode;
        submitBean.bizFlowNo = bizFlowNo;
        submitBean.certNo = parms.certNo;
        submitBean.phone = parms.phone;
        submitBean.name = parms.userName;
        submitBean.comparisonType = parms.comparisonType;
        submitBean.authSource = parms.authSource; // 认证来源
        submitBean.delta = delta;
        submitBean.megliveFile = megliveFile;
        submitBean.imageEnv = imageEnv;
        // 记录日志
        collectForLog("request_server", JsonUtils.toJson(submitBean));
        // Each field is taken from the launch parameters except the flow number, which may already
        // have been replaced by an earlier response, plus the three strings the action view
        // returned.
        FaceDetectionRequest.post(FaceRecognitionActivity.this,
                "/unifiedauthapi/v3/auth/sdk2/face/verify", submitBean, new FaceDetectionNetCallback<FaceDetectionResponse<FaceDetectionSubmitResponseBean>>() {
                    @Override
                    public void onSuccess(FaceDetectionResponse<FaceDetectionSubmitResponseBean> result, Object tag) {
                        if (result != null) {
                            // Codes of 20000 and above are also read as business replies carrying
                            // data. Example: 20001 with data goes on to check verifyResult, while
                            // 500 shows the retry screen with the captured image.
                            if (result.code == 200 || result.code >= 20000) {
                                if (result.data != null) {
                                    // 记录日志
                                    collectForLog("transmit_server", JsonUtils.toJson(result.data));
                                    FaceDetectionSubmitResponseBean faceIdentityBeanSubmitReturn = result.data;
                                    String verifyResult = faceIdentityBeanSubmitReturn.verifyResult;// 1：人脸识别成功
                                    bizFlowNo = faceIdentityBeanSubmitReturn.bizFlowNo;// 活体流程号

                                    if ("1".equals(verifyResult)) {
                                        // 显示识别成功界面
                                        showUIIdentitySuccess();
                                        detectResult("200", result.info, bizFlowNo);
                                        // The flag is set before the delayed finish, so the
                                        // onPause that follows does not send 1001. The one-second
                                        // delay keeps the success screen visible.
                                        userClickListent = true;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        },1000);
                                    } else {
                                        // 显示识别失败界面
                                        showUIIdentityFail();
                                        face_identity_fail_view.setData(result);
                                        // hasNextReq "0" marks the failure as final for the close
                                        // dialog. A "-1" verifyResult takes its message from
                                        // data.msg, and any other value takes it from the response
                                        // info.
                                        if ("0".equals(result.data.hasNextReq)) {
                                            actionFailureLive = true;
                                            // 记录活体检测失败的提示
                                            String msg = "-1".equals(verifyResult) ? result.data.msg : result.info;
                                            actionFailureLiveMsg = msg;
                                        }
                                    }
                                } else {
                                    // 记录日志
                                    collectForLog("transmit_server", "data为空");
                                    Log.e("FaceDetectionRequest", "后台返回异常数据");
                                    // A reply with no data is treated as an error: 6001 is
                                    // reported and the flow ends without offering a retry.
                                    detectResult("6001", "result.data == null ;后台返回异常数据", "");
                                    finish();
                                }
                            } else {
                                // 记录日志
                                collectForLog("transmit_server", "code返回异常");
                                // 显示识别失败界面
                                showUIIdentityFail();
                                face_identity_fail_view.showFaceFailTryAgain(result.info, imageAction);
                            }
                        } else {
                            // 记录日志
                            collectForLog("transmit_server", "result为空");
                            detectResult("6001", "onSuccess->FaceDetectionResponse->result 为空", "");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Object tag, int code, String msg, String flag) {
                        super.onError(tag, code, msg, flag);
                        // 记录日志
                        collectForLog("transmit_server", "onError:code=" + code);
                        // These five error codes end the flow with 6001. Any other error shows the
                        // retry screen with the captured image and keeps msg in case the user
                        // closes.
                        if (code == 1507 || code == 1500 || code == 1501
                                || code == 1502 || code == 1606) {
                            detectResult("6001", "接口返回消息:" + msg, bizFlowNo);
                            finish();
                        } else {
                            // 显示识别失败界面
                            showUIIdentityFail();
                            actionFailureLive = true;
                            actionFailureLiveMsg = msg;
                            face_identity_fail_view.showFaceFailTryAgain(msg, imageAction);
                        }

                    }
                });
    }


    private void collectForLog(String action, String data) {
        // Nothing is sent when the manager has no collect info. Otherwise action and data are
        // written onto the returned object, which is then serialised as one entry.
        CollectRequestBean mCollectInfo = CollectInfoManager.getCollectInfo(FaceRecognitionActivity.this);
        if (mCollectInfo != null) {
            mCollectInfo.action = action;
            mCollectInfo.data = data;
            List<String> list = new ArrayList<>();
            String json = JsonUtils.toJson(mCollectInfo);
            list.add(json);
            long timeStamp = System.currentTimeMillis();
            String listJson = JsonUtils.toJson(list);
            // The signature input is the first 10 characters of the list JSON, or all of it if
            // shorter, followed by the millisecond timestamp. Example: list JSON "[\"{...}\"]" and
            // time 1234 give the first 10 characters plus "1234".
            String list10 = listJson.substring(0, listJson.length() < 10 ? listJson.length() : 10);
            String tempStr = list10 + String.valueOf(timeStamp);
            String sign = RSAUtils.appEncrypt(tempStr);

            CommonCollectRequestBean collect = new CommonCollectRequestBean();
            collect.logList = list;
            collect.timeStamp = timeStamp;
            collect.sign = sign;
            // Results of the log post are ignored, so a failed log never changes the detection
            // flow.
            FaceDetectionRequest.postForLog(FaceRecognitionActivity.this, "ewalletlog/log/signCollect",
                    collect, new FaceDetectionNetCallback<FaceDetectionResponse<JsonElement>>() {
                        @Override
                        public void onSuccess(FaceDetectionResponse<JsonElement> result, Object tag) {
                        }

                        @Override
                        public void onError(Object tag, int code, String msg, String flag) {
                            super.onError(tag, code, msg, flag);
                        }
                    });
        }
    }

    private void detectResult(String code, String data, String bizFlowNo) {
        // Sends at most one outcome per window. mLastClickTime changes only when a report is
        // actually sent, so a burst of calls yields only its first report.
        if (System.currentTimeMillis() - mLastClickTime >= TIME_INTERVAL) {
            FaceDetectService.getInstance().getFaceDetectioncallBack().onDetectResult(code, data, bizFlowNo);
            mLastClickTime = System.currentTimeMillis();
        }
    }
}
