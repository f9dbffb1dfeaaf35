/*
 * Renders one reply row in an image's comment list and handles replying to it and copying or
 * deleting it. Each bind styles the row by its na_first and na_last flags and sets a single styled
 * line of text. That line holds the author, an optional author badge, the reply target, a colon,
 * the content and the time. A tap opens a reply editor, or login when signed out, and posts
 * through addComment; a long press opens a shared copy/delete popup whose delete calls delComment.
 * On success both paths update the reply list through ReplyListManager, adjust the image's
 * commentTotal and notify CommentListManager listeners for that image.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.browser.util.ClipboardUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.copy.CopyPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.edit.EditDialogFragment;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span.AuthorRadiusSpan;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span.TimeVerticalSpan;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ImgDetailItemHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ReplyListManager;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * The unqualified context used throughout is not declared here, so it comes from
 * RecyBaseViewObtion.
 */
public class ReplyWrap extends RecyBaseViewObtion<CommentListBean.CommentBean, BaseViewHolder> {
    private CommentListManager mCommentListManager;
    private ReplyListManager mReplyListManager;
    /**
     * Created lazily on the first long press and then reused for every row this wrap binds.
     */
    private CopyPopWindow mCopyPopWindow;
    /**
     * Passed unchanged as the last argument of addComment when a reply is sent.
     */
    private String mCommentContentType;


    public ReplyWrap(CommentListManager mCommentListManager, ReplyListManager mReplyListManager, String commentContentType) {
        this.mCommentListManager = mCommentListManager;
        this.mReplyListManager = mReplyListManager;
        this.mCommentContentType = commentContentType;
    }

