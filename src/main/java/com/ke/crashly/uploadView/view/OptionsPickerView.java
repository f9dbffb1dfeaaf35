/*
 * Builds a bottom-aligned dialog around a single WheelView, styled from the builder's Params.
 * setPicker fills the wheel and selects Params.option1. show resets the selection to option1
 * unless restoreItem is set, then opens the dialog. Confirm reports the wheel's current index to
 * the listener and then dismisses; cancel only dismisses. Without setPicker the wheel has no
 * adapter, so confirm reports index 0.
 */
package com.ke.crashly.uploadView.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ke.crashly.globalinfo.R;
import com.ke.crashly.uploadView.adapter.ArrayWheelAdapter;
import com.ke.crashly.uploadView.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * A picker of one option from a list: a wheel under a bar with cancel and confirm, shown at the
 * bottom of the screen. Confirm tells the listener the chosen index.
 */
public class OptionsPickerView {
    private final OptionsPickerBuilder.Params params;
    private final Dialog dialog;
    private final WheelView wheel;
    private List<?> items;

    public OptionsPickerView(OptionsPickerBuilder.Params params) {
        this.params = params;
        Context context = params.context;
        View root = LayoutInflater.from(context).inflate(R.layout.globalinformation_pickerview_options, null);
        root.setBackgroundColor(params.bgColor);
        root.findViewById(R.id.rv_topbar).setBackgroundColor(params.titleBgColor);
        wheel = root.findViewById(R.id.options1);
        wheel.setTextSize(params.textSizeContent);
        wheel.setDividerColor(params.dividerColor);
        wheel.setTextColorCenter(params.textColorCenter);
        TextView cancel = root.findViewById(R.id.btnCancel);
        TextView submit = root.findViewById(R.id.btnSubmit);
        cancel.setTextColor(params.cancelColor);
        submit.setTextColor(params.submitColor);
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or the Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow can be null, so the bottom gravity is applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting before dismiss hands the listener the selection the user confirmed.
                returnData(v);
                dismiss();
            }
        });
    }

    public <T> void setPicker(List<T> options) {
        items = options;
        wheel.setAdapter(new ArrayWheelAdapter<>(options));
        // setAdapter resets the selection to 0, so option1 is applied after it; out-of-range
        // values are clamped.
        wheel.setCurrentItem(params.option1);
    }

    /** The options the picker offers. */
    public List<?> getItems() {
        return items;
    }

    public WheelView getWheelView() {
        return wheel;
    }

    public void show() {
        // With restoreItem true, the wheel keeps the row it showed when it was last dismissed.
        if (!params.restoreItem) {
            wheel.setCurrentItem(params.option1);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void returnData(View v) {
        if (params.optionsSelectListener != null) {
            // Only the first index carries a choice; options2 and options3 are always 0 because
            // there is one wheel.
            params.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, v);
        }
    }
}
