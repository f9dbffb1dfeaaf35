/*
 * Shows the family members who have been given access to the user's site, or, when there are none,
 * a read-only list of the rights such a member would get. onCreate binds the views in initView and
 * then calls requestData, which checks the network, fetches the family list and hands a successful
 * result to bindData. bindData chooses between the empty view and the content view, and between
 * the family adapter and the rights adapter. The edit button opens the permission screen with
 * request code 100, and onActivityResult reloads the list quietly when that screen returns
 * RESULT_OK. The cancel button confirms in a dialog, sends the cancel request and reloads the list
 * on success.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.ErrorUtil;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.utils.ClickManager;
import com.cydetec.jinggong.sdk.base.net.bean.mine.FamilyListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The page id string tags this screen for the analytics library, so keep it stable if events are
 * grouped by it.
 */
@PageId("personal/setting/invite_family_detail")
public class InviteFamilyDetailActivity extends BaseActivity {
    /**
     * Read by every PatchProxy.proxy call in this class and in the non-static family adapter. When
     * a patch is installed and supports the method, the call returns early and the body below the
     * check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView mRecyclerView;

    /**
     * Assigned only in bindData when familyList has entries. The invite button reads its data size
     * to enforce the member limit, and while it is null that check is skipped.
     */
    private RecyclerViewFamilyAdapter mFamilyAdapter;

    /**
     * Content, error and empty are sibling containers. showEmptyView, hideEmptyView and
     * showErrorView switch them by changing their visibility.
     */
    private View contentView;
    private Context mContext;
    private LinearLayout mErrorLayout;
    /**
     * Holds emptyView, which addEmptyView attaches to it.
     */
    private ViewGroup emptyParentView;
    private View emptyView;

    private TextView mTag3;
    private TextView address;
    private TextView inviteBtn;//邀请更多

    /**
     * These defaults are used until a response carries a protocol with both a non-empty name and a
     * non-empty url. They go to the share screen as the PROTOCOL_NAME and PROTOCOL_URL extras, and
     * the url is passed exactly as stored.
     */
    private String protocolName = "工地管理用户授权协议"; // 授权的协议的名字
    private String protocolUrl = "https%3A%2F%2Fmarketing.example%2Factivity%2Fh5%3FactivityId%3D100951"; // 协议地址

