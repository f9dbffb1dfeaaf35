/*
 * Shows a full-screen popup where the user types a name for a new folder and sends it to the
 * server. The constructor builds the popup once. show attaches it to a root view, remembers the
 * FolderListWindow to notify, and focuses the text field with a delayed keyboard. A text watcher
 * keeps the done button enabled only while the field holds text. Tapping done sends a create
 * request; on success the returned folder goes into FolderListManager's cache and to the
 * remembered FolderListWindow. Tapping the background or cancel, or a true flag from the
 * container's keyboard listener, hides the keyboard and dismisses the popup.
 */
package com.cydetec.jinggong.activity.picture.folder;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.keyboard.ResizeRelativeLayout;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddFolderWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PopupWindow mPopupWindow;
    private View mDoneView;
    private EditText mEditView;
    /**
     * Set on each show call and read when a create request succeeds; if show was given null, only
     * the cache is updated.
     */
    private FolderListWindow mFolderListWindow;
    /**
     * Bound to the main looper so the delayed keyboard request runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Attached to the rl_container layout in init; a true flag dismisses the popup and a false
     * flag does nothing.
     */
    private ResizeRelativeLayout.KeyboardChangeListener mKeyboardChangeListener = new ResizeRelativeLayout.KeyboardChangeListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onKeyboardChange(boolean show) {
            // Each method here starts with this PatchProxy guard: when it reports isSupported, the
            // call has been handled by the proxy and the body below is skipped.
            if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10970, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (show) {
                dismissPopupWindow();
            }
        }
    };
    /**
     * Registered only on the done button, so the mDoneView check routes that click to onDoneClick.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1, the click is consumed and none of the handling
            // below runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10971, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mDoneView) {
                onDoneClick();
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 10972, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // TextUtils.isEmpty only checks for null or zero length, so a name of two spaces still
            // enables done.
            if (!TextUtils.isEmpty(s)) {
                mDoneView.setEnabled(true);
            } else {
                mDoneView.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public AddFolderWindow() {
        init();
    }

    /**
     * Stores the window to notify, then pins the popup to the top of root's window with no offset
     * and focuses the field. If showing throws, the exception is printed and the keyboard is not
     * requested, but mFolderListWindow stays set.
     */
    public void show(View root, FolderListWindow folderListWindow) {
        if (PatchProxy.proxy(new Object[]{root, folderListWindow}, this, changeQuickRedirect, false, 10961, new Class[]{View.class, FolderListWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        mFolderListWindow = folderListWindow;
        try {
            mPopupWindow.showAtLocation(root, Gravity.TOP, 0, 0);
            showInputMethod();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard from the text field before dismissing. A failure in dismiss is printed
     * rather than thrown, so callers such as the response handler go on to their next steps.
     */
    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyboardUtil.hideKeyboard(mEditView);
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the field focusable and focused at once, then asks for the keyboard 300 ms later
     * through mHandler, after show has attached the popup.
     */
    private void showInputMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mEditView.setFocusable(true);
        mEditView.setFocusableInTouchMode(true);
        mEditView.requestFocus();
        mHandler.postDelayed(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10966, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtil.showKeyboard(mEditView);
            }
        }, 300);

    }

    /**
     * Called only from the constructor, so the view tree, popup and listeners exist from
     * construction on, and every later method relies on them being non-null. The layout is
     * inflated with the application context and no parent.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View root = View.inflate(MyApplication.getContext(), R.layout.img_folder_add_folder_pop, null);
        // Clicks that reach the root view itself, rather than a child that handles its own clicks,
        // close the popup.
        root.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10967, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopupWindow();
            }
        });
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10968, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopupWindow();
            }
        });
        ((ResizeRelativeLayout) root.findViewById(R.id.rl_container)).setKeyboardChangeListener(mKeyboardChangeListener);
        // Full-screen popup; it is focusable so the EditText can take keyboard input, and its
        // background is a fully transparent color.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        mDoneView = root.findViewById(R.id.done);
        mDoneView.setOnClickListener(mOnClickListener);
        // Starts disabled; the text watcher enables it once the field has text.
        mDoneView.setEnabled(false);

        mEditView = root.findViewById(R.id.edit);
        mEditView.addTextChangedListener(mTextWatcher);
    }

    /**
     * Reads the field's current text and posts a create request; the callback below runs when the
     * network call returns.
     */
    private void onDoneClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
        String name = mEditView.getEditableText().toString();
        apiService.createStarFolder(name).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarFolderListBean.StarFolder>>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<StarFolderListBean.StarFolder> data, Throwable failCause, LinkCall<BaseResultDataInfo<StarFolderListBean.StarFolder>> linkCall) {
                if (PatchProxy.proxy(new Object[]{data, failCause, linkCall}, this, changeQuickRedirect, false, 10969, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Lets the base adapter handle the response before the result is inspected here.
                super.onResponse(data, failCause, linkCall);
                // There are three outcomes. Success closes the popup, prepends data.data to the
                // cached list and notifies the list window. A failed result shows the server's
                // message. A null result shows the generic error string. On either failure the
                // popup stays open with the typed name.
                if (data != null && data.isSuccess()) {
                    dismissPopupWindow();
                    FolderListManager.getInstance().addFolder(data.data);
                    if (mFolderListWindow != null) {
                        mFolderListWindow.onAddFolderSuccess(data.data);
                    }
                } else if (data != null) {
                    ToastUtil2.show(data.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }
}
