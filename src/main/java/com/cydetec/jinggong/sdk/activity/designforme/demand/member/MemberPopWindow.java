/*
 * Builds and drives a full-screen household picker popup with two parts. One is a three-column
 * single-choice live-status grid backed by MemberAdapter; the other is an OtherMemberView fed with
 * the other-member items. bindData restores both selections from the given ids onto the caller's
 * own items, fills the title, grid and other-member view, and sets whether confirm is enabled. The
 * adapter's listener repeats that check after each tap, so after every bind or tap, confirm is
 * enabled exactly when a live status is chosen. Callers read both selections from their confirm
 * listener.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.member;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 家庭成员的底部弹层
 */
public class MemberPopWindow {

    private static final String TAG = "MemberPopWindow";
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private TextView mTitle;
    private MemberAdapter mAdapter;
    private OtherMemberView mOtherMemberView;
    private View mSureView;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * init hands it to the adapter. It only re-evaluates the confirm button, and the selection is
     * read back through the adapter.
     */
    private MemberAdapter.MemberClickListener mMemberClickListener = new MemberAdapter.MemberClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMemberClick(DemandFilterBean.DemandFilterItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14687,
                    new Class[]{DemandFilterBean.DemandFilterItem.class}, void.class).isSupported) {
                return;
            }
            refreshOkBtn();
        }
    };

    public MemberPopWindow() {
        init();
    }

    public void show(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 14676, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        Logger.e(TAG, "家庭成员弹层上传曝光埋点");
        // Each call posts a new page-view event, so every show records one exposure.
        new PageViewEvent().uicode("family/proposal/page").post();
        try {
            // The MATCH_PARENT popup anchored at the top with zero offsets covers the anchor's
            // window. If showing fails, the exception is printed and swallowed, and the popup
            // stays hidden.
            mPopupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14677, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Dismiss failures are printed and swallowed, so the close handlers never propagate
            // them.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param selectMemberId       选择的家庭成员id
     * @param selectOtherMemberIds 选择的其他成员id
     */
    public void bindData(DemandFilterBean.FamilyMemberBean memberBean, String selectMemberId, List<String> selectOtherMemberIds) {
        if (PatchProxy.proxy(new Object[]{memberBean, selectMemberId, selectOtherMemberIds}, this, changeQuickRedirect, false, 14678,
                new Class[]{DemandFilterBean.FamilyMemberBean.class, String.class, List.class}, void.class).isSupported) {
            return;
        }
        // A null bean leaves the title, grids and button state as the previous bind left them.
        if (memberBean == null) return;

        // Runs before replaceData and mOtherMemberView.bindData, so both receive items whose flags
        // are already restored.
        restoreSelectItems(memberBean, selectMemberId, selectOtherMemberIds);

        mTitle.setText(memberBean.title);
        mAdapter.replaceData(memberBean.liveStatus);
        mOtherMemberView.bindData(memberBean.otherMember);
        // Evaluated after replaceData, so it reads the restored flags; when no live-status id
        // matches, confirm starts disabled.
        refreshOkBtn();
    }

    public void setSureClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14679,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // A disabled view delivers no clicks, so this listener only runs while refreshOkBtn has
        // enabled the button. Nothing here dismisses the popup.
        mSureView.setOnClickListener(listener);
    }

    public DemandFilterBean.DemandFilterItem getSelectLiveStatusBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14680, new Class[0],
                DemandFilterBean.DemandFilterItem.class);
        if (result.isSupported) {
            return (DemandFilterBean.DemandFilterItem) result.result;
        }
        // Null when no live-status cell is flagged.
        return mAdapter.getSelectedBean();
    }

    public List<DemandFilterBean.DemandFilterItem> getSelectOtherMemberBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14681, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Delegates to OtherMemberView, which received the otherMember items restored in bindData.
        return mOtherMemberView.getSelectedBeans();
    }

    private void restoreSelectItems(DemandFilterBean.FamilyMemberBean memberBean, String selectMemberId, List<String> selectOtherMemberIds) {
        if (PatchProxy.proxy(new Object[]{memberBean, selectMemberId, selectOtherMemberIds}, this, changeQuickRedirect, false, 14682,
                new Class[]{DemandFilterBean.FamilyMemberBean.class, String.class, List.class}, void.class).isSupported) {
            return;
        }
        if (memberBean == null) {
            return;
        }
        if (memberBean.liveStatus != null) {
            for (DemandFilterBean.DemandFilterItem item : memberBean.liveStatus) {
                // TextUtils.equals treats two nulls as equal, so a null selectMemberId flags any
                // item whose id is null. Example: ids 1, 2, 3 with selectMemberId 3 give false,
                // false, true.
                if (TextUtils.equals(item.id, selectMemberId)) {
                    item.na_selected = true;
                } else {
                    item.na_selected = false;
                }
            }
        }
        if (memberBean.otherMember != null) {
            for (DemandFilterBean.DemandFilterItem item : memberBean.otherMember) {
                // Multi-select restore: every item whose id appears in selectOtherMemberIds is
                // flagged and the rest are cleared, and a null id list clears them all. Example:
                // ids x, y, z with [x, z] give true, false, true.
                if (selectOtherMemberIds != null && selectOtherMemberIds.contains(item.id)) {
                    item.na_selected = true;
                } else {
                    item.na_selected = false;
                }
            }
        }


    }

    private void refreshOkBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14683, new Class[0], void.class).isSupported) {
            return;
        }
        // The enabled state depends only on the live-status grid; other-member choices neither
        // enable nor disable confirm.
        mSureView.setEnabled(getSelectLiveStatusBean() != null);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14684, new Class[0], void.class).isSupported) {
            return;
        }
        final View root = View.inflate(MyApplication.getInstance(), R.layout.designforme_member_pop, null);
        // The full-screen root gets any tap that no child consumes, and closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14685,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                dismissPopWindow();
            }
        });
        root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14686,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                dismissPopWindow();
            }
        });
        mTitle = root.findViewById(R.id.title);
        mSureView = root.findViewById(R.id.sure);
        mOtherMemberView = root.findViewById(R.id.other_member_view);

        AutoLayoutRecycleView recyclerView = root.findViewById(R.id.recyclerview);
        mAdapter = new MemberAdapter();
        // The listener is set before the adapter is attached, so every tap after binding reaches
        // refreshOkBtn.
        mAdapter.setMemberClickListener(mMemberClickListener);
        recyclerView.setAdapter(mAdapter);
        // Three columns: for example, seven live-status items lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 3));

        mPopupWindow = new PopupWindow(root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup receives key input, so the back key dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
    }
}
