/*
 * Shows a page that lists rights fetched from the server, lets the user toggle them and accept a
 * protocol, then requests a share card for those rights and offers it in a WeChat-only share
 * dialog. onCreate reads the optional protocol extras, then finds the views, registers a local
 * broadcast receiver, builds the clickable protocol text and starts the list request. The list
 * response goes through bindData into mData and into a RecyclerViewRightsAdapter that holds the
 * same RightsBean objects, so toggles made in the list change what shareRights sends. A
 * share-result broadcast with errCode 0 closes the page, and onDestroy unregisters the receiver.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareType;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareAction;
import com.bk.dynamic.util.JsonUtil2;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.utils.ClickManager;
import com.cydetec.jinggong.sdk.base.net.bean.mine.FamilyListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods and callbacks here begin with a PatchProxy.proxy check: when its result reports
 * isSupported, the method returns (or returns the proxy's result) without running the rest of its
 * body.
 */
public class InviteFamilyShareActivity extends BaseActivity {
    /**
     * Debounce window in milliseconds, used by both the share button and the mandatory-right icon
     * in the adapter.
     */
    private static final int CLICK_TIME_DURING = 1000;
    /**
     * Intent extra keys; onCreate reads the same strings as literals, so changing a value here
     * alone does not change what is read.
     */
    public static final String PROTOCOL_NAME = "PROTOCOL_NAME";
    public static final String PROTOCOL_URL = "PROTOCOL_URL";
    public static ChangeQuickRedirect changeQuickRedirect;
    private CheckBox checkbox;
    private View checkboxWrap;
    private Context mContext;
    /**
     * Set only by bindData; until it holds a non-empty list, the share button does nothing.
     */
    FamilyListBean.AuthInfo mData;
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    BroadcastReceiver receiver;
    private LinearLayout mErrorLayout = null;
    private TextView mProtocol;
    private RecyclerView mRecyclerView;
    private TextView shareBtn;
    /**
     * Time of the last share-button tap in milliseconds; 0 means the next tap always passes the
     * debounce check.
     */
    private long shareClickTime = 0;
    /**
     * Inserted into the user_protocol2 format string by initProtocolClickEvent.
     */
    private String protocolName = "工地管理用户授权协议";
    /**
     * Kept percent-encoded and passed unchanged to RouteNavigator.openScheme when the protocol
     * link is tapped.
     */
    private String protocolUrl = "https%3A%2F%2Fmarketing.example%2Factivity%2Fh5%3FactivityId%3D100951";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17178, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_family_share_activity);
        setStatusBarWhite(R.id.holderview);
        // mContext is later used by the protocol span and to build the share dialog.
        this.mContext = this;
        Intent intent = getIntent();
        // Each default is replaced by its extra when present. The protocol text and its link are
        // built from these values.
        if (intent.getStringExtra("PROTOCOL_NAME") != null) {
            this.protocolName = intent.getStringExtra("PROTOCOL_NAME");
        }
        if (intent.getStringExtra("PROTOCOL_URL") != null) {
            this.protocolUrl = intent.getStringExtra("PROTOCOL_URL");
        }
        // initView must run before initProtocolClickEvent, which returns early while mProtocol is
        // still null.
        initView();
        initReceiver();
        initProtocolClickEvent();
        requestData();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // onStart runs each time the page comes back to the foreground, so this page-show event
        // can fire more than once per instance.
        ClickManager.invFamilyPageShow();
    }

    /**
     * Replaces the contents of mErrorLayout with a no-network view that retries on tap.
     */
    private void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // bindData hides the layout again.
        this.mErrorLayout.setVisibility(View.VISIBLE);
        // Inflated with the application context and no parent; the layout parameters are supplied
        // when it is added below.
        View errorView = View.inflate(EngineApplication.getInstance(), R.layout.lib_interactive_empty, null);
        ((TextView) errorView.findViewById(R.id.title)).setText(com.ke.libcore.R.string.lib_interactive_no_net);
        ((ImageView) errorView.findViewById(com.ke.libcore.R.id.img)).setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_net);
        errorView.findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
        // The error view fills the layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing first keeps repeated failures from stacking several error views in the layout.
        this.mErrorLayout.removeAllViews();
        this.mErrorLayout.addView(errorView, params);
        // A tap anywhere on the error view reruns requestData, which checks the network again.
        errorView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17189, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge consumes the click and skips the
                // retry.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                InviteFamilyShareActivity.this.requestData();
            }
        });
    }

    /**
     * Listens for share results so the page can close itself after a successful share.
     */
    private void initReceiver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17181, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        this.receiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17190, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Broadcasts without the wx_share_data extra are ignored.
                if (intent == null || TextUtils.isEmpty(intent.getStringExtra("wx_share_data"))) {
                    return;
                }
                String wx_share_data = intent.getStringExtra("wx_share_data");
                try {
                    if (!TextUtils.isEmpty(wx_share_data)) {
                        JSONObject jsonObject = new JSONObject(wx_share_data);
                        // getInt throws JSONException when errCode is missing or not a number; the
                        // catch below logs it and the page stays open.
                        int errCode = jsonObject.getInt("errCode");
                        // A successful WeChat share closes this page
                        if (errCode == 0) {
                            InviteFamilyShareActivity.this.finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.ke.common.share.broadcast");
        // Registered through LocalBroadcastManager on the application context, so it only receives
        // broadcasts sent through that same local manager inside the process.
        LocalBroadcastManager.getInstance(EngineApplication.getInstance()).registerReceiver(this.receiver, intentFilter);
    }

    /**
     * Loads the rights list; a missing network shows the error view immediately without a request.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        if (!NetworkUtil2.isConnected(MyApplication.getInstance())) {
            showErrorView();
            // hideLoading is needed here because showLoading already ran and no callback will
            // clear it.
            hideLoading();
            return;
        }
        JingGongApiService mApiService = RetrofitFactory.createRetrofitService(JingGongApiService.class);
        mApiService.getAuthInfoList().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean.AuthInfo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<FamilyListBean.AuthInfo> dataInfo, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{dataInfo, error, call}, this, changeQuickRedirect, false, 17191, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Loading is cleared before any branch, so every response path removes the
                // spinner.
                InviteFamilyShareActivity.this.hideLoading();
                if (dataInfo != null) {
                    // Only a successful result with data reaches bindData; otherwise the server's
                    // message is shown and the current list stays.
                    if (dataInfo.data != null && dataInfo.isSuccess()) {
                        InviteFamilyShareActivity.this.bindData(dataInfo.data);
                        return;
                    } else {
                        ToastUtil2.show(dataInfo.getMessage());
                        return;
                    }
                }
                // A null result gets a generic toast; the error argument is not inspected.
                ToastUtil2.show(R.string.something_wrong);
            }
        });
    }

    /**
     * Hides the error view and shows the given rights with a fresh adapter each time.
     */
    private void bindData(FamilyListBean.AuthInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17183, new Class[]{FamilyListBean.AuthInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mErrorLayout.setVisibility(View.GONE);
        this.mData = data;
        // The adapter keeps data.list itself rather than a copy, so its hasRights toggles are
        // visible through mData.list when sharing.
        RecyclerViewRightsAdapter recyclerViewRightsAdapter = new RecyclerViewRightsAdapter(this, data.list, true);
        this.mRecyclerView.setAdapter(recyclerViewRightsAdapter);
        recyclerViewRightsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting to 0 lets the first tap after returning to the page pass the one-second check.
        this.shareClickTime = 0L;
        super.onResume();
    }

    /**
     * Finds the views and wires the share button, the protocol checkbox and its wrapper.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mErrorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.shareBtn = (TextView) findViewById(R.id.share_btn);
        this.shareBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17192, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                ClickManager.shareFamilyPageClick();
                // Nothing happens until the list has loaded with at least one right.
                if (InviteFamilyShareActivity.this.checkbox == null || InviteFamilyShareActivity.this.mData == null || InviteFamilyShareActivity.this.mData.list == null || InviteFamilyShareActivity.this.mData.list.size() == 0) {
                    return;
                }
                // Ignore repeated taps within one second
                if (System.currentTimeMillis() - InviteFamilyShareActivity.this.shareClickTime > CLICK_TIME_DURING) {
                    if (InviteFamilyShareActivity.this.checkbox.isChecked()) {
                        InviteFamilyShareActivity.this.shareRights(InviteFamilyShareActivity.this.mData.list);
                    } else {
                        // Without the protocol accepted, the user gets a reminder toast instead of
                        // a share request.
                        ToastUtil2.toast(R.string.invite_share_not_choice_protocl_tag);
                    }
                }
                // The time is stored on every tap, including ignored ones, so steady tapping keeps
                // being blocked: taps at 0, 600 and 1300 ms after a pass give gaps of 600 and 700
                // ms, both not over 1000, so neither acts.
                InviteFamilyShareActivity.this.shareClickTime = System.currentTimeMillis();
            }
        });
        this.checkbox = (CheckBox) findViewById(R.id.checkbox_user_protocol);
        this.checkboxWrap = findViewById(R.id.checkbox_user_protocol_wrap);
        // The wrapper lets a tap on the surrounding area flip the checkbox; the change then
        // reaches the listener below.
        this.checkboxWrap.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17193, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                InviteFamilyShareActivity.this.checkbox.setChecked(!InviteFamilyShareActivity.this.checkbox.isChecked());
            }
        });
        // Colours the share button to match the checkbox: the blue background when checked, the
        // grey one when not.
        this.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17194, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                    return;
                }
                // Guards against the button not having been found in the layout.
                if (InviteFamilyShareActivity.this.shareBtn == null) {
                    return;
                }
                if (isChecked) {
                    InviteFamilyShareActivity.this.shareBtn.setBackgroundResource(R.drawable.btn_sure_radius_5dp_color_3072f6);
                } else {
                    InviteFamilyShareActivity.this.shareBtn.setBackgroundResource(R.drawable.btn_sure_radius_5dp_color_ccc);
                }
            }
        });
        this.mProtocol = (TextView) findViewById(R.id.protocol);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // receiver stays null if initReceiver returned early, so there is nothing to unregister
        // then.
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(EngineApplication.getInstance()).unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    /**
     * Builds the protocol sentence and makes the bracketed name inside it open protocolUrl.
     */
    private void initProtocolClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mProtocol == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The protocol name is formatted into the string resource, which must contain the bracket
        // strings used below for the span to be placed.
        String protocol = String.format(AppContextUtils.getString(R.string.user_protocol2), this.protocolName);
        spannableStringBuilder.append(protocol);
        ClickableSpan clickSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 17195, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(InviteFamilyShareActivity.this.mContext, InviteFamilyShareActivity.this.protocolUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 17196, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                ds.setUnderlineText(true);
            }
        };
        String leftBrackets = AppContextUtils.getString(R.string.left_brackets);
        String rightBrackets = AppContextUtils.getString(R.string.right_brackets);
        // Only the text between the brackets is clickable
        int leftBracketIndex = protocol.indexOf(leftBrackets);
        // The span starts one character after the left bracket and ends at the first right bracket
        // after it: with the left bracket at index 5 and the right at 12, characters 6 to 11
        // become clickable. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.setSpan(clickSpan, leftBracketIndex + 1, protocol.indexOf(rightBrackets, leftBracketIndex), 33);
        this.mProtocol.setText(spannableStringBuilder);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        this.mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        this.mProtocol.setText(spannableStringBuilder);
        // A highlight colour of 0 is transparent, so tapping the link shows no background flash.
        this.mProtocol.setHighlightColor(0);
    }

    /**
     * Sends the rights list, including any hasRights changes made in the adapter, and opens a
     * share dialog for the returned card.
     */
    public void shareRights(List<FamilyListBean.RightsBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17188, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole list is serialised to JSON, selected and unselected rights alike, with each
        // item's current hasRights value.
        String json = JsonUtil2.toJson(list);
        showLoading();
        RetrofitFactory.createRetrofitService(JingGongApiService.class).gethareRightsCard(json).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean.ShareRightsBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<FamilyListBean.ShareRightsBean> resultDataInfo, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{resultDataInfo, error, call}, this, changeQuickRedirect, false, 17197, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                InviteFamilyShareActivity.this.hideLoading();
                if (resultDataInfo != null) {
                    if (resultDataInfo.data != null && resultDataInfo.isSuccess()) {
                        FamilyListBean.ShareRightsBean shareRightsBean = resultDataInfo.data;
                        // A card without share info or a mini-program default URL is not shared.
                        // The user sees an internal error toast instead.
                        if (shareRightsBean.shareInfo == null || shareRightsBean.shareInfo.miniProgram == null
                                || TextUtils.isEmpty(shareRightsBean.shareInfo.miniProgram.defaultUrl)) {
                            ToastUtil2.toast(R.string.inner_err);
                            return;
                        }
                        BaseShareEntity entity = BaseShareEntity.create(shareRightsBean.shareInfo);
                        // Only the WeChat share type is offered; the receiver from initReceiver
                        // closes the page when the share reports errCode 0.
                        new ShareDialog(InviteFamilyShareActivity.this.mContext, new ShareType[]{ShareType.WECHAT}, 1, new ShareAction(entity)).show();
                        return;
                    }
                    // A failed or empty result shows the server's message; a null result falls
                    // through to the generic toast.
                    ToastUtil2.show(resultDataInfo.getMessage());
                    return;
                }
                ToastUtil2.show(R.string.something_wrong);
            }
        });
    }

    /**
     * Shows each right with a title, description and icon, and when showRadio is true a selection
     * icon that toggles the item's hasRights between 1 and 0.
     */
    public static class RecyclerViewRightsAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        List<FamilyListBean.RightsBean> data;
        private boolean showRadio;
        /**
         * One timestamp for the whole adapter, so taps on the mandatory right are debounced across
         * all rows together.
         */
        private long rightsClickTime = 0;

        public RecyclerViewRightsAdapter(Context context, List<FamilyListBean.RightsBean> data, boolean showRadio) {
            this.context = context;
            this.data = data;
            this.showRadio = showRadio;
            this.rightsClickTime = 0L;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17198, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            // attachToRoot is false because the RecyclerView adds the item view itself.
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.permission_setting_item, parent, false));
            return viewHolder;
        }

        // Reports the bind to analytics, then hands over to the typed binder
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        /**
         * Fills the row for position and installs its selection listener; the item object itself
         * is changed by the toggle, not a copy.
         */
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17199, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            List<FamilyListBean.RightsBean> list = this.data;
            // With a null or empty list nothing is bound; getItemCount returns 0 then, so this
            // method is not normally reached.
            if (list != null && list.size() > 0) {
                final FamilyListBean.RightsBean item = this.data.get(position);
                if (item == null) {
                    return;
                }
                // Empty text leaves the views with whatever text they already hold, including text
                // from a recycled row.
                if (!TextUtils.isEmpty(item.title)) {
                    holder.title.setText(item.title);
                }
                if (!TextUtils.isEmpty(item.desc)) {
                    holder.subtitle.setText(item.desc);
                }
                // This right is mandatory and cannot be deselected
                final boolean finalMustChoose = !TextUtils.isEmpty(item.key) && TextUtils.equals("FAMILY_LOOK_INFO", item.key);
                // The initial icon reflects hasRights: 1 shows the selected icon, any other value
                // the unselected one.
                if (this.showRadio) {
                    if (item.hasRights == 1) {
                        holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                    } else {
                        holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                    }
                    holder.right_icon.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17201, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            // Tapping a mandatory right never changes hasRights; it redraws the
                            // selected icon and shows a toast, at most once per second of quiet.
                            if (finalMustChoose) {
                                if (System.currentTimeMillis() - RecyclerViewRightsAdapter.this.rightsClickTime > CLICK_TIME_DURING) {
                                    holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                                    ToastUtil2.toast(R.string.invite_share_choice_tag);
                                }
                                RecyclerViewRightsAdapter.this.rightsClickTime = System.currentTimeMillis();
                            } else if (item.hasRights == 1) {
                                holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                                item.hasRights = 0;
                            } else {
                                holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                                item.hasRights = 1;
                            }
                        }
                    });
                }
                // Icons load only when a URL is present; an empty one leaves the existing image.
                if (!TextUtils.isEmpty(item.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(item.icon).into(holder.left_icon);
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17200, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (this.data != null) {
                return this.data.size();
            }
            return 0;
        }

        /**
         * Holds the four views of permission_setting_item, looked up once when the holder is
         * created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView left_icon;
            ImageView right_icon;
            TextView subtitle;
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
                this.left_icon = (ImageView) itemView.findViewById(R.id.left_icon);
                this.right_icon = (ImageView) itemView.findViewById(R.id.right_icon);
            }
        }
    }
}
