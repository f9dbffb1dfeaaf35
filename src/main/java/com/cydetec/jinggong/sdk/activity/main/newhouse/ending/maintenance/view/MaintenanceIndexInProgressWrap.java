/*
 * Binds one in-progress maintenance entry in a RecyclerView list. When the card has a phone
 * number, a tap on the phone icon opens a call popup. The card title, the content lines and the
 * tel icon come from cardInfo. When cardInfo is absent these views are cleared, so a reused holder
 * shows nothing from an earlier row.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.MaintenanceContactManager;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 工程处理中
 */
public class MaintenanceIndexInProgressWrap extends RecyBaseViewObtion<MaintenanceBean.WbListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwritten on each bind, so it only holds the last bound row's card; the tel click reads
     * the captured data instead.
     */
    private MaintenanceBean.WbListBean.CardInfoBean mCardInfo;

    @Override
    public int layout() {
        return R.layout.maintenance_index_in_progress_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, MaintenanceBean.WbListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 15994, new Class[]{BaseViewHolder.class, MaintenanceBean.WbListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            return;
        }

        baseViewHolder.setImageResource(R.id.iv_status, R.drawable.maintenance_index_in_progress_icon);
        baseViewHolder.setText(R.id.title, data.title);
        baseViewHolder.setText(R.id.tv_date, data.date);

        mCardInfo = data.cardInfo;
        if (mCardInfo != null) {
            baseViewHolder.setText(R.id.tv_card_title, mCardInfo.title);
            baseViewHolder.setText(R.id.tv_first_content, mCardInfo.firstContent);
            if (!TextUtils.isEmpty(mCardInfo.secondContent)) {
                baseViewHolder.setVisible(R.id.tv_second_content, true);
                baseViewHolder.setText(R.id.tv_second_content, mCardInfo.secondContent);
            } else {
                // setGone with false collapses the second line so it takes no space.
                baseViewHolder.setGone(R.id.tv_second_content, false);
            }

            if (!TextUtils.isEmpty(mCardInfo.tel)) {
                // setVisible switches between visible and invisible, so a hidden tel icon still
                // keeps its space.
                baseViewHolder.setVisible(R.id.iv_tel, true);
                baseViewHolder.setOnClickListener(R.id.iv_tel, v -> {
                    if (PatchProxy.proxy(new Object[]{data, v}, this, changeQuickRedirect, false, 15995, new Class[]{MaintenanceBean.WbListBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // The card is checked again because the captured data object is read when the
                    // tap happens, not when the row was bound.
                    if (data.cardInfo == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(data.cardInfo.tel)) {
                        return;
                    }

                    MaintenanceContactManager contactView = new MaintenanceContactManager(context);
                    // The popup is anchored on the window's root view and shows the card content
                    // alongside the number.
                    contactView.showCallPopup(v.getRootView(), data.cardInfo.content, data.cardInfo.tel);
                });
            } else {
                baseViewHolder.setVisible(R.id.iv_tel, false);
            }
        } else {
            baseViewHolder.setText(R.id.tv_card_title, "");
            baseViewHolder.setText(R.id.tv_first_content, "");
            baseViewHolder.setGone(R.id.tv_second_content, false);
            baseViewHolder.setVisible(R.id.iv_tel, false);
            // The cast picks the OnClickListener overload for null and removes any tel listener a
            // reused holder may still carry.
            baseViewHolder.setOnClickListener(R.id.iv_tel, (View.OnClickListener) null);
        }
    }
}
