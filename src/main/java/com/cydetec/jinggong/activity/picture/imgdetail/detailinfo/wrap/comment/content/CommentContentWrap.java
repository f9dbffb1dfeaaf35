/*
 * Binds one comment row in image detail (avatar, name, designer badge, author-self tag, time and
 * text) and wires two gestures on the text. A tap by a logged-in user opens a reply editor whose
 * send button posts through ApiService.addComment. On success the reply goes into
 * ReplyListManager, the cached comment total in CommentListManager goes up and its listener is
 * notified. A long press shows a copy/delete popup; delete opens a confirm popup that calls
 * delComment and, on success, removes the comment through CommentListManager. Both popups are
 * created once per wrap and reused, with their listeners replaced on every show so they act on the
 * pressed comment.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.account.AccountManager;
import com.ke.libcore.base.support.account.LoginRouter;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.browser.util.ClipboardUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.img.comment.CommentListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.copy.CopyPopWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.del.DelPopWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.edit.EditDialogFragment;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ImgDetailItemHelper;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ReplyListManager;

public class CommentContentWrap extends RecyBaseViewObtion<CommentListBean.CommentBean, BaseViewHolder> {

    private CommentListManager mCommentListManager;
    private ReplyListManager mReplyListManager;
    /**
     * Passed as the last argument of every addComment call, so each reply carries the type given
     * at construction.
     */
    private String mCommentContentType;

    /**
     * Created on first use and shared by all rows bound by this wrap; only the listeners set just
     * before showing decide which comment it acts on.
     */
    private CopyPopWindow mCopyPopWindow;
    private DelPopWindow mDelPopWindow;

    public CommentContentWrap(CommentListManager mCommentListManager, ReplyListManager mReplyListManager, String commentContentType) {
        this.mCommentListManager = mCommentListManager;
        this.mReplyListManager = mReplyListManager;
        this.mCommentContentType = commentContentType;
    }


    @Override
    public void bindViewHolder(final BaseViewHolder helper, final CommentListBean.CommentBean data, int i) {
        // The badge shows only for authors of type "designer" that have an avatarTag. With no
        // author, the avatar is cleared, the name blanked and the badge hidden, so a recycled row
        // keeps nothing from its previous comment.
        if (data.author != null) {
            ImageView mHeader = helper.getView(R.id.img_header);
            ImageView mImgType = helper.getView(R.id.img_type);
            TextView mUsername = helper.getView(R.id.username);
            LJImageLoader.with(context)
                    .url(data.author.avatar)
                    .asCircle()
                    .into(mHeader);
            mUsername.setText(data.author.name);

            if ("designer".equals(data.author.type)) {
                if (!TextUtils.isEmpty(data.author.avatarTag)) {
                    mImgType.setVisibility(View.VISIBLE);
                    LJImageLoader.with(context)
                            .url(data.author.avatarTag)
                            .into(mImgType);
                } else {
                    mImgType.setVisibility(View.INVISIBLE);
                }
            } else {
                mImgType.setVisibility(View.INVISIBLE);
            }
        } else {
            ((ImageView) helper.getView(R.id.img_header)).setImageDrawable(null);
            ((TextView) helper.getView(R.id.username)).setText("");
            helper.getView(R.id.img_type).setVisibility(View.INVISIBLE);
        }
        View mAuthorSelf = helper.getView(R.id.author_self);
        // INVISIBLE rather than GONE keeps the tag's space, so the row layout is the same for
        // every comment.
        if (data.isAuthorSelf) {
            mAuthorSelf.setVisibility(View.VISIBLE);
        } else {
            mAuthorSelf.setVisibility(View.INVISIBLE);
        }
        TextView mCreateTime = helper.getView(R.id.createtime);
        mCreateTime.setText(ImgDetailItemHelper.time2Str(data.createTime));

        final TextView text = helper.getView(R.id.text);
        text.setText(data.comment);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and the editor does not open; they must tap
                // again after logging in.
                if(!AccountManager.getInstance().isLogin()){
                    LoginRouter.goLogin(context);
                    return;
                }

                // The whole item view is passed, and only its context is used to build the editor.
                showEditPopWindow(helper.itemView, data);
            }
        });

        // 复制、删除
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopWindow(text, data);
                // Returning true consumes the long press, so the tap listener does not also fire
                // on release.
                return true;
            }
        });
    }

    /**
     * A reply needs both the image id and the parent comment id, since both go to addComment; if
     * either is missing the tap silently does nothing.
     */
    private void showEditPopWindow(View v, final CommentListBean.CommentBean data) {
        if (data == null
                || TextUtils.isEmpty(data.na_albumImageId)
                || TextUtils.isEmpty(data.commentId)) {
            return;
        }
        // Builds a hint such as "<reply text> @<name>"; with no author it is just the reply text
        // followed by " @".
        StringBuffer hint = new StringBuffer();
        hint.append(context.getResources().getString(R.string.reply) + " @");
        if (data.author != null) {
            hint.append(data.author.name);
        }
        final EditDialogFragment editDialogFragment = new EditDialogFragment(v.getContext(), hint.toString());
        editDialogFragment.showPopupWindow();
        editDialogFragment.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editDialogFragment.getEditText();
                // Posts the typed text with the image id, this comment's id as the parent, an
                // empty fourth argument and the content type.
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .addComment(content, data.na_albumImageId, data.commentId, "", mCommentContentType)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CommentListBean.CommentBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<CommentListBean.CommentBean> response, Throwable error, LinkCall call) {
                                super.onResponse(response, error, call);
                                // On success the steps run in order. The reply is inserted under
                                // its parent comment first. Then the cached list's total is
                                // incremented, if one is cached for this image. Then listeners are
                                // notified with false so the UI redraws with the new count. The
                                // editor is dismissed only on success, so the typed text survives
                                // a failed send.
                                if (response != null && response.isSuccess()) {
                                    mReplyListManager.insertReply(data, response.data);
                                    CommentListBean commentListBean = mCommentListManager.getCommentListBean(data.na_albumImageId);
                                    if (commentListBean != null) {
                                        commentListBean.commentTotal++;
                                    }
                                    mCommentListManager.callCommentListListener(data.na_albumImageId, false);
                                    ToastUtil2.show(R.string.comment_success);
                                    editDialogFragment.dismissPopupWindow();
                                } else {
                                    // Response code 7102 gets its own message. Any other failure,
                                    // including a null response, shows the generic failure text.
                                    if (response != null && response.code == 7102) {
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

    private void showCopyPopWindow(final TextView anchor, final CommentListBean.CommentBean data) {
        // Highlights the pressed text while the popup is open; the dismiss listener below restores
        // the transparent background, whichever way the popup closes.
        anchor.setBackgroundResource(R.drawable.img_detail_comment_content);
        if (mCopyPopWindow == null) {
            mCopyPopWindow = new CopyPopWindow();
        }
        // Listeners are replaced on every call so they capture the current anchor and comment, not
        // those of an earlier long press.
        mCopyPopWindow.setCopyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyString(context, data.comment);
                mCopyPopWindow.dismissPopupWindow();
            }
        });

        mCopyPopWindow.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires the dismiss listener, so the highlight is cleared
                // before the confirm popup appears.
                mCopyPopWindow.dismissPopupWindow();
                showDelHintPopWindow(anchor, data);
            }
        });
        mCopyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setBackgroundResource(R.drawable.transparent);
            }
        });
        mCopyPopWindow.showPopupWindow(anchor, data);
    }

    /**
     * Returns without showing anything when either argument is null.
     */
    private void showDelHintPopWindow(View anchor, final CommentListBean.CommentBean data) {
        if (anchor == null || data == null) {
            return;
        }
        if (mDelPopWindow == null) {
            mDelPopWindow = new DelPopWindow();
        }
        mDelPopWindow.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is keyed only on commentId.
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .delComment(data.commentId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<Void> response, Throwable error, LinkCall call) {
                                super.onResponse(response, error, call);
                                // On success the popup is closed and the comment is removed from
                                // the list cached under its image id. On failure the popup stays
                                // open and the server message is shown, or a generic text when
                                // there is no response.
                                if (response != null && response.isSuccess()) {
                                    mDelPopWindow.dismissPopWindow();
                                    ToastUtil2.show(R.string.del_success);
                                    mCommentListManager.delComment(data.na_albumImageId, data);
                                } else {
                                    if (response != null) {
                                        ToastUtil2.show(response.message);
                                    } else {
                                        ToastUtil2.show(R.string.something_wrong);
                                    }
                                }
                            }
                        });
            }
        });
        mDelPopWindow.show(anchor);
    }

    @Override
    public int layout() {
        return R.layout.img_detail_item_comment_content;
    }
}
