/*
 * Shows and edits the signed-in user's profile: avatar, nickname, masked phone number and
 * identity-certification status. onCreate binds views and click handlers once, and onResume
 * refreshes the profile and certification status each time the screen returns. Picking an avatar
 * runs through the pop window, camera or album, a crop step and onActivityResult. The cropped file
 * is then uploaded through OSS or the API uploader, depending on a global config flag.
 * modifyUserAvatar then saves the new URL to the server and the local store and redraws the
 * profile. isCertification is written by the certification request and read by the auth row's
 * click handler.
 */
package com.cydetec.jinggong.sdk.activity.mine.edit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.image.ImageCompressor;
import com.ke.libcore.support.imagepicker.ImageUploader;
import com.ke.libcore.support.imagepicker.UploadResult;
import com.ke.libcore.support.imagepicker.upload.jinggong.ApiPhotoUploader;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.photo.PhotoPicker;
import com.ke.libcore.support.photo.UriPathResolver;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.certification.AuthUrlManager;
import com.cydetec.jinggong.sdk.activity.mine.certification.EditUserAuthManager;
import com.cydetec.jinggong.sdk.activity.mine.edit.avatar.EditPopWindow;
import com.cydetec.jinggong.sdk.base.net.bean.user.CertificationBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.support.oss.OSSCallback;
import com.cydetec.support.oss.OSSResponse;
import com.cydetec.support.oss.OssService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改资料
 */
@PageId("personal/information")
public class EditUserInfoActivity extends BaseActivity {
    /**
     * Robust hot-patch hook: every method first asks PatchProxy whether an installed patch handles
     * the call, and returns at once when it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EditUserInfoActivity";
    private ImageView mHeaderIcon;
    private TextView mNickName;
    private TextView mPhone;
    private Context mContext;
    private RelativeLayout mAuthLayout;
    private TextView mAuthStatus;
    /**
     * Sent as the "source" value both to the certification home route and to
     * AuthUrlManager.openWalletAuth.
     */
    public static final String USERINFO = "userinfo";
    public static final String TRUE = "true";
    /**
     * Passed as the string value of "isQuery" when routing a certified user to certification home.
     */
    public static final String FALSE = "false";
    /**
     * Created in onCreate. It launches the camera, the album and the cropper, whose results come
     * back through onActivityResult with the image paths held in PhotoPicker's static fields.
     */
    private PhotoPicker mSelectPhotoHelper;
    /**
     * Created on the first avatar tap and reused after that.
     */
    private EditPopWindow mEditPopWindow;
    /**
     * Created on demand for an upload and set back to null in the failure callback and after a
     * successful result, so the next upload builds a new one.
     */
    private ApiPhotoUploader mUploadPhotoUtils;
    /**
     * Set only by checkAuthStatus's callback. It stays false until a successful response arrives,
     * so a tap on the auth row before then shows the confirm dialog.
     */
    private boolean isCertification;