    /**
     * Order matters here. The layout must be set before initView looks up views, and initView must
     * run before requestData, because the offline path and bindData both touch views found there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The same patch check opens every method. If a patch handles the call, the method does
        // nothing more.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17150, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Later used by the family adapter to start activities and to build the dialog. It must be
        // an Activity for the edit button's startActivityForResult to run.
        mContext = this;
        setContentView(R.layout.invite_family_detail_activity);
        setStatusBarWhite(R.id.holderview);
        initView();
        // The first load shows the loading indicator. Later reloads pass false and refresh without
        // it.
        requestData(true);
    }

    /**
     * Runs on every start, so the exposure event is logged again when the user comes back from the
     * share or permission screen.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        ClickManager.invFamilyPageShow();//透出
    }

    /**
     * Loads the family list asynchronously. Offline, it shows the error view and sends no request.
     * Otherwise the callback hides the loading indicator only if this call showed it. A null
     * result or a failed result gives a toast and leaves the views unchanged, and only a
     * successful result with data reaches bindData.
     */
    private void requestData(boolean isShowLoading) {
        // The boolean goes to the patch proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{isShowLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17152, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShowLoading) {
            showLoading();
        }
        // This check runs after showLoading, so the indicator has to be hidden here before
        // returning.
        if (!NetworkUtil2.isConnected(MyApplication.getInstance())) {
            showErrorView();
            hideLoading();
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getInviteFamilyList().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<FamilyListBean> result, Throwable t, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{result, t, linkCall}, this, changeQuickRedirect, false, 17162, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The flag captured from the outer call keeps hide paired with show, so a quiet
                // reload never hides an indicator it did not show.
                if (isShowLoading) {
                    hideLoading();
                }
                if (result != null) {
                    // A non-null result with no data, or one not marked successful, shows the
                    // server's message instead of binding.
                    if (result.data == null || !result.isSuccess()) {
                        ToastUtil2.show(result.getMessage());
                    } else {
                        bindData(result.data);
                    }
                } else {
                    // A null result means no parsed response, so a generic string resource is
                    // shown instead.
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Shows the empty container and hides the other two. A non-empty prompt replaces the title
     * text, and an empty or null prompt keeps the default no-data text set in createEmptyView.
     */
    private void showEmptyView(String prompt) {
        if (PatchProxy.proxy(new Object[]{prompt}, this, changeQuickRedirect, false, 17153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        emptyParentView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(prompt)) {
            ((TextView) emptyView.findViewById(R.id.title)).setText(prompt);
        }
    }

    /**
     * Builds the default empty view with the no-data text and image. It is inflated with the
     * application context and no parent, so its layout params are supplied later by addEmptyView.
     */
    private View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17154, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        Context context = EngineApplication.getInstance();
        View emptyView = View.inflate(context, R.layout.lib_interactive_empty, null);
        TextView textView = emptyView.findViewById(R.id.title);
        textView.setText(R.string.lib_interactive_no_data);
        ImageView imageView = emptyView.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.lib_interactive_no_data);
        return emptyView;
    }

    /**
     * Called by bindData before it binds the content, so a successful load clears an error or
     * empty state left by an earlier one.
     */
    private void hideEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyParentView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error container only and leaves the visibility of the content and empty containers
     * as it was. A fresh no-network view is inflated on each call, and removeAllViews runs first
     * so that repeated offline retries do not stack views.
     */
    private void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mErrorLayout.setVisibility(View.VISIBLE);
        Context context = EngineApplication.getInstance();
        View layoutNoDataView = View.inflate(context, R.layout.lib_interactive_empty, null);
        TextView tvNoData = layoutNoDataView.findViewById(R.id.title);
        tvNoData.setText(com.ke.libcore.R.string.lib_interactive_no_net);
        ImageView ivNoData = layoutNoDataView.findViewById(com.ke.libcore.R.id.img);
        ivNoData.setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_net);

