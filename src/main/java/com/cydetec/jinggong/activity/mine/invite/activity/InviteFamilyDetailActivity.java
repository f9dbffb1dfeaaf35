/*
 * Shows the signed-in user's invited family members and lets them be edited, cancelled or added.
 * When there are no members, it shows the rights a member would get instead. onCreate binds the
 * views and calls requestData, whose callback passes a successful body to bindData. bindData
 * chooses one of two adapters for the single RecyclerView and updates the address text and the
 * protocol name and URL that the invite button forwards. Editing a member starts
 * PermissionSettingActivity with request code 100, and a RESULT_OK for that code reloads the list;
 * a confirmed cancel also reloads it once the server reports success. Most methods first hand
 * their arguments to PatchProxy and return early when it reports the call as supported.
 */
package com.cydetec.jinggong.activity.mine.invite.activity;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ErrorUtil;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.mine.FamilyListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The analytics library records this page identifier for the screen.
 */
@PageId("personal/setting/invite_family_detail")
public class InviteFamilyDetailActivity extends BaseActivity {

    /**
     * Static hook passed to every PatchProxy call in this class; each anonymous and nested class
     * declares its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView mRecyclerView;
    /**
     * Assigned only when a load returns a non-empty family list. The invite button reads its data
     * size to enforce the member limit.
     */
    private RecyclerViewFamilyAdapter mFamilyAdapter;
    /**
     * Set to this Activity in onCreate; the family adapter uses it to start activities and to
     * build its confirm dialog.
     */
    private Context mContext;
    private TextView inviteBtn;

