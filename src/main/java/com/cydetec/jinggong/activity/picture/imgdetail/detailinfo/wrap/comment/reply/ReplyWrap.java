/*
 * Binds one reply row in an image's comment list and handles the actions a reader can take on it.
 * Each bind sets the row's rounded background, spacers and padding from the reply's na_first and
 * na_last flags, then fills one TextView with a styled line: author, an optional author tag, an
 * optional reply target, the comment and its time. A long press opens a shared copy/delete popup,
 * and a tap opens a reply editor. Posting or deleting goes through ApiService. On success the wrap
 * updates the reply list through ReplyListManager, adjusts the cached comment total and notifies
 * listeners through CommentListManager.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.reply;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.h.c;
import com.ke.libcore.base.support.h.d;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.img.comment.CommentListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.copy.CopyPopWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.edit.EditDialogFragment;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span.AuthorRadiusSpan;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span.TimeVerticalSpan;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ImgDetailItemHelper;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ReplyListManager;

/**
 * Bound for each reply bean. The two managers are shared with the rest of the image-detail screen,
 * and this class changes them only after a server call succeeds.
 */
public class ReplyWrap extends RecyBaseViewObtion<CommentListBean.CommentBean, BaseViewHolder> {

    private CommentListManager mCommentListManager;
    private ReplyListManager mReplyListManager;
    //评论内容类型
    private String mCommentContentType;

