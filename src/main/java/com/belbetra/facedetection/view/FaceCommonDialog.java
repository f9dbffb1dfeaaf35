/*
 * A two-button dialog fragment made through Builder. create stores the texts both in fields and in
 * the arguments bundle; onCreateView reads them back from the bundle, so they survive the system
 * re-creating the fragment. The listener is not in the bundle: when it is lost on re-creation, the
 * hosting activity is used instead if it implements DialogClickListener. Each button closes the
 * dialog first and then calls its listener method.
 */
package com.belbetra.facedetection.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbetra.facedetection.R;

/**
 * The face screen's question dialog: a text and two buttons, each of which closes it and tells the
 * listener which was pressed.
 */
public class FaceCommonDialog extends DialogFragment {
    private String des;
    private String tvLeft;
    private String tvRight;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickRight();

        void onClickLeft();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the dialog comes from create, this rereads the same values already in the fields;
        // after re-creation, the bundle is the only source.
        Bundle args = getArguments();
        if (args != null) {
            des = args.getString("des");
            tvLeft = args.getString("tvLeft");
            tvRight = args.getString("tvRight");
        }
        // A listener given to the builder wins. Otherwise the activity is used if it implements
        // the interface. With neither, the buttons only close the dialog.
        if (listener == null && getActivity() instanceof DialogClickListener) {
            listener = (DialogClickListener) getActivity();
        }
        View view = inflater.inflate(R.layout.face_common_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_des)).setText(des);
        TextView left = view.findViewById(R.id.tv_left);
        TextView right = view.findViewById(R.id.tv_right);
        left.setText(tvLeft);
        right.setText(tvRight);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closing when the
                // listener runs.
                dismiss();
                if (listener != null) {
                    listener.onClickLeft();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickRight();
                }
            }
        });
        return view;
    }

    public static class Builder {
        private String des;
        private String tvLeft;
        private String tvRight;
        private DialogClickListener listener;

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        public Builder setTvLeft(String tvLeft) {
            this.tvLeft = tvLeft;
            return this;
        }

        public Builder setTvRight(String tvRight) {
            this.tvRight = tvRight;
            return this;
        }

        public Builder setOnClickListener(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Texts left unset are stored as null and shown as empty text.
         */
        public FaceCommonDialog create() {
            FaceCommonDialog dialog = new FaceCommonDialog();
            Bundle args = new Bundle();
            args.putString("des", des);
            args.putString("tvLeft", tvLeft);
            args.putString("tvRight", tvRight);
            dialog.setArguments(args);
            dialog.des = des;
            dialog.tvLeft = tvLeft;
            dialog.tvRight = tvRight;
            dialog.listener = listener;
            return dialog;
        }
    }
}
