/*
 * Full-screen dialog anchored at the bottom that shows a share card built from the entity's data
 * and lets the user share it or save it as an image. onCreate runs its steps in a fixed order:
 * window setup, view lookup, listeners on those views, then bindContent, which parses the entity
 * data into a ShareImageBean and inflates the card into the holder. The saveMode flag ties the
 * buttons together. The first tap on the image button snapshots the card into shareBitmap and sets
 * saveMode, after which both share buttons send that bitmap through ShareHelper instead of a web
 * link, and a second tap saves it to the gallery. An inner RecyclerView adapter lays out the
 * card's question list.
 */
package com.ke.libcore.support.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ke.libcore.R;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.bean.share.ShareImageBean;
import com.ke.libcore.support.net.bean.share.ShareImageQABean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ShareImageDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private BaseShareEntity shareEntity;
    /**
     * Inflated card layout; added to shareViewHolder when that exists, and the root for every card
     * view looked up in bindContent.
     */
    private View mView;
    /**
     * Part of the card that captureScreenshot renders into shareBitmap.
     */
    private View mShareView;
    private RelativeLayout shareViewHolder;
    private ImageView shareImageView;

    private RecyclerView questionList;

    private LinearLayout imageButton;

    private LinearLayout wechatButton;
    private LinearLayout wechatCircleButton;


    private ShareImageBean shareBean;

    /**
     * False until the first image-button tap; after that, body taps no longer dismiss, the share
     * buttons send shareBitmap, and the next image-button tap saves instead of capturing.
     */
    private boolean saveMode = false;
    /**
     * Set only by captureScreenshot; shareImage reads it only when saveMode is true, which is set
     * right after the capture.
     */
    private Bitmap shareBitmap = null;

    public ShareImageDialog(Context context, BaseShareEntity shareEntity) {
        super(context, R.style.dialog_bottom);
        this.mContext = context;
        this.shareEntity = shareEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5110,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initView finds its views in this layout, so the content view must be set first.
        setContentView(R.layout.lib_share_image_dialog);
        this.init();
        this.setCancelable(true);
        // Touches outside the window do not cancel; body taps are handled in initListener instead,
        // and back still cancels because the dialog is cancelable.
        this.setCanceledOnTouchOutside(false);
        // initView must come before initListener, which attaches listeners to the buttons it
        // finds, and before bindContent, which needs shareViewHolder.
        this.initView();
        this.initListener();
        bindContent();
    }

    private void animateButtonsIn(long startDelay) {
        if (PatchProxy.proxy(new Object[]{new Long(startDelay)}, this, changeQuickRedirect, false, 5111,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // Staggers the three buttons by 60 ms: when called from initView with 200 ms, they start
        // at 200, 260 and 320 ms.
        slideIn(wechatButton, startDelay + 0);
        slideIn(wechatCircleButton, startDelay + 60);
        slideIn(imageButton, startDelay + 120);
    }

    private void slideIn(final LinearLayout view, long delay) {
        if (PatchProxy.proxy(new Object[]{view, new Long(delay)}, this, changeQuickRedirect, false, 5112,
                new Class[]{LinearLayout.class, long.class}, void.class).isSupported) {
            return;
        }
        // Each button starts 600 px below its place and slides up to it over 500 ms once its start
        // offset has passed.
        float curTranslationY = 600.0f;

        TranslateAnimation animation = new TranslateAnimation(0, 0, curTranslationY, 0);
        animation.setDuration(500);
        animation.setInterpolator(new EaseOutInterpolator(0.4f));
        animation.setStartOffset(delay);
        view.setAnimation(animation);
        animation.start();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5113, new Class[0], void.class).isSupported) {
            return;
        }
        // A body tap closes the dialog only before save mode; once saveMode is set, body taps do
        // nothing.
        this.findViewById(R.id.rl_body).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5121,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click stops here and the dialog stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (!saveMode) {
                    dismiss();
                }
            }
        });
        this.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5122,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismiss();
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5123,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Shares with timeline false and then closes; whether a link or the captured image
                // goes out depends on saveMode, as shareImage shows.
                shareImage(mContext, false);
                dismiss();
            }
        });
        wechatCircleButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5124,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Same as the other share button, but with timeline true, which also changes the
                // source value added to the link.
                shareImage(mContext, true);
                dismiss();
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5125,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // The event is logged before saveMode changes, so share_type is 0 on the capture
                // tap and 1 on the save tap; nothing is logged when no bean was parsed.
                if (shareBean != null) {
                    new ModuleClickEvent("39454")
                            .uicode(shareBean.uicode)
                            .action(3)
                            .put("share_type", saveMode?"1":"0")
                            .put("topic_name", shareBean.headerTitle)
                            .put("content_id", shareBean.contentId).post();
                }
                if (!saveMode) {
                    // First tap: the buttons slide in again, the card is captured, and the button
                    // switches to its save icon and label while the captured bitmap is shown as a
                    // preview.
                    animateButtonsIn(0);
                    // The capture must happen before the preview below reads shareBitmap.
                    captureScreenshot();
                    saveMode = true;
                    //Change button
                    View icon = findViewById(R.id.share_image_icon);
                    icon.setBackground( mContext.getResources().getDrawable(R.drawable.lib_save_share_image));
                    TextView title = findViewById(R.id.share_image_title);
                    title.setText("保存图片");

                    shareImageView = findViewById(R.id.share_image);
                    shareImageView.setImageBitmap(shareBitmap);
                    shareImageView.setVisibility(View.VISIBLE);
                } else {
                    // Second tap: writes the bitmap captured on the first tap to the gallery, then
                    // closes.
                    saveScreenshot();
                    dismiss();
                }
            }
        });
    }

    private void bindContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5114, new Class[0], void.class).isSupported) {
            return;
        }
        // If shareBean is null, the card is still inflated, but its texts, images and question
        // list stay unfilled.
        shareBean = JsonUtils2.getData(shareEntity.getData(), ShareImageBean.class);
        // Inflated without a parent so that the holder can add it with explicit MATCH_PARENT width
        // and WRAP_CONTENT height.
        mView = LayoutInflater.from(mContext)
                .inflate(R.layout.lib_create_share_image, null, false);

        // Without a holder, the card is built but never attached to the dialog.
        if (shareViewHolder != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            shareViewHolder.addView(mView, params);
        }

        mShareView = mView.findViewById(R.id.rly_share_content_view);

        TextView title = mView.findViewById(R.id.tv_title);
        TextView subtitle = mView.findViewById(R.id.tv_subtitle);
        TextView bottonTitle = mView.findViewById(R.id.bottom_title);
        TextView bottomDesc = mView.findViewById(R.id.bottom_desc);
        ImageView iconImageView = mView.findViewById(R.id.iv_head);
        if (shareBean != null) {
            title.setText(shareBean.headerTitle);
            subtitle.setText(shareBean.headerDes);
            bottonTitle.setText(shareBean.footerTitle);
            bottomDesc.setText(shareBean.footerDes);

            // The header icon and the QR code are set only when their strings are non-empty, so
            // otherwise the layout's defaults stay.
            if (!TextUtils.isEmpty(shareBean.headerIcon)) {
                LJImageLoader.with(mContext).url(shareBean.headerIcon).into(iconImageView);
            }
            if (!TextUtils.isEmpty(shareBean.footerQrCodeContent)) {
                // Encodes the footer content as an 800 by 800 bitmap, black on white, at
                // error-correction level L.
                Bitmap bitmap = QrCodeGenerator.createQrCodeBitmap(shareBean.footerQrCodeContent, 800, 800, "UTF-8",
                        ErrorCorrectionLevel.L, 1, Color.BLACK, Color.WHITE);
                ImageView qrcode = mView.findViewById(R.id.qr_code_image);
                qrcode.setImageBitmap(bitmap);
            }
            questionList = mView.findViewById(R.id.recycleview);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            questionList.setLayoutManager(manager);
            List<ShareImageQABean> qaList = shareBean.list;
            // The adapter is set only for a non-empty list; otherwise the RecyclerView has a
            // layout manager but no adapter and shows no rows.
            if (qaList != null && qaList.size() > 0) {
                RecyclerViewAdapter listAdapter = new RecyclerViewAdapter(mContext, shareBean.list);
                questionList.setAdapter(listAdapter);
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5115, new Class[0], void.class).isSupported) {
            return;
        }
        // The holder may be missing from the layout, which is why bindContent checks it for null.
        shareViewHolder = findViewById(R.id.share_view_holder);

        wechatButton = findViewById(R.id.btn_share_wechat);
        wechatCircleButton = findViewById(R.id.btn_share_wechat_circle);
        imageButton = findViewById(R.id.btn_share_image);
        animateButtonsIn(200L);
    }

    private void captureScreenshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5116, new Class[0], void.class).isSupported) {
            return;
        }
        // Renders the card into shareBitmap; the steps after this only encode copies of it into
        // baos and leave shareBitmap itself unchanged.
        shareBitmap = StorageUtil.viewToBitmap(mShareView);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] tmpBytes = baos.toByteArray();
            int quality = 80;
            // Re-encodes at quality 80, 70 and so on down to 10 while the result is at least 128
            // KB. Example: if 100 gives 300 KB and 80 gives 150 KB, 70 is tried next, and a 120 KB
            // result there ends the loop with quality left at 60.
            while (tmpBytes.length >= 128 * 1024 && quality > 0) {
                baos.reset();
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                tmpBytes = baos.toByteArray();
                quality -= 10;
            }

            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveScreenshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5117, new Class[0], void.class).isSupported) {
            return;
        }
        // Reached only from the second image-button tap, after the first tap has already captured
        // shareBitmap.
        StorageUtil.saveBitmapToGallery(shareBitmap, mContext);
    }

    private void shareImage(Context context, boolean timeline) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(timeline ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 5118, new Class[]{Context.class, boolean.class}, void.class).isSupported) {
            return;
        }
        BaseShareEntity shareEntity = this.shareEntity;

        // Tags the link with a source parameter whose value tells timeline sharing from chat
        // sharing; it is built before the branch, so the parameter is added even in save mode.
        String url = timeline ? addShareParams(shareEntity.getWebUrl(), "lianjiafrom", "timeline")
                : addShareParams(shareEntity.getWebUrl(), "lianjiafrom", "wechat");

        // In save mode the captured card image is sent; otherwise a web-page share goes out with
        // the tagged link and the entity's title, description and image URL.
        if (saveMode) {
            ShareHelper.shareBitmap(shareBitmap, timeline);
        } else {
            ShareHelper.shareWebpageWithImageUrl(url, shareEntity.getTitle(), shareEntity.getDescription(), shareEntity.getImageUrl(), timeline, null, "", "");
        }
    }

    private String addShareParams(String url, String paramName, String paramValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, paramName, paramValue}, this, changeQuickRedirect,
                false, 5119, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty URL yields an empty string rather than a bare parameter.
        if (TextUtils.isEmpty(url)) return "";
        Map<String, String> maps = StringUtil2.parseParams(url);
        // The separator depends on whether parseParams found any query parameters: none gives '?',
        // some give '&'. For example, page?a=1 with name p and value v becomes page?a=1&p=v when
        // parseParams returns {a=1}.
        if (maps == null || maps.size() == 0) {
            return url + "?" + paramName + "=" + paramValue;
        } else {
            return url + "&" + paramName + "=" + paramValue;
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5120, new Class[0], void.class).isSupported) {
            return;
        }
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            if (dialogWindow.getDecorView() != null) {
                // Removes the default decor padding so the content can reach the screen edges.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            }

            if (dialogWindow.getAttributes() != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The window fills the screen, and gravity is set both in the params and on the
                // window before setAttributes applies them.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setAttributes(lp);
            }

            // A transparent window background leaves only the layout's own drawing visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Inner adapter over the bean's question list; it shows one numbered row per item and picks
     * the styling from the total item count.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        Context context;
        List<ShareImageQABean> questions;

        RecyclerViewAdapter(Context mContext, List<ShareImageQABean> questionList) {
            context = mContext;
            questions = questionList;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5128,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list gives zero rows.
            return questions != null ? questions.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            bindItem((ViewHolder) holder, position);
        }

        public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                    changeQuickRedirect, false, 5126, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // Inflated against the parent but not attached, so the RecyclerView adds the row
            // itself with the parent's layout params.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.lib_share_image_item, parent, false);
            return new ViewHolder(view);
        }

        public void bindItem(ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 5127,
                    new Class[]{ViewHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            // A null list or a null item leaves the row unbound.
            if (questions == null || questions.get(position) == null) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            int i = position + 1;
            // Numbers are 1-based and zero-padded below 10: position 0 shows 01, position 8 shows
            // 09 and position 9 shows 10.
            if ((position + 1) < 10) {
                builder.append("0").append(i);
                viewHolder.numberText.setText(builder);
            } else {
                builder.append(""+ i);
                viewHolder.numberText.setText(builder);
            }
            viewHolder.questionText.setText(questions.get(position).question);
            // Styling depends on the list size, not on the position. More than 3 items give 16sp
            // questions and no answers; 2 or 3 items show answers at 18sp, up to 4 lines; a single
            // item drops the number, adds 20dp side margins and allows 20 answer lines.
            if (questions.size() > 3) {
                viewHolder.questionText.setTextSize(16);
                viewHolder.answerText.setVisibility(View.GONE);
            } else {
                viewHolder.questionText.setTextSize(18);
                viewHolder.numberText.setTextSize(18);
                viewHolder.answerText.setVisibility(View.VISIBLE);
                viewHolder.answerText.setText(questions.get(position).desc);
                if (questions.size() == 1) {
                    viewHolder.numberText.setVisibility(View.GONE);
                    // The question gets new params with 20dp left and right margins, while the
                    // answer keeps its existing params plus a 10dp top margin; that cast needs the
                    // answer's params to be LinearLayout params.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(AppContextUtils.dip2px(context,20), 0, AppContextUtils.dip2px(context,20), 0);
                    viewHolder.questionText.setLayoutParams(params);
                    LinearLayout.LayoutParams answerParams = (LinearLayout.LayoutParams)viewHolder.answerText.getLayoutParams();
                    answerParams.setMargins(AppContextUtils.dip2px(context,20), AppContextUtils.dip2px(context,10), AppContextUtils.dip2px(context,20), 0);
                    viewHolder.answerText.setLayoutParams(answerParams);
                    viewHolder.answerText.setMaxLines(20);

                } else {
                    viewHolder.answerText.setMaxLines(4);
                }
            }
        }

        /**
         * Holds the number, question and answer views of one item layout so bindItem does not look
         * them up on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView numberText;
            TextView questionText;
            TextView answerText;

            public ViewHolder(View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.tv_number);
                questionText = itemView.findViewById(R.id.question);
                answerText = itemView.findViewById(R.id.answer);
            }
        }
    }
}
