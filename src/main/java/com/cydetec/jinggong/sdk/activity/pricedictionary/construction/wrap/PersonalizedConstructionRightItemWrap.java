/*
 * Binds one expandable card row: title, description and a nested vertical list that a tap on the
 * card shows or hides. bindViewHolder fills the texts and sets the starting expand state from the
 * bean. It then wires the tap toggle, builds the nested list and finally calls initHolderView.
 * initHolderView acts only on the last row of the inherited mData: it sizes the holder_view spacer
 * so that card plus spacer reach a height derived from the screen. lastHoldViewHeight is shared
 * across binds and layout passes so that an unchanged spacer height is not applied again.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.adapter.PersonalizedConstructionItemListAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionRightItemBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalizedConstructionRightItemWrap extends RecyBaseViewObtion<PersonalizedConstructionRightItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Spacer height last applied to the last row, or 0 when the spacer is hidden or the row is not
     * last; the layout listener compares against it to skip repeat work.
     */
    private int lastHoldViewHeight = 0;

    public PersonalizedConstructionRightItemWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder helper, PersonalizedConstructionRightItemBean data, final int position) {
        // When PatchProxy.proxy reports the call as supported the method returns at once; a null
        // bean also skips binding and leaves the holder as it was.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 18139, new Class[]{BaseViewHolder.class, PersonalizedConstructionRightItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }
        final View holderView = helper.getView(R.id.holder_view);

        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_title, data.title);
        } else {
            helper.setText(R.id.tv_title, "");
        }

        if (!TextUtils.isEmpty(data.desc)) {
            helper.setText(R.id.tv_desc, data.desc);
        } else {
            helper.setText(R.id.tv_desc, "");
        }

        // The bean's expand flag only sets the starting state; the tap toggle reads the nested
        // list's visibility and never writes data.expand back, so a rebind restores the bean's
        // state.
        if (data.expand) {
            showList(helper);
        } else {
            hideList(helper);
        }

        helper.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18143, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from onViewClick ends the tap without toggling.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (helper.getView(R.id.recyclerView).getVisibility() == View.VISIBLE) {
                    hideList(helper);
                } else {
                    showList(helper);
                }
                // Toggling changes the card's height, so the spacer is recomputed; initHolderView
                // removes the listener it added before, so repeated taps do not stack listeners.
                initHolderView(helper, holderView, position);
            }
        });

        // A new layout manager and adapter are made on every bind, so a recycled holder never
        // shows the previous row's list; data.list is handed over as it is.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PersonalizedConstructionItemListAdapter adapter = new PersonalizedConstructionItemListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.bindData(data.list);

        // Runs after the texts and expand state are set, so the spacer is worked out for the card
        // as it has just been bound.
        initHolderView(helper, holderView, position);
    }

    private void initHolderView(final BaseViewHolder helper, final View holderView, final int position) {
        if (PatchProxy.proxy(new Object[]{helper, holderView, new Integer(position)}, this, changeQuickRedirect, false, 18140, new Class[]{BaseViewHolder.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any row but the last, or an empty list, hides the spacer and resets the stored height;
        // with 5 rows only position 4 goes on.
        if (mData.size() < 1 || position != mData.size() - 1) {
            lastHoldViewHeight = 0;
            holderView.setVisibility(View.GONE);
            return;
        }
        //最后一项不参与回收
        helper.setIsRecyclable(false);

        // Target height in px is screen height minus status bar minus 45dp, 1dp and 30dp. For
        // example, a 2000px screen with an 80px status bar at density 3 gives 2000-80-135-3-90 =
        // 1692.
        final int mRecycleiewHeight = DeviceUtil.getScreenHeight(context) - DeviceUtil.getStatusBarHeight(context) - AppContextUtils.dip2px(context, 45.0f) - AppContextUtils.dip2px(context, 1.0f) - AppContextUtils.dip2px(context, 30.0f);

        final View cardView = helper.getView(R.id.card_view);
        // The listener from an earlier call is kept as a tag keyed by R.id.card_view; removing it
        // first leaves exactly one listener on the card.
        Object previousListener = cardView.getTag(R.id.card_view);
        if (previousListener instanceof View.OnLayoutChangeListener) {
            cardView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) previousListener);
        }
        View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 18144, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Spacer height is target minus the card's current height, e.g. 1692 - 600 = 1092;
                // a card taller than the target gives a value of zero or below.
                final int holdViewHeight = mRecycleiewHeight - v.getHeight();
                // The skip also needs a non-zero spacer height, so a spacer that is still hidden
                // or not yet laid out gets its height set even when the value matches.
                if (lastHoldViewHeight == holdViewHeight && holderView.getHeight() != 0) {
                    //高度稳定(多次layout执行时高度相同), 就不再设置了.
                    return;
                }
                // The change is posted so it runs after the current layout pass instead of
                // changing layout params from inside onLayoutChange.
                v.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18145, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // A height of zero or below hides the spacer and resets the stored value
                        // to 0, so the next positive height is applied instead of skipped.
                        if (holdViewHeight > 0) {
                            ViewGroup.LayoutParams layoutParams = holderView.getLayoutParams();
                            layoutParams.height = holdViewHeight;
                            holderView.setLayoutParams(layoutParams);
                            holderView.setVisibility(View.VISIBLE);
                            lastHoldViewHeight = holdViewHeight;
                        } else {
                            lastHoldViewHeight = 0;
                            holderView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        // Stored so that the next initHolderView call on this card can find and remove this
        // listener.
        cardView.setTag(R.id.card_view, layoutListener);
        cardView.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * With this BaseViewHolder, setGone(id, true) makes the view visible; this shows the divider
     * and the nested list and turns the label and icon to their fold state.
     */
    private void showList(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 18141, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null holder is ignored.
        if (helper == null) {
            return;
        }
        helper.setGone(R.id.line, true);
        helper.setGone(R.id.recyclerView, true);
        helper.setText(R.id.tv_expand, R.string.price_after_sale_hide_detail);
        helper.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_fold);
    }

    /**
     * Mirror of showList: setGone(id, false) hides the divider and nested list, and the label and
     * icon return to their expand state.
     */
    private void hideList(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 18142, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null) {
            return;
        }
        helper.setGone(R.id.line, false);
        helper.setGone(R.id.recyclerView, false);
        helper.setText(R.id.tv_expand, R.string.price_expand_text);
        helper.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_expand);
    }

    /**
     * Layout resource inflated for every row of this type.
     */
    @Override
    public int layout() {
        return R.layout.persoalized_construction_right_item_wrap;
    }
}
