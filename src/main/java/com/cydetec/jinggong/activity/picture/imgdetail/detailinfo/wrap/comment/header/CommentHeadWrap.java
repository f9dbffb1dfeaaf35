/*
 * Renders the comment entry row above a comment list and opens a comment editor from it. Binding
 * picks the hint and label strings from the content-type string given at construction. It shows
 * the avatar block only for the classic-frame-collection type and toggles the empty view from the
 * bean's total. Tapping the hint opens the editor through the static showEditPopWindow, which
 * posts the typed text with the image id and content type. On success it hands the new comment to
 * the CommentListManager and closes the editor. The hint set through setHintString is read at tap
 * time, so a later call still affects the next editor opened.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.header;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.h.c;
import com.ke.libcore.base.support.h.d;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.jinggong.UserDetailBean;
import com.ke.libcore.support.net.bean.picture.img.comment.CommentListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.edit.EditDialogFragment;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentListManager;

/**
 * Description ：评论入口
 */
public class CommentHeadWrap extends RecyBaseViewObtion<CommentHeadBean, BaseViewHolder> {
    /**
     * Passed to the editor as its hint; it stays null until setHintString is called.
     */
    private String mHintString = null;
    private CommentListManager mCommentListManager;
    private int mLayoutResId;
    /**
     * Compared against "classic-frame-collection" and "door-model-detail" to choose the visibility
     * and strings; any other value gets the defaults.
     */
    private String mCommentContentType;

    public CommentHeadWrap(CommentListManager manager, String commentContentType, int layoutResId) {
        mCommentListManager = manager;
        mCommentContentType = commentContentType;
        mLayoutResId = layoutResId;
    }

    public void setHintString(String hintString) {
        mHintString = hintString;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, CommentHeadBean t, int i) {
        // When user is null, the avatar block below is hidden whatever the content type.
        UserDetailBean user = c.fp().fr();
        //装修点评详情需要单独处理
        View headWrap = holder.I(R.id.head_wrap);
        if (null != user && "classic-frame-collection".equals(mCommentContentType)) {//装修点评详情需要显示头像信息，其他可以直接隐藏
            headWrap.setVisibility(View.VISIBLE);
            ImageView headerImg = (ImageView) holder.I(R.id.img_header);
            LJImageLoader.with(context).url(null != user ? user.avatar : "").asCircle().into(headerImg);
            ImageView typeImg = (ImageView) holder.I(R.id.img_type);
            // The type badge shows only for a designer with a non-empty avatarTag; INVISIBLE
            // rather than GONE keeps its space in the layout.
            if (null != user && "designer".equals(user.type)) {
                if (!TextUtils.isEmpty(user.avatarTag)) {
                    LJImageLoader.with(context).url(user.avatarTag).into(typeImg);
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
        // This hides the total label for the classic type, even though the label text is still set
        // further down.
        if (mCommentContentType.equals("classic-frame-collection")) {
            View totalComment = holder.I(R.id.total_comment);
            if (totalComment != null) {
                totalComment.setVisibility(View.GONE);
            }
        }
        TextView commentHint = (TextView) holder.I(R.id.comment_hint);
        commentHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor only opens when isLogin is true; otherwise d.al is called with the
                // context instead.
                if (!c.fp().isLogin()) {
                    d.al(context);
                } else {
                    // Passing true makes a successful send show the success toast.
                    showEditPopWindow(commentHint, t.na_albumImageId, mCommentContentType, mCommentListManager, mHintString, true);
                }
            }
        });
        // Defaults apply to any other type; door-model-detail swaps only the hint, while the
        // classic type swaps both hint and label.
        int hintResId = R.string.comment_hint;
        int commentResId = R.string.comment;
        if (mCommentContentType.equals("door-model-detail")) {
            hintResId = R.string.frame_comment_hint;
        } else if (mCommentContentType.equals("classic-frame-collection")) {
            hintResId = R.string.frame_classic_comment_hint;
            commentResId = R.string.classic_comment;
        }
        commentHint.setText(hintResId);
        ((TextView) holder.I(R.id.total_comment)).setText(new StringBuffer().append(context.getResources().getString(commentResId)).append("(").append(t.na_comment_total).append(")").toString());
        View emptyWrapper = holder.I(R.id.empty_wrapper);
        // The empty placeholder shows only when na_total is exactly 0.
        if (t.na_total == 0) {
            emptyWrapper.setVisibility(View.VISIBLE);
        } else {
            emptyWrapper.setVisibility(View.GONE);
        }
        View space = holder.I(R.id.space);
        // The spacer is hidden only for door-model-detail and visible for every other type.
        space.setVisibility(TextUtils.equals(mCommentContentType, "door-model-detail") ? View.GONE : View.VISIBLE);
    }

    @Override
    public int layout() {
        return mLayoutResId;
    }

    public static void showEditPopWindow(final View view, final String albumImageId, final String mCommentContentType,
                                         final CommentListManager mCommentListManager, final String hintString,
                                         final boolean showCommentTag) {
        // Without an image id there is nothing to attach a comment to, so no editor is shown.
        if (TextUtils.isEmpty(albumImageId)) {
            return;
        }
        EditDialogFragment editDialogFragment = new EditDialogFragment(view.getContext(), hintString);
        editDialogFragment.showPopupWindow();
        // A one-element array lets the anonymous click listener and the network callback share and
        // change one flag, which a plain captured local could not do.
        final boolean[] sending = {false};

        editDialogFragment.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A send tap while a request is pending is ignored; each request takes the text as it is at that moment.
                if (sending[0]) {
                    return;
                }
                sending[0] = true;
                final String content = editDialogFragment.getEditText();
                // A new service is created on each send, and the request is queued asynchronously,
                // so the result arrives later in onResponse.
                ApiService service = RetrofitFactory.createRetrofitService(ApiService.class);
                service.addComment(content, albumImageId, "", "", mCommentContentType)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CommentListBean.CommentBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<CommentListBean.CommentBean> response,
                                                   Throwable throwable, LinkCall call) {
                                super.onResponse(response, throwable, call);
                                // The flag is cleared before the outcome is checked, so after a
                                // failure the user can tap send again with the editor still open.
                                sending[0] = false;
                                // A null response, for example after a thrown error, falls to the
                                // failure branch below.
                                if (response != null && response.isSuccess()) {
                                    //添加评论成功
                                    //1 将评论插入到对应的集合中
                                    mCommentListManager.insertComment(albumImageId, response.data);
                                    if (showCommentTag) {
                                        ToastUtil2.show(R.string.comment_success);
                                    }
                                    //2 关闭弹窗
                                    editDialogFragment.dismissPopupWindow();
                                } else {
                                    // 7102：评论含敏感词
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

    /**
     * Declares a single close callback, onCloseClick.
     */
    public interface CloseListener {
        void onCloseClick();
    }
}
