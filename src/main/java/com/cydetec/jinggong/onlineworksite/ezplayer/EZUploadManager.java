/*
 * Sends requests to SiteApiService through one lazily created shared instance. Each public method
 * builds a service from RetrofitFactory and enqueues one asynchronous request. Methods that take
 * an EZWebCallback turn the response into at most one call on it: a null wrapper or null payload
 * becomes onloadError, and a present payload goes to the matching setter. getSeeBackInfo is the
 * exception, handing the raw wrapper on unchecked. The status upload and the reminder opt-out
 * ignore their responses. Every method, the singleton getter and most response handlers first ask
 * Robust's PatchProxy and return early when it reports the call as handled.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.onlineworksite.net.bean.EzBoastListBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzGiftListBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzSeeBackInfoBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzSendGiftBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzUploadStatusBean;
import com.cydetec.jinggong.onlineworksite.net.bean.OnlyResultBean;
import com.cydetec.jinggong.onlineworksite.net.service.SiteApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EZUploadManager {

    /**
     * Hook passed to the PatchProxy.proxy calls of the outer methods; each anonymous callback
     * declares its own static field of the same name, which shadows this one inside that callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes a thread that reads a non-null reference also see the fully constructed
     * object, which the unlocked first check in getInstance relies on.
     */
    private static volatile EZUploadManager sInstance;

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private EZUploadManager() {
    }

    public static  EZUploadManager getInstance() {
        // When PatchProxy reports the call as supported, its result is returned as the instance
        // and the lazy creation below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14000, new Class[0], EZUploadManager.class);
        if (result.isSupported) {
            return (EZUploadManager) result.result;
        }
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (EZUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new EZUploadManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Reports a status value for a device serial; no callback is taken, so callers never learn
     * whether the upload succeeded.
     */
    public void uploadStatus(String deviceSerial, int status) {
        if (PatchProxy.proxy(new Object[]{deviceSerial, new Integer(status)}, this, changeQuickRedirect, false, 14001, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A service is built on every call, and enqueue returns at once, so this method finishes
        // before any response arrives.
        RetrofitFactory.createRetrofitService(SiteApiService.class).uploadStatus(deviceSerial, status).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EzUploadStatusBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(BaseResultDataInfo<EzUploadStatusBean> data, Throwable throwable, LinkCall bCall) {
            }
        });


    }


    /**
     * Looks up data for the given content and passes the whole response wrapper, not just its
     * payload, to getSeeBackSuc.
     */
    public void getSeeBackInfo(String content, EZWebCallback listener) {
        if(PatchProxy.proxy(new Object[]{content,listener}, this, changeQuickRedirect, false, 14002, new Class[]{String.class,EZWebCallback.class}, Void.TYPE).isSupported){
            return;
        }
        RetrofitFactory.createRetrofitService(SiteApiService.class).getEzSeeBackInfo(content).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EzSeeBackInfoBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(BaseResultDataInfo<EzSeeBackInfoBean> data, Throwable throwable, LinkCall bCall) {
                if (PatchProxy.proxy(new Object[]{data, throwable, bCall}, this, changeQuickRedirect, false, 14008, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the other handlers there is no check on data or data.data here, so
                // getSeeBackSuc may receive null and onloadError is never raised by this request.
                if (listener != null) {
                    listener.getSeeBackSuc(data);
                }
            }
        });
    }


    /**
     * Fetches the gift list and reports it through setGiftList, or onloadError when nothing usable
     * came back.
     */
    public void getGiftList(EZWebCallback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14003, new Class[]{EZWebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(SiteApiService.class).getGiftList().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EzGiftListBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(BaseResultDataInfo<EzGiftListBean> data, Throwable throwable, LinkCall bCall) {
                if (PatchProxy.proxy(new Object[]{data, throwable, bCall}, this, changeQuickRedirect, false, 14009, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null listener still lets the request go out; its result is simply dropped.
                if (listener == null) {
                    return;
                }
                // The throwable is not inspected: a wrapper that exists but has a null data field,
                // for example, is treated the same as a missing wrapper and yields onloadError.
                if (data == null || data.data == null) {
                    listener.onloadError();
                } else {
                    listener.setGiftList(data.data);
                }
            }
        });
    }

    /**
     * Sends a gift identified by giftId on behalf of user; a non-null payload is passed to
     * afterSendGift.
     */
    public void sendGift(String user, String giftId, EZWebCallback ezWebCallback) {
        if (PatchProxy.proxy(new Object[]{user, giftId, ezWebCallback}, this, changeQuickRedirect, false, 14004, new Class[]{String.class, String.class, EZWebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RetrofitFactory.createRetrofitService(SiteApiService.class).sendGift(user, giftId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EzSendGiftBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(BaseResultDataInfo<EzSendGiftBean> data, Throwable throwable, LinkCall bCall) {
                        if (PatchProxy.proxy(new Object[]{data, throwable, bCall}, this, changeQuickRedirect, false, 14010, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ezWebCallback == null) {
                            return;
                        }
                        // Null wrapper or payload ends in onloadError and the return keeps
                        // afterSendGift from being called with null.
                        if (data == null || data.data == null) {
                            ezWebCallback.onloadError();
                            return;
                        }
                        ezWebCallback.afterSendGift(data.data);
                    }
                });
    }

    /**
     * Fetches the boast list; the payload goes to setBostList, otherwise onloadError.
     */
    public void getBoastList(EZWebCallback ezWebCallback) {
        if (PatchProxy.proxy(new Object[]{ezWebCallback}, this, changeQuickRedirect, false, 14005, new Class[]{EZWebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RetrofitFactory.createRetrofitService(SiteApiService.class).getBoastList()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EzBoastListBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(BaseResultDataInfo<EzBoastListBean> data, Throwable throwable, LinkCall bCall) {
                        if (PatchProxy.proxy(new Object[]{data, throwable, bCall}, this, changeQuickRedirect, false, 14011, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ezWebCallback == null) {
                            return;
                        }
                        if (data == null || data.data == null) {
                            ezWebCallback.onloadError();
                            return;
                        }
                        ezWebCallback.setBostList(data.data);
                    }
                });
    }

    /**
     * Sends id, boastId and content in that order; a successful payload is reported through
     * afterSendBoast.
     */
    public void sendPraise(String id, String boastId, String content, EZWebCallback ezWebCallback) {
        if (PatchProxy.proxy(new Object[]{id, boastId, content, ezWebCallback}, this, changeQuickRedirect, false, 14006, new Class[]{String.class, String.class, String.class, EZWebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RetrofitFactory.createRetrofitService(SiteApiService.class).sendPraise(id, boastId, content)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<OnlyResultBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(BaseResultDataInfo<OnlyResultBean> data, Throwable throwable, LinkCall bCall) {
                        if (PatchProxy.proxy(new Object[]{data, throwable, bCall}, this, changeQuickRedirect, false, 14012, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ezWebCallback == null) {
                            return;
                        }
                        // Same null rule as the other handlers, so an empty result and a failed
                        // call look alike to the callback.
                        if (data == null || data.data == null) {
                            ezWebCallback.onloadError();
                            return;
                        }
                        ezWebCallback.afterSendBoast(data.data);
                    }
                });
    }

    /**
     * Tells the server to stop the reminder; takes no callback, and the response is discarded.
     */
    public void noNmoreReminder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14007, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        RetrofitFactory.createRetrofitService(SiteApiService.class).noNmoreReminder()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<OnlyResultBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(BaseResultDataInfo<OnlyResultBean> onlyResultBeanBaseResultDataInfo, Throwable throwable, LinkCall bCall) {

                    }
                });
    }

    /**
     * One interface serves every request above, so an implementer must provide all six methods
     * even if it issues only one request. onloadError carries no argument, so with several
     * requests in flight on one callback it cannot tell which one failed.
     */
    public interface EZWebCallback {
        /**
         * Receives the raw wrapper from getSeeBackInfo, which may be null.
         */
        void getSeeBackSuc(BaseResultDataInfo<EzSeeBackInfoBean> ezBackInfoBaseResultDataInfo);

        void setGiftList(EzGiftListBean giftListBean);

        void onloadError();

        void afterSendGift(EzSendGiftBean sendGiftBaseResultDataInfo);

        void setBostList(EzBoastListBean ezBoastListBeanBaseResultDataInfo);

        void afterSendBoast(OnlyResultBean onlyResultBeanBaseResultDataInfo);
    }
}
