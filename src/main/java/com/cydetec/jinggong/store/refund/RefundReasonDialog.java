/*
 * Shows a bottom-sheet dialog that lists refund reasons as rows with radio buttons and lets the
 * user confirm exactly one. show calls build, which inflates a new content view and a new Dialog,
 * wires the close and submit buttons, and adds one row per reason through getItemView. The rows
 * and the submit handler share the checkedBean field: checking a row stores its reason there, and
 * submit passes it to the ConfirmClickListener. Set the listener with setOnConfirmClickListener;
 * the submit handler reads it only when the button is clicked.
 */
package com.cydetec.jinggong.store.refund;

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

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RefundReasonDialog {
    /**
     * Passed to every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private Dialog dialog;
    private LinearLayout reasonContainer;
    /**
     * The reason currently selected. build resets it to null, and it is set again either by a
     * preselected match in getItemView or by a row's radio button being checked; submit refuses to
     * confirm while it is null.
     */
    private RefundApplyPageBean.RefundReasons checkedBean;
    private ConfirmClickListener confirmClickListener;

    /**
     * Receives the selected reason when submit is pressed while a reason is selected.
     */
    public interface ConfirmClickListener{
        void onConfirmClick(RefundApplyPageBean.RefundReasons checkBean);
    }
    public RefundReasonDialog(Context context){
        this.context = context;
    }


    /**
     * Builds everything anew on each call, so show can be called again with a different list; the
     * earlier Dialog object is replaced, not reused. Returns this for chaining.
     */
    public RefundReasonDialog build(List<RefundApplyPageBean.RefundReasons> refundReasons, RefundApplyPageBean.RefundReasons checkBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{refundReasons, checkBean}, this, changeQuickRedirect, false, 20598, new Class[]{List.class, RefundApplyPageBean.RefundReasons.class}, RefundReasonDialog.class);
        if (proxyResult.isSupported) {
            return (RefundReasonDialog) proxyResult.result;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.refund_reason_dialog, null);

        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20601, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // When the analytics bridge returns 1 the handler stops before dismissing.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20602, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Confirming needs both a selection and a listener: the listener runs first and
                // the dialog is dismissed after it, and with no listener set the click has no
                // effect. With no selection a toast is shown and the dialog stays open.
                if(checkedBean != null){
                    if(confirmClickListener != null){
                        confirmClickListener.onConfirmClick(checkedBean);
                        dialog.dismiss();
                    }
                }else{
                    ToastUtil2.toast("必须选择一项");
                }
            }
        });

        reasonContainer = contentView.findViewById(R.id.refund__reason_container);
        dialog = new Dialog(context, R.style.dialog_bottom);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom at full width and content height; zero decor padding
        // lets the content reach the screen edges.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Clears old rows and the old selection before adding rows, so only a match found in
        // getItemView can preselect a reason.
        reasonContainer.removeAllViews();
        checkedBean = null;

        // A null or empty list leaves the container empty, so submit can only show the toast.
        if(!CollectionUtil2.isEmpty(refundReasons)){
            for(RefundApplyPageBean.RefundReasons  refundReason : refundReasons){
                View itemView = getItemView(refundReason, reasonContainer, checkBean);
                reasonContainer.addView(itemView);
            }
        }
        return this;
    }


    /**
     * Inflates one row without attaching it (build adds it), sets its label, and wires the row
     * click and radio listeners that keep at most one row checked.
     */
    private View getItemView(RefundApplyPageBean.RefundReasons refundReasons, ViewGroup viewGroup,RefundApplyPageBean.RefundReasons checkBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{refundReasons, viewGroup, checkBean}, this, changeQuickRedirect, false, 20599, new Class[]{RefundApplyPageBean.RefundReasons.class, ViewGroup.class, RefundApplyPageBean.RefundReasons.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.refund_reason_dialog_item, viewGroup, false);
        TextView title = itemView.findViewById(R.id.title);
        RadioButton radioBtn = itemView.findViewById(R.id.reason_radioBtn);
        title.setText(refundReasons.text);

        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20603, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Tapping anywhere on the row checks its radio button, which runs the change
                // listener below only if the button was unchecked, since CompoundButton reports
                // actual changes only.
                radioBtn.setChecked(true);
            }
        });

        // Preselection compares references: a checkBean that is an equal copy of a list element,
        // but not the same object, selects nothing, and submit then shows the toast until the user
        // picks a row.
        if(refundReasons == checkBean){
            checkedBean = refundReasons;
            TextView titleView = itemView.findViewById(R.id.title);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // This runs before the change listener is attached, so it does not start the sibling
            // loop; the other rows are new and unchecked anyway.
            radioBtn.setChecked(true);
        }


        radioBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20604, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                    return;
                }

                // Uncheck events are ignored, so only the newly checked row updates the selection.
                if(isChecked){
                    checkedBean = refundReasons;
                    // The loop below compares each row with this parent, so the radio button must
                    // sit directly inside the row's root view.
                    View itemViewOfRadio = (View) buttonView.getParent();
                    // Acts as a radio group across rows: every other row is unchecked and set to
                    // normal weight, and this row is bold. Those setChecked(false) calls rerun
                    // this listener with isChecked false, which does nothing, and setChecked(true)
                    // on this row is no change, so the listeners do not recurse.
                    for(int i=0;i<reasonContainer.getChildCount();i++){
                        View childAt = reasonContainer.getChildAt(i);
                        TextView titleView = childAt.findViewById(R.id.title);
                        RadioButton radioBtn = childAt.findViewById(R.id.reason_radioBtn);
                        if(childAt != itemViewOfRadio){
                            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            radioBtn.setChecked(false);
                        }else{
                            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            radioBtn.setChecked(true);
                        }
                    }
                }


            }
        });
        return itemView;
    }


    /**
     * Shows the dialog built from the given reasons, preselecting checkBean if it is one of the
     * list's own objects.
     */
    public void show(List<RefundApplyPageBean.RefundReasons> refundReasons,RefundApplyPageBean.RefundReasons checkBean) {
        if (PatchProxy.proxy(new Object[]{refundReasons, checkBean}, this, changeQuickRedirect, false, 20600, new Class[]{List.class, RefundApplyPageBean.RefundReasons.class}, Void.TYPE).isSupported) {
            return;
        }

        build(refundReasons, checkBean);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Stores the listener that submit calls with the selected reason; returns this so it can be
     * chained with show.
     */
    public RefundReasonDialog setOnConfirmClickListener(ConfirmClickListener listener) {
        this.confirmClickListener =listener;
        return this;
    }
}
