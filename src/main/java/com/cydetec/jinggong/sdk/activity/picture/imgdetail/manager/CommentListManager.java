/*
 * Keeps the comments of each album image in a memory map keyed by image id, fills it from a disk
 * cache and from paged network requests, and reports each change through CommentListListener. A
 * first-page requestData starts a background disk read when memory is empty and also fires the
 * network request. The disk result is merged on the main thread only if memory is still empty.
 * Network results replace the counts, and they replace or extend the list before being written to
 * both memory and disk. delComment and insertComment edit the held bean in place and then notify
 * the listener.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 评论信息管理
 */
public class CommentListManager {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler mHandler;
    private ExecutorService mExecutorService;
    /**
     * Memory cache of comment data per image id; getCommentListBean returns null for an id that
     * was never loaded or inserted.
     */
    private HashMap<String, CommentListBean> mMap;
    private CommentListListener mCommentListListener;
    /**
     * Page number of the last request sent; it starts at 1 and is moved forward or back by
     * execRequestData and its callback.
     */
    private int mCurPage;
    private String mAlbumContentType;
    /**
     * Set while a network request is in flight, so execRequestData ignores further calls until
     * onResponse clears it.
     */
    private boolean mIsRequesting;

    public CommentListManager(String albumContentType) {
        // Core size 0 and max size 1 mean at most one disk-reading thread, which exits as soon as
        // it is idle; up to 3 loads wait in the queue, and any beyond that are silently discarded,
        // so onLoadDiskComplete never fires for them.
        this.mExecutorService = new ThreadPoolExecutor(0, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
        // Disk results are posted through this Handler so that mMap and the listener are touched
        // on the main thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mMap = new HashMap<>();
        this.mCurPage = 1;
        this.mAlbumContentType = albumContentType;
    }

    public void setCommentListListener(CommentListListener commentListListener) {
        this.mCommentListListener = commentListListener;
    }

    /**
     * 获取评论列表，有可能是null
     */
    public CommentListBean getCommentListBean(String mAlbumImageId) {
        // Unless proxied, this is a plain map lookup with no loading, so null means nothing is
        // cached in memory yet.
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{mAlbumImageId}, this, changeQuickRedirect, false, 17826,
                new Class[]{String.class}, CommentListBean.class);
        return proxyLikeOrFavoriteResult.isSupported ? (CommentListBean) proxyLikeOrFavoriteResult.result :
                mMap.get(mAlbumImageId);
    }

