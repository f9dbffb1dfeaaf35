/*
 * Forwards a click to NewHouseEndingAfterSaleWrap, passing along the bean and the views captured
 * when the listener was built, so the wrap can act on that one item's views. The listener holds no
 * logic of its own: every field is set once in the constructor and passed unchanged on each click.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingAfterSaleBean;

/**
 * Because every field is final, an instance stays tied to the bean and views it was given at
 * construction, and rebinding to other data means creating another listener.
 */
public final class NewHouseEndingAfterSaleWrapClickListener implements View.OnClickListener {
    private final NewHouseEndingAfterSaleWrap newHouseEndingAfterSaleWrap;
    private final NewHouseEndingAfterSaleBean newHouseEndingAfterSaleBean;
    private final LinearLayout linearLayout;
    private final TextView textView;
    private final TextView textView2;
    private final TextView textView3;
    private final TextView textView4;
    private final LinearLayout linearLayout2;
    private final LinearLayout linearLayout3;
    private final LinearLayout linearLayout4;
    private final LinearLayout linearLayout5;
    private final RelativeLayout relativeLayout;

    public NewHouseEndingAfterSaleWrapClickListener(NewHouseEndingAfterSaleWrap newHouseEndingAfterSaleWrap, NewHouseEndingAfterSaleBean newHouseEndingAfterSaleBean, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, RelativeLayout relativeLayout) {
        this.newHouseEndingAfterSaleWrap = newHouseEndingAfterSaleWrap;
        this.newHouseEndingAfterSaleBean = newHouseEndingAfterSaleBean;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in the same order the constructor received them, with the clicked view
        // appended last, so reordering either side would hand views to the wrong parameters.
        this.newHouseEndingAfterSaleWrap._lambda$bindViewHolder$0$NewHouseEndingAfterSaleWrap(this.newHouseEndingAfterSaleBean, this.linearLayout, this.textView, this.textView2, this.textView3, this.textView4, this.linearLayout2, this.linearLayout3, this.linearLayout4, this.linearLayout5, this.relativeLayout, view);
    }
}
