/*
 * Binds one comment row in the image detail comment list and handles the actions on its text. A
 * tap sends logged-out users to login and otherwise opens a reply editor. Sending posts the reply,
 * inserts it through the reply manager, adds one to the cached comment total and notifies comment
 * listeners. A long press highlights the text and opens a copy menu whose delete entry leads to a
 * confirm window, which deletes the comment on the server and then through the comment manager.
 * The copy and confirm windows are created once per wrap and reused, with new listeners set each
 * time they open.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.copy.CopyPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.del.DelPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.edit.EditDialogFragment;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ImgDetailItemHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ReplyListManager;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

public class CommentContentWrap extends RecyBaseViewObtion<CommentListBean.CommentBean, BaseViewHolder> {
    private CommentListManager mCommentListManager;
    private ReplyListManager mReplyListManager;
    /**
     * Passed unchanged as the last argument of every addComment request made from this wrap.
     */
    private String mCommentContentType;

    public CommentContentWrap(CommentListManager commentListManager, ReplyListManager replyListManager, String commentContentType) {
        mCommentListManager = commentListManager;
        mReplyListManager = replyListManager;
        mCommentContentType = commentContentType;
    }

    @Override
    public int layout() {
        return R.layout.img_detail_item_comment_content;
    }


    @Override
    public void bindViewHolder(final BaseViewHolder helper, final CommentListBean.CommentBean data, int position) {
        // Without an author, the avatar, name and badge are cleared explicitly so a recycled view
        // does not keep another row's author.
        if (data.author != null) {
            // 头像
            ImageView headImg = (ImageView) helper.getView(R.id.img_header);
            ImageView typeImg = (ImageView) helper.getView(R.id.img_type);
            TextView name = (TextView) helper.getView(R.id.username);
            LJImageLoader.with(context).url(data.author.avatar).asCircle().into(headImg);
            name.setText(data.author.name);
            // The badge shows only for designer authors with a non-empty avatarTag. Every other
            // case hides it but keeps its space.
            if ("designer".equals(data.author.type)) {
                if (!TextUtils.isEmpty(data.author.avatarTag)) {
                    typeImg.setVisibility(View.VISIBLE);
                    LJImageLoader.with(context).url(data.author.avatarTag).into(typeImg);
                } else {
                    typeImg.setVisibility(View.INVISIBLE);
                }
            } else {
                typeImg.setVisibility(View.INVISIBLE);
            }
        } else {
            ((ImageView) helper.getView(R.id.img_header)).setImageDrawable(null);
            ((TextView) helper.getView(R.id.username)).setText("");
            helper.getView(R.id.img_type).setVisibility(View.INVISIBLE);
        }
        // 是否是作者
        View authorSelf = helper.getView(R.id.author_self);
        // The marker is visible only when the comment is flagged as the author's own.
        if (data.isAuthorSelf) {
            authorSelf.setVisibility(View.VISIBLE);
        } else {
            authorSelf.setVisibility(View.INVISIBLE);
        }
        // 时间
        TextView createtime = ((TextView) helper.getView(R.id.createtime));
        createtime.setText(ImgDetailItemHelper.time2Str(data.createTime));
        // 内容
        final TextView text = helper.getView(R.id.text);
        text.setText(data.comment);
        // Login is checked at tap time, so a user who logs in afterwards can reply without the row
        // being rebound.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(context);
                } else {
                    showEditPopWindow(helper.itemView, data);
                }
            }
        });
        // 弹窗
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopWindow(text, data);
                // Consumed, so the tap listener does not also open the reply box on release.
                return true;
            }
        });
    }

    private void showEditPopWindow(View rootView, final CommentListBean.CommentBean data) {
        // A reply needs both the image id and the target comment id. If either is empty, no editor
        // opens.
        if (data == null || TextUtils.isEmpty(data.na_albumImageId) || TextUtils.isEmpty(data.commentId)) {
            return;
        }
        // 内容格式  "回复" + " @"  + 名字
        StringBuffer hint = new StringBuffer();
        hint.append(context.getResources().getString(R.string.reply)).append(" @");
        // With no author the hint ends right after the @.
        if (data.author != null) {
            hint.append(data.author.name);
        }
        // A new editor is built on each tap. Its send listener closes over this comment, so the
        // reply always targets data.commentId.
        final EditDialogFragment editDialogFragment = new EditDialogFragment(rootView.getContext(), hint.toString());
        editDialogFragment.showPopupWindow();
        editDialogFragment.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with an empty fourth argument. The editor closes only
                // on success, so after a failure the text is still there to resend.
                String content = editDialogFragment.getEditText();
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .addComment(content, data.na_albumImageId, data.commentId, "", mCommentContentType)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CommentListBean.CommentBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<CommentListBean.CommentBean> liveData, Throwable throwable, LinkCall call) {
                                super.onResponse(liveData, throwable, call);
                                // On success the returned reply is inserted under this comment,
                                // the total goes up by one if this image's list bean exists,
                                // listeners are notified with false, and the editor closes. Code
                                // 7102 gets its own toast; every other failure, including a null
                                // body, gets the generic one.
                                if (liveData != null && liveData.isSuccess()) {
                                    mReplyListManager.insertReply(data, liveData.data);
                                    CommentListBean commentListManager = mCommentListManager.getCommentListBean(data.na_albumImageId);
                                    if (commentListManager != null) {
                                        commentListManager.commentTotal += 1;
                                    }
                                    mCommentListManager.callCommentListListener(data.na_albumImageId, false);
                                    ToastUtil2.show(R.string.comment_success);
                                    editDialogFragment.dismissPopupWindow();
                                } else if (liveData != null &&  liveData.code == 7102) {
                                    ToastUtil2.show(R.string.comment_sensitive_words);
                                } else {
                                    ToastUtil2.show(R.string.comment_fail);
                                }
                            }
                        });

            }
        });
    }

    private CopyPopWindow mCopyPopWindow;

    private void showCopyPopWindow(final TextView anchor, final CommentListBean.CommentBean bean) {
        // Highlights the text while the menu is open. The dismiss listener below restores the
        // transparent background.
        anchor.setBackgroundResource(R.drawable.img_detail_comment_content);

        // The single menu is shared across rows, so its listeners are replaced on every open to
        // act on this bean and anchor.
        if (mCopyPopWindow == null) {
            mCopyPopWindow = new CopyPopWindow();
        }
        mCopyPopWindow.setCopyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw comment text, not the displayed view text, then closes the menu.
                com.ke.libcore.support.browser.utils.ClipboardUtils.copyString(context, bean.comment);
                mCopyPopWindow.dismissPopupWindow();
            }
        });
        mCopyPopWindow.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy menu closes before the confirm window opens on the same anchor.
                mCopyPopWindow.dismissPopupWindow();
                showDelHintPopWindow(anchor, bean);
            }
        });
        mCopyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setBackgroundResource(R.drawable.transparent);
            }
        });
        mCopyPopWindow.showPopupWindow(anchor, bean);
    }

    private DelPopWindow mDelPopWindow;

    private void showDelHintPopWindow(View anchor, final CommentListBean.CommentBean bean) {
        // A null anchor or bean shows nothing.
        if (anchor == null || bean == null) {
            return;
        }
        if (mDelPopWindow == null) {
            mDelPopWindow = new DelPopWindow();
        }
        mDelPopWindow.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by comment id. The confirm window closes and the local list changes only
                // on success. A failure shows the server's message, or a generic error when there
                // is no body.
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .delComment(bean.commentId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<Void> liveData, Throwable throwable, LinkCall call) {
                                super.onResponse(liveData, throwable, call);
                                if (liveData != null && liveData.isSuccess()) {
                                    mDelPopWindow.dismissPopWindow();
                                    ToastUtil2.show(R.string.del_success);
                                    // Local removal happens after the server confirms and is keyed
                                    // by the comment's image id.
                                    mCommentListManager.delComment(bean.na_albumImageId, bean);
                                } else {
                                    if (liveData != null) {
                                        ToastUtil2.show(liveData.message);
                                    } else {
                                        ToastUtil2.show(R.string.something_wrong);
                                    }
                                }
                            }
                        });
            }
        });
        // Shown after the listener is replaced, so the first tap already deletes this bean.
        mDelPopWindow.show(anchor);
    }
}
