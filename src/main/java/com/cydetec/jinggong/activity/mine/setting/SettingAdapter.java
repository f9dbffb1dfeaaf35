/*
 * Backs the settings list. It keeps its own list of MineBean rows and binds each row's icon, title
 * and right-side label. Row clicks are routed by the bean's type. An about-us row posts an
 * analytics event and opens the about-us route. A close-account row posts an event and shows a
 * dialog with the service phone number, whose call button requests CALL_PHONE. If the request is
 * denied, a settings prompt is shown; otherwise the number is dialed. setContext must be called
 * before any row is clicked, since the dialogs, permission request and call intent use that
 * activity.
 */
package com.cydetec.jinggong.activity.mine.setting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.homelink.ljpermission.LjPermissionUtil;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.config.AppConfig;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.mine.bean.MineBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled only by setData, which copies the caller's elements, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<MineBean> mData = new ArrayList<>();
    /**
     * Set through setContext; it stays null until the hosting activity calls it.
     */
    private BaseActivity context;
    /**
     * Read once, when the adapter is constructed. The close-account prompt shows this number and
     * the call button dials it.
     */
    private String telNum = AppConfig.getInstance().getServicePhone();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The analytics bridge is told first, then the typed overload does the binding. The cast
        // holds because onCreateViewHolder only creates BaseViewHolder instances.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setData(List<MineBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10736, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the adapter empty: setData(null) clears mData, and after the notify
        // getItemCount returns 0.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    private MineBean getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 10737, new Class[]{Integer.TYPE}, MineBean.class);
        if (patchProxyResult.isSupported) {
            return (MineBean) patchProxyResult.result;
        }
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder with no current
        // row, so such a click gets null here and is ignored.
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10738, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (BaseViewHolder) patchProxyResult.result;
        }
        View view;
        // Inflated with a null parent, so the root layout_ attributes of setting_item are not
        // resolved against the RecyclerView.
        view = View.inflate(parent.getContext(), R.layout.setting_item, null);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // One listener per holder. The row is looked up at click time through getAdapterPosition,
        // not captured at creation, because recycled holders show different rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10741, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                int pos = holder.getAdapterPosition();
                MineBean bean = getItem(pos);
                if (bean == null) {
                    return;
                }
                // Types are compared by value against SettingHelper's constants; a row of any
                // other type does nothing on click.
                if (bean.type == SettingHelper.TYPE_ABOUT_US) {
                    new com.ke.libcore.support.analytics.event.AnalyticsEvent("32401").pageId("personal/setting").post();
                    Router.create(RouteUrls.ABOUT_US).navigate(parent.getContext());
                } else if (bean.type == SettingHelper.TYPE_CLOSE_ACCOUNT) {
                    new com.ke.libcore.support.analytics.event.AnalyticsEvent("32375").pageId("personal/setting").post();
                    // The message joins the prompt text and telNum with no separator. For example,
                    // prompt "P" and number "4001234567" give "P4001234567". The first button only
                    // dismisses; the second starts the call flow.
                    ConfirmDialog.create(context, null, AppContextUtils.getString(R.string.close_account_promt) + telNum, AppContextUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10742, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    }, AppContextUtils.getString(R.string.call_service), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10743, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The permission request uses the stored activity, and the call
                            // decision is made in the callback, not here.
                            LjPermissionUtil.with(context)
                                    .permission(Manifest.permission.CALL_PHONE).callback(new LjPermissionUtil.PermissionCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onPermissionResult(List<String> grantResults, List<String> deniedResults) {
                                    if (PatchProxy.proxy(new Object[]{grantResults, deniedResults}, this, changeQuickRedirect, false, 10744, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Any denied entry leads to the settings prompt. A null or
                                    // empty denied list counts as granted and goes on to dial.
                                    if (deniedResults != null && deniedResults.size() > 0) {
                                        ConfirmDialog.create(context, "请到设置中开启电话权限", "取消", new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                    return;
                                                }
                                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10745, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                dialog.dismiss();
                                            }
                                        }, "去设置", new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                    return;
                                                }
                                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10746, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                dialog.dismiss();
                                                // The prompt is dismissed before the app's settings
                                                // page is opened through LjPermissionUtil.
                                                LjPermissionUtil.openSettingPage(context, 0x524);
                                            }
                                        }).show();
                                    } else {
                                        // With no service number configured, the flow ends
                                        // silently: no call and no message.
                                        if (TextUtils.isEmpty(telNum)) {
                                            return;
                                        }
                                        // The number is reformatted by PhoneUtil before it is
                                        // placed after the tel: scheme in the URI.
                                        String tel = PhoneUtil.formatPhoneNumber(telNum);
                                        Logger.e("tel = " + tel);
                                        try {
                                            Uri data = Uri.parse("tel:" + tel);
                                            if (data != null) {
                                                Logger.e("uri不为空");
                                                // ACTION_CALL dials straight away, which is why
                                                // CALL_PHONE is requested first. NEW_TASK is set on
                                                // the intent before it is started from the stored
                                                // activity.
                                                Intent intent = new Intent(Intent.ACTION_CALL, data);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, R.string.no_tele_service, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }).begin();
                            // The close-account dialog is dismissed once begin() has been called.
                            // The permission callback uses the stored activity, not this dialog.
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
        return holder;
    }

    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10739, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reads mData directly by position. A null bean skips binding, so the recycled views keep
        // what they showed before.
        MineBean bean = mData.get(position);
        if (bean == null) {
            return;
        }
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        icon.setImageResource(bean.imgResid);
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(bean.title);
        TextView tvRight = (TextView) holder.getView(R.id.tv_right);
        // Only the close-account row shows the right-side text; every other row hides it with
        // GONE, so it takes no space.
        if (bean.type == SettingHelper.TYPE_CLOSE_ACCOUNT) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10740, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The count is the size of mData, which setData keeps in step with notifyDataSetChanged.
        return mData.size();
    }
}
