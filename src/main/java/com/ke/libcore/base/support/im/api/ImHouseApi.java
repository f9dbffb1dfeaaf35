/*
 * Wraps a set of IM-related backend queries behind one shared instance. Each load method builds
 * the ApiService through RetrofitFactory, calls one endpoint, enqueues it asynchronously and hands
 * the result to a caller-supplied callback. The callback interfaces differ only in the bean type
 * they carry, and ImBizIdCallback is reused by the album image, album case, article and frame
 * queries. No state is kept between calls, so the methods can be called in any order and each call
 * issues its own request.
 */
package com.ke.libcore.base.support.im.api;

import com.ke.libcore.base.support.net.bean.im.ImBizIdListBean;
import com.ke.libcore.base.support.net.bean.im.ImBookMarkBean;
import com.ke.libcore.base.support.net.bean.im.ImDemandCardBean;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImBizIdBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;

/**
 * IM相关房源信息接口
 */
public class ImHouseApi {

    /**
     * Holder idiom: the nested class is only initialized, and INSTANCE created, the first time
     * getInstance reads it. The JVM's class initialization makes that creation happen once even
     * with concurrent callers.
     */
    public static class SingletonHolder {
        private static final ImHouseApi INSTANCE = new ImHouseApi();
    }

    public static ImHouseApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Receives the current-house response. Implementations get the raw result wrapper and must
     * check it themselves, since no error or Throwable is passed along.
     */
    public interface CurHouseCallback {
        void onCurHouseResult(BaseResultDataInfo<CurHouseBean> resultBean);
    }

    public interface DemandCardCallback {
        void onDemandCardResult(BaseResultDataInfo<ImDemandCardBean> resultBean);
    }

    public interface BookMarkCallback {
        void onBookMarkResult(BaseResultDataInfo<ImBookMarkBean> resultBean);
    }

    /**
     * Shared by four queries, so an implementation used for more than one of them cannot tell from
     * the argument alone which request produced the result.
     */
    public interface ImBizIdCallback {
        void onImBizIdResult(BaseResultDataInfo<ImBizIdBean> resultBean);
    }

    public interface ListCardCallback {
        void onListCardResult(BaseResultDataInfo<ImBizIdListBean> resultBean);
    }

    /**
     * 获取当前选择的房源信息
     */
    public void loadCurrentHouse(CurHouseCallback callback) {
        // RetrofitFactory.createRetrofitService is invoked anew on each load. Because enqueue
        // makes the request asynchronous, this method returns before any callback runs.
        RetrofitFactory.createRetrofitService(ApiService.class)
                .curSelectHouse()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CurHouseBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CurHouseBean> data, Throwable t, LinkCall call) {
                        // The base adapter's handling runs first. Then only the data argument is
                        // forwarded; the Throwable t and the call are dropped, so a failed request
                        // reaches the callback as whatever data holds.
                        super.onResponse(data, t, call);
                        // A null callback is allowed: the request is still sent but its result is
                        // discarded.
                        if (callback != null) {
                            callback.onCurHouseResult(data);
                        }
                    }
                });
    }

    /**
     * 获取当前需求卡片
     */
    public void loadCurDemandCard(DemandCardCallback callback) {
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getCurDemandCard()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImDemandCardBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImDemandCardBean>  data, Throwable t, LinkCall call) {
                        super.onResponse(data, t, call);
                        if (callback != null) {
                            callback.onDemandCardResult(data);
                        }
                    }
                });
    }

    /**
     * 获取书签链接
     */
    public void loadBookMarkUrl(BookMarkCallback callback) {
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getBookMarkUrl()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImBookMarkBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImBookMarkBean>  data, Throwable t, LinkCall call) {
                        super.onResponse(data, t, call);
                        if (callback != null) {
                            callback.onBookMarkResult(data);
                        }
                    }
                });
    }

    /**
     * 获取相册图片信息
     */
    public void loadImAlbumImage(String houseAgentId, ImBizIdCallback callback) {
        // houseAgentId is passed straight to the endpoint without checks. loadImAlbumCase below
        // has the same shape and reports through the same ImBizIdCallback.
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getImAlbumImage(houseAgentId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImBizIdBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImBizIdBean> data, Throwable t, LinkCall call) {
                        super.onResponse(data, t, call);
                        if (callback != null) {
                            callback.onImBizIdResult(data);
                        }
                    }
                });
    }

    /**
     * 获取相册案例信息
     */
    public void loadImAlbumCase(String houseAgentId, ImBizIdCallback callback) {
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getImAlbumCase(houseAgentId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImBizIdBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImBizIdBean> data, Throwable t, LinkCall call) {
                        super.onResponse(data, t, call);
                        if (callback != null) {
                            callback.onImBizIdResult(data);
                        }
                    }
                });
    }

    /**
     * 获取文章信息
     */
    public void loadImArticle(String dataId, ImBizIdCallback callback) {
        // dataId goes unchanged to getImArticle. The same dataId-based pattern is used by
        // loadListCard and loadImFrame.
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getImArticle(dataId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImBizIdBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImBizIdBean> data, Throwable t, LinkCall call) {
                        super.onResponse(data, t, call);
                        if (callback != null) {
                            callback.onImBizIdResult(data);
                        }
                    }
                });
    }

    /**
     * 获取列表卡片信息
     */
    public void loadListCard(String dataId, ListCardCallback callback) {
        // Unlike the other dataId queries, this one yields an ImBizIdListBean, so it needs its own
        // ListCardCallback.
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getListCard(dataId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImBizIdListBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImBizIdListBean> data, Throwable t, LinkCall call) {
                        super.onResponse(data, t, call);
                        if (callback != null) {
                            callback.onListCardResult(data);
                        }
                    }
                });
    }

    /**
     * 获取Frame信息
     */
    public void loadImFrame(String dataId, ImBizIdCallback callback) {
        // Same flow as loadImArticle, with only the endpoint different; results go to
        // ImBizIdCallback.onImBizIdResult.
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getImFrame(dataId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImBizIdBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImBizIdBean> data, Throwable t, LinkCall call) {
                        super.onResponse(data, t, call);
                        if (callback != null) {
                            callback.onImBizIdResult(data);
                        }
                    }
                });
    }
}
