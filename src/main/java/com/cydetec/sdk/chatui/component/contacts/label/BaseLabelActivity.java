package com.cydetec.sdk.chatui.component.contacts.label;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.view.ModalLoadingView;

/** The base of the label screens: a blocking progress while a request runs, and the error toasts. */
public class BaseLabelActivity extends ChatUiBaseActivity {
    private ModalLoadingView mLoadingView;

    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new ModalLoadingView(this);
        }
        if (!mLoadingView.isShowing()) {
            mLoadingView.show();
        }
    }

    public void dismissLoadingView() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
        }
    }

    public void toastNetErrorMsg() {
        ToastUtil.toast(this, R.string.chatui_contacts_label_defualt_net_error_msg);
    }

    /** The server's message, or the general one when it gave none. */
    public void toastErrorMsg(String error) {
        if (error == null || error.isEmpty()) {
            ToastUtil.toast(this, R.string.chatui_contacts_label_defualt_error_msg);
        } else {
            ToastUtil.toast(this, error);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingView();
        super.onDestroy();
    }
}
