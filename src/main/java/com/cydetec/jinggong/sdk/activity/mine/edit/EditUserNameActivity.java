/*
 * Screen for editing the user's nickname. It prefills an input with the "name" intent extra,
 * focuses it and opens the soft keyboard, and shows a clear icon only while the trimmed text is
 * non-empty. Save sends the text through the user-modify API. On success it writes the new name
 * into the cached user detail, stores it through AppConfigStore and closes. Back, from the toolbar
 * or the system key, closes the screen and hides the keyboard. Nothing is wired up unless
 * LoginManager returns a user detail.
 */
package com.cydetec.jinggong.sdk.activity.mine.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 编辑昵称
 */
public class EditUserNameActivity extends BaseActivity {
    /**
     * Every method and callback below first asks PatchProxy with this field; when the proxy
     * reports the call as supported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mBackView;
    private EditText mUserNameText;
    private ImageView mClearView;
    private TextView mSaveView;

    /**
     * Set from the "name" extra; stays null when the intent has no extras, which the view setup
     * allows for.
     */
    private String mName;//用户昵称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17119, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_name_activity);
        setStatusBarWhite(R.id.holderview);
        // Must run before initView, which reads mName to prefill the input and place the caret.
        initIntentData();
        initView();
    }



    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            mName = bundle.getString("name");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Kept final so the save callback can later update this same instance and store it.
        final UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
        // Without a user detail no views are looked up and no listeners are attached, so save,
        // clear and the toolbar back button do nothing.
        if (userDetailBean == null){
            return;
        }
        mUserNameText = findViewById(R.id.username_edittext);
        mUserNameText.setText(mName);
        mUserNameText.setFocusable(true);
        mUserNameText.setFocusableInTouchMode(true);
        mUserNameText.requestFocus();
        // Puts the caret after the prefilled text; a null name puts it at 0.
        mUserNameText.setSelection(mName == null ? 0 : mName.length());
        // Asks for the soft keyboard 300 ms later rather than straight away in onCreate.
        mUserNameText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17125, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtil.showSoftInput(mUserNameText);
            }
        }, 300);
        mClearView = findViewById(R.id.username_clear);
        mSaveView = findViewById(R.id.edit_username_save);
        mBackView = findViewById(R.id.username_edit_back);

        mUserNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17126, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Gaining focus re-evaluates the clear icon against the current text; losing focus
                // always hides it.
                if (hasFocus) {
                    setIvClearVisibility(mUserNameText.getText().toString().trim());
                } else {
                    mClearView.setVisibility(View.GONE);
                }
            }
        });
        mUserNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17127, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after every edit, including the setText calls in this setup and in the
                // clear handler, so the icon follows the text even without a focus change.
                setIvClearVisibility(s.toString().trim());
            }
        });

        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17128, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the handler before the input is
                // touched; the other click handlers use the same check.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                mUserNameText.setText("");
                setIvClearVisibility(mUserNameText.getText().toString().trim());
            }
        });

        mSaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17129, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Untrimmed, so only a truly empty field triggers the toast; text of spaces, such
                // as "  ", passes and is sent as typed.
                final String displayName = mUserNameText.getText().toString();
                if (TextUtils.isEmpty(displayName)) {
                    ToastUtil2.toast("请输入昵称");
                } else {
                    RetrofitFactory.createRetrofitService(JingGongApiService.class)
                            .userModify(displayName, null)
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                                @Override
                                public void onResponse(BaseResultDataInfo<Void> response, Throwable throwable, LinkCall call) {
                                    if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 17130, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    super.onResponse(response, throwable, call);
                                    // Three outcomes: a success response updates and persists the
                                    // name and closes; a failed response shows the server's
                                    // message; a null response shows a generic error string.
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil2.show(R.string.edit_username_success);
                                        userDetailBean.displayName = displayName;
                                        // Persists the updated user detail, so the new name is
                                        // kept beyond this screen.
                                        AppConfigStore.setUserDetailBean(userDetailBean);
                                        finish();
                                    } else if (response != null) {
                                        ToastUtil2.show(response.message);
                                    } else {
                                        ToastUtil2.show(R.string.something_wrong);
                                    }
                                }
                            });
                }
            }
        });

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17131, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                goBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goBack();
    }

    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the screen first, then hides the keyboard from the input.
        finish();
        KeyboardUtil.hideSoftInput(mUserNameText);
    }

    private void setIvClearVisibility(String editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 17124, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callers pass trimmed text, so input "  " becomes "" and hides the icon, while " a "
        // becomes "a" and shows it.
        if (!TextUtils.isEmpty(editable)) {
            mClearView.setVisibility(View.VISIBLE);
        } else {
            mClearView.setVisibility(View.GONE);
        }
    }
}