    @Override
    public int layout() {
        return R.layout.img_detail_item_comment_reply;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder helper, final CommentListBean.CommentBean data, int position) {
        // Rows are recycled, so every visibility and background below is set in both branches;
        // otherwise a row would keep the look of the reply it showed before.
        View viewMarginTop = helper.getView(R.id.margin_top);
        if (data.na_first) {
            viewMarginTop.setVisibility(View.VISIBLE);
        } else {
            viewMarginTop.setVisibility(View.GONE);
        }
        View viewContentContainer = helper.getView(R.id.content_container);
        // Picks the group shape: a lone reply (first and last) gets the all drawable, the first
        // gets top, the last gets bottom, and a middle reply gets a flat 0xfff8f8f8 fill.
        if (data.na_first && data.na_last) {
            viewContentContainer.setBackgroundResource(R.drawable.img_detail_comment_reply_all);
        } else if (data.na_first) {
            viewContentContainer.setBackgroundResource(R.drawable.img_detail_comment_reply_top);
        } else if (data.na_last) {
            viewContentContainer.setBackgroundResource(R.drawable.img_detail_comment_reply_bottom);
        } else {
            viewContentContainer.setBackgroundColor(0xfff8f8f8);
        }

        View viewPaddingTop = helper.getView(R.id.padding_top);
        if (data.na_first) {
            viewPaddingTop.setVisibility(View.VISIBLE);
        } else {
            viewPaddingTop.setVisibility(View.GONE);
        }

        View viewPaddingBottom = helper.getView(R.id.padding_bottom);
        if (data.na_last) {
            viewPaddingBottom.setVisibility(View.VISIBLE);
        } else {
            viewPaddingBottom.setVisibility(View.GONE);
        }

        final TextView text = helper.getView(R.id.text);

        text.setText(getTextStr(data));
        // Returning true consumes the long press, so the click listener does not also open the
        // edit box on release.
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                showCopyPopWindow(text, data);
                return true;
            }
        });
        // A tap when signed out only starts login; the editor opens on a later tap once logged in.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1 it has handled the click, and nothing else
                // runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(context);
                } else {
                    showEditPopWindow(text, data);
                }
            }
        });
    }

    /**
     * Appends each part in order and records the buffer length after each one, so every span range
     * is an offset pair taken from these marks. Example: author Ann, not self, no replyTo, comment
     * hi gives Ann：hi then two spaces then the time. All marks up to replyToNameEnd are 3, the
     * colon spans 3 to 4, startPos is 8, so bold covers 0 to 3 and the time span runs from 8 to
     * the end.
     */
    private SpannableString getTextStr(CommentListBean.CommentBean data) {
        if (data == null) {
            return null;
        }

        // A null author or replyTo turns its parts into empty strings, which adds no text and,
        // through the isEmpty checks below, no span.
        String authorName = data.author != null ? data.author.name : "";
        String authorSpace = data.isAuthorSelf ? " " : "";
        String authorText = data.isAuthorSelf ? context.getResources().getString(R.string.author) :
                "";
        String reply = data.replyTo != null ? " " + context.getResources().getString(R.string.reply) + " " : "";
        String replyToName = data.replyTo != null ? data.replyTo.name : "";
        // A null comment is appended by StringBuffer as the four characters null.
        String commentContent = data.comment;
        String timeStr = ImgDetailItemHelper.time2Str(data.createTime);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(authorName);
        int authorNameEnd = stringBuffer.length();
        stringBuffer.append(authorSpace);
        int authorSpaceEnd = stringBuffer.length();
        stringBuffer.append(authorText);
        int authorTextEnd = stringBuffer.length();
        stringBuffer.append(reply);
        int replyEnd = stringBuffer.length();
        stringBuffer.append(replyToName);
        int replyToNameEnd = stringBuffer.length();
        // The full-width colon is a single character, so the colon range is always one character
        // wide.
        int colonStart = stringBuffer.length();
        stringBuffer.append("：");
        int colonEnd = stringBuffer.length();

        stringBuffer.append(commentContent);
        stringBuffer.append("  ");
        int startPos = stringBuffer.length();
        stringBuffer.append(timeStr);
        int endPos = stringBuffer.length();

        SpannableString spString = new SpannableString(stringBuffer.toString());
        // Spans are added only for parts that produced text, so an empty part never gets a
        // zero-length span.
        if (!TextUtils.isEmpty(authorName)) {
            spString.setSpan(new StyleSpan(Typeface.BOLD),  0, authorNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(authorText)) {
            // The badge span covers only the author label, starting after the single space that
            // follows the name.
            spString.setSpan(new AuthorRadiusSpan(),  authorSpaceEnd, authorTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(replyToName)) {
            spString.setSpan(new StyleSpan(Typeface.BOLD),  replyEnd, replyToNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The colon is bolded in every case, even with no author name.
        spString.setSpan(new StyleSpan(Typeface.BOLD), colonStart, colonEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The time span starts after the two spaces, so the gap before the time is left unstyled.
        if (!TextUtils.isEmpty(timeStr)) {
            spString.setSpan(new TimeVerticalSpan(), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spString;
    }

    /**
     * Returns silently unless the image id and both comment ids are present, since addComment
     * needs all three. The hint reads as the reply string plus @ and this reply's author name, or
     * just the @ when there is no author.
     */
    private void showEditPopWindow(final View view, final CommentListBean.CommentBean data) {
        if (data == null || TextUtils.isEmpty(data.na_albumImageId) || TextUtils.isEmpty(data
                .na_commentId) || TextUtils.isEmpty(data.commentId)) {
            return;
        }
        StringBuffer editHint = new StringBuffer();
        editHint.append(context.getResources().getString(R.string.reply) + " @");
        if (data.author != null) {
            editHint.append(data.author.name);
        }

        // The dialog is shown before its send listener is set; the listener is attached right
        // after.
        final EditDialogFragment editDialogFragment = new EditDialogFragment(view.getContext(), editHint
                .toString());
        editDialogFragment.showPopupWindow();

        editDialogFragment.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The text is read when send is pressed and posted with the image id, both comment
                // ids and the content type.
                String comment = editDialogFragment.getEditText();
                RetrofitFactory.createRetrofitService(JingGongApiService.class).addComment(comment, data
                        .na_albumImageId, data.na_commentId, data.commentId, mCommentContentType)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CommentListBean.CommentBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<CommentListBean.CommentBean>
                                                           responseInfo, Throwable throwable, LinkCall call) {
                                super.onResponse(responseInfo, throwable, call);
                                // On success the reply returned by the server is inserted under
                                // the parent comment, looked up by image and comment id. The
                                // editor is dismissed only here, so on failure the typed text
                                // stays open for another try.
                                if (responseInfo != null && responseInfo.isSuccess()) {
                                    mReplyListManager.insertReply(mCommentListManager.getCommentBean
                                            (data.na_albumImageId, data.na_commentId), responseInfo.data);
                                    ToastUtil2.show(R.string.comment_success);
                                    editDialogFragment.dismissPopupWindow();
                                    CommentListBean commentListBean = mCommentListManager.getCommentListBean(data
                                            .na_albumImageId);
                                    if (commentListBean != null) {
                                        // The cached total for the image is raised by one so
                                        // listeners see the new count, unless no list is cached
                                        // for that image.
                                        commentListBean.commentTotal += 1;
                                    }
                                    mCommentListManager.callCommentListListener(data.na_albumImageId, false);
                                } else if (responseInfo != null && responseInfo.code == 7102) {
                                    // 7102: the comment was rejected for sensitive words
                                    ToastUtil2.show(R.string.comment_sensitive_words);
                                } else {
                                    // Covers a null response and any other failure code; the
                                    // editor stays open.
                                    ToastUtil2.show(R.string.comment_fail);
                                }
                            }
                        });
            }
        });
    }

    private void showCopyPopWindow(final TextView anchor, final CommentListBean.CommentBean data) {
        // The anchor is highlighted while the popup is open, and the dismiss listener set below
        // resets it to transparent.
        anchor.setBackgroundResource(R.drawable.img_detail_comment_content);
        if (mCopyPopWindow == null) {
            mCopyPopWindow = new CopyPopWindow();
        }
        // The popup is shared across rows, so all three listeners are replaced on each long press
        // to act on the row just pressed.
        mCopyPopWindow.setCopyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Copies the raw comment text only, not the author, reply target or time shown in
                // the row.
                ClipboardUtil.copyString(context, data.comment);
                mCopyPopWindow.dismissPopupWindow();
            }
        });
        mCopyPopWindow.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The popup closes before the request is sent, so the row highlight clears at
                // once, whatever the result.
                mCopyPopWindow.dismissPopupWindow();
                RetrofitFactory.createRetrofitService(JingGongApiService.class).delComment(data.commentId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> responseInfo, Throwable throwable, LinkCall call) {
                        super.onResponse(responseInfo, throwable, call);
                        if (responseInfo != null && responseInfo.isSuccess()) {
                            ToastUtil2.show(R.string.del_success);
                            // On success the reply is removed from its parent comment, the image's
                            // cached total drops by one and listeners for the image are notified.
                            mReplyListManager.delReply(mCommentListManager.getCommentBean(data.na_albumImageId, data.na_commentId), data);
                            CommentListBean commentListBean = mCommentListManager.getCommentListBean(data.na_albumImageId);
                            if (commentListBean != null) {
                                commentListBean.commentTotal -= 1;
                            }
                            mCommentListManager.callCommentListListener(data.na_albumImageId, false);
                        } else if (responseInfo != null) {
                            ToastUtil2.show(responseInfo.message);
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
        // The row's data goes to the popup along with the anchor it is placed against.
        mCopyPopWindow.showPopupWindow(anchor, data);
    }

}
