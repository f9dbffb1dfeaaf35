/*
 * Lets the user view and change the rights granted to one family member, who is identified by the
 * familyUserId intent extra. onCreate sets up the views, reads the extra, requests the member's
 * profile and rights list, wires the confirm button and posts a page-view event. The response
 * fills in the name, the avatar and a list whose rows toggle each right's hasRights between 1 and
 * 0 in place. On confirm, the shared rights list is serialized to JSON and submitted. After a
 * successful save the activity toasts, sets RESULT_OK when the caller passed permission = 100, and
 * finishes.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.manager.PermissionSettingManager;
import com.cydetec.jinggong.sdk.base.net.bean.invite.ConfirmFamilyAuthBean;
import com.cydetec.jinggong.sdk.base.net.bean.invite.EditFamilyAuthBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PermissionSettingActivity extends BaseActivity {
    /**
     * Value a caller puts under PERMISSION_TAG to receive RESULT_OK after a successful save; the
     * confirm callback compares the extra against 100.
     */
    public static final int PERMISSI_SETTING_REQUEST_CODE = 100;
    public static final String PERMISSION_TAG = "permission";
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvName;       //用户名
    private ImageView ivHeader;     //头像
    private TextView sureBtn;      //确认按钮
    private RecyclerView recyclerView;
    /**
     * Read from the extras in initIntentData; it stays null when the intent has no extras and is
     * then passed as-is to both the load and the save request.
     */
    private String familyUserId;
    /**
     * Same list object as the adapter's data.rightsList, assigned while rows are bound; row taps
     * edit it in place and confirm serializes it. It is null until at least one row has been
     * bound, and until then the confirm tap does nothing.
     */
    private List<EditFamilyAuthBean.RightsListBean> rightsListBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17212,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_setting_activity);
        setStatusBarWhite(R.id.holderview);
        initView();
        // Must run before requestPermissionSettingData, which sends familyUserId with the load
        // request.
        initIntentData();
        requestPermissionSettingData();
        initListener();
        new PageViewEvent().uicode("home/newhome/powersetting").post();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17213,
                new Class[0], void.class).isSupported) {
            return;
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17218,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge consumes the tap before anything
                // is sent.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (rightsListBean == null) {
                    return;
                }

                // The whole list is sent as one JSON string, so every row's current hasRights
                // value goes to the server, whether it was toggled or not.
                PermissionSettingManager.requestPermissionSuccess(familyUserId,
                        JsonUtils2.toJsonStr(rightsListBean),
                        new PermissionSettingManager.OnPermissionSettingSuccessListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onPermissionSuccessResponse(BaseResultDataInfo<ConfirmFamilyAuthBean> response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17219,
                                        new Class[]{BaseResultDataInfo.class}, void.class).isSupported) {
                                    return;
                                }
                                if (response != null) {
                                    // Success needs data to be non-null, its result flag to be
                                    // true and isSuccess() to hold; otherwise the server message
                                    // is shown and the screen stays open so the user can try
                                    // again.
                                    if (response.data != null && response.data.result && response.isSuccess()) {
                                        ToastUtil2.toast("修改权限成功");
                                        Intent intent = getIntent();
                                        // The default of -100 means a missing extra never equals
                                        // 100, so such callers get no result set, although finish
                                        // still runs.
                                        if (intent != null && intent.getIntExtra(PERMISSION_TAG, -100) == 100) {
                                            setResult(RESULT_OK);
                                        }
                                        finish();
                                    } else {
                                        ToastUtil2.show(response.getMessage());
                                    }
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17214,
                new Class[0], void.class).isSupported) {
            return;
        }
        tvName = findViewById(R.id.tv_title);
        ivHeader = findViewById(R.id.iv_image);
        sureBtn = findViewById(R.id.tv_sure);
        recyclerView = findViewById(R.id.recyclerView_permission);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17215,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Without an intent or extras, familyUserId keeps its previous value, null on a fresh
        // activity.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        familyUserId = getIntent().getExtras().getString("familyUserId");
    }

    private void requestPermissionSettingData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17216,
                new Class[0], void.class).isSupported) {
            return;
        }
        // hideLoading is the callback's first step, so the indicator clears whether the load
        // succeeds or fails.
        showLoading();
        PermissionSettingManager.requestPermissionData(familyUserId, new PermissionSettingManager.OnPermissionSettingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionSettingResponse(BaseResultDataInfo<EditFamilyAuthBean> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17220,
                        new Class[]{BaseResultDataInfo.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                if (response != null) {
                    // Binding needs both data and isSuccess(); otherwise only a toast is shown and
                    // the list stays empty.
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

    private void bindData(EditFamilyAuthBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17217,
                new Class[]{EditFamilyAuthBean.class}, void.class).isSupported) {
            return;
        }
        // Name and avatar are only written when non-empty, so the layout's own text and image stay
        // otherwise.
        if (!TextUtils.isEmpty(data.userInfo.name)) {
            tvName.setText(data.userInfo.name);
        }
        if (!TextUtils.isEmpty(data.userInfo.icon)) {
            LJImageLoader.with(this).url(data.userInfo.icon).into(ivHeader);
        }
        // A new adapter wraps the response; the rights list inside it becomes the list that
        // confirm submits once rows bind.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, data);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapts EditFamilyAuthBean.rightsList to selectable rows and writes taps straight back into
     * the list entries.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        EditFamilyAuthBean data;

        RecyclerViewAdapter(Context context, EditFamilyAuthBean data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this,
                    changeQuickRedirect, false, 17221, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.permission_setting_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false,
                    17222, new Class[]{ViewHolder.class, Integer.TYPE}, void.class).isSupported) {
                return;
            }
            // Rows whose entry is null are skipped, so a recycled holder keeps its earlier content
            // and click listener.
            if (data != null && data.rightsList != null && data.rightsList.get(position) != null) {
                // Each bind assigns the same reference, so rows edited earlier stay in the list
                // that confirm sends.
                rightsListBean = data.rightsList;
                EditFamilyAuthBean.RightsListBean itemBean = data.rightsList.get(position);

                // Icon, title and subtitle are only written when non-empty; an empty field leaves
                // whatever the view already shows, which on a recycled holder is the previous
                // row's content.
                if (!TextUtils.isEmpty(itemBean.icon)) {
                    LJImageLoader.with(context).url(itemBean.icon).into(holder.leftIcon);
                }

                if (!TextUtils.isEmpty(itemBean.title)) {
                    holder.title.setText(itemBean.title);
                }

                if (!TextUtils.isEmpty(itemBean.desc)) {
                    holder.subtitle.setText(itemBean.desc);
                }

                // Only hasRights == 1 shows the selected drawable; any other value shows
                // unselected.
                if (itemBean.hasRights == 1) {
                    holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                } else {
                    holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                }
                holder.itemView.setOnClickListener(view -> {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), holder, view}, this,
                            changeQuickRedirect, false, 17224,
                            new Class[]{Integer.TYPE, ViewHolder.class, View.class}, void.class).isSupported) {
                        return;
                    }
                    // Row 0 cannot be toggled: tapping it only shows a toast, so its hasRights is
                    // sent as the server delivered it.
                    if (position == 0) {
                        ToastUtil2.toast("查看权限必须选择哦~");
                    } else {
                        // The model and the icon flip together. For example, the row at position 2
                        // with hasRights 1 becomes 0 and shows the unselected drawable, and a
                        // later confirm sends 0 for it. The position used here is the one captured
                        // when the row was bound.
                        if (rightsListBean.get(position).hasRights == 1) {
                            rightsListBean.get(position).hasRights = 0;
                            holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_unselected));
                        } else {
                            rightsListBean.get(position).hasRights = 1;
                            holder.select.setImageDrawable(AppContextUtils.getDrawable(R.drawable.permission_setting_selected));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17223,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Count follows data.rightsList and is 0 when the list is null.
            return data.rightsList != null ? data.rightsList.size() : 0;
        }

        /**
         * Looks up the four row views once per inflated row; no default image is stored, so empty
         * icons are never reset.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView leftIcon;
            TextView title;
            TextView subtitle;
            ImageView select;

            public ViewHolder(View itemView) {
                super(itemView);
                this.leftIcon = itemView.findViewById(R.id.left_icon);
                this.title = itemView.findViewById(R.id.title);
                this.subtitle = itemView.findViewById(R.id.subtitle);
                this.select = itemView.findViewById(R.id.right_icon);
            }
        }
    }
}
