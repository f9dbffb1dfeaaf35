package com.ke.libcore.support.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;

/**
 * Shares one entity on the channel the user picks: a mini program (share type 3), a text
 * (type 2), an image (type 1) or a web page (the rest) to WeChat or its moments; a link by SMS or
 * to the clipboard.
 */
public class ShareAction implements ShareDialog.ShareListener {
    public static final int TYPE_WEB = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_MINI_PROGRAM = 3;

    private final BaseShareEntity entity;

    public ShareAction(BaseShareEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onShareSelected(Context context, ShareType shareType) {
        share(context, shareType);
    }

    public void share(Context context, ShareType shareType) {
        if (entity == null || shareType == null) {
            return;
        }
        switch (shareType) {
            case WECHAT:
            case WECHAT_CIRCLE:
                shareToWechat(shareType == ShareType.WECHAT_CIRCLE);
                break;
            case SMS:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", TextUtils.isEmpty(entity.getSmsContent())
                        ? entity.getTitle() + " " + entity.getWebUrl() : entity.getSmsContent());
                sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sms);
                break;
            case COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("link", entity.getWebUrl()));
                    ToastUtil2.toast("链接已复制");
                }
                break;
            default:
                break;
        }
    }

    private void shareToWechat(boolean inTimeline) {
        switch (entity.getShareType()) {
            case TYPE_MINI_PROGRAM:
                ShareHelper.shareMiniProgram(entity.getMiniProgramPath(), entity.getMiniProgramId(), entity.getMiniProgramType());
                break;
            case TYPE_TEXT:
                ShareHelper.shareText(entity.getText(), inTimeline);
                break;
            case TYPE_IMAGE:
                ShareHelper.shareImageUrl(entity.getImageUrl(), inTimeline, null);
                break;
            default:
                ShareHelper.shareWebpageWithImageUrl(entity.getWebUrl(), entity.getTitle(), entity.getDescription(),
                        entity.getImageUrl(), inTimeline, null, entity.getShareTrack(), entity.getChannel());
                break;
        }
    }
}
