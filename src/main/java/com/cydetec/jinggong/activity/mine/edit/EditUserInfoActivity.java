/*
 * Shows the signed-in user's avatar, display name, masked phone number and certification status,
 * and lets the user change the avatar or open the nickname and certification screens. onCreate
 * inflates the layout and wires the click listeners once. onResume reloads the cached user detail
 * and asks for the certification status every time the screen returns to the front. An avatar
 * change runs as a chain: a pop-up opens the camera or album, onActivityResult moves through the
 * pick, crop and upload request codes, the upload goes to OSS or to UploadPhotoUtils depending on
 * a config switch, and modifyUserAvatar sends the new URL to the server, saves it locally and
 * redraws.
 */
package com.cydetec.jinggong.activity.mine.edit;

import android.content.Context;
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
import com.ke.libcore.base.support.config.ConfigManager;
import com.ke.libcore.base.support.user.UserInfoManager;
import com.ke.libcore.core.scheme.AppScheme;
import com.ke.libcore.core.store.user.UserDetailStore;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.file.FileUtils;
import com.ke.libcore.support.imagepicker.ImageUpload;
import com.ke.libcore.support.imagepicker.UploadResult;
import com.ke.libcore.support.imagepicker.upload.utils.UploadPhotoUtils;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.jinggong.UserDetailBean;
import com.ke.libcore.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.support.net.bean.user.CertificationBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.photo.PhotoPathUtils;
import com.ke.libcore.support.photo.SelectPhotoHelper;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.certification.AuthUrlManager;
import com.cydetec.jinggong.activity.mine.certification.EditUserAuthManager;
import com.cydetec.jinggong.activity.mine.edit.avatar.EditPopWindow;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.support.oss.OSSCallback;
import com.cydetec.support.oss.OSSResponse;
import com.cydetec.support.oss.OssService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("personal/information")
public class EditUserInfoActivity extends BaseActivity {
    /**
     * Robust redirect holder read by every PatchProxy.proxy check below; when a check reports the
     * call as supported, the replacement has already run and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EditUserInfoActivity";

    private Context mContext;
    private ImageView mHeaderIcon;

    private TextView mNickName;

    private TextView mPhone;

    private RelativeLayout mAuthLayout;

    private TextView mAuthStatus;

    private SelectPhotoHelper mSelectPhotoHelper;

    private UploadPhotoUtils mUploadPhotoUtils;

    private LoadingProgressDialog dialog;

    private EditPopWindow mEditPopWindow;

    /**
     * Set only from a successful certification-status response, so it stays false until
     * checkAuthStatus succeeds; while false, a tap on the auth row requests an auth URL instead of
     * opening the certification screen.
     */
    private boolean isCertification;

