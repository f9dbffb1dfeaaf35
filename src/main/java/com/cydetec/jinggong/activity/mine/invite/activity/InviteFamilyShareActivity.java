/*
 * Shows the list of family rights fetched from the server, lets the user switch them on or off,
 * requires agreement to an authorization protocol and then shares a rights card through WeChat.
 * onCreate reads optional protocol extras, builds the views, registers a local broadcast receiver,
 * builds the clickable protocol text and finally requests the rights list. bindData keeps the
 * response in mData and hands the same list object to the adapter, so toggles made in the rows
 * change the RightsBean items that shareRights later serializes and sends. The share dialog's
 * result comes back as a local broadcast, and the activity closes itself when that broadcast
 * reports errCode 0.
 */
package com.cydetec.jinggong.activity.mine.invite.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.flutter.util.JsonUtil;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.mine.FamilyListBean;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareParams;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFamilyShareActivity extends BaseActivity {

    /****************************************防止快速多次点击************************************/
    private long shareClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted clicks, used by the share button and by the
     * mandatory row in the adapter; a click counts only when more than 1000 ms have passed since
     * the previous click.
     */
    private static final int CLICK_TIME_DURING = 1000;   // 两次分享点击最小间隔

    /**
     * Intent extra keys that let the caller replace the protocol name and URL shown in the
     * protocol text.
     */
    public static final String PROTOCOL_NAME = "PROTOCOL_NAME";
    public static final String PROTOCOL_URL = "PROTOCOL_URL";

    private String protocolName = "工地管理用户授权协议";
    /**
     * Kept percent-encoded and passed unchanged to RouteNavigator.openUrl when the protocol link
     * is tapped; a URL from the intent extra is passed unchanged too.
     */
    private String protocolUrl = "https%3A%2F%2Fmarketing.example%2Factivity%2Fh5%3FactivityId%3D100951";

    private RecyclerView mRecyclerView;

    private TextView shareBtn;

    private CheckBox checkbox; //协议勾选
    private View checkboxWrap;
    private TextView mProtocol;

    /**
     * Null until the first successful request; the share button ignores clicks while it is null or
     * its list is empty.
     */
    FamilyListBean.AuthInfo mData; //授权数据

    /**
     * Registered in initReceiver and unregistered in onDestroy, so it lives for the activity's
     * whole lifetime.
     */
    BroadcastReceiver receiver; //微信回调

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_family_share_activity);
        mContext = this;
        Intent intent = getIntent();
        // Both extras, when present, replace the field values and are read by
        // initProtocolClickEvent, so they must be set before it runs.
        if (intent.getStringExtra(PROTOCOL_NAME) != null) protocolName = intent.getStringExtra(PROTOCOL_NAME);
        if (intent.getStringExtra(PROTOCOL_URL) != null) protocolUrl = intent.getStringExtra(PROTOCOL_URL);
        // initView must run before initProtocolClickEvent because it assigns mProtocol; without it
        // the protocol text would silently stay unbuilt.
        initView();
        initReceiver();
        initProtocolClickEvent();
        // Runs last so the RecyclerView already has its layout manager when bindData sets the
        // adapter.
        requestData();
    }

    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts carrying a non-empty wx_share_data JSON string are handled; any
                // other broadcast on this action is ignored.
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("wx_share_data"))) {
                    String result = intent.getStringExtra("wx_share_data");
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            // getInt throws JSONException when errCode is missing or not numeric;
                            // that is caught below and the activity stays open, as it does for any
                            // non-zero code.
                            int errCode = json.getInt("errCode");
                            if (errCode == 0) {
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.ke.common.share.broadcast");
        // Registered with the application context through LocalBroadcastManager, so only
        // broadcasts sent inside this app process arrive.
        LocalBroadcastManager.getInstance(EngineApplication.getAppContext()).registerReceiver(receiver, filter);
    }

    private void requestData() {
        showLoading();
        // Loading is hidden in the callback before any branch, so it closes on success and on
        // failure alike; a null response shows a generic message, while an unsuccessful one shows
        // the server's message.
        RetrofitFactory.createRetrofitService(ApiService.class).getAuthInfoList().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean.AuthInfo>>() {
            @Override
            public void onResponse(BaseResultDataInfo<FamilyListBean.AuthInfo> response, Throwable t, LinkCall call) {
                hideLoading();
                if (response != null) {
                    if (response.data != null && response.isSuccess()) {
                        bindData(response.data);
                    } else {
                        ToastUtil2.show(response.getMessage());
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    private void bindData(FamilyListBean.AuthInfo data) {
        mData = data;
        // showRadio is true here, so every row gets a clickable selection icon; a null list simply
        // gives zero rows.
        RecyclerViewRightsAdapter mAdapter = new RecyclerViewRightsAdapter(InviteFamilyShareActivity.this, data.list, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Clears the throttle so the first tap after returning to the screen, for example from the
        // share dialog, is accepted at once.
        shareClickTime = 0;
        super.onResume();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        shareBtn = (TextView) findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox == null || mData == null || mData.list == null || mData.list.size() == 0) {
                    return;
                }

                // The timestamp is updated on every click, even ignored ones, so rapid tapping
                // keeps the button blocked: with clicks at 0, 600 and 1200 ms after a reset, only
                // the first passes, because each later one is just 600 ms after the previous
                // click.
                if (System.currentTimeMillis() - shareClickTime > CLICK_TIME_DURING) {
                    // An unchecked protocol box shows a toast instead of sharing; the button stays
                    // clickable whatever its background.
                    if (checkbox.isChecked()) {
                        shareRights(mData.list);
                    } else {
                        ToastUtil2.toast(R.string.invite_share_not_choice_protocl_tag);
                    }
                }
                shareClickTime = System.currentTimeMillis();
            }
        });

        checkbox = findViewById(R.id.checkbox_user_protocol);
        checkboxWrap = findViewById(R.id.checkbox_user_protocol_wrap);

        checkboxWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling through setChecked also fires the change listener below, so the button
                // background follows taps on the wrapper as well.
                checkbox.setChecked(!checkbox.isChecked());
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button background only mirrors the checked state: blue when agreed, grey
                // when not.
                if (shareBtn == null) {
                    return;
                }

                if (isChecked) {
                    shareBtn.setBackgroundResource(R.drawable.btn_sure_radius_5dp_color_3072f6);
                } else {
                    shareBtn.setBackgroundResource(R.drawable.btn_sure_radius_5dp_color_ccc);
                }
            }
        });

        //协议（勾选）
        mProtocol = findViewById(R.id.protocol);

    }

    @Override
    public void onDestroy() {
        // Unregistering from the same application-context manager stops broadcasts reaching a
        // finished activity.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(EngineApplication.getAppContext()).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void initProtocolClickEvent() {
        if (mProtocol == null) {
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The protocol name is formatted into the localized sentence; both bracket strings must
        // appear in the result for the span indices below to be valid.
        String xiyi = String.format(AppContextUtils.getString(R.string.user_protocol2), protocolName);
        spannable.append(xiyi);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //打开协议
                RouteNavigator.openUrl(mContext, protocolUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only underlining is set; because the default drawing is not called, the link
                // keeps the TextView's normal text colour.
                ds.setUnderlineText(true);
            }
        };

        String start = AppContextUtils.getString(R.string.left_brackets);
        String end = AppContextUtils.getString(R.string.right_brackets);
        // The span covers the text between the first left bracket and the next right bracket,
        // without the brackets themselves: with the left bracket at index 5 and the right at 12,
        // characters 6 to 11 become clickable, which assumes the left bracket is one character
        // long.
        int startIndex = xiyi.indexOf(start);
        int endIndex = xiyi.indexOf(end, startIndex);
        spannable.setSpan(clickableSpan, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mProtocol.setText(spannable);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link would
        // not respond.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocol.setText(spannable);
        // A transparent highlight hides the coloured background the TextView would otherwise paint
        // while the link is pressed.
        mProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    public void shareRights(List<FamilyListBean.RightsBean> data) {
        // Serializes the list as it stands, including hasRights values changed by the user in the
        // adapter rows.
        String rightStr = JsonUtil.toJsonString(data);
        showLoading();
        RetrofitFactory.createRetrofitService(ApiService.class).gethareRightsCard(rightStr).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean.ShareRightsBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<FamilyListBean.ShareRightsBean> response, Throwable t, LinkCall call) {
                hideLoading();
                if (response != null) {
                    if (response.data != null && response.isSuccess()) {
                        FamilyListBean.ShareRightsBean shareRightsBean = response.data;
                        // This reads through shareInfo.miniProgram with null checks. The dialog
                        // opens only when a mini-program default URL is present.
                        if (shareRightsBean.shareInfo != null && shareRightsBean.shareInfo.miniProgram != null
                                && !TextUtils.isEmpty(shareRightsBean.shareInfo.miniProgram.defaultUrl)) {
                            BaseShareEntity baseShareEntity = BaseShareEntity.create(shareRightsBean.shareInfo);
                            // The dialog offers WeChat as its only share target; its outcome
                            // returns through the broadcast receiver registered in initReceiver.
                            new ShareDialog(mContext, new ShareType[]{ShareType.WECHAT}, 1, new ShareParams(baseShareEntity)).show();
                        } else {
                            ToastUtil2.toast(R.string.inner_err);
                        }
                    } else {
                        ToastUtil2.show(response.getMessage());
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * 权限设置adapter
     */
    public static class RecyclerViewRightsAdapter extends RecyclerView.Adapter<RecyclerViewRightsAdapter.ViewHolder> {
        Context context;
        /**
         * Same list object as the activity's mData.list, so toggling a row writes hasRights
         * straight into the data that shareRights sends.
         */
        List<FamilyListBean.RightsBean> data;
        /**
         * When false, rows get no click handling and the right icon keeps whatever the item layout
         * defines.
         */
        private boolean showRadio = false; //展示选择框

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            TextView subtitle;

            ImageView left_icon;
            ImageView right_icon;

            public ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                subtitle = view.findViewById(R.id.subtitle);

                left_icon = view.findViewById(R.id.left_icon);
                right_icon = view.findViewById(R.id.right_icon);
            }

        }

        public RecyclerViewRightsAdapter(Context context, List<FamilyListBean.RightsBean> data, boolean showRadio) {
            this.context = context;
            this.data = data;
            this.showRadio = showRadio;
            // Clears the mandatory-row throttle for each new adapter instance.
            rightsClickTime = 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View proView = LayoutInflater.from(context).inflate(R.layout.permission_setting_item, parent, false);
            return new ViewHolder(proView);
        }

        /**
         * A single timestamp shared by all rows of this adapter; only the row whose key is
         * FAMILY_LOOK_INFO reads or writes it.
         */
        private long rightsClickTime = 0;

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Guards against an empty or null list before reading the item at this position.
            if (data != null && data.size() > 0) {
                final FamilyListBean.RightsBean item = data.get(position);
                // 空对象直接返回
                if (item == null) {
                    return;
                }
                //标题
                if (!TextUtils.isEmpty(item.title)) {
                    holder.title.setText(item.title);
                }
                //副标题
                if (!TextUtils.isEmpty(item.desc)) {
                    holder.subtitle.setText(item.desc);
                }
                //FAMILY_LOOK_INFO必选
                final boolean mustChoose = !TextUtils.isEmpty(item.key) && item.key.equals("FAMILY_LOOK_INFO");

                // The initial icon comes from hasRights, where only the value 1 counts as
                // selected; the row whose key equals FAMILY_LOOK_INFO is treated as mandatory.
                if (showRadio) {
                    //选中状态
                    if (item.hasRights == 1) {
                        holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                    } else {
                        holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                    }

                    //点击事件
                    holder.right_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A mandatory row never changes hasRights; a tap forces the selected
                            // icon and shows a toast, throttled the same way as the share button.
                            if (mustChoose) {
                                if (System.currentTimeMillis() - rightsClickTime > CLICK_TIME_DURING) {
                                    holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                                    ToastUtil2.toast(R.string.invite_share_choice_tag);
                                }
                                rightsClickTime = System.currentTimeMillis();
                                return;
                            }

                            // Flips hasRights between 1 and 0 together with the icon; any value
                            // other than 1 is treated as unselected and becomes 1 on tap.
                            if (item.hasRights == 1) {
                                holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                                item.hasRights = 0;
                            } else {
                                holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                                item.hasRights = 1;
                            }
                        }
                    });
                }

                //左侧图片
                if (!TextUtils.isEmpty(item.icon)) {
                    // The left icon is loaded through the image loader with the application
                    // context, and only when a URL is present.
                    LJImageLoader.with(MyApplication.getAppContext())
                            .url(item.icon)
                            .into(holder.left_icon);
                }

            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows for a null list, so the adapter is safe to attach before data
            // arrives.
            return data != null ? data.size() : 0;
        }
    }
}
