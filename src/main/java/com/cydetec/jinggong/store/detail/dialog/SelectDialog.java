/*
 * Shows a bottom dialog where the user picks a product spec and a quantity, then sends the choice
 * on as a buy, add-to-cart, confirm or change-style action. Callers create it through Builder,
 * pass the spec values and a StoreSelectTypeBean to bindData, and may call setSelectListener.
 * onResume then sets the starting quantity and lets SelectDialogPresenter fill in the price and
 * the item list. The presenter holds the selected SkuSpecValuesBean, whose minNumber and maxNumber
 * bound the quantity, and it reports back through upPriceInfo and upStatus. Typed quantities are
 * checked 500 ms after the last edit, the plus and minus buttons change mNumber at once, and
 * mNumber goes to the presenter on dismiss.
 */
package com.cydetec.jinggong.store.detail.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.widget.dialog.BaseDialog;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.BuildBusinessDetailPresenter;
import com.cydetec.jinggong.store.detail.adapter.SelectDialogItemAdapter;
import com.cydetec.jinggong.store.detail.dialog.presenter.SelectDialogPresenter;
import com.cydetec.jinggong.store.net.bean.StoreSelectTypeBean;
import com.cydetec.jinggong.store.net.bean.business.detail.SkuSpecValuesBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * onClick handles this dialog's own views and also the adapter's items, because bindView passes
 * this to the adapter as its click listener.
 */
public class SelectDialog extends BaseDialog implements View.OnClickListener, SelectDialogPresenter.UpInfoViewCallback {

    /**
     * The only message checkHandler acts on; the text watcher posts it after a delay.
     */
    public static final int MSG_CHECK_COUNT = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    private SelectDialogItemAdapter mAdapter;
    private LinearLayout mLlGroup;
    private TextView mTvBuy;
    private TextView mTvShopping;
    private EditText mEtNumber;
    private RelativeLayout mLlNumber;
    private ImageView mImgAdd;
    private ImageView mImgDelete;
    private TextView mTvMoney;
    private ImageView mImgClose;
    private TextView mTvSure;
    /**
     * Holds the action type that the last accepted click passed to dealCollect.
     */
    private int mDealType;
    /**
     * Starts from typeBean.selectable in bindData and is replaced by upStatus. While it is false,
     * the text watcher sets mNumber to 0, and onResume disables the buttons and the number field.
     */
    private boolean mCanBuy;

    private StoreSelectTypeBean mTypeBean;
    /**
     * Created together with the dialog, so bindData and setSelectListener can reach it before the
     * dialog is shown.
     */
    private SelectDialogPresenter mPresenter = new SelectDialogPresenter();
    public static final int TYPE_BUY = 0;
    public static final int TYPE_ADD_SHOPPING = 1;
    /**
     * In this mode onResume hides the single mTvSure button and shows mLlGroup, which holds
     * separate buy and cart buttons.
     */
    public static final int TYPE_DOUBLE = -1;
    /**
     * 更换款式
     */
    public static final int TYPE_CHANGE_TYPE = 2;

    /**
     * The current quantity. It is 0 when the field is empty or buying is disabled, and -1 when
     * getNumber cannot parse the text.
     */
    private int mNumber = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.build_business_detail_select_dialog;
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20037, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The adapter gets this dialog as its click handler, so a tap on a TagCloudLayout item
        // reaches onClick, which calls selectTag.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectDialogItemAdapter();
        mAdapter.setOnClick(this);
        recyclerView.setAdapter(mAdapter);
        mTvMoney = (TextView) view.findViewById(R.id.tv_money);
        mImgClose = (ImageView) view.findViewById(R.id.img_close);
        mTvSure = (TextView) view.findViewById(R.id.tv_collect_button);
        mLlGroup = (LinearLayout) view.findViewById(R.id.ll_group);
        mTvBuy = (TextView) view.findViewById(R.id.tv_buy_now);
        mTvShopping = (TextView) view.findViewById(R.id.tv_add_shopping);
        mImgAdd = (ImageView) view.findViewById(R.id.img_add);
        mImgDelete = (ImageView) view.findViewById(R.id.img_delete);
        mLlNumber = (RelativeLayout) view.findViewById(R.id.ll_number);
        mEtNumber = (EditText) view.findViewById(R.id.ed_number);
        initListener();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20038, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mImgClose.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mPresenter.setCallBack(this);
        mTvShopping.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        mImgDelete.setOnClickListener(this);
        mEtNumber.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20057, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Change-style mode hides the quantity row, so edits there are ignored.
                if (mTypeBean == null || mTypeBean.type == TYPE_CHANGE_TYPE) {
                    return;
                }

