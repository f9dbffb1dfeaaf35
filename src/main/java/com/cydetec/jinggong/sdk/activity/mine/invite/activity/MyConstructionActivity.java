/*
 * Shows a vertical list of construction entries fetched through MyConstructionManager, and opens
 * an entry's schema through the router when its row is tapped. onCreate inflates the layout, sets
 * up the RecyclerView and then requests data. The callback hides the loading view and then either
 * binds a new adapter or toasts the server message or a generic error. Row taps navigate with
 * request code 10, and onActivityResult reloads the whole list when that code comes back with
 * RESULT_OK. Each method starts with a PatchProxy check: when an installed patch reports
 * isSupported, the patched code runs and the method body is skipped.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.manager.MyConstructionManager;
import com.cydetec.jinggong.sdk.base.net.bean.invite.MyConstructionBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyConstructionActivity extends BaseActivity {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; while no patch has set it, the
     * original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initView; every later bind replaces its adapter instead of updating the old one.
     */
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17202,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_construction_activity);
        setStatusBarWhite(R.id.holderview);
        // initView must run before requestData, because bindData writes to recyclerView when the
        // response arrives.
        initView();
        requestData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17203,
                new Class[0], void.class).isSupported) {
            return;
        }
        recyclerView = findViewById(R.id.recyclerView_construction);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17204,
                new Class[0], void.class).isSupported) {
            return;
        }
        // The matching hideLoading runs first in the callback, whatever the outcome, so the
        // indicator is cleared on every response.
        showLoading();
        MyConstructionManager.getMyConstructionData(new MyConstructionManager.OnMyConstructionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMyConstructionResponse(BaseResultDataInfo<MyConstructionBean> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17207,
                        new Class[]{BaseResultDataInfo.class}, void.class).isSupported) {
                    return;
                }
                hideLoading();
                // Three outcomes: a null response shows the generic string resource, a failed
                // response or missing data shows the server's message, and a success with data
                // binds the list.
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

    private void bindData(MyConstructionBean detailBean) {
        if (PatchProxy.proxy(new Object[]{detailBean}, this, changeQuickRedirect, false, 17205,
                new Class[]{MyConstructionBean.class}, void.class).isSupported) {
            return;
        }
        // A null bean leaves the current adapter, if any, in place; otherwise a fresh adapter over
        // the whole bean replaces it, which is also how a reload after onActivityResult refreshes
        // the rows.
        if (detailBean != null) {
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, detailBean);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this,
                changeQuickRedirect, false, 17206, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10, the one the row click sends, combined with RESULT_OK triggers a
        // full reload; other results get only the base class handling.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }

    /**
     * Maps MyConstructionBean.list to icon-and-title rows; the bean is fixed at construction, so
     * new data needs a new adapter.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MyConstructionBean bean;
        private Context context;

        RecyclerViewAdapter(Context context, MyConstructionBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this,
                    changeQuickRedirect, false, 17208, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                // When a patch handles this method, the holder it returns is used directly.
                return (ViewHolder) result.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.my_construction_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The analytics bridge is called before the patch check, so it sees every bind even
            // when a patch takes over.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false,
                    17209, new Class[]{ViewHolder.class, Integer.TYPE}, void.class).isSupported) {
                return;
            }
            // A null bean, list or entry leaves the row unbound, and a recycled holder keeps what
            // it showed before.
            if (bean != null && bean.list != null && bean.list.get(position) != null) {

                // Final because the click listener below captures it to read schema and evtId at
                // tap time.
                final MyConstructionBean.ListBean itemBean = bean.list.get(position);

                // An empty icon URL skips the image load and restores the layout's default image.
                if (!TextUtils.isEmpty(itemBean.icon)) {
                    LJImageLoader.with(context).url(itemBean.icon).into(holder.icon);
                } else {
                    holder.icon.setImageDrawable(holder.defaultIcon);
                }

                holder.title.setText(itemBean.text);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17211,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // A return value of 1 from the analytics bridge ends the click here, so no
                        // navigation or event happens.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;

                        // Opens the entry's schema with extra "form" set to 10 and request code
                        // 10, the same code onActivityResult checks before reloading.
                        Router.create(itemBean.schema)
                                .with("form", 10)
                                .requestCode(10)
                                .navigate(context);
                        // The module click event is posted only when the entry carries an event
                        // id, tagged with the personal/manage ui code.
                        if (!TextUtils.isEmpty(itemBean.evtId)) {
                            new ModuleClickEvent(itemBean.evtId)
                                    .uicode("personal/manage")
                                    .post();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17210,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Count follows bean.list and is 0 when the list is null.
            return bean.list != null ? bean.list.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private ImageView icon;
            private TextView title;
            private Drawable defaultIcon;
            public ViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.icon);
                // Captured at creation, before any image load, so binding an entry with an empty
                // icon URL can restore the layout's image on a recycled row.
                this.defaultIcon = this.icon.getDrawable();
                this.title = itemView.findViewById(R.id.title);
            }
        }
    }
}
