/*
 * Shows a bottom-anchored dialog that lists sites by address, one radio-button row per site, with
 * the row whose object is the caller's selected instance shown bold and checked. show() calls
 * build(), which creates a new Dialog, sets up its window and fills reasonContainer through
 * getItemView. Tapping a row checks its radio button and then notifies itemClickListener. The
 * radio button's change listener restyles every row in reasonContainer and closes the dialog. The
 * dialog, reasonContainer and checkedBean fields are shared by build and the row listeners, so
 * build has to run before any row can react.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SiteBeanDialog {
    /**
     * Robust patch hook: most methods pass their arguments to PatchProxy.proxy first and, when the
     * result reports isSupported, return the proxied result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Optional; when null, a row tap only checks the row's radio button.
     */
    private ItemClickListener itemClickListener;
    private Dialog dialog;
    private LinearLayout reasonContainer;
    /**
     * Set while building to the row matching the initial selection, and again whenever a radio
     * button becomes checked.
     */
    private NewBillBean.Site checkedBean;

    public SiteBeanDialog(Context context) {
        this.context = context;

    }


    /**
     * Each call inflates a new layout and replaces the dialog field with a new Dialog, so a second
     * show() builds fresh rows rather than reusing the old dialog. Returns this so calls can be
     * chained.
     */
    public SiteBeanDialog build(List<NewBillBean.Site> list, NewBillBean.Site checkedStyleBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, checkedStyleBean}, this, changeQuickRedirect, false, 17016, new Class[]{List.class, NewBillBean.Site.class}, SiteBeanDialog.class);
        if (proxy.isSupported) {
            return (SiteBeanDialog) proxy.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.bill_site_choose_dialog, null);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17019, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge stops the tap here, before the
                // dialog is closed.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Closes without changing the selection or calling itemClickListener.
                dialog.dismiss();
            }
        });
        reasonContainer = (LinearLayout) view.findViewById(R.id.refund__reason_container);
        dialog = new Dialog(context, R.style.dialog_bottom);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // If there is no window, the dialog keeps the style's default size and position.
        if (window != null) {
            // Clearing the decor padding lets the sheet reach both screen edges.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // Makes sure the container holds only the rows for this list.
        reasonContainer.removeAllViews();

        // A null or empty list gives a dialog with the close button and no rows.
        if (!CollectionUtil2.isEmpty(list)) {
            for (NewBillBean.Site site : list) {
                View itemView = getItemView(site, reasonContainer, checkedStyleBean);
                reasonContainer.addView(itemView);
            }
        }

        return this;
    }

    /**
     * Builds one row.
     */
    private View getItemView(final NewBillBean.Site reasonBean, ViewGroup parent, NewBillBean.Site checkedStyleBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reasonBean, parent, checkedStyleBean}, this, changeQuickRedirect, false, 17017, new Class[]{NewBillBean.Site.class, ViewGroup.class, NewBillBean.Site.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        // Not attached here because build adds each row to the container itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_site_choose_dialog_item, parent, false);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final RadioButton radioBtn = (RadioButton) view.findViewById(R.id.reason_radioBtn);
        title.setText(reasonBean.address);
        // checking the radio button fires the change listener set below, which restyles the rows
        // and closes the dialog, and only then is itemClickListener told. If this row is already
        // checked, setChecked(true) fires no change, so the listener is still notified but the
        // dialog stays open.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17020, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                radioBtn.setChecked(true);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(reasonBean);
                }
            }
        });
        // Compares references, so a Site with the same address but a different instance from the
        // one passed in is not marked.
        if (reasonBean == checkedStyleBean) {
            checkedBean = reasonBean;
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // This runs before the change listener is attached at 130, so marking the initial row
            // neither restyles other rows nor closes the dialog.
            radioBtn.setChecked(true);
            view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
        }


        radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17021, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(compoundButton, isChecked)) {
                    return;
                }

                // The parent of the radio button is taken as the row. It matches a child of
                // reasonContainer only while the layout keeps reason_radioBtn a direct child of
                // the row root.
                if (isChecked) {
                    checkedBean = reasonBean;
                    View checkedRow = (View) compoundButton.getParent();
                    for (int i = 0; i < reasonContainer.getChildCount(); i++) {
                        View childAt = reasonContainer.getChildAt(i);
                        TextView rowTitle = (TextView) childAt.findViewById(R.id.title);
                        RadioButton radioButton = (RadioButton) childAt.findViewById(R.id.reason_radioBtn);
                        if (childAt != checkedRow) {
                            rowTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            // Unchecking the other rows fires their own listeners with isChecked false,
                            // and those only dismiss.
                            radioButton.setChecked(false);
                            childAt.findViewById(R.id.icon).setVisibility(View.GONE);
                        } else {
                            rowTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            // Setting an already checked button to true again fires no further
                            // change, so this branch does not recurse.
                            radioButton.setChecked(true);
                            childAt.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                        }

                    }
                }
                // Runs for both checks and unchecks, so the dialog closes after the rows are
                // restyled, whether the row or the radio button itself was tapped.
                dialog.dismiss();
            }
        });
        return view;
    }

    /**
     * When build is taken over by the patch proxy, no dialog may have been created, which is why
     * dialog is checked for null before showing.
     */
    public void show(List<NewBillBean.Site> list, NewBillBean.Site checkedStyleBean) {
        if (PatchProxy.proxy(new Object[]{list, checkedStyleBean}, this, changeQuickRedirect, false, 17018, new Class[]{List.class, NewBillBean.Site.class}, Void.TYPE).isSupported) {
            return;
        }
        build(list, checkedStyleBean);
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    /**
     * The listener is read only when a row is tapped, so it can also be set after show().
     */
    public SiteBeanDialog setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    /**
     * Called with the Site of the row that was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(NewBillBean.Site site);
    }

}
