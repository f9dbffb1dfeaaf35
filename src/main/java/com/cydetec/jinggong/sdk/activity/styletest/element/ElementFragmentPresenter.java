/*
 * Loads an element's images page by page, 20 per request keyed by the code, and turns each
 * response into list items through the RefreshStatePresenter base. extractData puts the info
 * header first on page 1, then each image, and keeps mImgPagerBeans in step as the flat list the
 * detail screen pages through. sendRequest and onRequestComplete track the next-page status that
 * the load-data listener reads. Share info from page 1 is posted on the event bus when the
 * fragment is shown, and while the detail screen is open each newly loaded page is also sent there
 * as JSON.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.element.ElementImagesBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementFragmentPresenter extends RefreshStatePresenter<ElementImagesBean, BaseItemDto> {

    /**
     * mNextPageDataLoadStatus moves to LOADING when a request is sent, then to FAIL or SUCCESS
     * when it completes.
     */
    public static final int NEXT_PAGE_STATUS_LOADING = 1;
    public static final int NEXT_PAGE_STATUS_FAIL = 2;
    public static final int NEXT_PAGE_STATUS_SUCCESS = 3;
    private String mCode;

    public int mNextPageDataLoadStatus = NEXT_PAGE_STATUS_SUCCESS;
    public boolean hasEntranceImageDetailPage = false;
    /**
     * Holds one entry per image item in load order, without the header; it is cleared when the
     * first page is extracted and grows with each later page.
     */
    public List<ImgPagerBean> mImgPagerBeans = new ArrayList<>();
    /**
     * Null until a page whose currentPage is 1 has been extracted.
     */
    public ShareBean shareBean;
    private boolean needUpdate = false;

    public ElementFragmentPresenter(PullRefreshRecycleView recycleView, String code) {
        super(recycleView);
        this.mCode = code;
    }

    @Override
    public void extractData(ElementImagesBean resultData, List<BaseItemDto> viewtemList) {
        if (resultData == null) {
            return;
        }
        if (resultData.info != null && isFirstPage()) {
            viewtemList.add(resultData.info);
        }

        if (isFirstPage()) {
            mImgPagerBeans.clear();
        }
        if (resultData.list != null) {
            viewtemList.addAll(resultData.list);
            mImgPagerBeans.addAll(getImgPagerBean(resultData.list));
        }

        // Keyed on the server's currentPage rather than isFirstPage, so the share bean comes only
        // from a response that reports page 1.
        if (resultData.currentPage == 1) {
            shareBean = resultData.shareInfo;
            if (needUpdate) {
                postShareInfoBean();
            }
        }

        //已进入图片详情页时，把下一页图片通知过去
        if (hasEntranceImageDetailPage && resultData.list != null) {
            Map<String, String> data = new HashMap<>();
            // Only this page's images are converted, so the detail screen gets just the new ones
            // to append rather than the whole list.
            List<ImgPagerBean> imgPagerBeans = getImgPagerBean(resultData.list);
            String imgBeansJson = JsonUtils2.toJsonStr(imgPagerBeans);
            data.put("nextPageData", imgBeansJson);
            EventBusTool.post(new WebNotificationEvent(data));
        }
    }

    public void setNeedUpdateShareBean(boolean containWebView) {
        this.needUpdate = containWebView;
    }

    public void postShareInfoBean() {
        EventBusTool.post(new StyleTestShareBeanChangeEvent(shareBean));
    }

    private List<ImgPagerBean> getImgPagerBean(List<ElementImagesBean.ListBean> resultData) {
        List<ImgPagerBean> imgPagerBeans = new ArrayList<>();

        for (ElementImagesBean.ListBean listBean : resultData) {
            ImgPagerBean imgPagerBean = new ImgPagerBean();
            imgPagerBean.albumImageId = listBean.imageId;
            // Any missing level gives an empty URL, so there is still one ImgPagerBean per image
            // and indexes stay aligned with the images.
            if (listBean.displayResources != null && listBean.displayResources.medium != null && listBean.displayResources.medium.url != null) {
                imgPagerBean.imageUrl = listBean.displayResources.medium.url;
            } else {
                imgPagerBean.imageUrl = "";
            }
            imgPagerBeans.add(imgPagerBean);
        }
        return imgPagerBeans;
    }

    @Override
    public boolean canLoadMore(ElementImagesBean elementImagesBean) {
        // Any isMore other than 1, or a null bean, stops further loading.
        return elementImagesBean != null && elementImagesBean.isMore == 1;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<ElementImagesBean> result, Throwable throwable, LinkCall call) {
        // Failure is judged from the result alone, and the status is set before the base class
        // handles the response.
        if (result == null || !result.isSuccess() || result.data == null) {
            mNextPageDataLoadStatus = NEXT_PAGE_STATUS_FAIL;
        } else {
            mNextPageDataLoadStatus = NEXT_PAGE_STATUS_SUCCESS;
        }
        super.onRequestComplete(result, throwable, call);
    }
    @Override
    public LinkCall sendRequest(int nextPageIndex, LinkCallbackAdapter<BaseResultDataInfo<ElementImagesBean>> callback) {
        LinkCall<BaseResultDataInfo<ElementImagesBean>> result = RetrofitFactory.createRetrofitService(JingGongApiService.class).getStyleTestElementImages(mCode, nextPageIndex, 20);
        // Set before enqueue, so the completion that sets FAIL or SUCCESS comes after it.
        mNextPageDataLoadStatus = NEXT_PAGE_STATUS_LOADING;
        result.enqueue(callback);
        return result;
    }
}
