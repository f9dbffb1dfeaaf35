/*
 * Keeps, per parent comment, the replies shown under it on the image detail page: either the
 * server's paged reply list or the comment's own latestChildrenComments preview. requestData loads
 * pages of 20 into mMap and records the page in mPageMap. insertReply and delReply edit the cached
 * list or the preview and adjust the counts. getReplyListBean and getReplyMoreBean turn that state
 * into rows, reading the cached list when it is non-empty and the preview otherwise. Each edit
 * that passes its null checks, and each finished request, ends with onRequestComplete so the
 * listener can rebuild that comment's rows.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager;

import android.text.TextUtils;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.ReplyMoreBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.reply.ReplyListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReplyListManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the parent comment's commentId. Holds the total, the isMore flag and the replies
     * accumulated by requestData, with later pages appended in load order.
     */
    private HashMap<String, ReplyListBean> mMap = new HashMap<>();
    /**
     * Keyed by the parent comment's commentId. Last page loaded for that comment.
     */
    private HashMap<String, Integer> mPageMap = new HashMap<>();
    private ReplyListListener mReplyListListener;
    /**
     * Set while a request is in flight. It is one flag for all comments, so a second requestData
     * for any comment is dropped until the first response arrives.
     */
    private boolean mIsRequesting;
    /**
     * Content type sent with every reply-list request.
     */
    private String mAlbumContentType;

    public ReplyListManager(String contentType) {
        mAlbumContentType = contentType;
    }

    public void setReplyListListener(ReplyListListener listener) {
        mReplyListListener = listener;
    }

    /**
     * Removes a reply and keeps the counts and the preview in step. If the comment's cached list
     * is non-empty, the reply is removed from it, total and replyCount drop by one, and the
     * preview entry with the same commentId goes too. Otherwise only the preview is edited.
     * Removing the last cached reply empties the list, so later calls fall back to the preview
     * path.
     */
    public void delReply(CommentListBean.CommentBean commentBean, CommentListBean.CommentBean replyBean) {
        if (PatchProxy.proxy(new Object[]{commentBean, replyBean}, this, changeQuickRedirect, false, 17850, new Class[]{CommentListBean.CommentBean.class, CommentListBean.CommentBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commentBean == null || replyBean == null) {
            return;
        }
        ReplyListBean replyListBean = mMap.get(commentBean.commentId);
        if (replyListBean != null && !CollectionUtil2.isEmpty(replyListBean.list)) {
            // remove(Object) matches by equals, and the counts change only when something was
            // actually removed.
            if (replyListBean.list.remove(replyBean)) {
                replyListBean.total--;
                commentBean.replyCount--;

                //同步删除预览列表中的该回复
                String needDeleteId = replyBean.commentId;
                if (commentBean.latestChildrenComments != null) {
                    int deletePos = -1;
                    // The loop keeps the last matching index, so if commentIds repeat only the
                    // last match is removed.
                    for (int i = 0; i < commentBean.latestChildrenComments.size(); i++) {
                        if (TextUtils.equals(needDeleteId, commentBean.latestChildrenComments.get(i).commentId)) {
                            deletePos = i;
                        }
                    }
                    if (deletePos >= 0 && deletePos < commentBean.latestChildrenComments.size()) {
                        commentBean.latestChildrenComments.remove(deletePos);
                    }
                }
            }
        } else {
            // With no loaded list, the reply is dropped from the preview by equals, and replyCount
            // is decremented only if the reply was there.
            if (commentBean.latestChildrenComments != null && commentBean.latestChildrenComments.remove(replyBean)) {
                commentBean.replyCount--;
            }
        }

        if (mReplyListListener != null) {
            mReplyListListener.onRequestComplete(commentBean.commentId, false);
        }
    }

    /**
     * Adds a new reply. With a loaded list it is appended at the end and both total and replyCount
     * grow. Without one, replyCount grows and the reply joins the preview only while the preview
     * holds fewer than two entries. Example: a preview of 2 with replyCount 2 becomes replyCount 3
     * with the preview unchanged, which makes getReplyMoreBean offer the expand row.
     */
    public void insertReply(CommentListBean.CommentBean commentBean, CommentListBean.CommentBean replyBean) {
        if (PatchProxy.proxy(new Object[]{commentBean, replyBean}, this, changeQuickRedirect, false, 17851, new Class[]{CommentListBean.CommentBean.class, CommentListBean.CommentBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commentBean == null || replyBean == null) {
            return;
        }
        ReplyListBean replyListBean = mMap.get(commentBean.commentId);
        if (replyListBean != null && !CollectionUtil2.isEmpty(replyListBean.list)) {
            replyListBean.total++;
            commentBean.replyCount++;
            replyListBean.list.add(replyBean);
        } else {
            if (commentBean.latestChildrenComments == null) {
                commentBean.latestChildrenComments = new ArrayList<>();
            }
            commentBean.replyCount++;
            if (commentBean.latestChildrenComments.size() < 2) {
                commentBean.latestChildrenComments.add(replyBean);
            }
        }

        if (mReplyListListener != null) {
            mReplyListListener.onRequestComplete(commentBean.commentId, false);
        }
    }

    /**
     * Returns the expand row to place after a comment's replies, or null. With a loaded list the
     * row appears only when the server set isMore to 1, and isFirstPage is false. Otherwise it
     * appears when replyCount exceeds 2 or the preview holds fewer entries than replyCount; the
     * count is formatted into its text and isFirstPage is true. Example: replyCount 2 with one
     * preview entry gives a row built with 2.
     */
    public ReplyMoreBean getReplyMoreBean(CommentListBean.CommentBean commentBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commentBean}, this, changeQuickRedirect, false, 17852, new Class[]{CommentListBean.CommentBean.class}, ReplyMoreBean.class);
        if (proxyResult.isSupported) {
            return (ReplyMoreBean) proxyResult.result;
        }
        if (commentBean == null) {
            return null;
        }
        ReplyListBean replyListBean = mMap.get(commentBean.commentId);
        if (replyListBean != null && !CollectionUtil2.isEmpty(replyListBean.list)) {
            if (replyListBean.isMore == 1) {
                ReplyMoreBean replyMore = new ReplyMoreBean();
                replyMore.setItemType(5);
                replyMore.commentId = commentBean.commentId;
                replyMore.text = MyApplication.getInstance().getResources().getString(R.string.expand_more_reply);
                replyMore.isFirstPage = false;
                return replyMore;
            }
        } else {
            if (commentBean.replyCount > 2 || (commentBean.latestChildrenComments != null && commentBean.latestChildrenComments.size() < commentBean.replyCount)) {
                ReplyMoreBean replyMore = new ReplyMoreBean();
                replyMore.setItemType(5);
                String text = MyApplication.getInstance().getResources().getString(R.string.expand_count_reply);
                text = String.format(text, commentBean.replyCount);
                replyMore.commentId = commentBean.commentId;
                replyMore.text = text;
                replyMore.isFirstPage = true;
                return replyMore;
            }
        }
        return null;
    }

    /**
     * Builds the reply rows for a comment. Each bean is stamped in place with the parent
     * commentId, the image id, item type 4 and first/last flags, so the returned rows are the held
     * objects themselves. The loaded list wins over the preview whenever it is non-empty, and a
     * null commentBean yields an empty list.
     */
    public List<CommentListBean.CommentBean> getReplyListBean(CommentListBean.CommentBean commentBean, String na_albumImageId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commentBean, na_albumImageId}, this, changeQuickRedirect, false, 17853, new Class[]{CommentListBean.CommentBean.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<CommentListBean.CommentBean>) proxyResult.result;
        }
        List<CommentListBean.CommentBean> retList = new ArrayList<>();
        ReplyListBean replyListBean = commentBean != null ? mMap.get(commentBean.commentId) : null;
        if (replyListBean != null && !CollectionUtil2.isEmpty(replyListBean.list)) {
            for (int i = 0; i < replyListBean.list.size(); i++) {
                CommentListBean.CommentBean replyBean = replyListBean.list.get(i);
                replyBean.na_commentId = commentBean.commentId;
                replyBean.na_albumImageId = na_albumImageId;
                replyBean.setItemType(4);
                retList.add(replyBean);
                replyBean.na_first = i == 0;
                // na_last is set only on the final row and only when no expand row follows.
                // Example: 3 loaded replies with isMore 0 mark only index 2.
                if (replyListBean.isMore == 1) {//有“更多回复”
                    replyBean.na_last = false;
                } else {
                    replyBean.na_last = i == replyListBean.list.size() - 1;
                }
            }
        } else {
            if (commentBean != null && !CollectionUtil2.isEmpty(commentBean.latestChildrenComments)) {
                for (int i = 0; i < commentBean.latestChildrenComments.size(); i++) {
                    CommentListBean.CommentBean replyBean = commentBean.latestChildrenComments.get(i);
                    replyBean.na_commentId = commentBean.commentId;
                    replyBean.na_albumImageId = na_albumImageId;
                    replyBean.setItemType(4);
                    retList.add(replyBean);
                    replyBean.na_first = i == 0;
                    // As in getReplyMoreBean, the row also follows when previews are fewer than
                    // replyCount.
                    if (commentBean.replyCount > 2 || commentBean.latestChildrenComments.size() < commentBean.replyCount) {//有“更多回复”
                        replyBean.na_last = false;
                    } else {
                        replyBean.na_last = i == commentBean.latestChildrenComments.size() - 1;
                    }
                }
            }
        }
        return retList;
    }

    /**
     * With isFirstPage true, loading restarts at page 1 and the cached list is replaced on
     * success. With false, the next page is appended.
     */
    public void requestData(boolean isFirstPage, String commentId) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), commentId}, this, changeQuickRedirect, false, 17854, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        execRequestData(isFirstPage, commentId);
    }

    private void execRequestData(boolean isFirstPage, String commentId) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), commentId}, this, changeQuickRedirect, false, 17855, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is dropped, not queued, so no onRequestComplete follows for a skipped call.
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;
        // A first-page request asks for page 1; a later one for the page after the last loaded for
        // this comment, which only a successful response moves on.
        Integer loadedPage = mPageMap.get(commentId);
        // Example: after pages 1 and 2 succeeded, a later request asks for page 3 with a page size
        // of 20. If page 3 fails, mPageMap stays at 2 and a retry asks for 3 again.
        final int page = isFirstPage ? 1 : (loadedPage == null ? 1 : loadedPage) + 1;
        RetrofitFactory.createRetrofitService(JingGongApiService.class).replyList(mAlbumContentType, commentId, page, 20)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReplyListBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<ReplyListBean> response, Throwable throwable, LinkCall link) {
                        if (PatchProxy.proxy(new Object[]{response, throwable, link}, this, changeQuickRedirect, false, 17856, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, throwable, link);
                        // Cleared before anything else, so a failed or empty response still lets
                        // the next request start.
                        mIsRequesting = false;
                        if (response != null && response.isSuccess() && response.data != null) {
                            // Reuses the existing entry so that a later page is appended to the
                            // replies already held.
                            ReplyListBean item = mMap.get(commentId);
                            if (item == null) {
                                item = new ReplyListBean();
                            }
                            item.total = response.data.total;
                            item.isMore = response.data.isMore;
                            if (item.list == null) {
                                item.list = new ArrayList<>();
                            }

                            // A first-page load discards earlier pages before the new replies are
                            // added.
                            if (isFirstPage) {
                                item.list.clear();
                            }

                            if (response.data.list != null) {
                                item.list.addAll(response.data.list);
                            }

                            mMap.put(commentId, item);
                            mPageMap.put(commentId, page);
                        }
                        if (mReplyListListener != null) {
                            // isError is false for a successful response even when data is null
                            // and nothing was cached.
                            mReplyListListener.onRequestComplete(commentId, response == null || !response.isSuccess());
                        }
                    }
                });
    }

    /**
     * Called after each edit and each finished request, with the commentId whose rows need
     * rebuilding.
     */
    public interface ReplyListListener {
        void onRequestComplete(String commentId, boolean isError);
    }

}