    /**
     * Dismissed and cleared in onDestroy when it is non-null.
     */
    private LoadingProgressDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17094, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_info_activity);
        setStatusBarWhite(R.id.holderview);
        mContext = this;

        mSelectPhotoHelper = new PhotoPicker();
        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        initData();
        checkAuthStatus();
    }

    /**
     * Fills the avatar, nickname and phone from LoginManager's cached user detail. When that is
     * null, the views keep whatever they showed before.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
        if (userDetailBean != null) {
            LJImageLoader.with(MyApplication.getInstance()).url(userDetailBean.avatar).placeHolder(mContext.getResources().getDrawable(R.drawable.mine_default_header)).asCircle().into(mHeaderIcon);
            mNickName.setText(userDetailBean.displayName);

            // Only 11-character numbers are masked and shown. The regex keeps the first three and
            // last four digits, so "12345678901" becomes "123****8901"; any other length leaves
            // the phone view unchanged.
            if (!TextUtils.isEmpty(userDetailBean.phone) && userDetailBean.phone.length() == 11) {
                String phone = userDetailBean.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                mPhone.setText(phone);
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
        mHeaderIcon = findViewById(R.id.edit_head_icon);
        mNickName = findViewById(R.id.edit_nickname);
        mPhone = findViewById(R.id.edit_phone);
        mAuthLayout = findViewById(R.id.auth_layout);
        mAuthStatus = findViewById(R.id.auth_status);
        // The certification row always gets a click handler, whatever the user's identity.
        mAuthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17106, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is treated as consumed and
                // nothing else runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Certified users go to the certification home. Others are first asked to confirm
                // before the wallet authorization flow starts.
                if (isCertification) {
                    Router.create("beikejinggong://decorate/certification/home")
                            .with("isQuery", FALSE)
                            .with("source", USERINFO)
                            .navigate(mContext);
                } else {
                    ConfirmDialog.create(EditUserInfoActivity.this, getString(R.string.identity_auth_title),
                            getString(R.string.identity_auth_message), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 17107, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) return;
                                    dialog.dismiss();
                                }
                            }, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 17108, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) return;
                                    // Starts the auth URL request before closing the dialog; the
                                    // request shows its own loading indicator.
                                    openWalletAuth();
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        // The avatar and nickname editing handlers are attached only when a cached profile exists
        // and its identity is not "designer". Otherwise, taps on them do nothing here.
        if (userDetailBean != null && !TextUtils.equals(userDetailBean.identity, "designer")) {
            mHeaderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17109, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    showAvatarEditPopWindow(v);
                }
            });

            findViewById(R.id.nick_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17110, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    // Passes the nickname currently shown as "name" and navigates with the
                    // application context rather than this activity.
                    Router.create("beikejinggong://decorate/username/edit")
                            .with("name", mNickName.getText())
                            .navigate(MyApplication.getInstance());
                }
            });
        }
    }

    /**
     * Shows loading, then requests an auth URL of type "USER_AUTH". The callback hides loading and
     * handles three cases. A null result shows a generic error. A missing payload or an
     * unsuccessful result shows the server's message. A successful result hands the payload to
     * AuthUrlManager.
     */
    private void openWalletAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        AuthUrlManager.getInstance().getAuthUrl("USER_AUTH", new AuthUrlManager.OnGetAuthUrlListener() {
            @Override
            public void onGetAuthUrl(BaseResultDataInfo<AuthUrlBean> bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17111, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                if (bean == null) {
                    ToastUtil2.show(R.string.something_wrong);
                } else if (bean.data == null || !bean.isSuccess()) {
                    ToastUtil2.show(bean.message);
                } else {
                    // A successful response with an empty URL does nothing, with no toast.
                    if (!TextUtils.isEmpty(bean.data.url)) {
                        AuthUrlManager.getInstance().openWalletAuth(bean.data, USERINFO, EditUserInfoActivity.this);
                    }
                }
            }
        });
    }

    /**
     * A null anchor view is ignored. The listener is set again on each call, and both choices send
     * their result back to this activity.
     */
    private void showAvatarEditPopWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17099, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            return;
        }
        if (mEditPopWindow == null) {
            mEditPopWindow = new EditPopWindow();
        }

        mEditPopWindow.setSelectListener(new EditPopWindow.SelectListener() {
            @Override
            public void onCamera() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17112, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mSelectPhotoHelper.openCamera(EditUserInfoActivity.this);
            }

            @Override
            public void onAlbum() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17113, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mSelectPhotoHelper.openAlbum(EditUserInfoActivity.this);
            }
        });
        mEditPopWindow.show(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 17100, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // camera capture
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote its photo to the shared temp capture path, so the crop
                    // reads from there; 300 is passed to cropImage as is.
                    mSelectPhotoHelper.cropImage(this, PhotoPicker.tmpCapturePath, 300);
                }
                break;
            // album pick
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // Turns the album's content URI into a file path, because cropImage takes a
                    // path and not a URI.
                    String path = UriPathResolver.getPathFromUri(MyApplication.getInstance(), uri);
                    mSelectPhotoHelper.cropImage(this, path, 300);
                }
                break;
            // crop finished
            case 3:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                // The crop output is always read from the shared temp crop path. The config flag
                // decides whether it goes through OSS or the API uploader.
                if (GlobalConfigManager.getInstance().isContentComponentEnabled()) {
                    uploadAvatarOss(PhotoPicker.tmpCropPath);
                } else {
                    uploadAvatar(PhotoPicker.tmpCropPath);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Compresses the cropped image, then gets an upload token by calling the "method/gettoken"
     * route under the current schema. It uploads the compressed file through OssService, which is
     * built for offline or online OSS according to AppConfig. Only the first response is used: its
     * URL is passed to modifyUserAvatar.
     */
    private void uploadAvatarOss(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 17102, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        final String afterPath = ImageCompressor.compressImage(path);


        OssService ossService = new OssService(getApplicationContext(), AppConfig.isOssOffline());
        Object result = Router.create(AppConfig.getCurrentSchemaFull() + "method/gettoken").call();
        // String.valueOf turns a null route result into the text "null", so the upload still runs
        // with that token.
        String token = String.valueOf(result);

        ossService.imageUpload(token, new OSSCallback() {
            @Override
            public void onResponse(List<OSSResponse> responses) {
                if (PatchProxy.proxy(new Object[]{responses}, this, changeQuickRedirect, false, 17114, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null or empty response list shows a generic error, and the avatar is left
                // unchanged.
                if (responses == null || responses.size() == 0) {
                    ToastUtil2.show(R.string.something_wrong);
                    return;
                }

                final OSSResponse response = responses.get(0);
                // The first response must be non-null, flagged as successful and carry a non-empty
                // URL; otherwise a generic error is shown.
                if (response == null || !response.success || TextUtils.isEmpty(response.url)) {
                    ToastUtil2.show(R.string.something_wrong);
                    return;
                }
                modifyUserAvatar(response.url);
            }

        }, afterPath);

    }

    /**
     * Uploads the cropped file with the avatar type. An empty path is not added, so the uploader
     * receives an empty list in that case. The first returned URL goes to modifyUserAvatar.
     */
    private void uploadAvatar(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 17103, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            list.add(path);
        }

        if (mUploadPhotoUtils == null) {
            mUploadPhotoUtils = new ApiPhotoUploader();
        }

        mUploadPhotoUtils.uploadWithType(list, ApiPhotoUploader.AVATAR_TYPE, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(UploadResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17115, new Class[]{UploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<String> results = result.getResults();
                // A success with no URLs does nothing: no toast, and the uploader field is not
                // reset.
                if (results != null && results.size() > 0) {
                    modifyUserAvatar(results.get(0));
                    mUploadPhotoUtils = null;
                }
            }

            @Override
            public void onUploadFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17116, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil2.show(R.string.something_wrong);
                mUploadPhotoUtils = null;
            }
        });
    }

    /**
     * Sends only the avatar URL to userModify, with null as its first argument. On success it
     * writes the URL into the cached user detail, saves that bean with AppConfigStore and calls
     * initData to redraw. On failure it toasts the server message, or a generic error when there
     * is no response.
     */
    private void modifyUserAvatar(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17104, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null URL is dropped, and so is the case with no cached profile, so no request is sent.
        if (url == null) return;
        final UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
        if (userDetailBean != null) {
            RetrofitFactory.createRetrofitService(JingGongApiService.class).userModify(null, url).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                @Override
                public void onResponse(BaseResultDataInfo<Void> response, Throwable exception, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, exception, call}, this, changeQuickRedirect, false, 17117, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response, exception, call);
                    if (response != null && response.isSuccess()) {
                        ToastUtil2.show(R.string.edit_avatar_success);
                        // Writes into the same bean object LoginManager returned, then persists it
                        // so later reads see the new avatar.
                        userDetailBean.avatar = url;
                        AppConfigStore.setUserDetailBean(userDetailBean);
                        initData();
                    } else if (response != null) {
                        ToastUtil2.show(response.message);
                    } else {
                        ToastUtil2.show(R.string.something_wrong);
                    }
                }
            });
        }
    }


    /**
     * Shows loading and asks EditUserAuthManager for certification info. The callback always hides
     * loading. Only a successful response with data makes the auth row visible, sets its text and
     * updates isCertification. A failed request leaves the row and the flag as they were.
     */
    private void checkAuthStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        // 请求认证接口
        EditUserAuthManager.getInstance().getUserAuthInfo(new EditUserAuthManager.OnGetUserAuthListener() {
            @Override
            public void onGetUserAuth(BaseResultDataInfo<CertificationBean> bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17118, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                if (bean == null || bean.data == null || !bean.isSuccess()) {
                    return;
                }

                mAuthLayout.setVisibility(View.VISIBLE);
                mAuthStatus.setText(bean.data.message);
                isCertification = bean.data.certification;
                // Certified status text is drawn in the dark color, and uncertified status text in
                // the red color.
                if (isCertification) {
                    mAuthStatus.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                } else {
                    mAuthStatus.setTextColor(mContext.getResources().getColor(R.color.color_ED5C4F));
                }
            }
        });
    }

}