                if (s == null || TextUtils.isEmpty(s.toString()) || !mCanBuy) {
                    mNumber = 0;
                    return;
                }

                // Removes one leading zero, so "05" becomes "5", while a lone "0" is kept. The
                // setText call runs this watcher again on the new text, so "007" takes two passes
                // to become "7".
                if (!"0".equals(s.toString()) && s.toString().startsWith("0")) {
                    mEtNumber.setText(s.toString().replaceFirst("0", ""));
                }
                if ((mEtNumber.getText() == null || TextUtils.isEmpty(mEtNumber.getText().toString()))) {
                    mNumber = 0;
                } else {
                    mNumber = getNumber(mEtNumber.getText().toString().trim());
                }
                // Clearing pending messages before posting means only the last edit within 500 ms
                // reaches the range check in checkHandler.
                checkHandler.removeCallbacksAndMessages(null);
                checkHandler.sendEmptyMessageDelayed(MSG_CHECK_COUNT, 500);
            }
        });
    }

    /**
     * Returns -1 for text that is not a number or does not fit in an int, for example "abc" or
     * "99999999999". A positive minimum is above -1, so callers treat such text as too small.
     */
    private int getNumber(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20039, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        int progress;
        try {
            progress = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            progress = -1;
        }
        return progress;
    }

    /**
     * Returns true, after showing a toast, when the order must not go on. The empty-stock check
     * runs first, so a selection with no stock shows only that message and not the minimum-count
     * one.
     */
    private boolean toastIfNeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20040, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        if (toastIfNoProduct()) {
            return true;
        }

        if (!isMatchMinLimit() || countIsEmpty()) {
            toastMinCountNeed();
            return true;
        }
        return false;
    }

    private boolean toastIfNoProduct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20041, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // A selected spec with maxNumber 0 counts as having no product. With nothing selected,
        // getMaxLimit returns Integer.MAX_VALUE and this check does not fire.
        if (getMaxLimit() == 0) {
            ToastUtil2.toast(R.string.store_notice_empty);
            return true;
        }
        return false;
    }

    private void toastMinCountNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20042, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ToastUtil2.showToast(getString(R.string.store_notice_cart_min, getMinLimit()));
    }

    private int getMinLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20043, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        // With no selection the lower bound falls back to 1, so at least one item is still
        // required.
        int min = 1;
        if (mPresenter != null) {
            SkuSpecValuesBean select = mPresenter.getSelect();
            if (select != null) {
                min = select.minNumber;
            }
        }
        return min;
    }

    private int getMaxLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20044, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        // With no selection the upper bound falls back to Integer.MAX_VALUE, so the plus button is
        // never grayed.
        int max = Integer.MAX_VALUE;
        if (mPresenter != null) {
            SkuSpecValuesBean select = mPresenter.getSelect();
            if (select != null) {
                max = select.maxNumber;
            }
        }
        return max;
    }

    private boolean isMatchMinLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20045, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        return mNumber >= getMinLimit();
    }

    private void changeImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20046, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Grays plus at or above the maximum and minus at or below the minimum. For example, with
        // min 2, max 5 and mNumber 5, plus turns gray and minus stays active.
        mImgAdd.setImageResource(mNumber >= getMaxLimit() ? R.drawable.store_shopping_add_gray :
                R.drawable.store_shopping_add);
        mImgDelete.setImageResource(mNumber <= getMinLimit() ? R.drawable.store_shopping_delete_gray :
                R.drawable.store_shopping_delete);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20047, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Runs before showView, so the field already holds at least the lower bound when the
        // presenter fills the views.
        setCountIfNeed();
        if (mPresenter != null) {
            mPresenter.showView(mTvMoney, mAdapter);
            mTvSure.setEnabled(mCanBuy);
            mTvShopping.setEnabled(mCanBuy);
            mTvBuy.setEnabled(mCanBuy);
            mEtNumber.setFocusable(mCanBuy);
            mImgAdd.setClickable(mCanBuy);
            mImgDelete.setClickable(mCanBuy);
            // The type picks the layout: TYPE_DOUBLE shows the pair of buttons, the other types
            // show mTvSure, and change-style also hides the quantity row.
            if (mTypeBean != null) {
                mTvSure.setVisibility(mTypeBean.type != TYPE_DOUBLE ? View.VISIBLE : View.GONE);
                mLlGroup.setVisibility(mTypeBean.type == TYPE_DOUBLE ? View.VISIBLE : View.GONE);
                mLlNumber.setVisibility(mTypeBean.type == TYPE_CHANGE_TYPE ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 20048, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDismiss(dialog);
        if (mPresenter != null) {
            // The presenter gets the final quantity. Clearing the handler stops a pending check
            // from touching views after dismissal.
            mPresenter.onDestroy(mNumber);
        }
        checkHandler.removeCallbacksAndMessages(null);

    }

    private boolean countIsEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20049, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // Trims the text, so a field holding only spaces counts as empty.
        return mEtNumber.getText() == null || TextUtils.isEmpty(mEtNumber.getText().toString().trim());
    }

    private void setCountIfNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20050, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Takes the smaller bound, so a spec with min 3 and max 0 starts at "0" rather than at an
        // unreachable 3. Each setText here also runs the text watcher, which updates mNumber.
        int min = Math.min(getMinLimit(), getMaxLimit());
        if (countIsEmpty()) {
            mEtNumber.setText(String.valueOf(min));
        }
        if (mEtNumber.getText() != null && getNumber(mEtNumber.getText().toString().trim()) < min) {
            mEtNumber.setText(String.valueOf(min));
        }
    }

    public void bindData(List<SkuSpecValuesBean> skuSpecValues, StoreSelectTypeBean typeBean) {
        if (PatchProxy.proxy(new Object[]{skuSpecValues, typeBean}, this, changeQuickRedirect, false, 20051, new Class[]{List.class, StoreSelectTypeBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty list returns early and leaves the earlier type bean and mCanBuy unchanged.
        if (CollectionUtil2.isEmpty(skuSpecValues)) {
            return;
        }
        mTypeBean = typeBean;
        if (mPresenter != null) {
            mPresenter.bindData(skuSpecValues, typeBean);
        }
        mCanBuy = typeBean.selectable;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20052, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // A return value of 1 from the analytics bridge ends the click handling here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        // Every action needs both the presenter and the type bean, so clicks before bindData do
        // nothing.
        if (mPresenter == null || mTypeBean == null) {
            return;
        }

        if (v == mImgClose) {
            dismiss();
        } else if (v instanceof TagCloudLayout) {
            mPresenter.selectTag();
            changeImage();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (v == mTvSure) {
            // Change-style skips the quantity checks because its quantity row is hidden. mTvSure
            // sends the dialog's own type, while the buy and cart buttons send fixed types.
            if (mTypeBean.type != TYPE_CHANGE_TYPE && toastIfNeed()) {
                return;
            }
            mDealType = mTypeBean.type;
            mPresenter.dealCollect(getContext(), mDealType);
        } else if (v == mTvBuy) {
            if (mTypeBean.type != TYPE_CHANGE_TYPE && toastIfNeed()) {
                return;
            }
            mDealType = TYPE_BUY;
            mPresenter.dealCollect(getContext(), mDealType);
        } else if (v == mTvShopping) {
            if (mTypeBean.type != TYPE_CHANGE_TYPE && toastIfNeed()) {
                return;
            }
            mDealType = TYPE_ADD_SHOPPING;
            mPresenter.dealCollect(getContext(), mDealType);
        } else if (v == mImgAdd) {

            if (toastIfNoProduct()) {
                return;
            }

            // Compares against the parsed field text rather than mNumber, because mNumber may
            // still differ from what was typed until checkHandler runs.
            if (getMaxLimit() == getNumber(mEtNumber.getText().toString().trim())) {
                ToastUtil2.showToast(getString(R.string.store_notice_cart_max, getMaxLimit()));
                return;
            }

            // Steps mNumber only while it is below the maximum. The setText then runs the watcher,
            // which parses the field again and posts a fresh check.
            if (getMaxLimit() > mNumber) {
                mNumber++;
                mEtNumber.setText(String.valueOf(mNumber));
                mEtNumber.setSelection(mEtNumber.getText().toString().length());
                changeImage();
            }
        } else if (v == mImgDelete) {
            // A field already at the minimum shows the minimum toast and does not step down.
            if (getMinLimit() == getNumber(mEtNumber.getText().toString().trim())) {
                toastMinCountNeed();
                return;
            }

            // Steps down only while mNumber is above the minimum, so from 3 with min 1 one tap
            // gives 2.
            if (getMinLimit() < mNumber) {
                mNumber--;
                mEtNumber.setText(String.valueOf(mNumber));
                mEtNumber.setSelection(mEtNumber.getText().toString().length());
                changeImage();
            }
        }
    }

    @Override
    public void upPriceInfo(String defaultPrice) {
        if (PatchProxy.proxy(new Object[]{defaultPrice}, this, changeQuickRedirect, false, 20053, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(defaultPrice)) {
            // For "128.50", end is 3 and the span covers offsets 1 to 4, so "128" is drawn at 24dp
            // and ".50" keeps the default size. A price with no dot is enlarged in full.
            SpannableString spannableString = new SpannableString("¥" + defaultPrice);
            int end = defaultPrice.indexOf(".");
            // the span starts after the currency sign, so offsets into the price are shifted by one
            spannableString.setSpan(new AbsoluteSizeSpan(AppContextUtils.dip2px(getContext(), 24)), 1,
                    end == -1 ? defaultPrice.length() + 1 : end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvMoney.setText(spannableString);
        }
    }

    private Handler checkHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20056, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.dispatchMessage(msg);
            // Runs once the typing has paused. It resets mNumber from the field and clamps it to
            // the selected spec's bounds, and an empty field is left for toastIfNeed to handle.
            if (msg.what == MSG_CHECK_COUNT) {
                if (countIsEmpty()) {
                    return;
                }
                int number = getNumber(mEtNumber.getText().toString().trim());
                mNumber = number;
                if (mPresenter != null) {
                    SkuSpecValuesBean select = mPresenter.getSelect();
                    if (select != null) {
                        // With no stock, any non-zero entry is forced back to "0" and the
                        // empty-stock toast is shown.
                        if (select.maxNumber == 0) {
                            if (number != 0) {
                                mNumber = 0;
                                mEtNumber.setText("0");
                                mEtNumber.setSelection(mEtNumber.getText().toString().length());
                                ToastUtil2.toast(R.string.store_notice_empty);
                            }
                        } else {
                            // Raising to the minimum also covers unparsable text, since -1 is
                            // below any positive minimum. For example, with min 2 and max 10, "1"
                            // becomes 2 and "15" becomes 10, each with its toast.
                            if (mNumber < select.minNumber) {
                                mNumber = select.minNumber;
                                mEtNumber.setText(String.valueOf(mNumber));
                                mEtNumber.setSelection(mEtNumber.getText().toString().length());
                                toastMinCountNeed();
                            }
                            // This compares the raw parsed number, not mNumber, so a value raised
                            // to the minimum above is not tested a second time.
                            if (number > select.maxNumber) {
                                mNumber = select.maxNumber;
                                mEtNumber.setText(String.valueOf(select.maxNumber));
                                mEtNumber.setSelection(mEtNumber.getText().toString().length());
                                ToastUtil2.showToast(getString(R.string.store_notice_cart_max, select.maxNumber));
                            }
                        }
                    }
                }
                // Refreshes the plus and minus icons whichever branch ran, including when the
                // number was already in range.
                changeImage();
            }
        }
    };

    @Override
    public void upStatus(boolean moveEnable, int min, int max) {
        if (PatchProxy.proxy(new Object[]{new Byte(moveEnable ? (byte) 1 : (byte) 0), min, max}, this, changeQuickRedirect, false, 20054, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The presenter reports whether the current selection can be bought, along with its
        // bounds, and those flags are applied to the buttons and the field.
        mTvBuy.setEnabled(moveEnable);
        mTvShopping.setEnabled(moveEnable);
        mTvSure.setEnabled(moveEnable);
        mCanBuy = moveEnable;
        mImgAdd.setClickable(moveEnable);
        mEtNumber.setFocusable(mCanBuy);
        mImgDelete.setClickable(moveEnable);
        // In change-style mode, or before bindData, the quantity is left as it is.
        if (mTypeBean == null || mTypeBean.type == TYPE_CHANGE_TYPE) {
            return;
        }
        // Clamps the typed number, so "8" with min 1 and max 5 becomes 5. If min is above max, max
        // wins, so with max 0 the field shows "0" and the empty-stock toast appears. The setText
        // call runs the text watcher.
        int number = getNumber(mEtNumber.getText().toString().trim());
        if (number < min) {
            number = min;
        }
        if (number > max) {
            number = max;
        }
        mEtNumber.setText(String.valueOf(number));
        mEtNumber.setSelection(mEtNumber.getText().toString().length());
        if (max == 0) {
            ToastUtil2.toast(R.string.store_notice_empty);
        }
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelectDialog build(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20058, new Class[]{Context.class}, SelectDialog.class);
            if (result.isSupported) {
                return (SelectDialog) result.result;
            }

            // Passes a null handler, so the default SelectHandler is used.
            return build(null, context);
        }

        public SelectDialog build(SelectHandler handler, Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{handler, context}, this, changeQuickRedirect, false, 20059, new Class[]{SelectHandler.class, Context.class}, SelectDialog.class);
            if (result.isSupported) {
                return (SelectDialog) result.result;
            }

            SelectDialog dialog = new SelectDialog();
            // Falls back to a SelectHandler built from the given context when the caller supplies
            // none.
            if (handler == null) {
                handler = new SelectHandler(context);
            }
            dialog.handler = handler;
            return dialog;
        }
    }

    public void setSelectListener(BuildBusinessDetailPresenter.SelectDialogClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20055, new Class[]{BuildBusinessDetailPresenter.SelectDialogClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener is stored on the presenter, not on the dialog.
        mPresenter.setListener(listener);
    }

    public static final class SelectHandler extends BaseDialog.DialogHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;

        public SelectHandler(Context context) {
            this.context = context;
        }

        @Override
        public int getDialogTheme() {
            return R.style.CommonDialogParent;
        }

        @Override
        public int getWidth() {
            // -1 is the same value as ViewGroup.LayoutParams.MATCH_PARENT.
            return -1;
        }

        @Override
        public int getGravity() {
            // Places the dialog at the bottom of the window.
            return Gravity.BOTTOM;
        }
    }
}
