/*
 * Shows a bottom-anchored dialog that lists confirmation history entries, each row giving a
 * version and a confirmation time. The constructor first computes height limits from the screen
 * height. It then builds the dialog window and content in initView, and sizes and fills the
 * RecyclerView in initRecyView. The inner adapter reads the same history list the dialog holds.
 * Tapping a row that carries a schema closes the dialog before opening that schema with the
 * dialog's context, and callers drive visibility through show, dismiss and isShowing.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jglive.utils.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterial;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BeiwoMaterialHistoryDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Dialog dialog;
    private Context activity;
    private RecyclerView mRecyclerView;

    private ImageView imgClose;
    private List<BeiwoMaterial.HistoryItem> mHistoryList;
    /**
     * Upper and lower bounds on the list height in pixels, 60% and 30% of the screen height, fixed
     * once at construction.
     */
    private int mMaxHeight;
    private int mMinHeight;
    /**
     * Estimated height of one row, used only to work out the list height before clamping; rows are
     * not forced to this size.
     */
    private int perItemHeight;

    public BeiwoMaterialHistoryDialog(Context activity, List<BeiwoMaterial.HistoryItem> confirmHistoryList) {
        this.activity = activity;
        mHistoryList = confirmHistoryList;
        mMaxHeight = DensityUtil.getScreenHeight(activity) * 6 / 10;
        mMinHeight = DensityUtil.getScreenHeight(activity) * 3 / 10;
        perItemHeight = AppContextUtils.dip2px(activity, 40f);
        // initView must run first because it inflates the layout whose RecyclerView initRecyView
        // resizes and fills. The list must not be null, since initRecyView calls size() here
        // during construction.
        initView();
        initRecyView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View layContent = LayoutInflater.from(activity).inflate(R.layout.beiwo_material_history_dialog, null);
        mRecyclerView = layContent.findViewById(R.id.list_history);
        imgClose = layContent.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        // The dialog is built once per instance and reused by every show and dismiss call.
        dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener((DialogInterface dialog) -> {
        });
        dialog.setContentView(layContent);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(com.ke.libcore.R.style.BottomDialog_Animation);
            // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the full
            // screen width at the bottom edge.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    private void initRecyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The estimate is clamped into [mMinHeight, mMaxHeight]. For example, with a 2000 px
        // screen and 120 px per row, 3 rows give 360, which is raised to 600; 12 rows give 1440,
        // which is cut to 1200.
        int listHeight = perItemHeight * mHistoryList.size();
        int finalHeight = listHeight > mMaxHeight ? mMaxHeight : listHeight;
        finalHeight = finalHeight < mMinHeight ? mMinHeight : finalHeight;
        // This writes straight into the existing layout params before the first layout, so the
        // list keeps this fixed height and longer content scrolls inside it.
        mRecyclerView.getLayoutParams().height = finalHeight;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        HistoryListAdapter adapter = new HistoryListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14247, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click is treated as consumed and the close
        // button does nothing.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown only for an Activity context that is not finishing, so a
        // non-Activity context makes show a no-op.
        if (activity != null && activity instanceof Activity && !((Activity) activity).isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike show, this does not check isFinishing. It still requires an Activity context, so
        // with any other context the dialog is never dismissed here.
        if (activity != null && activity instanceof Activity && dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14250, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public class HistoryListAdapter extends RecyclerView.Adapter<ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14251, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View layView = inflater.inflate(R.layout.beiwo_material_history_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(layView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14252, new Class[]{ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Positions index mHistoryList directly, the same list whose size getItemCount
            // reports.
            BeiwoMaterial.HistoryItem item = mHistoryList.get(position);
            // The empty case clears the text so that a recycled row does not keep the previous
            // item's version; the time below is handled the same way.
            if (!TextUtils.isEmpty(item.version)) {
                holder.tvTitle.setText(item.version);
            } else {
                holder.tvTitle.setText("");
            }
            if (!TextUtils.isEmpty(item.version)) {
                holder.tvTitle.setText(item.version);
            }
            if (!TextUtils.isEmpty(item.confirmTime)) {
                holder.tvTime.setText(item.confirmTime);
            } else {
                holder.tvTime.setText("");
            }
            if (!TextUtils.isEmpty(item.confirmTime)) {
                holder.tvTime.setText(item.confirmTime);
            }
            // Only rows with a non-empty schema are clickable.
            if (!TextUtils.isEmpty(item.schema)) {
                holder.itemView.setOnClickListener((View v) -> {
                    if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 14254, new Class[]{BeiwoMaterial.HistoryItem.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog closes before navigation, so the new screen does not open beneath
                    // it.
                    dismiss();
                    RouteNavigator.openScheme(activity, item.schema);
                });
            } else {
                // Removing the listener stops a reused holder from still navigating to an earlier
                // row's schema.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14253, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return mHistoryList.size();
        }
    }

    /**
     * Holds the title and time views looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView tvTitle;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
