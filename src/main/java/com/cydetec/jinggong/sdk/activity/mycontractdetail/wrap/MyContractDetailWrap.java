/*
 * Binds one contract row in a RecyclerView-style list: it shows the file type title, a status
 * label and action button styled by signStatus, and a preview image. Tapping the action button
 * either opens a signed contract for viewing or, for an unsigned one, asks the server for a
 * signing URL and falls back to a certification flow when that URL is missing. The activity, the
 * customer id and one shared loading dialog are set at construction. Each network step shows that
 * dialog before its request and dismisses it in the callback.
 */
package com.cydetec.jinggong.sdk.activity.mycontractdetail.wrap;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.base.support.net.bean.user.SignUrlBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.certification.AuthUrlManager;
import com.cydetec.jinggong.sdk.base.net.bean.mycontractdetail.MyContractDetailResponse;
import com.cydetec.jinggong.sdk.base.net.bean.user.NullObject;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class MyContractDetailWrap extends RecyBaseViewObtion<MyContractDetailResponse.MyContractDetailBean, BaseViewHolder> {

    private Activity activity;
    /**
     * Built once per wrap and shared by the sign-URL, reset and auth-URL requests, so a new
     * request re-shows the same dialog instance.
     */
    private LoadingProgressDialog progressDialog;
    /**
     * Sent with the sign-URL request; null is sent as an empty string.
     */
    private String customerId;

    public MyContractDetailWrap(Activity activity, String customerId) {
        this.activity = activity;
        this.customerId = customerId;
        progressDialog = new LoadingProgressDialog(activity);
    }

    @Override
    public int layout() {
        return R.layout.my_contract_detail_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, MyContractDetailResponse.MyContractDetailBean data, int position) {
        if (data == null) {
            return;
        }
        // An empty or null description still sets an empty title, so the title view never keeps
        // text from an earlier bind of the same holder.
        if(!TextUtils.isEmpty(data.fileTypeDesc)){
            holder.setText(R.id.tv_title,data.fileTypeDesc);
        } else {
            holder.setText(R.id.tv_title, "");
        }

        TextView viewLabel = holder.getView(R.id.tv_label);
        TextView viewDetail = holder.getView(R.id.tv_detail);

        // Only status 2 (pending signing) and 3 (signed) restyle the label and the button; any
        // other value leaves both views as they were.
        if (data.signStatus == 2){
            //待签约
            viewLabel.setText("待签约");
            viewLabel.setTextColor(Color.parseColor("#FF4D4D"));
            viewLabel.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_1aff4d4d);

            viewDetail.setText("去签署");
            viewDetail.setTextColor(Color.parseColor("#FFFFFFFF"));
            viewDetail.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_ff222222);
        } else if (data.signStatus == 3){
            //已签约
            viewLabel.setText("已签约");
            viewLabel.setTextColor(Color.parseColor("#A98F68"));
            viewLabel.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_fff6f3ef);

            viewDetail.setText("查看");
            viewDetail.setTextColor(Color.parseColor("#FF222222"));
            viewDetail.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_fff8f8f8);
        }

        ImageView img = holder.getView(R.id.img);
        // The placeholder is used both while loading and when filePreviewUrl is empty, so the
        // image view is always replaced on bind if it exists.
        if (img != null && !TextUtils.isEmpty(data.filePreviewUrl)) {
            LJImageLoader.with(holder.itemView.getContext()).url(data.filePreviewUrl).placeHolder(R.drawable.lib_placeholder).into(img);
        } else if (img != null) {
            img.setImageResource(R.drawable.lib_placeholder);
        }

        // The listener is set again on every bind and captures this row's bean, so a click acts on
        // the contract currently bound to the holder.
        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1 the click stops here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if(data.signStatus ==3) {
                    // The suffix test is case-sensitive and includes any query string: "a.pdf"
                    // opens the in-app file browser with the bean's share and bottom settings,
                    // while "a.PDF" or "a.pdf?x=1" goes to openScheme instead.
                    if (!TextUtils.isEmpty(data.fileUrl) && data.fileUrl.endsWith("pdf")){
                        Router.create(RouteUri.FILE_BROWSE)
                                .with("share_schema", data.shareSchema)
                                .with("bottom_schema", data.bottomSchema)
                                .with("bottom_text", data.bottomText)
                                .with("url", data.fileUrl)
                                .with("title_bar_name", "合同预览")
                                .navigate(context);
                    } else {
                        RouteNavigator.openScheme(activity, data.fileUrl);
                    }
                } else if(data.signStatus ==2){
                    // Status 2 needs a signing URL from the server before anything opens; other
                    // statuses do nothing on click.
                    fetchHandSignUrl(data);
                }
            }
        });
    }

    /**
     * Requests a signing URL for the contract and passes it to handleSignProcess on a successful
     * reply with data; a null reply, a failure or missing data ends with a toast of the server
     * message or, if that is empty, a generic error string.
     */
    private void fetchHandSignUrl(MyContractDetailResponse.MyContractDetailBean data) {
        progressDialog.show();
        ApiService service = RetrofitFactory.createRetrofitService(ApiService.class);
        // contractId is turned into text with String.valueOf, so an id of 42 is sent as "42";
        // returnUrl is passed through as is.
        service.getSignUrl(String.valueOf(data.contractId), data.returnUrl, customerId == null ? "" : customerId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SignUrlBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<SignUrlBean> response, Throwable throwable, LinkCall call) {
                super.onResponse(response, throwable, call);
                // Dismissed before any branch, so the loading dialog closes whether or not the
                // reply is usable.
                progressDialog.dismiss();
                if (response == null) {
                    ToastUtil2.toastRes(R.string.something_wrong);
                    return;
                }

                if (response.isSuccess() && response.data != null) {
                    handleSignProcess(response.data, data);
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtil2.toast(response.message);
                    } else {
                        ToastUtil2.toastRes(R.string.something_wrong);
                    }
                }
            }
        });
    }

    /**
     * Chooses between signing and certification: a non-empty url opens the file browser with that
     * url as its bottom action; otherwise a confirm dialog shows authErrorDesc, and its second
     * button, labelled buttonDesc, acts on authErrorCode.
     */
    private void handleSignProcess(SignUrlBean data, MyContractDetailResponse.MyContractDetailBean dataBean) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.url)) {
            // Unlike the signed path, bottom_schema here is the server's signing URL rather than
            // the bean's bottomSchema, while the previewed file is still the bean's fileUrl.
            Router.create(RouteUri.FILE_BROWSE)
                    .with("share_schema", dataBean.shareSchema)
                    .with("bottom_schema", data.url)
                    .with("bottom_text", dataBean.bottomText)
                    .with("url", dataBean.fileUrl)
                    .with("title_bar_name", "合同预览")
                    .navigate(activity);
        } else {
            ConfirmDialog.create(context, "提示 ", data.authErrorDesc, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) return;
                    dialog.dismiss();
                }
            }, data.buttonDesc, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) return;
                    // Code 0 goes straight to certification, 1 first resets the current user's
                    // certification and certifies on success, 2 opens authErrorUrl, and any other
                    // code only closes the dialog.
                    if (data.authErrorCode == 0) {
                        startUserAuth();
                    } else if (data.authErrorCode == 1){
                        progressDialog.show();
                        JingGongApiService service = RetrofitFactory.createRetrofitService(JingGongApiService.class);
                        // The reset uses the logged-in user's ucid from LoginManager, not
                        // customerId.
                        service.resetCertification(LoginManager.getInstance().getUcid()).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NullObject>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<NullObject> response, Throwable throwable, LinkCall call) {
                                progressDialog.dismiss();
                                if (response != null) {
                                    if (response.isSuccess()) {
                                        startUserAuth();
                                    } else {
                                        // On a failed reset the toast shows response.message as
                                        // given.
                                        ToastUtil2.toast(response.message);
                                    }
                                } else {
                                    ToastUtil2.toastRes(R.string.something_wrong);
                                }
                            }
                        });
                    } else if (data.authErrorCode == 2){
                        RouteNavigator.openScheme(activity, data.authErrorUrl);
                    }
                    // Runs for every code, so the dialog closes right after the reset request is
                    // queued rather than when it finishes.
                    dialog.cancel();
                }
            }).show();
        }
    }

    /**
     * Fetches a "USER_AUTH" auth URL and, when the reply succeeds with a non-empty url, opens the
     * wallet certification page from the activity with the "signlist" tag.
     */
    private void startUserAuth() {
        progressDialog.show();
        AuthUrlManager.getInstance().getAuthUrl("USER_AUTH", new AuthUrlManager.OnGetAuthUrlListener() {
            @Override
            public void onGetAuthUrl(BaseResultDataInfo<AuthUrlBean> response) {
                progressDialog.dismiss();
                if (response != null) {
                    if(response.data != null && response.isSuccess()){
                        // A successful reply whose url is empty only dismisses the loading dialog
                        // and shows nothing else.
                        if (!TextUtils.isEmpty(response.data.url)) {
                            AuthUrlManager.getInstance().openWalletAuth(response.data, "signlist", activity);
                        }
                    } else {
                        // An unsuccessful reply, or a successful one with null data, toasts its
                        // message.
                        ToastUtil2.toast(response.message);
                    }
                } else {
                    ToastUtil2.toastRes(R.string.something_wrong);
                }
            }
        });
    }

}
