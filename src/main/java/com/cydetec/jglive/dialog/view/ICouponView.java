/*
 * Operations the coupon presenter calls on its dialog: fill the list or show an error, read back
 * items with their selection flags, update the bottom button and close.
 */
package com.cydetec.jglive.dialog.view;

import android.content.Context;

import com.cydetec.jglive.dialog.adapter.CouponAdapter;
import com.cydetec.jglive.net.api.bean.CouponItemBean;

import java.util.List;

public interface ICouponView {

    void upBottomView(String buttonStr, float alpha);

    void setItemClickListener(CouponAdapter.OnItemClickListener<CouponItemBean> onItemClickListener);

    Context getContext();

    void replaceData(List<CouponItemBean> list);

    void showError();

    void dismiss();

    List<CouponItemBean> getData();

}
