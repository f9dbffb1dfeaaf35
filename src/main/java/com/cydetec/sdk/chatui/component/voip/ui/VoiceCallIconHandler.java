package com.cydetec.sdk.chatui.component.voip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

/** The big round buttons of the call screen (answer, reject): an icon over its label. */
public class VoiceCallIconHandler {
    public static class IconViewHolder {
        public final View mRootView;
        public final ImageView mIconImg;
        public final TextView mIconTv;

        public IconViewHolder(View rootView) {
            mRootView = rootView;
            mIconImg = rootView.findViewById(R.id.iv_call_icon);
            mIconTv = rootView.findViewById(R.id.tv_call_icon);
        }
    }
}
