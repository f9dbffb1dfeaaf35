/*
 * Binds the comment header row of an image detail list and posts new comments. bindViewHolder
 * adapts the row to the content type string: it shows the logged-in user's avatar and badge, picks
 * the hint and label strings, shows an empty view when the total is zero, and makes the hint text
 * open the editor. showEditPopWindow is static and takes all its inputs as arguments. It sends the
 * typed text through the API service and, on success, hands the returned comment to the shared
 * CommentListManager.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.header;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.edit.EditDialogFragment;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

/**
 * 评论头部视图 显示评论入口和评论数，发表评论
 */
public class CommentHeadWrap extends RecyBaseViewObtion<CommentHeadBean, BaseViewHolder> {
    private CommentListManager mCommentListManager;
    private String mCommentContentType;
    private String mHintString = null;
    private int mLayoutResId;

    public interface CloseListener {
        void onCloseClick();
    }

    /**
     * The caller picks the layout, which layout() returns, so any layout used must contain the
     * views looked up by id in bindViewHolder.
     */
    public CommentHeadWrap(CommentListManager listManager, String contentType, int resId) {
        mCommentListManager = listManager;
        mCommentContentType = contentType;
        mLayoutResId = resId;
    }

    public void setHintString(String hintString) {
        mHintString = hintString;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, CommentHeadBean data, int position) {
        // User details are read again on every bind and may be null; the avatar block depends on
        // them.
        UserDetailBean userDetail = LoginManager.getInstance().getUserDetail();

        View headWrap = holder.getView(R.id.head_wrap);
        //判断是不是经典框数据，显示出当前登录用户的头像
        if (userDetail != null && "classic-frame-collection".equals(mCommentContentType)) {
            headWrap.setVisibility(View.VISIBLE);
            ImageView headerImg = holder.getView(R.id.img_header);
            LJImageLoader.with(context).url(userDetail != null ? userDetail.avatar : "").asCircle().into(headerImg);
            ImageView typeImg = holder.getView(R.id.img_type);
            // The badge appears only for a designer with a non-empty avatarTag; otherwise it is
            // INVISIBLE, so it keeps its space in the layout.
            if (userDetail != null && "designer".equals(userDetail.type)) {
                if (!TextUtils.isEmpty(userDetail.avatarTag)) {
                    LJImageLoader.with(context).url(userDetail.avatarTag).into(typeImg);
                    typeImg.setVisibility(View.VISIBLE);
                } else {
                    typeImg.setVisibility(View.INVISIBLE);
                }
            } else {
                typeImg.setVisibility(View.INVISIBLE);
            }
        } else {
            headWrap.setVisibility(View.GONE);
        }

        // For classic frames the total label is hidden, although its text is still set further
        // down.
        if (mCommentContentType.equals("classic-frame-collection")) {
            View view = holder.getView(R.id.total_comment);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        final TextView textView = holder.getView(R.id.comment_hint);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and no editor opens; a logged-in user gets
                // the editor for this row's image id, with the success toast turned on.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(context);
                } else {
                    showEditPopWindow(textView, data.na_albumImageId, mCommentContentType, mCommentListManager, mHintString, true);
                }
            }
        });
        // Hint and label strings default to the generic comment ones and are overridden per
        // content type; for example, classic-frame-collection with na_comment_total 5 gives the
        // classic_comment text followed by "(5)".
        int hintTextId = R.string.comment_hint;
        int tagId = R.string.comment;
        if (mCommentContentType.equals("door-model-detail")) {
            hintTextId = R.string.frame_comment_hint;
        } else if (mCommentContentType.equals("classic-frame-collection")) {
            hintTextId = R.string.frame_classic_comment_hint;
            tagId = R.string.classic_comment;
        }
        textView.setText(hintTextId);
        ((TextView) holder.getView(R.id.total_comment)).setText(
                new StringBuffer().append(context.getResources().getString(tagId)).append("(").append(data.na_comment_total).append(")").toString());
        View emptyView = holder.getView(R.id.empty_wrapper);
        // The empty view depends on na_total, not on the displayed na_comment_total, and shows
        // only when it is exactly 0.
        if (data.na_total == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The spacer shows for every content type except door-model-detail.
        holder.getView(R.id.space).setVisibility(!TextUtils.equals(mCommentContentType, "door-model-detail") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int layout() {
        return mLayoutResId;
    }

    /**
     * 发表评论
     */
    public static void showEditPopWindow(View parent, final String albumImageId, final String commentContentType,
                                         final CommentListManager commentListManager, String hintString, final boolean showCommentTag) {

        // Without an image id or a parent view to take a context from, no editor opens and nothing
        // is sent.
        if (TextUtils.isEmpty(albumImageId) || parent == null) {
            return;
        }
        // hintString is passed as given, so it stays null unless the caller sets one.
        final EditDialogFragment editDialogFragment = new EditDialogFragment(parent.getContext(), hintString);
        editDialogFragment.showPopupWindow();
        // A one-element array lets the click listener and the network callback share a mutable
        // flag from inside anonymous classes.
        final boolean[] sending = {false};
        editDialogFragment.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A send tap while a request is pending is ignored. The dialog closes only on
                // success, so after a failure the user can send again.
                if (sending[0]) {
                    return;
                }
                sending[0] = true;
                String replyText = editDialogFragment.getEditText();
                // The request sends the reply text, the image id, two empty strings and the
                // content type.
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .addComment(replyText, albumImageId, "", "", commentContentType)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CommentListBean.CommentBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<CommentListBean.CommentBean> info, Throwable t, LinkCall link) {
                                super.onResponse(info, t, link);
                                // The flag is cleared before the result is checked, so sending is
                                // allowed again after both success and failure.
                                sending[0] = false;
                                if (info != null && info.isSuccess()) {
                                    // The new comment from the response is inserted under this
                                    // image id before the editor closes.
                                    commentListManager.insertComment(albumImageId, info.data);
                                    if (showCommentTag) {
                                        ToastUtil2.show(R.string.comment_success);
                                    }
                                    editDialogFragment.dismissPopupWindow();
                                } else {
                                    // A result code of 7102 gets the sensitive-words message; any
                                    // other failure, including a null response, gets the generic
                                    // failure message.
                                    if (info != null && info.code == 7102) {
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

}
