/*
 * Renders the settings rows as a RecyclerView adapter and turns each row's type into an action
 * when tapped. Rows come in through setData and are copied into mData; a click reads the holder's
 * current position, fetches the row through getItem and branches on its type: address list after
 * login, about page, update check, cache clearing, or a close-account dialog that can call a
 * configured number. The host must call setContext before rows are tapped. The UpdateChecker given
 * to the constructor is shared with the host and is only created here if none was given.
 */
package com.cydetec.jinggong.sdk.activity.mine.setting;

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
import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.cache.ImageCacheManager;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.update.UpdateChecker;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.bean.MineBean;
import com.cydetec.jinggong.sdk.activity.util.BaseConfig;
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
     * Owned by the adapter and never null; setData replaces its contents, and both binding and
     * clicks read from it.
     */
    private List<MineBean> mData = new ArrayList<>();
    private BaseActivity context;
    /**
     * Read once when the adapter is constructed, so a later config change is not seen; it is
     * appended to the close-account prompt and dialed, and when empty the dial step returns
     * without calling.
     */
    private String telNum = GlobalConfigManager.getInstance().getLogoutPhone();
    /**
     * Shared with the hosting activity; may be null, in which case checkUpdate creates one on
     * first use.
     */
    private UpdateChecker updateAppClient;

    public SettingAdapter(UpdateChecker updateAppClient) {
        this.updateAppClient = updateAppClient;
    }

    /**
     * Copies the rows into mData instead of keeping the caller's list, so later changes to that
     * list do not reach the adapter; null leaves the adapter empty, and notifyDataSetChanged then
     * rebinds every row.
     */
    public void setData(List<MineBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17328, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    /**
     * Bounds-checked lookup for clicks: any position outside 0 to size-1, such as -1, yields null
     * instead of throwing.
     */
    private MineBean getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 17329, new Class[]{Integer.TYPE}, MineBean.class);
        if (proxyResult.isSupported) {
            return (MineBean) proxyResult.result;
        }
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 17330, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        View view = View.inflate(parent.getContext(), R.layout.setting_item, null);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // One listener per holder, created once; it resolves the row when tapped, not when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17336, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Read at click time so a recycled holder acts on the row it now shows;
                // getAdapterPosition gives -1 when no position is known, getItem then returns
                // null, and the tap is ignored.
                int position = holder.getAdapterPosition();
                final MineBean bean = getItem(position);
                if (bean == null) {
                    return;
                }

                // Address management needs a login: without one the login flow starts instead of
                // navigating, and either way the method returns here before the other type checks.
                if (bean.type == SettingHelper.TYPE_ADDRESS_MANAGER) {
                    if (!LoginManager.getInstance().isLogin()) {
                        OneLoginHelper2.startLogin(context);
                    } else {
                        Router.create("beikejinggong://decorate/material/address/list").navigate(parent.getContext());
                    }
                    return;
                }

                // The remaining branches each match one type; a type that matches none of them
                // makes the tap do nothing.
                if (bean.type == SettingHelper.TYPE_ABOUT_US) {
                    new ModuleClickEvent("32401").uicode("personal/setting").post();
                    Router.create("beikejinggong://decorate/aboutus").navigate(parent.getContext());
                } else if (bean.type == SettingHelper.TYPE_CHECK_UPDATE) {
                    new ModuleClickEvent("42923").uicode("personal/setting").post();
                    checkUpdate();
                } else if (bean.type == SettingHelper.TYPE_CLEAR_CACHE) {
                    // Clearing is two-step: the cache size is measured first, then confirmed in a
                    // dialog.
                    checkAndClearCache();
                } else if (bean.type == SettingHelper.TYPE_CLOSE_ACCOUNT) {
                    new ModuleClickEvent("32375").uicode("personal/setting").post();
                    // The prompt is the close_account_promt text with telNum appended; the first
                    // button only dismisses, the second asks for CALL_PHONE, which an ACTION_CALL
                    // intent needs before it can dial.
                    ConfirmDialog.create(context, null, AppContextUtils.getString(R.string.close_account_promt) + telNum, AppContextUtils.getString(com.ke.libcore.R.string.cancel), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17337, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    }, AppContextUtils.getString(R.string.call_service), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17338, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            PermissionRequester
                                    .with(context)
                                    .permissions(Manifest.permission.CALL_PHONE)
                                    .onResult(new PermissionRequester.PermissionResultListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onPermissionResult(List<String> granted, List<String> denied) {
                                            if (PatchProxy.proxy(new Object[]{granted, denied}, this, changeQuickRedirect, false, 17339, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Any denied permission leads to a dialog asking the
                                            // user to enable the phone permission in settings,
                                            // with Cancel and Go to settings buttons, instead of
                                            // dialing.
                                            if (denied != null && denied.size() > 0) {
                                                ConfirmDialog.create(context, "请到设置中开启电话权限", "取消",
                                                        new DialogInterface.OnClickListener() {
                                                            public static ChangeQuickRedirect changeQuickRedirect;

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17340, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                                    return;
                                                                }
                                                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                                    return;
                                                                }
                                                                dialog.dismiss();
                                                            }
                                                        }, "去设置", new DialogInterface.OnClickListener() {
                                                            public static ChangeQuickRedirect changeQuickRedirect;

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17341, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                                    return;
                                                                }
                                                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                                    return;
                                                                }
                                                                dialog.dismiss();
                                                                // Dismisses first, then hands over to the permission
                                                                // settings with request code 1316; the activity's
                                                                // onActivityResult only acts on 2021, so coming back
                                                                // from settings does not dial.
                                                                PermissionRequester.gotoSettings(context, 1316);
                                                            }
                                                        }).show();
                                            } else {
                                                // With no configured number no call is attempted and
                                                // no message is shown.
                                                if (TextUtils.isEmpty(telNum)) {
                                                    return;
                                                }
                                                // The number is formatted by PhoneUtil and then put
                                                // into a tel: URI for the call intent.
                                                String tel = PhoneUtil.formatPhoneNumber(telNum);
                                                Logger.e("tel = " + tel);
                                                try {
                                                    Uri uri = Uri.parse("tel:" + tel);
                                                    if (uri != null) {
                                                        Logger.e("uri不为空");
                                                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                        // FLAG_ACTIVITY_NEW_TASK starts the call activity in
                                                        // a new task.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        context.startActivity(intent);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(context, com.ke.libcore.R.string.no_tele_service, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    })
                                    .begin();
                            // This runs right after begin() rather than inside the result
                            // listener, so the close-account dialog closes whatever the permission
                            // outcome.
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
        return holder;
    }

    /**
     * Starts an update check with the host activity; the checker is the one shared with the
     * activity when one was given.
     */
    private void checkUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (updateAppClient == null) {
            // Lazily created with the same CAN_UPGRADE flag the activity uses, covering a null
            // constructor argument.
            updateAppClient = new UpdateChecker(BaseConfig.CAN_UPGRADE);
        }
        updateAppClient.checkUpdateNow(context, null);
    }

    /**
     * Measures the image cache first and only then shows a confirm dialog; the measured size,
     * which the text labels as MB, is captured and passed unchanged to clearAllDisk. For example,
     * a reported size of 12 gives a prompt that 12 MB can be cleared and, after clearing, a toast
     * saying 12 MB were cleared.
     */
    private void checkAndClearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageCacheManager.getInstance().calculateDiskSize(new ImageCacheManager.DiskSizeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDiskSize(final long fileDiskSize) {
                if (PatchProxy.proxy(new Object[]{new Long(fileDiskSize)}, this, changeQuickRedirect, false, 17342, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ConfirmDialog.create(context, "清理缓存", "本次可清理" + fileDiskSize + "MB缓存，是否确认清理？", "取消",
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17343, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, "确认", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17344, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                    return;
                                }
                                // The confirm dialog is not dismissed here; clearAllDisk closes it
                                // once clearing has finished.
                                clearAllDisk(dialog, fileDiskSize);
                            }
                        }).show();
            }
        });
    }

    /**
     * The toast reuses diskSize measured before clearing rather than measuring again, and the
     * dialog is dismissed only when ImageCacheManager reports the clear as finished.
     */
    private void clearAllDisk(final DialogInterface dialog, final long diskSize) {
        if (PatchProxy.proxy(new Object[]{dialog, new Long(diskSize)}, this, changeQuickRedirect, false, 17333, new Class[]{DialogInterface.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageCacheManager.getInstance().clearCache(new ImageCacheManager.CacheClearListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClearFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17345, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil2.show("本次共清理" + diskSize + "MB缓存");
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets the analytics bridge see every bind, then forwards to the typed overload; the cast
        // holds because onCreateViewHolder only creates BaseViewHolder instances.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        onBindViewHolder(viewHolder, position);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17334, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No bounds check is needed here: RecyclerView only binds positions below getItemCount,
        // which is mData.size(). A null entry returns early and leaves the recycled holder's old
        // icon and title in place.
        MineBean bean = mData.get(position);
        if (bean == null) return;
        ((ImageView) holder.getView(R.id.icon)).setImageResource(bean.imgResid);
        ((TextView) holder.getView(R.id.name)).setText(bean.title);

        TextView textView = holder.getView(R.id.tv_right);

        // The right-hand text shows only on the close-account row; it is set to GONE on every
        // other row because holders are recycled between rows.
        if (bean.type == SettingHelper.TYPE_CLOSE_ACCOUNT) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        // The divider's visibility depends on whether this is the address-manager row, and is set
        // on every bind for the same recycling reason.
        holder.setGone(R.id.view_line, bean.type == SettingHelper.TYPE_ADDRESS_MANAGER);
    }

    @Override
    public int getItemCount() {
        // The count is the size of mData, so it changes only through setData.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17335, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return mData.size();
    }
}
