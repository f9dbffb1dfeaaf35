/*
 * An image button that keeps its own torch flag, starting off, and swaps between the on and off
 * icons. It never touches the camera, so its flag follows only its own calls.
 */
package com.prinotix.ocr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prinotix.ocr.R;

/**
 * The torch button: shows whether the torch is on.
 */
public class FlashView extends ImageView {
    private boolean flashOn;

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.bkjf_ocr_flash_off);
    }

    /**
     * Each call flips the flag and the icon together; two calls bring it back to off.
     */
    public void changeFlashStatus() {
        flashOn = !flashOn;
        setImageResource(flashOn ? R.drawable.bkjf_ocr_flash_on : R.drawable.bkjf_ocr_flash_off);
    }

    public boolean isFlashOn() {
        return flashOn;
    }
}