    /**
     * String flags for router parameters; FALSE is sent as "isQuery" when opening the
     * certification screen.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";

    /**
     * Source tag passed both to the certification route and to openWalletAuth.
     */
    public static final String USERINFO = "userinfo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10571, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_info_activity);
        // mContext must be set before initView, because the listeners created there and initData
        // both read it.
        mContext = this;
        mSelectPhotoHelper = new SelectPhotoHelper();
        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume rather than in onCreate, so a nickname or avatar saved elsewhere
        // into UserInfoManager shows up when the user comes back to this screen.
        initData();
        checkAuthStatus();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the locally cached user detail only, with no network call; if it is null, the
        // views keep their layout defaults.
        UserDetailBean userDetailBean = UserInfoManager.getInstance().getUserDetail();
        if (userDetailBean != null) {
            LJImageLoader.with(MyApplication.getAppContext())
                    .url(userDetailBean.avatar)
                    .placeHolder(mContext.getResources().getDrawable(R.drawable.mine_default_header))
                    .asCircle()
                    .into(mHeaderIcon);
            mNickName.setText(userDetailBean.displayName);
            // Only an 11-character phone is masked and shown, for example "12345678901" becomes
            // "123****8901"; any other length leaves the phone view untouched, and an 11-character
            // value that is not all digits fails the regex and is shown unchanged.
            if (!TextUtils.isEmpty(userDetailBean.phone) && userDetailBean.phone.length() == 11) {
                // Mask the middle four digits of the phone number
                String phone = userDetailBean.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                mPhone.setText(phone);
            }
        }

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The user detail is read once here, so whether the avatar and nickname rows are editable
        // is fixed when the activity is created.
        UserDetailBean userDetailBean = UserInfoManager.getInstance().getUserDetail();
        mHeaderIcon = findViewById(R.id.edit_head_icon);
        mNickName = findViewById(R.id.edit_nickname);
        mPhone = findViewById(R.id.edit_phone);
        mAuthLayout = findViewById(R.id.auth_layout);
        mAuthStatus = findViewById(R.id.auth_status);
        mAuthLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10582, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // isCertification reflects the last successful status check; a tap before that
                // check completes always takes the auth-URL branch.
                if (isCertification) {
                    Router.create(RouteUrls.CERTIFICATION)
                            .with("isQuery", FALSE)
                            .with("source", USERINFO)
                            .navigate(mContext);
                } else {
                    // The loading indicator is hidden in the callback before any of the response
                    // checks, so every outcome clears it.
                    showLoading();
                    AuthUrlManager.getInstance().getAuthUrl("USER_AUTH", new AuthUrlManager.OnGetAuthUrlListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onGetAuthUrl(BaseResultDataInfo<AuthUrlBean> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10583, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            hideLoading();
                            // A null response gets the generic error toast, while a response with
                            // missing data or a failure flag shows the server's own message.
                            if (response == null) {
                                ToastUtil2.show(R.string.something_wrong);
                                return;
                            }
                            if (response.data == null || !response.isSuccess()) {
                                ToastUtil2.show(response.message);
                                return;
                            }
                            // An empty URL in a successful response does nothing beyond hiding the
                            // loading indicator.
                            if (!TextUtils.isEmpty(response.data.url)) {
                                AuthUrlManager.getInstance().openWalletAuth(response.data, USERINFO, EditUserInfoActivity.this);
                            }
                        }
                    });
                }
            }
        });
        // Avatar and nickname editing are wired only when the user detail exists and its identity
        // is not "designer"; otherwise taps on those rows do nothing.
        if (userDetailBean != null && !TextUtils.equals(userDetailBean.identity, "designer")) {
            mHeaderIcon.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10584, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showAvatarEditPopWindow(v);
                }
            });

            findViewById(R.id.nick_layout).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10585, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Navigates with the application context rather than the activity.
                    Router.create(RouteUrls.EDIT_NICKNAME).navigate(MyApplication.getAppContext());
                }
            });
        }
    }

    private void showAvatarEditPopWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10575, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // The pop-up is created lazily and then reused; the select listener is set again on every
        // show, which is harmless because it only forwards to mSelectPhotoHelper.
        if (mEditPopWindow == null) {
            mEditPopWindow = new EditPopWindow();
        }

        mEditPopWindow.setSelectListener(new EditPopWindow.SelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCamera() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10586, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both choices return through onActivityResult, where request code 2 handles the
                // camera and 1 handles the album.
                mSelectPhotoHelper.openCamera(EditUserInfoActivity.this);
            }

            @Override
            public void onAlbum() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10587, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mSelectPhotoHelper.openAlbum(EditUserInfoActivity.this);
            }
        });

        mEditPopWindow.show(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10576, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes form one pipeline: 1 (album) and 2 (camera) each start a crop, and the
        // crop returns as 3, which starts the upload of SelectPhotoHelper.CROP_IMAGE_PATH.
        switch (requestCode) {
            case 1:
                // Picked from album: crop the selected image
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The album result is a content Uri, which is turned into a file path because
                    // cropImage takes a path.
                    String imgPath = PhotoPathUtils.getPath(MyApplication.getAppContext(), uri);
                    mSelectPhotoHelper.cropImage(this, imgPath, 300);
                }
                break;
            case 2:
                // Taken with camera: crop the captured image
                if (resultCode == RESULT_OK) {
                    // The camera writes to the fixed CAMERA_IMAGE_PATH, so the crop reads from
                    // there rather than from the result Intent.
                    mSelectPhotoHelper.cropImage(this, SelectPhotoHelper.CAMERA_IMAGE_PATH, 300);
                }
                break;
            case 3:
                // Cropped: upload the result
                if (resultCode != RESULT_OK) {
                    // A cancelled crop ends the chain here and nothing is uploaded.
                    return;
                }
                // The config switch picks the upload route; both routes end in modifyUserAvatar
                // with the uploaded URL.
                if (ConfigManager.getInstance().isOssUploadEnabled()) {
                    uploadAvatarOss(SelectPhotoHelper.CROP_IMAGE_PATH);
                } else {
                    uploadAvatar(SelectPhotoHelper.CROP_IMAGE_PATH);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases the dialog if one is held so it is not left attached to a destroyed window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void uploadAvatarOss(String uploadImagePath) {
        if (PatchProxy.proxy(new Object[]{uploadImagePath}, this, changeQuickRedirect, false, 10578, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file name taken from the path is passed as the last argument of imageUpload.
        String fileName = FileUtils.getFileName(uploadImagePath);
        OssService ossService = new OssService(getApplicationContext(), false);
        // The upload token comes from a router call on the app scheme's "method/gettoken" path,
        // turned into a string with String.valueOf before being passed on.
        ossService.imageUpload(String.valueOf(Router.create(AppScheme.getSchemePrefix() + "method/gettoken").call()), new OSSCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(List<OSSResponse> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10588, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the first entry of the response list is used; an empty or null list and an
                // entry without success or URL all give the same generic toast.
                if (list == null || list.size() == 0) {
                    ToastUtil2.show(R.string.something_wrong);
                    return;
                }
                OSSResponse response = list.get(0);
                if (response != null && response.success && !TextUtils.isEmpty(response.url)) {
                    modifyUserAvatar(response.url);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        }, fileName);
    }

    private void uploadAvatar(String uploadImagePath) {
        if (PatchProxy.proxy(new Object[]{uploadImagePath}, this, changeQuickRedirect, false, 10579, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty path leaves the list empty, and the empty list is still handed to the uploader.
        List<String> uploadImagePaths = new ArrayList<>();
        if (!TextUtils.isEmpty(uploadImagePath)) {
            uploadImagePaths.add(uploadImagePath);
        }

        // The uploader is reused while a run is in progress and cleared after a failure or a
        // success that returns URLs, so the next avatar change builds a fresh one; a success with
        // no URLs keeps the instance.
        if (mUploadPhotoUtils == null) {
            mUploadPhotoUtils = new UploadPhotoUtils();
        }

        mUploadPhotoUtils.upload(uploadImagePaths, UploadPhotoUtils.TYPE_AVATAR, new ImageUpload.OnUploadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onUploadSuccess(UploadResult fileUrlList) {
                if (PatchProxy.proxy(new Object[]{fileUrlList}, this, changeQuickRedirect, false, 10589, new Class[]{UploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<String> imagePaths = fileUrlList.getUrls();
                if (imagePaths != null && imagePaths.size() > 0) {
                    // Only the first returned URL becomes the avatar, because a single cropped
                    // image was uploaded.
                    modifyUserAvatar(imagePaths.get(0));
                    mUploadPhotoUtils = null;
                }
            }

            @Override
            public void onUploadFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10590, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil2.show(R.string.something_wrong);
                mUploadPhotoUtils = null;
            }
        });
    }

    private void modifyUserAvatar(final String avatarUrl) {
        if (PatchProxy.proxy(new Object[]{avatarUrl}, this, changeQuickRedirect, false, 10580, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (avatarUrl == null) {
            return;
        }
        // The cached bean is captured before the request and mutated in the callback, so the local
        // copy changes only after the server accepts the new avatar.
        final UserDetailBean userDetailBean = UserInfoManager.getInstance().getUserDetail();
        if (userDetailBean != null) {
            ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
            // The first userModify argument is passed as null; only the avatar URL is supplied.
            LinkCall<BaseResultDataInfo<Void>> call = apiService.userModify(null, avatarUrl);
            call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10591, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The base adapter's onResponse is invoked first, before this screen's own
                    // handling.
                    super.onResponse(response, t, call);
                    if (response != null && response.isSuccess()) {
                        ToastUtil2.show(R.string.edit_avatar_success);
                        // On success the URL is written into the cached bean and persisted with
                        // UserDetailStore.save, and initData then redraws the avatar from that
                        // bean.
                        userDetailBean.avatar = avatarUrl;
                        UserDetailStore.save(userDetailBean);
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


    private void checkAuthStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shown on every resume; it is cleared in the callback whatever the response.
        showLoading();
        EditUserAuthManager.getInstance().getUserAuthInfo(new EditUserAuthManager.OnGetUserAuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onGetUserAuth(BaseResultDataInfo<CertificationBean> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10592, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Only a successful response with data updates the row; on failure the auth row
                // keeps its previous visibility and text, and isCertification keeps its last
                // value.
                if (response != null && response.data != null && response.isSuccess()) {
                    mAuthLayout.setVisibility(View.VISIBLE);
                    mAuthStatus.setText(response.data.message);
                    isCertification = response.data.certification;
                    // The status text is tinted with one color when certified and another when
                    // not, while the text itself comes from the server message.
                    if (isCertification) {
                        mAuthStatus.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                    } else {
                        mAuthStatus.setTextColor(mContext.getResources().getColor(R.color.color_ED5C4F));

                    }
                }
            }
        });
    }
}
