/*
 * Lays out a label list as an optional default-labels header, the default labels, a
 * create-new-label header with an add button, and then the custom labels. The code treats mData as
 * default labels followed by custom ones, and only the size of mDefaultLabels decides where the
 * headers sit. getViewTypeOfItem, getDataCount and getIndexInDataList all apply this same position
 * arithmetic, so a change to the layout must be made in all three. Clicks on label rows and on the
 * add button are forwarded to an optional ItemClickListener. Example with 2 default and 3 custom
 * labels: 7 rows, header at 0, defaults at 1 to 2, create header at 3, custom labels at 4 to 6.
 */
package com.cydetec.sdk.chatui.component.contacts.label.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.bean.LabelInfo;
import com.cydetec.sdk.chatui.component.contacts.ui.adapter.CommonAdapter;
import com.cydetec.sdk.chatui.component.contacts.ui.adapter.CommonViewHolder;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LabelAdapter extends CommonAdapter<LabelInfo> {
    private static final int VIEW_TYPE_DEFUALT_LABEL = 1;
    private static final int VIEW_TYPE_CREATE_NEW_LABEL = 2;
    private static final int VIEW_TYPE_NAMAL = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认标签
     */
    List<LabelInfo> mDefaultLabels;
    /**
     * 自定义标签
     */
    List<LabelInfo> mCustomLabels;

    /**
     * May be null; until setItemClickListener is called, taps on rows and on the add button are
     * dropped after the analytics checks.
     */
    ItemClickListener mListener;

    /**
     * data is the list that is actually rendered; defualtLabels is used only for its size, which
     * places the headers.
     */
    public LabelAdapter(Context context, List<LabelInfo> data, List<LabelInfo> defualtLabels, List<LabelInfo> customLabels) {
        super(context, data);
        mCustomLabels = customLabels;
        mDefaultLabels = defualtLabels;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22928, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxy.isSupported) {
            return (int) patchProxy.result;
        }
        // Example with 2 default labels: position 0 is the default header, position 3 (size + 1)
        // is the create header, and every other position is a label row. With no default labels,
        // only position 0 is a header.
        int size = getDefualtLableSize();
        if (size > 0) {
            if (position == 0) {
                return VIEW_TYPE_DEFUALT_LABEL;
            } else if (position == size + 1) {
                return VIEW_TYPE_CREATE_NEW_LABEL;
            }
        } else if (position == 0) {
            return VIEW_TYPE_CREATE_NEW_LABEL;
        }
        return VIEW_TYPE_NAMAL;
    }

    private int getDefualtLableSize() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22929, new Class[0], Integer.TYPE);
        if (patchProxy.isSupported) {
            return (int) patchProxy.result;
        }
        // A null default list counts as zero, which removes the default header and puts the create
        // header at position 0.
        return mDefaultLabels != null ? mDefaultLabels.size() : 0;
    }

    @Override
    public CommonViewHolder buildViewHolder(ViewGroup container, int viewType) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{container, new Integer(viewType)}, this, changeQuickRedirect, false, 22930, new Class[]{ViewGroup.class, Integer.TYPE}, CommonViewHolder.class);
        if (patchProxy.isSupported) {
            return (CommonViewHolder) patchProxy.result;
        }
        // Each header type has its own layout; label rows and any unknown type share the plain
        // label item layout.
        if (VIEW_TYPE_DEFUALT_LABEL == viewType) {
            return CommonViewHolder.createViewHolder(container.getContext(), container, R.layout.chatui_contacts_labe_category_item);
        } else if (VIEW_TYPE_CREATE_NEW_LABEL == viewType) {
            return CommonViewHolder.createViewHolder(container.getContext(), container, R.layout.chatui_contacts_labe_addlabel_item);
        } else {
            return CommonViewHolder.createViewHolder(container.getContext(), container, R.layout.chatui_contacts_labe_item);
        }
    }

    @Override
    public void bindData(CommonViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22931, new Class[]{CommonViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type is worked out again from the position so that only the views of that row's
        // layout are looked up.
        int viewType = getItemViewType(position);
        if (VIEW_TYPE_CREATE_NEW_LABEL == viewType) {
            TextView tvContactLableName = holder.getView(R.id.chatui_tv_contacts_labe_name);
            tvContactLableName.setText(R.string.chatui_contacts_label_custom);
            TextView tvAddLabel = holder.getView(R.id.chatui_contacts_label_tv_add_label);
            // The listener goes on the add button, not on the whole header row, so taps elsewhere
            // on the header do nothing.
            tvAddLabel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22934, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // The statistic is reported before the listener check, so it is sent even when
                    // no listener is set.
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onLabelPageNewLabelClick();
                    if (mListener != null) {
                        mListener.onCreatLabelClick();
                    }
                }
            });
        } else if (VIEW_TYPE_DEFUALT_LABEL == viewType) {
            TextView tvContactLableName = holder.getView(R.id.chatui_tv_contacts_labe_name);
            tvContactLableName.setText(R.string.chatui_contacts_label_defualt);
        } else if (VIEW_TYPE_NAMAL == viewType) {
            // Maps the row position to an index into mData. Example with 2 defaults: position 2
            // maps to index 1 and position 4 maps to index 2.
            int indexinDataList = getIndexInDataList(position);
            LabelInfo labelInfo = mData.get(indexinDataList);
            TextView tvContactLableName = holder.getView(R.id.chatui_tv_contacts_labe_name);
            TextView tvcontact_labe_count = holder.getView(R.id.chatui_contact_label_tv_count);
            // Shows the member count in parentheses, "(0)" when ucids is null or empty.
            tvcontact_labe_count.setText("(" + (CollectionUtil.isNotEmpty(labelInfo.ucids) ? labelInfo.ucids.size() : 0) + ")");

            tvContactLableName.setText(labelInfo.label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22935, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (mListener != null) {
                        // Uses the index captured at bind time. With 2 default labels, index 1
                        // goes to the default callback and index 2 goes to the custom callback,
                        // both with the full mData index.
                        if (indexinDataList < getDefualtLableSize()) {
                            mListener.onDefualtLabelItemClick(labelInfo, indexinDataList);
                        } else {
                            mListener.onCustomLableItemClick(labelInfo, indexinDataList);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getDataCount() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22932, new Class[0], Integer.TYPE);
        if (patchProxy.isSupported) {
            return (int) patchProxy.result;
        }
        // Label rows from the base adapter; the header rows are added below.
        int count = super.getDataCount();
        int defaultLabels = getDefualtLableSize();
        if (defaultLabels > 0) {
            count++;
        }
        // The create-new-label header is counted in every case, so an empty label list still shows
        // one row.
        count++;
        return count;
    }

    /**
     * Undoes the header offsets from getViewTypeOfItem; called only for label rows, since header
     * positions would give meaningless indexes.
     */
    private int getIndexInDataList(int pos) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 22933, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxy.isSupported) {
            return (int) patchProxy.result;
        }
        int size = getDefualtLableSize();
        if (size > 0) {
            // Positions past the default block also skip the create header, so two rows are
            // subtracted; earlier positions skip only the default header.
            if (pos > size) {
                pos = pos - 2;
            } else {
                pos -= 1;
            }
        } else {
            pos -= 1;
        }
        return pos;
    }

    /**
     * Callbacks for taps on custom labels, default labels and the add button; index is the
     * position in the combined data list.
     */
    public interface ItemClickListener {
        void onCustomLableItemClick(LabelInfo labelInfo, int index);

        void onDefualtLabelItemClick(LabelInfo labelInfo, int index);

        void onCreatLabelClick();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

}
