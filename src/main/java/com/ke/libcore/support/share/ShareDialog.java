package com.ke.libcore.support.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet with one button per share channel; a tap tells the listener which channel was
 * chosen and closes the sheet.
 */
public class ShareDialog extends Dialog {
    private static final int DEFAULT_COLUMNS = 4;

    /** The channel the user chose. */
    public interface ShareListener {
        void onShareSelected(Context context, ShareType shareType);
    }

    private final List<ShareType> shareTypes;
    private final int columns;
    private final ShareListener listener;

    public ShareDialog(Context context, ShareType[] shareTypes, ShareListener listener) {
        this(context, Arrays.asList(shareTypes), DEFAULT_COLUMNS, listener);
    }

    public ShareDialog(Context context, List<ShareType> shareTypes, ShareListener listener) {
        this(context, shareTypes, DEFAULT_COLUMNS, listener);
    }

    public ShareDialog(Context context, ShareType[] shareTypes, int columns, ShareListener listener) {
        this(context, Arrays.asList(shareTypes), columns, listener);
    }

    private ShareDialog(Context context, List<ShareType> shareTypes, int columns, ShareListener listener) {
        super(context);
        this.shareTypes = shareTypes;
        this.columns = Math.max(1, columns);
        this.listener = listener;
        setContentView(buildContent(context));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public List<ShareType> getShareTypes() {
        return shareTypes;
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(Math.min(columns, Math.max(1, shareTypes.size())));
        for (final ShareType type : shareTypes) {
            TextView item = new TextView(context);
            item.setText(label(type));
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER);
            item.setPadding(32, 32, 32, 32);
            item.setTag(type);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onShareSelected(getContext(), type);
                }
            });
            grid.addView(item);
        }
        root.addView(grid);
        TextView cancel = new TextView(context);
        cancel.setText(com.ke.libcore.R.string.lib_dialog_cancel);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(32, 32, 32, 32);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        return root;
    }

    private static String label(ShareType type) {
        switch (type) {
            case WECHAT:
                return "微信";
            case WECHAT_CIRCLE:
                return "朋友圈";
            case WEIBO:
                return "微博";
            case QQ:
                return "QQ";
            case IM:
                return "IM";
            case SMS:
                return "短信";
            case COPY_LINK:
                return "复制链接";
            default:
                return type.name();
        }
    }
}
