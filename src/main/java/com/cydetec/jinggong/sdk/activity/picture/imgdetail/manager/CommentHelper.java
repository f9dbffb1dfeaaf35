/*
 * Turns the cached comment data for one content id into a flat list of typed items for a recycler
 * adapter, and registers one view wrap per item type on that adapter. A CommentListManager holds
 * the comment pages and a ReplyListManager holds each comment's replies. Both managers are built
 * for the same content type, and every wrap created here is given these same two instances, so the
 * views and the list data share one state. getCommentData reads only what the comment manager
 * already holds and starts no request itself; loading goes through requestData.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.content.CommentContentWrap;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.header.CommentHeadBean;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.header.CommentHeadWrap;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.ReplyMoreBean;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.ReplyMoreWrap;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.ReplyWrap;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部评论 管理类
 */
public class CommentHelper {


    /**
     * Content-type keys passed to both managers. getHeadWrap picks its own head layout only for
     * the image and classic-frame types; every other value, including the frame and case types,
     * falls back to the case layout.
     */
    public static final String COMMENT_TYPE_IMAGE = "album-image";
    public static final String COMMENT_TYPE_CLASSIC_FRAME = "classic-frame-collection";
    public static final String COMMENT_TYPE_FRAME = "door-model-detail";
    public static final String COMMENT_TYPE_CASE = "album-case";
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommentListManager mCommentListManager;
    private ReplyListManager mReplyListManager;
    private String mContentType;
    /**
     * View-type keys. getCommentData tags items with these numbers and addCommentView registers
     * wraps under the same numbers, so the two must stay in step.
     */
    public static final int TYPE_COMMENT_HEAD = 2;
    public static final int TYPE_COMMENT_CONTENT = 3;
    public static final int TYPE_COMMENT_REPLY = 4;
    public static final int TYPE_COMMENT_REPLY_MORE = 5;
    public static final int TYPE_COMMENT_OFFSET = 5;


    public CommentHelper(String contentType) {
        mContentType = contentType;
        mCommentListManager = new CommentListManager(contentType);
        mReplyListManager = new ReplyListManager(contentType);
    }

    public CommentListManager getCommentListManager() {
        return mCommentListManager;
    }