    /**
     * 获取评论详情
     */
    public CommentListBean.CommentBean getCommentBean(String mAlbumImageId, String commentId) {
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{mAlbumImageId, commentId}, this, changeQuickRedirect, false, 17827,
                new Class[]{String.class, String.class}, CommentListBean.CommentBean.class);
        if (proxyLikeOrFavoriteResult.isSupported) {
            return (CommentListBean.CommentBean) proxyLikeOrFavoriteResult.result;
        } else if (TextUtils.isEmpty(mAlbumImageId) || TextUtils.isEmpty(commentId)) {
            return null;
        }
        CommentListBean commentListBean = getCommentListBean(mAlbumImageId);
        if (commentListBean != null && commentListBean.list != null) {
            // Linear search of the loaded pages only, so a comment on a page not yet fetched is
            // not found.
            for (CommentListBean.CommentBean commentBean : commentListBean.list) {
                if (commentId.equals(commentBean.commentId)) {
                    return commentBean;
                }
            }
        }
        return null;
    }

    /**
     * 删除评论
     */
    public void delComment(String mAlbumImageId, CommentListBean.CommentBean commentBean) {
        if (!PatchProxy.proxy(new Object[]{mAlbumImageId, commentBean},
                this, changeQuickRedirect, false, 17828,
                new Class[]{String.class, CommentListBean.CommentBean.class}, void.class).isSupported) {
            // Nothing happens and no listener is called when the comment is null or the image id
            // is empty.
            if (null == commentBean || TextUtils.isEmpty(mAlbumImageId)) {
                return;
            }
            CommentListBean commentListBean = getCommentListBean(mAlbumImageId);
            if (commentListBean != null && commentListBean.list != null) {
                // remove drops the first element equal to commentBean by CommentBean's equals, and
                // the counters change only when something was removed.
                boolean delete = commentListBean.list.remove(commentBean);
                if (delete) {
                    commentListBean.total -= 1;
                    // The arithmetic treats total as top-level comments and commentTotal as
                    // comments plus replies; a comment with replyCount 3 lowers total by 1 and
                    // commentTotal by 4.
                    commentListBean.commentTotal -= (commentBean.replyCount + 1);
                }
            }
            // The listener is called with isFailed false even when the comment was not in the
            // list, so the UI re-reads state after every valid delete.
            callCommentListListener(mAlbumImageId, false);
        }
    }

    /**
     * 添加评论
     */
    public void insertComment(String mAlbumImageId, CommentListBean.CommentBean commentBean) {
        if (!PatchProxy.proxy(new Object[]{mAlbumImageId, commentBean},
                this, changeQuickRedirect, false, 17829,
                new Class[]{String.class, CommentListBean.CommentBean.class}, void.class).isSupported) {
            if (TextUtils.isEmpty(mAlbumImageId) || null == commentBean) {
                return;
            }
            CommentListBean commentListBean = getCommentListBean(mAlbumImageId);
            // With no data yet, a fresh bean is created; assuming its counters start at 0, they
            // become total 1 and commentTotal 1 after this insert.
            if (commentListBean == null) {
                commentListBean = new CommentListBean();
                commentListBean.total += 1;
                commentListBean.commentTotal += 1;
            } else {
                commentListBean.total += 1;
                commentListBean.commentTotal += 1;
            }
            if (commentListBean.list == null) {
                commentListBean.list = new ArrayList<>();
            }
            // The new comment goes to index 0, so it shows first, ahead of the server-ordered
            // pages.
            commentListBean.list.add(0, commentBean);
            // The bean is put back into the map because it may have just been created above.
            mMap.put(mAlbumImageId, commentListBean);
            callCommentListListener(mAlbumImageId, false);
        }
    }

    /**
     * Forwards to onRequestComplete with the given failure flag; if no listener is set, the call
     * does nothing.
     */
    public void callCommentListListener(final String mAlbumImageId, final boolean isFailed) {
        if (!PatchProxy.proxy(new Object[]{mAlbumImageId, new Byte(isFailed ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 17830, new Class[]{String.class, boolean.class}, void.class).isSupported
                && mCommentListListener != null) {
            mCommentListListener.onRequestComplete(mAlbumImageId, isFailed);
        }
    }

    /**
     * 是否准备就绪
     */
    public boolean isDataReady(String mAlbumImageId) {
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{mAlbumImageId}, this, changeQuickRedirect, false, 17831,
                new Class[]{String.class}, boolean.class);
        return proxyLikeOrFavoriteResult.isSupported ? (Boolean) proxyLikeOrFavoriteResult.result :
                null != getCommentListBean(mAlbumImageId);
    }


    /**
     * 是否为第一页
     */
    public boolean isFirstPage() {
        return mCurPage == 1;
    }

    /**
     * 请求数据，首页且内存中没有数据时先加载磁盘缓存
     */
    public void requestData(final boolean isFirstPage, final String mAlbumImageId) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), mAlbumImageId}, this,
                changeQuickRedirect, false, 17832, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            // The disk read runs in the background while the network request below is sent at
            // once; the two race, and loadDiskData only fills memory if the network has not done
            // so first.
            if (isFirstPage && null == getCommentListBean(mAlbumImageId)) {
                loadDiskData(mAlbumImageId);
            }
            execRequestData(isFirstPage, mAlbumImageId);
        }
    }

    /**
     * 发起网络请求
     */
    private void execRequestData(final boolean isFirstPage, final String mAlbumImageId) {
        // A call made while mIsRequesting is true is dropped, not queued, so a load-more during a
        // pending request is lost.
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), mAlbumImageId}, this,
                changeQuickRedirect, false, 17833, new Class[]{boolean.class, String.class}, void.class).isSupported ||
                mIsRequesting) {
            return;
        }
        mIsRequesting = true;
        // Page arithmetic: a first-page call resets to 1, and otherwise the page moves on, so
        // after page 1 a load-more asks for page 2.
        if (isFirstPage) {
            mCurPage = 1;
        } else {
            mCurPage += 1;
        }
        JingGongApiService service = RetrofitFactory.createRetrofitService(JingGongApiService.class);
        // Requests pages of 20 items for this manager's content type.
        service.commentList(mAlbumContentType, mAlbumImageId, mCurPage, 20)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CommentListBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CommentListBean> response, Throwable error, LinkCall call) {
                        if (!PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 17835,
                                new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                            super.onResponse(response, error, call);
                            // The flag is cleared before any other handling, so the listener may
                            // start the next request from inside onRequestComplete.
                            mIsRequesting = false;
                            boolean isFailed = false;
                            if (response != null && response.isSuccess() && response.data != null) {
                                CommentListBean commentListBean = getCommentListBean(mAlbumImageId);
                                if (commentListBean == null) {
                                    commentListBean = new CommentListBean();
                                }
                                // total, commentTotal and isMore always come from the latest
                                // response, which replaces any local adjustments made by
                                // insertComment or delComment.
                                commentListBean.total = response.data.total;
                                commentListBean.commentTotal = response.data.commentTotal;
                                commentListBean.isMore = response.data.isMore;
                                if (commentListBean.list == null) {
                                    commentListBean.list = new ArrayList<>();
                                }
                                // A first page replaces the held list, and later pages are
                                // appended, so the list holds every page fetched so far.
                                if (isFirstPage) {
                                    commentListBean.list.clear();
                                }
                                if (response.data.list != null) {
                                    commentListBean.list.addAll(response.data.list);
                                }
                                // The whole merged list is written to disk under "comment_list"
                                // plus the image id, so the next cold first-page load shows every
                                // page fetched so far.
                                CacheStore.getInstance().putObj("comment_list" + mAlbumImageId, commentListBean);
                                mMap.put(mAlbumImageId, commentListBean);
                            } else {
                                // isFailed is true only when there is no response or it reports
                                // failure; a successful response with null data counts as not
                                // failed, but the page is still rolled back.
                                isFailed = response == null || !response.isSuccess();
                                // Undoes the page step made before the request, so a failed
                                // load-more from page 2 back to 1 retries page 2 next time.
                                mCurPage -= 1;
                            }
                            if (mCommentListListener != null) {
                                mCommentListListener.onRequestComplete(mAlbumImageId, isFailed);
                            }
                        }
                    }
                });
    }

    /**
     * 加载磁盘中的缓存
     */
    private void loadDiskData(final String mAlbumImageId) {
        if (PatchProxy.proxy(new Object[]{mAlbumImageId}, this,
                changeQuickRedirect, false, 17834, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Runs the disk read off the main thread; see the executor limits set in the constructor.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[]{}, this,
                        changeQuickRedirect, false, 17836, new Class[]{}, void.class).isSupported) {
                    final CommentListBean commentListBean = CacheStore.getInstance().getObj("comment_list" + mAlbumImageId,
                            CommentListBean.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[]{}, this,
                                    changeQuickRedirect, false, 17837, new Class[]{}, void.class).isSupported) {
                                // The disk copy is used only if memory is still empty, so a
                                // network result that arrived first is never replaced by older
                                // cached data.
                                if (commentListBean != null && getCommentListBean(mAlbumImageId) == null) {
                                    mMap.put(mAlbumImageId, commentListBean);
                                }
                                if (mCommentListListener != null) {
                                    // Called whether or not anything was cached or merged, so the
                                    // listener must check isDataReady itself.
                                    mCommentListListener.onLoadDiskComplete(mAlbumImageId);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Callbacks for the two data sources: onLoadDiskComplete after each disk read that runs, and
     * onRequestComplete after network responses and local edits.
     */
    public interface CommentListListener {

        void onLoadDiskComplete(String mAlbumImageId);

        void onRequestComplete(String mAlbumImageId, boolean isFailed);
    }

}
