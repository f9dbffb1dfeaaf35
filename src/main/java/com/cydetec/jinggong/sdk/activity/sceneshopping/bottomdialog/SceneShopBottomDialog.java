/*
 * Builds and shows a bottom sheet that lists the products mentioned in a scene. The caller passes
 * the context, product list and page and content ids to the constructor, then calls builder()
 * before show(), setTitle() or setContentView(). That order matters because builder() inflates the
 * layout, fills the title and frameLayout fields and creates the Dialog. builder() hands the list
 * to initListView(), which puts a RecyclerView sized to 60% of the screen height into the custom
 * panel and sets the title. Tapping the close icon or any list item dismisses the same shared
 * dialog.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.bottomdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SceneShopBottomDialog {
    /**
     * Static hook read by each PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns the proxy's result, or just returns, and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView title;
    private FrameLayout frameLayout;

    private Dialog dialog;
    private Context context;
    /**
     * Kept as the caller's list reference and read only once, when builder() passes it to
     * initListView().
     */
    private List<SceneShopListBean.ProducItemBean> productList;
    /**
     * Passed unchanged to the list adapter's bindData() and not read anywhere else here.
     */
    private String mPageId, mContentId;

    public SceneShopBottomDialog(Context context, List<SceneShopListBean.ProducItemBean> productList, String pageId, String contentId) {
        this.context = context;
        this.productList = productList;
        mPageId = pageId;
        mContentId = contentId;
    }

    /**
     * Each call inflates a fresh layout and creates a new Dialog that replaces the dialog field,
     * so show() and the close button only reach the dialog from the latest call. Returning this
     * lets a caller chain show() directly.
     */
    public SceneShopBottomDialog builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18949, new Class[0], SceneShopBottomDialog.class);
        if (result.isSupported) {
            return (SceneShopBottomDialog) result.result;
        }
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.scene_shoppping_goods_bottom_dialog, null);
        ConstraintLayout clLayoutBg = view.findViewById(R.id.cl_layout_bg);
        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18954, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click stops here and the sheet stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                // The dialog field is assigned later in builder(), after this listener is created,
                // so it is read when the click happens rather than captured now.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // title and frameLayout are assigned only here. setTitle() and setContentView()
        // dereference them, so calling either before builder() throws a NullPointerException.
        title = view.findViewById(R.id.tv_title);
        frameLayout = view.findViewById(R.id.custom_panel);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // The platform Dialog turns cancelability back on when setCanceledOnTouchOutside(true)
        // runs. Because that call comes next, a back press as well as a tap outside the sheet
        // still closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        // 设置Dialog最小宽度为屏幕宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Pins the window to the screen bottom and gives it the sheet's enter and exit
            // animation style.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Clearing the decor view padding lets the MATCH_PARENT width reach both screen edges
            // instead of stopping at the window background's insets.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        // The layout was inflated with a null parent, so its root lost the layout params from XML.
        // These params restore full width and a height that wraps the content.
        clLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Must stay after the findViewById calls above, because initListView() writes into
        // frameLayout and title.
        initListView(productList);

        return this;
    }

    /**
     * Builds the product list in code, fills the custom panel with it through setContentView(),
     * then sets the fixed heading through setTitle().
     */
    private void initListView(List<SceneShopListBean.ProducItemBean> productList) {
        if (PatchProxy.proxy(new Object[]{productList}, this, changeQuickRedirect, false, 18950, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoLayoutRecycleView recyclerView = new AutoLayoutRecycleView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Safe to declare here because the list height is fixed by the layout params below and
        // does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);

        SceneDetailBottomDialogAdapter adapter = new SceneDetailBottomDialogAdapter();
        adapter.bindData(mPageId, mContentId, productList, new SceneDetailBottomDialogAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18955, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any item tap closes the sheet. The dialog is never null here, because builder()
                // creates it before calling initListView().
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        int height = DeviceUtil.getScreenHeight(context);
        // Multiply before dividing, because 6 / 10 alone is 0 in int math. A 2000 px screen gives
        // a 1200 px list.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height * 6 / 10);
        setContentView(recyclerView, lp);

        String title = "提到的商品";
        setTitle(title);
    }

    /**
     * An empty string is shown as a placeholder instead of a blank heading. Any other value, null
     * included, goes straight to setText().
     */
    public SceneShopBottomDialog setTitle(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 18951, new Class[]{String.class}, SceneShopBottomDialog.class);
        if (result.isSupported) {
            return (SceneShopBottomDialog) result.result;
        }
        if ("".equals(content)) {
            title.setText("???");
        } else {
            title.setText(content);
        }
        return this;
    }

    /**
     * Keeps at most one view in the panel. Earlier content is removed before the new view is added
     * with the given params.
     */
    public SceneShopBottomDialog setContentView(View view, FrameLayout.LayoutParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 18952, new Class[]{View.class, FrameLayout.LayoutParams.class}, SceneShopBottomDialog.class);
        if (result.isSupported) {
            return (SceneShopBottomDialog) result.result;
        }
        // On the first call the panel is still empty, so this check skips the removal.
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        frameLayout.addView(view, params);
        return this;
    }

    /**
     * Does nothing when the context is not an Activity, when the activity is finishing, or when
     * builder() has not yet created the dialog.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && dialog != null) {
                dialog.show();
            }
        }
    }
}