        // The refresh button is made visible, but the click listener below is set on the whole
        // inflated view.
        View mRefreshButton = layoutNoDataView.findViewById(R.id.btn_refresh);
        mRefreshButton.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mErrorLayout.removeAllViews();
        mErrorLayout.addView(layoutNoDataView, layoutParams);
        // A tap on the error view retries with the loading indicator. If the device is still
        // offline, requestData calls this method again and rebuilds the view.
        layoutNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17163, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and no reload
                // happens.
                if (1 == com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onViewClick(v, this)) return;
                requestData(true);
            }
        });
    }

    /**
     * Binds a successful response. A non-empty emptyPageMessage takes priority, and nothing else
     * is bound. If familyList is null or empty and rightsList is null, the recycler keeps whatever
     * adapter it had before. For example, familyList [] with three rights shows tag3 and three
     * rights rows without selection icons.
     */
    private void bindData(FamilyListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17157, new Class[]{FamilyListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(data.emptyPageMessage)) {
            showEmptyView(data.emptyPageMessage);
            return;
        }

        hideEmptyView();

        // Null leaves the previous address text. An empty string still clears it.
        if (data.address != null) {
            address.setText(data.address);
        }
        // The protocol is replaced only as a pair, so a name is never matched with a url from a
        // different source.
        if (data.protocol != null && !TextUtils.isEmpty(data.protocol.name) && !TextUtils.isEmpty(data.protocol.url)) {
            protocolName = data.protocol.name;
            protocolUrl = data.protocol.url;
        }
        if (data.familyList != null && data.familyList.size() > 0) {
            mTag3.setVisibility(View.GONE);
            mFamilyAdapter = new RecyclerViewFamilyAdapter(this, data.familyList);
            mRecyclerView.setAdapter(mFamilyAdapter);
            mFamilyAdapter.notifyDataSetChanged();
        } else if (data.rightsList != null) {
            mTag3.setVisibility(View.VISIBLE);
            // Passing false makes the rights rows read-only, so no selection icon or click handler
            // is set.
            RecyclerViewRightsAdapter mRecyclerViewRightsAdapter = new RecyclerViewRightsAdapter(this, data.rightsList, false);
            mRecyclerView.setAdapter(mRecyclerViewRightsAdapter);
            mRecyclerViewRightsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null view is ignored. When an earlier view is replaced, the earlier one is removed from
     * the container and the new one takes over its visibility, so a shown empty state stays shown.
     */
    public void setEmptyView(View emptyView) {
        if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 17158, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (emptyView == null) {
            return;
        }
        if (this.emptyView != null) {
            emptyParentView.removeView(this.emptyView);
            emptyView.setVisibility(this.emptyView.getVisibility());
        }
        this.emptyView = emptyView;

        addEmptyView();
    }

    /**
     * emptyView must not already have a parent, because ViewGroup.addView throws
     * IllegalStateException in that case. setEmptyView removes the earlier view before calling
     * this.
     */
    public void addEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyParentView.addView(emptyView, layoutParams);
    }

    /**
     * Must run after setContentView, because every lookup here depends on the inflated layout.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = findViewById(R.id.rl_contentView);
        mErrorLayout = findViewById(R.id.errorLayout);
        emptyParentView = findViewById(R.id.empty_parent_view);
        // On the first call this.emptyView is still null, so setEmptyView simply attaches the new
        // view.
        setEmptyView(createEmptyView());

        mRecyclerView = findViewById(R.id.recycleview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mTag3 = findViewById(R.id.tag3);
        address = findViewById(R.id.address);
        inviteBtn = findViewById(R.id.invite_btn);
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17164, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The click is logged before the limit check, so it is recorded even when the
                // toast blocks navigation.
                ClickManager.invFamilyPageClick("37712");
                // A size above 19 blocks the invite. With 20 members a toast appears, and with 19
                // the share screen opens. While the rights list is shown and no family adapter
                // exists, the invite is always allowed.
                if (mFamilyAdapter != null && mFamilyAdapter.data != null && mFamilyAdapter.data.size() > 19) {
                    ToastUtil2.toast(R.string.invite_share_num_over);
                } else {
                    // The share screen is started without a request code, so returning from it
                    // does not trigger the reload in onActivityResult.
                    Intent intent = new Intent(InviteFamilyDetailActivity.this, InviteFamilyShareActivity.class);
                    intent.putExtra("PROTOCOL_NAME", protocolName);
                    intent.putExtra("PROTOCOL_URL", protocolUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Request code 100 matches the edit button's startActivityForResult. Only RESULT_OK reloads,
     * and it does so quietly. Other codes or results only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 17161, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            requestData(false);
        }
    }

    /**
     * A non-static inner class, because its click handlers use the activity's mContext and
     * requestData. It stores the list it is given by reference.
     */
    public class RecyclerViewFamilyAdapter extends RecyclerView.Adapter {
        Context context;
        List<FamilyListBean.FamilyBean> data;

        RecyclerViewFamilyAdapter(Context context, List<FamilyListBean.FamilyBean> data) {
            this.data = data;
            this.context = context;
        }

        /**
         * The framework calls this raw-typed overload. It reports the bind to analytics, then
         * casts and delegates to the typed overload. The cast holds because onCreateViewHolder
         * always creates this adapter's ViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((RecyclerViewFamilyAdapter.ViewHolder) holder, position);
        }

        @Override
        public RecyclerViewFamilyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17165, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerViewFamilyAdapter.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerViewFamilyAdapter.ViewHolder) proxyResult.result;
            }
            // Inflating with the parent and false takes the layout params from the RecyclerView
            // without attaching the view. The RecyclerView attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.invite_family_list_item, parent, false);
            RecyclerViewFamilyAdapter.ViewHolder holder = new RecyclerViewFamilyAdapter.ViewHolder(view);
            return holder;
        }

        /**
         * Fills one family row and sets its two button handlers.
         */
        public void onBindViewHolder(final RecyclerViewFamilyAdapter.ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17166, new Class[]{RecyclerViewFamilyAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Null data or a null item binds nothing. Empty fields clear what the view shows, and
            // an empty icon brings back the placeholder.
            if (data == null) {
                return;
            }
            final FamilyListBean.FamilyBean item = data.get(position);
            if (item == null) {
                return;
            }
            if (!TextUtils.isEmpty(item.rights)) {
                holder.tips1.setText(item.rights);
            } else {
                holder.tips1.setText("");
            }
            if (!TextUtils.isEmpty(item.name)) {
                holder.name.setText(item.name);
            } else {
                holder.name.setText("");
            }
            if (!TextUtils.isEmpty(item.icon)) {
                LJImageLoader.with(MyApplication.getInstance()).url(item.icon).asPhotoCircle().into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.sb_placeholder);
            }
            // Listeners are set again on every bind because holders are recycled. Each one
            // captures the row's current item, so a click acts on the member shown rather than on
            // an earlier one.
            holder.edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17169, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onViewClick(v, this))
                        return;
                    ClickManager.invFamilyPageClick("37713");
                    // The permission screen gets the member's user id and a permission extra of
                    // 100. The request code 100 is what onActivityResult checks before reloading.
                    Intent intent = new Intent(mContext, PermissionSettingActivity.class);
                    intent.putExtra("familyUserId", item.userId);
                    intent.putExtra("permission", 100);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(intent, 100);
                    }
                }
            });
            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17170, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onViewClick(v, this))
                        return;
                    ClickManager.invFamilyPageClick("37714");
                    // Passes the raw name and id. showDialog handles an empty id and an empty
                    // name.
                    showDialog(item.name, item.userId);
                }
            });
        }

        /**
         * Asks for confirmation before cancelling a member's access. A null context or an empty
         * userId reports an error, shows an internal-error toast and opens no dialog.
         */
        public void showDialog(final String name, final String userId) {
            if (PatchProxy.proxy(new Object[]{name, userId}, this, changeQuickRedirect, false, 17167, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mContext == null || TextUtils.isEmpty(userId)) {
                ErrorUtil.reportError();
                ToastUtil2.toast(R.string.inner_err);
                return;
            }
            String userName = name;
            // A null name would make String.format print the text "null". With an empty string the
            // placeholder comes out blank instead.
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            String content = String.format(AppContextUtils.getString(R.string.invite_family_dia_content), userName);
            // The first listener only closes the dialog. The second one sends the cancel request
            // for userId.
            ConfirmDialog.create(
                    mContext,
                    mContext.getString(R.string.invite_family_dia_cancel_p),
                    content,
                    mContext.getString(R.string.giveup),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17171, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (1 == com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onDialogButtonClick(dialog, which))
                                return;
                            dialog.dismiss();
                        }
                    },
                    mContext.getString(R.string.invite_family_dia_cancel_p),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17172, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (1 == com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onDialogButtonClick(dialog, which))
                                return;

                            // Counted as success only when the result is non-null and successful,
                            // and its data is non-null with result set to true. Then a toast is
                            // shown and the list reloads quietly. A non-null result that fails
                            // shows the server's message, and a null result shows a generic
                            // failure string.
                            RetrofitFactory.createRetrofitService(JingGongApiService.class).cancelFamilyAuth(userId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean.CancelAuth>>() {
                                @Override
                                public void onResponse(BaseResultDataInfo<FamilyListBean.CancelAuth> result, Throwable t, LinkCall linkCall) {
                                    if (PatchProxy.proxy(new Object[]{result, t, linkCall}, this, changeQuickRedirect, false, 17173, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (result != null && result.data != null && result.data.result && result.isSuccess()) {
                                        ToastUtil2.toast(R.string.invite_family_dia_cancel_success);
                                        requestData(false);
                                    } else if (result != null) {
                                        ToastUtil2.show(result.message);
                                    } else {
                                        ToastUtil2.show(mContext.getString(R.string.operation_failed));
                                    }
                                }
                            });
                            // The dialog closes right after the request is queued, without waiting
                            // for the response, so the outcome is reported only by toast.
                            dialog.dismiss();
                        }
                    }
            ).show();
        }

        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17168, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            if (data != null) {
                return data.size();
            } else {
                return 0;
            }
        }

        /**
         * Caches the views of one invite_family_list_item row so that binding does not look them
         * up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView tips1;
            TextView name;
            TextView edit_btn;
            TextView cancel_btn;

            public ViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                tips1 = itemView.findViewById(R.id.tips1);
                name = itemView.findViewById(R.id.name);
                edit_btn = itemView.findViewById(R.id.edit_btn);
                cancel_btn = itemView.findViewById(R.id.cancel_btn);
            }
        }
        /**
         * Returns the adapter's own list reference, not a copy.
         */
        public List<FamilyListBean.FamilyBean> getData() {
            return data;
        }
    }

    /**
     * Static, so it holds no reference to the activity. Its declared changeQuickRedirect is the
     * one its patch checks use, and it is separate from the outer class's field. Rows can show a
     * selection icon, and only when showRadio is true.
     */
    public static class RecyclerViewRightsAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        List<FamilyListBean.RightsBean> data;
        private boolean showRadio;

        public RecyclerViewRightsAdapter(Context context, List<FamilyListBean.RightsBean> data, boolean showRadio) {
            this.context = context;
            this.data = data;
            this.showRadio = showRadio;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((RecyclerViewRightsAdapter.ViewHolder) holder, position);
        }

        @Override
        public RecyclerViewRightsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17174, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerViewRightsAdapter.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerViewRightsAdapter.ViewHolder) proxyResult.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.permission_setting_item, parent, false);
            return new RecyclerViewRightsAdapter.ViewHolder(view);
        }

        public void onBindViewHolder(final RecyclerViewRightsAdapter.ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17175, new Class[]{RecyclerViewRightsAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // An empty list cannot reach a bind, but the guard also covers a null list.
            if (data == null || data.size() <= 0) {
                return;
            }
            final FamilyListBean.RightsBean item = data.get(position);
            if (item == null) {
                return;
            }
            // Empty title or desc skips setText, so a recycled row keeps the text it already had.
            if (!TextUtils.isEmpty(item.title)) {
                holder.title.setText(item.title);
            }
            if (!TextUtils.isEmpty(item.desc)) {
                holder.subtitle.setText(item.desc);
            }
            // The right keyed FAMILY_LOOK_INFO cannot be turned off. Clicking it restores the
            // selected icon and shows a toast explaining the choice is required.
            final boolean finalMustChoose = !TextUtils.isEmpty(item.key) && TextUtils.equals(item.key, "FAMILY_LOOK_INFO");
            // When showRadio is false, right_icon is left as inflated and gets no click handler.
            if (showRadio) {
                // Only the value 1 counts as selected. Any other value shows the unselected icon.
                if (item.hasRights == 1) {
                    holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                } else {
                    holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                }
                //方块图标添加点击事件
                holder.right_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17177, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (1 == com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onViewClick(v, this))
                            return;
                        if (finalMustChoose) {
                            holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                            ToastUtil2.toast(R.string.invite_share_choice_tag);
                        } else {
                            // The toggle changes item.hasRights in the shared list, so the choice
                            // survives rebinding and can be read back from the data. For example,
                            // 1 becomes 0 with the unselected icon, and 0 becomes 1.
                            if (item.hasRights == 1) {
                                holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                                item.hasRights = 0;
                            } else {
                                holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                                item.hasRights = 1;
                            }
                        }
                    }
                });
            }

            // An empty icon url skips loading and leaves whatever image the recycled holder
            // already shows.
            if (!TextUtils.isEmpty(item.icon)) {
                LJImageLoader.with(MyApplication.getInstance()).url(item.icon).into(holder.left_icon);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17176, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            if (data != null) {
                return data.size();
            } else {
                return 0;
            }
        }

        /**
         * Caches the views of one permission_setting_item row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView subtitle;
            ImageView left_icon;
            ImageView right_icon;

            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                subtitle = itemView.findViewById(R.id.subtitle);
                left_icon = itemView.findViewById(R.id.left_icon);
                right_icon = itemView.findViewById(R.id.right_icon);
            }
        }
    }
}
