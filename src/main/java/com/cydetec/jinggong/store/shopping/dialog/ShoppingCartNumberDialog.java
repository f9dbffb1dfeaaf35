/*
 * Shows a centred dialog for typing a cart quantity between a minimum and a maximum. The caller
 * makes it with Builder, calls bindData with max, min and the starting number, and sets a
 * listener; bindView wires the plus, minus, confirm and cancel buttons, and onResume writes the
 * starting number into the field. mNumber is the shared state: the plus and minus buttons only
 * change the field's text, and the text watcher parses that text back into mNumber, clamping it to
 * the maximum. changeImage greys the plus or minus icon at the bounds, and confirm passes the
 * number to the listener only when it is at least the minimum.
 */
package com.cydetec.jinggong.store.shopping.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ke.libcore.base.support.widget.dialog.BaseDialog;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppingCartNumberDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText mEdNumber;
    /**
     * Starting quantity, applied once on the first onResume and then set to -1.
     */
    private int mFirstNumber;
    private ImageView mImgAdd;
    private ImageView mImgDelete;
    private int mMax;
    private int mMin;
    /**
     * Current quantity as parsed from the field; it is -1 after text that getNumber cannot parse.
     */
    private int mNumber;
    private ShoppingCartDialogListener mShoppingCartDialogListener;

    public interface ShoppingCartDialogListener {
        void shoppingCartDialogListener(int modifyNumber);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShoppingCartNumberDialog build(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20796, new Class[]{Context.class}, ShoppingCartNumberDialog.class);
            // Passing a null handler makes the two-argument build create the default handler.
            return proxy.isSupported ? (ShoppingCartNumberDialog) proxy.result : build(null, context);
        }

        /**
         * Uses the given handler, or a default ShoppingCartNumberHandler for the context, and
         * stores it in the dialog's inherited handler field.
         */
        public ShoppingCartNumberDialog build(ShoppingCartNumberHandler shoppingCartNumberHandler, Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shoppingCartNumberHandler, context}, this, changeQuickRedirect, false, 20797, new Class[]{ShoppingCartNumberHandler.class, Context.class}, ShoppingCartNumberDialog.class);
            if (proxy.isSupported) {
                return (ShoppingCartNumberDialog) proxy.result;
            }
            ShoppingCartNumberHandler dialogHandler = shoppingCartNumberHandler;
            if (shoppingCartNumberHandler == null) {
                dialogHandler = new ShoppingCartNumberHandler(context);
            }
            ShoppingCartNumberDialog shoppingCartNumberDialog = new ShoppingCartNumberDialog();
            shoppingCartNumberDialog.handler = dialogHandler;
            return shoppingCartNumberDialog;
        }
    }

    public static final class ShoppingCartNumberHandler extends BaseDialog.BaseDialogHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public ShoppingCartNumberHandler(Context context) {
            this.context = context;
        }

        /**
         * 17 is Android's Gravity.CENTER, so the dialog sits in the middle of the screen.
         */
        @Override
        public int getGravity() {
            return 17;
        }

        @Override
        public boolean isOutCancelable() {
            return false;
        }
    }

    public void setShoppingCartDialogListener(ShoppingCartDialogListener shoppingCartDialogListener) {
        this.mShoppingCartDialogListener = shoppingCartDialogListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.shopping_cart_input_number;
    }

    /**
     * The clicks only work on the field once mEdNumber is found, and initEditListener dereferences
     * it, so it has to run after the lookup at the end.
     */
    @Override
    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20786, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mImgAdd = (ImageView) view.findViewById(R.id.img_add);
        this.mImgDelete = (ImageView) view.findViewById(R.id.img_delete);
        this.mImgAdd.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 20791, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the click is dropped; every click handler
                // here checks this first.
                if (1 == AnalyticsEventsBridge.onViewClick(view2, this)) {
                    return;
                }
                // At or above the maximum, plus does nothing.
                if (ShoppingCartNumberDialog.this.mNumber >= ShoppingCartNumberDialog.this.mMax) {
                    return;
                }
                // -1 is getNumber's value for unparsable text, so plus starts again from 0 and
                // writes 1.
                if (ShoppingCartNumberDialog.this.mNumber == -1) {
                    ShoppingCartNumberDialog.this.mNumber = 0;
                }
                if (ShoppingCartNumberDialog.this.mEdNumber != null) {
                    // Only the text changes here; the watcher's afterTextChanged reacts to it and
                    // updates mNumber.
                    ShoppingCartNumberDialog.this.mEdNumber.setText(String.valueOf(ShoppingCartNumberDialog.this.mNumber + 1));
                }
                ShoppingCartNumberDialog.this.changeImage();
            }
        });
        this.mImgDelete.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 20792, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view2, this)) {
                    return;
                }
                // At or below the minimum, minus does nothing. Example with min 1: at 1 the tap is
                // ignored and the icon is already grey.
                if (ShoppingCartNumberDialog.this.mNumber <= ShoppingCartNumberDialog.this.mMin) {
                    return;
                }
                if (ShoppingCartNumberDialog.this.mEdNumber != null) {
                    ShoppingCartNumberDialog.this.mEdNumber.setText(String.valueOf(ShoppingCartNumberDialog.this.mNumber - 1));
                }
                ShoppingCartNumberDialog.this.changeImage();
            }
        });
        this.mEdNumber = (EditText) view.findViewById(R.id.ed_number);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 20793, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view2, this)) {
                    return;
                }
                // With an empty field, confirm does nothing and the dialog stays open.
                if (ShoppingCartNumberDialog.this.mEdNumber == null || TextUtils.isEmpty(ShoppingCartNumberDialog.this.mEdNumber.getText())) {
                    return;
                }
                int number = ShoppingCartNumberDialog.this.getNumber(ShoppingCartNumberDialog.this.mEdNumber.getText().toString());
                // A number below the minimum, including -1 from unparsable text, is dropped
                // without a message; the maximum needs no check here because the watcher has
                // already clamped the text.
                if (number < ShoppingCartNumberDialog.this.mMin) {
                    return;
                }
                if (ShoppingCartNumberDialog.this.mShoppingCartDialogListener != null) {
                    ShoppingCartNumberDialog.this.mShoppingCartDialogListener.shoppingCartDialogListener(number);
                }
                // The dialog closes after a valid confirm even when no listener is set.
                ShoppingCartNumberDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 20794, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view2, this)) {
                    return;
                }
                ShoppingCartNumberDialog.this.dismiss();
            }
        });
        initEditListener();
    }

    /**
     * Turns off long-press and text selection, and the action-mode callback returns false so no
     * copy or paste menu is created; the field can then change only by typing or by the plus and
     * minus buttons.
     */
    private void initEditListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mEdNumber.setLongClickable(false);
        this.mEdNumber.setTextIsSelectable(false);
        this.mEdNumber.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }
        });
        this.mEdNumber.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 20795, new Class[]{Editable.class}, Void.TYPE).isSupported || editable == null || TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                // Only the first zero is removed, and setText runs this watcher again on the new
                // text, so "007" becomes "07" and then "7". A lone "0" becomes empty, which the
                // nested call ignores.
                if (editable.toString().startsWith("0")) {
                    ShoppingCartNumberDialog.this.mEdNumber.setText(editable.toString().replaceFirst("0", ""));
                }
                // Text that does not parse gives -1.
                int number = ShoppingCartNumberDialog.this.getNumber(editable.toString());
                // Example with max 99: typing "150" replaces the text with "99" and stores 99;
                // that setText also runs the watcher again.
                if (number > ShoppingCartNumberDialog.this.mMax) {
                    number = ShoppingCartNumberDialog.this.mMax;
                    ShoppingCartNumberDialog.this.mEdNumber.setText(String.valueOf(ShoppingCartNumberDialog.this.mMax));
                }
                // A number below the minimum is stored as well; only confirm enforces the minimum.
                ShoppingCartNumberDialog.this.mNumber = number;
                ShoppingCartNumberDialog.this.changeImage();
            }
        });
    }

    /**
     * Example with min 1 and max 5: at 5 the plus icon is grey, at 1 the minus icon is grey, and
     * between them both are active.
     */
    private void changeImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mImgAdd.setImageResource(this.mNumber >= this.mMax ? R.drawable.shopping_cart_dialog_add_gray : R.drawable.shopping_cart_dialog_add);
        this.mImgDelete.setImageResource(this.mNumber <= this.mMin ? R.drawable.shopping_cart_dialog_delete_gray : R.drawable.shopping_cart_dialog_delete);
    }

    /**
     * Text that is not an integer or is outside the int range returns -1; both confirm and the
     * watcher treat -1 as below any valid count.
     */
    public int getNumber(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20789, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    /**
     * The field is filled only when a positive quantity is present. On the first resume after
     * bindData the starting number is applied and mFirstNumber is set to -1, so later resumes show
     * the quantity the user reached. The icons are refreshed even when the field is left as it is.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.mEdNumber != null && this.mNumber > 0) {
            if (this.mFirstNumber > 0) {
                this.mNumber = this.mFirstNumber;
                this.mFirstNumber = -1;
            }
            this.mEdNumber.setText(String.valueOf(this.mNumber));
        }
        changeImage();
    }

    /**
     * Must be called before the dialog resumes, since onResume and the button checks read these
     * values; it does not check that min is at most max or that firstNumber lies between them.
     */
    public void bindData(int max, int min, int firstNumber) {
        this.mMax = max;
        this.mMin = min;
        this.mFirstNumber = firstNumber;
        this.mNumber = firstNumber;
    }
}
