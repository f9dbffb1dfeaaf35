/*
 * A screen that adds a new delivery address, or edits or deletes an existing one, depending on
 * whether the caller passed address JSON under the "data" extra. The activity only gathers input
 * and shows progress. AddressEditPresenter owns a single ReceiverAddressBean that the form and the
 * map picker both write into, and it sends the network request. The map picker's result arrives in
 * onActivityResult and is merged into that shared bean before submit. On success the presenter
 * sets RESULT_OK with "address_id" and finishes this activity.
 */
package com.cydetec.jinggong.store.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddressEditActivity extends BaseActivity {
    /**
     * Checked by PatchProxy at the top of each method; when a call reports isSupported, the
     * redirected result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parsed from the "data" extra. When it is non-null it is the same object the presenter edits,
     * so form values are written back into it on submit.
     */
    private ReceiverAddressBean mInitAddress;
    private AddressEditPresenter mPresenter;
    /**
     * True when no usable address came in, either because the extra was empty or because parsing
     * yielded null. It picks the title, whether the delete action is shown, and whether submit
     * calls add or update.
     */
    private boolean mIsAdd;
    private TextView mAddresAll;
    private CheckBox mIsDefaultCheckBox;
    private LoadingProgressDialog mProgressDialog;

    /**
     * Opens the screen in add mode, with no "data" extra, under request code 10 so the caller's
     * onActivityResult receives the "address_id" result.
     */
    public static void startForRequestAddress(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 20361, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, AddressEditActivity.class), 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20362, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // This must be parsed before mIsAdd is computed and before the presenter is built, because
        // both depend on mInitAddress.
        String json = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(json)) {
            mInitAddress = JsonUtils2.getData(json, ReceiverAddressBean.class);
        }
        mIsAdd = mInitAddress == null;

        setContentView(R.layout.activity_address_edit);
        setStatusBarWhite(R.id.holderview);

        JGTitleBar titleBar = findViewById(R.id.title_bar);
        if (!mIsAdd) {
            titleBar.setTitleRes(R.string.edit_address);
            titleBar.setRightText(getString(R.string.chatui_delete));
            titleBar.showRightText();
            // The delete action exists only in edit mode, because an address needs a server id to
            // be deleted. If the analytics bridge returns 1, the click is consumed and nothing
            // else runs.
            titleBar.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20367, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    delete();
                }
            });
        } else {
            titleBar.setTitleRes(R.string.add_address);
        }

        final EditText name = (EditText) findViewById(R.id.name);
        final EditText phone = (EditText) findViewById(R.id.phone);
        mAddresAll = (TextView) findViewById(R.id.address_all);
        final EditText addressDetail = (EditText) findViewById(R.id.address_detail);
        mIsDefaultCheckBox = (CheckBox) findViewById(R.id.checkbox_isdefault);

        if (mInitAddress != null) {
            name.setText(mInitAddress.receiverName);
            phone.setText(mInitAddress.receiverPhone + "");
            if (!TextUtils.isEmpty(mInitAddress.addressAll)) {
                mAddresAll.setText(mInitAddress.addressAll);
                mAddresAll.setTextColor(getResources().getColor(R.color.color_222222));
            }
            addressDetail.setText(mInitAddress.addressDetail);
            // The server flags a default address with the int 1, so any other value leaves the box
            // unchecked.
            mIsDefaultCheckBox.setChecked(mInitAddress.isDefault == 1);
        }

        mAddresAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20368, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // 弹出地图页面
                Intent mapIntent = new Intent(AddressEditActivity.this, MapPlaceChooseActivity.class);
                // The current address is forwarded only once a place has been chosen or loaded, so
                // the map can open at it. getCurrentAddress lazily creates an empty bean if none
                // exists yet.
                if (!TextUtils.isEmpty(mAddresAll.getText())) {
                    mapIntent.putExtra("data", JsonUtils2.toJsonStr(mPresenter.getCurrentAddress()));
                }
                startActivityForResult(mapIntent, 0);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20369, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                String nameStr = name.getText().toString();
                String addressDetailStr = addressDetail.getText().toString();
                String addressAllStr = mAddresAll.getText().toString();
                String phoneStr = phone.getText().toString();
                // The checkbox state is converted to the same 1/0 convention the server uses for
                // isDefault.
                int isDefault = mIsDefaultCheckBox.isChecked() ? 1 : 0;

                // All validation happens in the presenter. This handler only reads the raw field
                // text, with no trimming.
                if (mIsAdd) {
                    mPresenter.addAddress(nameStr, addressDetailStr, addressAllStr, phoneStr, isDefault);
                } else {
                    mPresenter.updateAddress(nameStr, addressDetailStr, addressAllStr, phoneStr, isDefault);
                }
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20370, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                int selectionStart = phone.getSelectionStart();
                int selectionEnd = phone.getSelectionEnd();

                boolean newSel = s.length() > 11;

                if (newSel) {
                    s.delete(selectionStart - 1, selectionEnd);
                    phone.setTextKeepState(s);
                }
            }
        });

        // The presenter is created last. The listeners above reach it only when clicked, after
        // onCreate has returned.
        mPresenter = new AddressEditPresenter(this, mInitAddress);
    }

    private void delete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPresenter.deleteAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 20364, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String json = data.getStringExtra("data");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ReceiverAddressBean addressBean = JsonUtils2.getData(json, ReceiverAddressBean.class);
        // Only the region, coordinate and POI fields are merged into the shared bean. The visible
        // text set next becomes addressAll when the form is submitted.
        mPresenter.updateAddressFromMap(addressBean);
        mAddresAll.setText(addressBean.getDisplayFullAddress());
        mAddresAll.setTextColor(getResources().getColor(R.color.color_222222));
    }

    /**
     * The dialog is created lazily and reused. It is not shown again while already visible, or
     * while the activity is finishing, when a window could no longer be attached.
     */
    public void showProcessDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(this);
        }
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProcessDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