    public List<BaseItemDto> getCommentData(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect,
                false, 17812, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<BaseItemDto>) result.result;
        }
        // Example: two comments, the first with three replies and a more-replies entry and the
        // second with none, give head, comment, three replies, more, comment: seven items.
        List<BaseItemDto> mDatas = new ArrayList<>();
        CommentListBean model = mCommentListManager.getCommentListBean(id);
        // When there is no cached page for this id, the result is an empty list with no head.
        if (model != null) {
            CommentHeadBean commentListHead = new CommentHeadBean();
            commentListHead.na_albumImageId = id;
            commentListHead.na_total = model.total;
            commentListHead.na_comment_total = model.commentTotal;
            commentListHead.setItemType(TYPE_COMMENT_HEAD);
            mDatas.add(commentListHead);
            // With no comments, only the head item is returned.
            if (CollectionUtil2.isEmpty(model.list)) {
                return mDatas;
            }
            for (CommentListBean.CommentBean commentBean : model.list) {
                // The cached beans themselves are tagged with the id and the item type, so this
                // changes the manager's data in place.
                commentBean.na_albumImageId = id;
                commentBean.setItemType(TYPE_COMMENT_CONTENT);
                mDatas.add(commentBean);
                // Reply items are added exactly as the reply manager returns them; their item type
                // is not set here.
                mDatas.addAll(mReplyListManager.getReplyListBean(commentBean, id));
                // A null result means that comment gets no more-replies row.
                ReplyMoreBean replyMoreBean = mReplyListManager.getReplyMoreBean(commentBean);
                if (replyMoreBean != null) {
                    mDatas.add(replyMoreBean);
                }
            }
        }

        return mDatas;
    }

    /**
     * 添加所有的类型
     */
    public void addCommentView(RecyCommonAdapterType adapterType) {
        if (PatchProxy.proxy(new Object[]{adapterType}, this, changeQuickRedirect,
                false, 17813, new Class[]{RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter type is ignored.
        if (adapterType == null) {
            return;
        }
        adapterType.addViewObtains(TYPE_COMMENT_HEAD, getHeadWrap());
        adapterType.addViewObtains(TYPE_COMMENT_CONTENT, getCommentWrap());
        adapterType.addViewObtains(TYPE_COMMENT_REPLY, getReplyWrap());
        adapterType.addViewObtains(TYPE_COMMENT_REPLY_MORE, getReplyMoreWrap());
    }

    /**
     * 添加所有的类型
     */
    public void addCommentViewWithoutTitle(RecyCommonAdapterType adapterType,
                                           CommentHeadWrap.CloseListener closeListener, String hintString) {
        if (PatchProxy.proxy(new Object[]{adapterType, closeListener, hintString}, this,
                changeQuickRedirect, false, 17814, new Class[]{RecyCommonAdapterType.class,
                        CommentHeadWrap.CloseListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapterType == null) {
            return;
        }
        // Same registration as addCommentView except for the head wrap, which is built from the
        // given close listener and hint.
        adapterType.addViewObtains(TYPE_COMMENT_HEAD, getHeadWrap(closeListener, hintString));
        adapterType.addViewObtains(TYPE_COMMENT_CONTENT, getCommentWrap());
        adapterType.addViewObtains(TYPE_COMMENT_REPLY, getReplyWrap());
        adapterType.addViewObtains(TYPE_COMMENT_REPLY_MORE, getReplyMoreWrap());
    }

    /**
     * 头部
     */
    public CommentHeadWrap getHeadWrap(CommentHeadWrap.CloseListener closeListener, String hintString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{closeListener, hintString}, this,
                changeQuickRedirect, false, 17815, new Class[]{CommentHeadWrap.CloseListener.class,
                        String.class}, CommentHeadWrap.class);
        if (result.isSupported) {
            return (CommentHeadWrap) result.result;
        }
        int layoutId;
        // equals is called on mContentType, so a null content type given to the constructor fails
        // here.
        if (mContentType.equals(COMMENT_TYPE_IMAGE)) {
            layoutId = R.layout.img_detail_item_comment_head;
        } else if (mContentType.equals(COMMENT_TYPE_CLASSIC_FRAME)) {
            layoutId = R.layout.classic_detail_item_comment_head;
        } else {
            layoutId = R.layout.case_detail_item_comment_head;
        }

        // Each call builds a new head wrap over the shared comment manager.
        CommentHeadWrap commentHeadWrap = new CommentHeadWrap(mCommentListManager, mContentType, layoutId);
        commentHeadWrap.setHintString(hintString);

        return commentHeadWrap;
    }

    public CommentHeadWrap getHeadWrap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                17816, new Class[0], CommentHeadWrap.class);
        if (result.isSupported) {
            return (CommentHeadWrap) result.result;
        }
        // The plain head, built with no close listener and no hint.
        return getHeadWrap(null, null);
    }

    /**
     * 单条评论
     */
    public CommentContentWrap getCommentWrap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                17817, new Class[0], CommentContentWrap.class);
        if (result.isSupported) {
            return (CommentContentWrap) result.result;
        }
        // Each call builds a fresh wrap over the same two managers, so replies loaded through one
        // wrap are visible to the others.
        return new CommentContentWrap(mCommentListManager, mReplyListManager, mContentType);
    }

    /**
     * 回复
     */
    public ReplyWrap getReplyWrap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                17818, new Class[0], ReplyWrap.class);
        if (result.isSupported) {
            return (ReplyWrap) result.result;
        }
        return new ReplyWrap(mCommentListManager, mReplyListManager, mContentType);
    }

    /**
     * 查看更多回复
     */
    public ReplyMoreWrap getReplyMoreWrap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                17819, new Class[0], ReplyMoreWrap.class);
        if (result.isSupported) {
            return (ReplyMoreWrap) result.result;
        }
        // This wrap needs only the reply manager, which is set after construction.
        ReplyMoreWrap wrap = new ReplyMoreWrap();
        wrap.setReplyListManager(mReplyListManager);

        return wrap;
    }

    /**
     * 是否可以加载更多
     */
    public boolean canLoadMore(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false,
                17820, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CommentListBean model = mCommentListManager.getCommentListBean(id);
        // Loading more is allowed only when isMore is exactly 1; with no cached page the answer is
        // false.
        return model != null && model.isMore == 1;
    }

    public boolean isFirstPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                17821, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mCommentListManager.isFirstPage();
    }

    public void requestData(boolean refresh, String albumId) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), albumId}, this, changeQuickRedirect,
                false, 17822, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh flag and the id go straight to the comment manager; replies are not
        // requested here.
        mCommentListManager.requestData(refresh, albumId);
    }

    public void addListener(CommentListManager.CommentListListener commentListener,
                            ReplyListManager.ReplyListListener replyListener) {
        if (PatchProxy.proxy(new Object[]{commentListener, replyListener}, this,
                changeQuickRedirect, false, 17823, new Class[]{CommentListManager.CommentListListener.class,
                        ReplyListManager.ReplyListListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each listener goes to its own manager: comment-list events to the comment manager, reply
        // events to the reply manager.
        mCommentListManager.setCommentListListener(commentListener);
        mReplyListManager.setReplyListListener(replyListener);
    }

    public boolean isDataReady(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false,
                17824, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates to the comment manager with no extra check.
        return mCommentListManager.isDataReady(id);
    }

    public CommentListBean getCommentListBean(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false,
                17825, new Class[]{String.class}, CommentListBean.class);
        if (result.isSupported) {
            return (CommentListBean) result.result;
        }
        return mCommentListManager.getCommentListBean(id);
    }
}