    /**
     * commentContentType is never read here except as the last argument of addComment.
     */
    public ReplyWrap(CommentListManager commentListManager, ReplyListManager replyListManager, String commentContentType) {
        mCommentListManager = commentListManager;
        mReplyListManager = replyListManager;
        mCommentContentType = commentContentType;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, CommentListBean.CommentBean data, int position) {
        // na_first and na_last drive four things together. A reply that is alone in its group has
        // both flags true, so it gets the all-rounded background and both paddings.
        View marginTop = helper.I(R.id.margin_top);
        if (data.na_first) {
            marginTop.setVisibility(View.VISIBLE);
        } else {
            marginTop.setVisibility(View.GONE);
        }
        View contentContainer = helper.I(R.id.content_container);
        // The both-flags case must be tested first; otherwise a lone reply would match na_first
        // alone and get only the top-rounded drawable. Middle rows get a plain fill colour instead
        // of a drawable.
        if (data.na_first && data.na_last) {
            contentContainer.setBackgroundResource(R.drawable.img_detail_comment_reply_all);
        } else if (data.na_first) {
            contentContainer.setBackgroundResource(R.drawable.img_detail_comment_reply_top);
        } else if (data.na_last) {
            contentContainer.setBackgroundResource(R.drawable.img_detail_comment_reply_bottom);
        } else {
            contentContainer.setBackgroundColor(0xfff8f8f8);
        }
        View paddingTop = helper.I(R.id.padding_top);
        if (data.na_first) {
            paddingTop.setVisibility(View.VISIBLE);
        } else {
            paddingTop.setVisibility(View.GONE);
        }
        View paddingBottom = helper.I(R.id.padding_bottom);
        if (data.na_last) {
            paddingBottom.setVisibility(View.VISIBLE);
        } else {
            paddingBottom.setVisibility(View.GONE);
        }
        // The click listeners are replaced on every bind, so a recycled view always acts on the
        // bean it currently shows.
        TextView text = (TextView) helper.I(R.id.text);
        text.setText(getTextStr(data));
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopWindow(text, data);
                // Returning true consumes the long press, so the click listener below does not
                // fire when the finger lifts.
                return true;
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When c.fp().isLogin() is false, d.al(context) is called and the editor is not
                // opened.
                if (!c.fp().isLogin()) {
                    d.al(context);
                    return;
                }
                showEditPopWindow(text, data);
            }
        });

    }

    /**
     * Builds the text by appending each piece and recording the buffer length before and after it.
     * Because of this, span offsets stay right when optional pieces are empty. Example: author
     * "Li", not the author, no replyTo, comment "hi" gives "Li：hi  " followed by the time. The
     * name spans 0–2, the colon 2–3, and the time starts at 7. A null bean returns null.
     */
    private SpannableString getTextStr(CommentListBean.CommentBean data) {
        if (data == null) {
            return null;
        }
        String authorNickStr = data.author != null ? data.author.name : "";
        // The single space separates the nick from the author tag and appears only when the tag
        // does.
        String authorStr = data.isAuthorSelf ? " " : "";
        String authorFlagStr = data.isAuthorSelf ? context.getResources().getString(R.string.author) : "";
        String replyStr = data.replyTo != null ? " " + context.getResources().getString(R.string.reply) + " " : "";
        String destStr = data.replyTo != null ? data.replyTo.name : "";
        String colonStr = "：";
        // StringBuffer.append writes "null" for a null string, so a null comment shows as that
        // text.
        String commentStr = data.comment;
        String timeStr = ImgDetailItemHelper.time2Str(data.createTime);

        StringBuffer textSb = new StringBuffer();
        textSb.append(authorNickStr);
        int authorNickStartIndex = 0;
        int authorNickEndIndex = textSb.length();
        textSb.append(authorStr);
        int authorEndIndex = textSb.length();
        textSb.append(authorFlagStr);
        int authorFlagStartIndex = authorEndIndex;
        int authorFlagEndIndex = textSb.length();
        textSb.append(replyStr);
        int replyEndIndex = textSb.length();
        textSb.append(destStr);
        int destStartIndex = replyEndIndex;
        int destEndIndex = textSb.length();
        textSb.append(colonStr);
        int colonStartIndex = destEndIndex;
        int colonEndIndex = textSb.length();
        textSb.append(commentStr);
        // The time start offset is taken after the two spaces, so the spacing is not covered by
        // TimeVerticalSpan.
        textSb.append("  ");
        int timeStartIndex = textSb.length();
        textSb.append(timeStr);
        int timeEndIndex = textSb.length();

        SpannableString textSS = new SpannableString(textSb.toString());
        // Each optional span is skipped when its piece is empty, which avoids zero-length spans.
        // The colon is always present, so it is bolded unconditionally.
        if (!TextUtils.isEmpty(authorNickStr)) {
            // 将作者名字设置为粗体
            textSS.setSpan(new StyleSpan(Typeface.BOLD), authorNickStartIndex, authorNickEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(authorFlagStr)) {
            // 为作者标识设置圆角样式
            textSS.setSpan(new AuthorRadiusSpan(), authorFlagStartIndex, authorFlagEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(destStr)) {
            // 将回复的目标评论名称设置为粗体
            textSS.setSpan(new StyleSpan(Typeface.BOLD), destStartIndex, destEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //  将："：" 设置为粗体
        textSS.setSpan(new StyleSpan(Typeface.BOLD), colonStartIndex, colonEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(timeStr)) {
            //垂直调整时间的位置
            textSS.setSpan(new TimeVerticalSpan(), timeStartIndex, timeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return textSS;
    }

    /**
     * 显示输入窗口
     */
    private void showEditPopWindow(View v, final CommentListBean.CommentBean msg) {
        // addComment needs all three ids, so a reply missing any of them ignores the tap without
        // feedback.
        if (msg == null || TextUtils.isEmpty(msg.na_albumImageId) || TextUtils.isEmpty(msg.na_commentId) || TextUtils.isEmpty(msg.commentId)) {
            return;
        }
        StringBuffer hint = new StringBuffer();
        // The hint is the reply string plus " @" and the author name. With no author it ends at
        // "@".
        hint.append(context.getResources().getString(R.string.reply) + " @");
        if (msg.author != null) {
            hint.append(msg.author.name);
        }
        final EditDialogFragment editDialogFragment = new EditDialogFragment(v.getContext(), hint.toString());
        editDialogFragment.showPopupWindow();
        editDialogFragment.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msgStr = editDialogFragment.getEditText();
                // The text is read when send is pressed. The request carries the tapped reply's
                // image id, its parent comment id (na_commentId) and its own commentId.
                RetrofitFactory.createRetrofitService(ApiService.class).addComment(msgStr, msg.na_albumImageId, msg.na_commentId, msg.commentId, mCommentContentType).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CommentListBean.CommentBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CommentListBean.CommentBean> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        // On success the new reply is inserted under the parent comment bean
                        // looked up by image and comment id. Then a toast shows, the editor
                        // closes, the cached total goes up by one, and listeners are notified with
                        // false.
                        if (response != null && response.isSuccess()) {
                            mReplyListManager.insertReply(mCommentListManager.getCommentBean(msg.na_albumImageId, msg.na_commentId), response.data);
                            ToastUtil2.show(R.string.comment_success);
                            editDialogFragment.dismissPopupWindow();
                            // The total is changed in memory rather than refetched. If no list
                            // bean is cached, the count is skipped but listeners are still
                            // notified.
                            CommentListBean commentListBean = mCommentListManager.getCommentListBean(msg.na_albumImageId);
                            if (commentListBean != null) {
                                commentListBean.commentTotal++;
                            }
                            mCommentListManager.callCommentListListener(msg.na_albumImageId, false);
                        } else {
                            if (response != null && response.code == 7102) {//评论含有敏感词汇，code为7102
                                ToastUtil2.show(R.string.comment_sensitive_words);
                            } else {
                                ToastUtil2.show(R.string.comment_fail);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * One popup is created lazily and reused for every row this wrap binds. Its listeners are
     * reset on each show so they capture the current item and anchor.
     */
    private CopyPopWindow mCopyPopWindow;

    private void showCopyPopWindow(final TextView anchor, final CommentListBean.CommentBean item) {
        // The anchor is highlighted while the popup is up, and the dismiss listener below restores
        // a transparent background.
        anchor.setBackgroundResource(R.drawable.img_detail_comment_content);
        if (mCopyPopWindow == null) {
            mCopyPopWindow = new CopyPopWindow();
        }
        mCopyPopWindow.setCopyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the comment body is copied, not the author or time.
                com.ke.libcore.support.browser.h.d.copyString(context, item.comment);
                mCopyPopWindow.dismissPopupWindow();
            }
        });
        mCopyPopWindow.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request, so the highlight clears whatever the
                // server answers.
                mCopyPopWindow.dismissPopupWindow();
                RetrofitFactory.createRetrofitService(ApiService.class).delComment(item.commentId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        if (response != null && response.isSuccess()) {
                            ToastUtil2.show(R.string.del_success);
                            // Deletion mirrors posting: the reply is removed from its parent bean,
                            // the total goes down by one, and listeners are notified. A failure
                            // shows the server's message if a response came back, or a generic
                            // string otherwise.
                            mReplyListManager.delReply(mCommentListManager.getCommentBean(item.na_albumImageId, item.na_commentId), item);
                            CommentListBean commentListBean = mCommentListManager.getCommentListBean(item.na_albumImageId);
                            if (commentListBean != null) {
                                commentListBean.commentTotal--;
                            }
                            mCommentListManager.callCommentListListener(item.na_albumImageId, false);
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }
        });
        mCopyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setBackgroundResource(R.drawable.transparent);
            }
        });

        // The popup is shown at the anchor with the item, after all three listeners are in place.
        mCopyPopWindow.showPopupWindow(anchor, item);
    }

    @Override
    public int layout() {
        // This layout supplies the margin_top, content_container, padding_top, padding_bottom and
        // text views used in bindViewHolder.
        return R.layout.img_detail_item_comment_reply;
    }

}