    private TextView mTag3;
    private TextView address;
    /**
     * Default name and URL handed to the share screen. They are replaced only when the server
     * sends both a non-empty name and a non-empty URL.
     */
    private String protocolName = "工地管理用户授权协议";
    private String protocolUrl = "https%3A%2F%2Fmarketing.example%2Factivity%2Fh5%3FactivityId%3D100951";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, another implementation has handled it and
        // the method returns before running its own body; the same check opens most methods below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10622,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before initView, because initView looks views up by id. initView
        // must run before requestData, because the response callback writes into those views.
        setContentView(R.layout.invite_family_detail_activity);
        initView();
        requestData(true);
    }

    /**
     * Loads the family list from the server. The first load passes true to show the loading
     * indicator, while reloads after an edit or a cancel pass false and refresh quietly.
     */
    private void requestData(boolean showLoading) {
        // The boolean goes into the proxy argument array as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 10623, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showLoading) {
            showLoading();
        }

        // The call is queued asynchronously, so the screen stays interactive until onResponse
        // arrives.
        RetrofitFactory.createRetrofitService(ApiService.class).getInviteFamilyList()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(final BaseResultDataInfo<FamilyListBean> resultDataInfo, final Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{resultDataInfo, t, call}, this, changeQuickRedirect, false, 10627,
                                new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Hides the indicator only if this call showed it, so a quiet reload never
                        // hides one it did not start.
                        if (showLoading) {
                            hideLoading();
                        }
                        // A null result shows the generic error string. A non-null result with
                        // null data or a failed status shows the server's message. Only a
                        // successful result with data is bound; the Throwable is not read.
                        if (null != resultDataInfo) {
                            if (null == resultDataInfo.data || !resultDataInfo.isSuccess()) {
                                ToastUtil2.show(resultDataInfo.getMessage());
                            } else {
                                bindData(resultDataInfo.data);
                            }
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * The caller passes only non-null data. A null address leaves whatever text the view already
     * holds. The protocol fields change only as a pair: a name with an empty URL keeps both
     * defaults.
     */
    private void bindData(FamilyListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10624, new Class[]{FamilyListBean.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (null != data.address) {
            address.setText(data.address);
        }
        if (null != data.protocol && !TextUtils.isEmpty(data.protocol.name) && !TextUtils.isEmpty(data.protocol.url)) {
            protocolName = data.protocol.name;
            protocolUrl = data.protocol.url;
        }
        // A non-empty family list takes priority and hides tag3. Otherwise the rights list is
        // shown read-only, with showRadio false, and tag3 is shown. If both lists are null, the
        // current adapter is left in place.
        if (null != data.familyList && data.familyList.size() > 0) {
            mTag3.setVisibility(View.GONE);
            mFamilyAdapter = new RecyclerViewFamilyAdapter(InviteFamilyDetailActivity.this, data.familyList);
            mRecyclerView.setAdapter(mFamilyAdapter);
            mFamilyAdapter.notifyDataSetChanged();
        } else if (null != data.rightsList) {
            mTag3.setVisibility(View.VISIBLE);
            RecyclerViewRightsAdapter mRightsAdapter = new RecyclerViewRightsAdapter(InviteFamilyDetailActivity.this, data.rightsList, false);
            mRecyclerView.setAdapter(mRightsAdapter);
            mRightsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Finds the views and sets up the RecyclerView and the invite button; onCreate calls it before
     * any data arrives.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // The layout manager is built with the application context rather than the Activity.
        LinearLayoutManager lm = new LinearLayoutManager(MyApplication.getAppContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        mTag3 = (TextView) findViewById(R.id.tag3);
        address = (TextView) findViewById(R.id.address);
        inviteBtn = (TextView) findViewById(R.id.invite_btn);
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                // When the analytics bridge returns 1, the click is consumed and nothing else
                // runs; the same check opens every click handler here.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10628, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Caps the list at twenty members. With 20 or more loaded, the toast is shown;
                // with 19, the share screen opens. With no family adapter yet, for example when
                // the rights list is shown, the share screen always opens.
                if (mFamilyAdapter != null && mFamilyAdapter.data != null && mFamilyAdapter.data.size() > 19) {
                    ToastUtil2.toast(R.string.invite_share_num_over);
                } else {
                    // The share screen is started with startActivity, not for a result, so
                    // returning from it does not reach onActivityResult.
                    Intent intent = new Intent(InviteFamilyDetailActivity.this, InviteFamilyShareActivity.class);
                    intent.putExtra("PROTOCOL_NAME", protocolName);
                    intent.putExtra("PROTOCOL_URL", protocolUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Request code 100 is the one the family adapter's edit button uses. Only RESULT_OK for that
     * code triggers a quiet reload; any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect,
                false, 10626, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            requestData(false);
        }
    }


    /**
     * Lists rights, each with a title, description and icon. When showRadio is true, each row gets
     * a tappable check icon whose state is stored in the item's hasRights field.
     */
    public static class RecyclerViewRightsAdapter extends RecyclerView.Adapter<RecyclerViewRightsAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        Context context;

        /**
         * Holds the same list the caller passed, so toggling a row changes hasRights on the
         * caller's items directly.
         */
        List<FamilyListBean.RightsBean> data;
        private boolean showRadio;

        public RecyclerViewRightsAdapter(Context context, List<FamilyListBean.RightsBean> data, boolean showRadio) {
            this.context = context;
            this.data = data;
            this.showRadio = showRadio;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 10638, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }

            View v = LayoutInflater.from(context).inflate(R.layout.permission_setting_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Analytics is told about every bind before the proxy check, so it sees binds even
            // when PatchProxy takes over.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10639,
                    new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Returns without touching the holder when the list is null or empty, or when the item
            // at this position is null.
            if (null != data && data.size() > 0) {
                final FamilyListBean.RightsBean item = data.get(position);
                if (item == null) {
                    return;
                }
                // An empty title or description leaves that text view unchanged.
                if (!TextUtils.isEmpty(item.title)) {
                    holder.title.setText(item.title);
                }
                if (!TextUtils.isEmpty(item.desc)) {
                    holder.subtitle.setText(item.desc);
                }
                // Computed once per bind and captured by the click listener below.
                final boolean mustChoose = !TextUtils.isEmpty(item.key) && item.key.equals("FAMILY_LOOK_INFO"); // 不可取消的权限
                if (showRadio) {
                    // A hasRights value of 1 shows the selected icon; any other value shows the
                    // unselected one.
                    if (item.hasRights == 1) {
                        holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                    } else {
                        holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                    }
                    holder.right_icon.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View view) {
                            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10641,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A required right cannot be turned off. Tapping it re-applies the
                            // selected icon and shows a toast, and hasRights is left unchanged.
                            if (mustChoose) {
                                holder.right_icon.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                                ToastUtil2.toast(R.string.invite_share_choice_tag);
                            } else {
                                // Toggles between 1 and 0. A 1 becomes 0 with the unselected icon;
                                // any other value, such as 0 or 2, becomes 1 with the selected
                                // icon.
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

                // The left icon is loaded only when a URL is present; otherwise the view keeps its
                // current image.
                if (!TextUtils.isEmpty(item.icon)) {
                    LJImageLoader.with(MyApplication.getAppContext()).url(item.icon).into(holder.left_icon);
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10640,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list counts as zero rows.
            return (data != null) ? data.size() : 0;
        }

        /**
         * Caches the four views of a permission_setting_item row so binding does not repeat the id
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView subtitle;
            ImageView left_icon;
            ImageView right_icon;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                subtitle = (TextView) itemView.findViewById(R.id.subtitle);
                left_icon = (ImageView) itemView.findViewById(R.id.left_icon);
                right_icon = (ImageView) itemView.findViewById(R.id.right_icon);
            }
        }
    }

    /**
     * Inner, not static, so its click handlers can use the Activity's mContext and requestData to
     * start the permission screen and reload after a cancel.
     */
    private class RecyclerViewFamilyAdapter extends RecyclerView.Adapter<RecyclerViewFamilyAdapter.ViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Read by the Activity's invite button to count the current members.
         */
        List<FamilyListBean.FamilyBean> data;
        Context context;

        RecyclerViewFamilyAdapter(Context context, List<FamilyListBean.FamilyBean> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 10629, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }

            // Inflates invite_family_list_item without attaching it; RecyclerView adds the row.
            View v = LayoutInflater.from(context).inflate(R.layout.invite_family_list_item, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10630,
                    new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Each field below is cleared in its else branch, so a recycled holder does not keep
            // the previous member's rights text, name or avatar.
            if (null == data) {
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
                // asPhotoCircle draws the avatar cropped to a circle.
                LJImageLoader.with(MyApplication.getAppContext()).url(item.icon).asPhotoCircle().into(holder.avatar);
            } else {
                holder.avatar.setImageDrawable(null);
            }

            // A new listener is set on every bind so it captures this position's item; recycled
            // holders drop the old one.
            holder.edit_btn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10633,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The result comes back to the Activity's onActivityResult under request code
                    // 100, which reloads the list on RESULT_OK. The extra named permission carries
                    // the same value 100.
                    Intent intent = new Intent(mContext, PermissionSettingActivity.class);
                    intent.putExtra("familyUserId", item.userId);
                    intent.putExtra("permission", 100);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(intent, 100);
                    }
                }
            });

            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10634,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The member's name is used in the dialog text, and the userId identifies
                    // whose authorisation to cancel.
                    showDialog(item.name, item.userId);
                }
            });
        }

        /**
         * Asks the user to confirm cancelling a member's authorisation, then sends the cancel
         * request. A null context or an empty userId reports an error and shows a toast instead of
         * a dialog.
         */
        public void showDialog(String name, final String userId) {
            if (PatchProxy.proxy(new Object[]{name, userId}, this, changeQuickRedirect, false, 10631,
                    new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mContext || TextUtils.isEmpty(userId)) {
                ErrorUtil.reportError();
                ToastUtil2.toast(R.string.inner_err);
                return;
            }
            // A null name becomes empty, because String.format would otherwise insert the word
            // "null" into the dialog text.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            String content = String.format(AppContextUtils.getString(R.string.invite_family_dia_content), name);
            // The title, the content built from the member's name, and two buttons are passed in.
            // The listener paired with the giveup label only dismisses the dialog; the one paired
            // with the title string sends the cancel request.
            ConfirmDialog.create(mContext, mContext.getString(R.string.invite_family_dia_cancel_p), content, mContext.getString(R.string.giveup), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10635,
                            new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            }, mContext.getString(R.string.invite_family_dia_cancel_p), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10636,
                            new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The request is queued and the dialog is dismissed straight away, without
                    // waiting for the server's response.
                    RetrofitFactory.createRetrofitService(ApiService.class).cancelFamilyAuth(userId)
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FamilyListBean.CancelAuth>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onResponse(final BaseResultDataInfo<FamilyListBean.CancelAuth> resultDataInfo, final Throwable t, LinkCall call) {
                                    if (PatchProxy.proxy(new Object[]{resultDataInfo, t, call}, this, changeQuickRedirect, false, 10637,
                                            new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Success needs a non-null body and data, a true result flag
                                    // and a success status; the list is then reloaded quietly. A
                                    // non-null body otherwise shows the server's message, and a
                                    // null body shows a generic failure toast.
                                    if (null != resultDataInfo && null != resultDataInfo.data && resultDataInfo.data.result && resultDataInfo.isSuccess()) {
                                        ToastUtil2.toast(R.string.invite_family_dia_cancel_success);
                                        requestData(false);
                                    } else if (null != resultDataInfo) {
                                        ToastUtil2.show(resultDataInfo.message);
                                    } else {
                                        ToastUtil2.show(mContext.getString(R.string.operation_failed));
                                    }
                                }
                            });
                    dialog.dismiss();
                }
            }).show();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, matching the rights adapter.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10632,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return (data != null) ? data.size() : 0;
        }

        /**
         * Returns the adapter's own list, not a copy.
         */
        public List<FamilyListBean.FamilyBean> getData() {
            return this.data;
        }

        /**
         * Caches the avatar, the two text views and the edit and cancel buttons of one
         * invite_family_list_item row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView tips1, name;
            TextView edit_btn, cancel_btn;

            public ViewHolder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                tips1 = (TextView) itemView.findViewById(R.id.tips1);
                name = (TextView) itemView.findViewById(R.id.name);
                edit_btn = (TextView) itemView.findViewById(R.id.edit_btn);
                cancel_btn = (TextView) itemView.findViewById(R.id.cancel_btn);
            }
        }
    }
}
