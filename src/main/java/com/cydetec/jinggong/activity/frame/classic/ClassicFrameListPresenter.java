/*
 * Drives the classic frame list screen through RefreshStatePresenter. sendRequest starts the
 * classic-frame-list API call with the callback it is given, and extractData turns each returned
 * bean into rows through ClassicFrameListHelper and copies the title into the top bar. The request
 * ignores pageIndex, so every load asks for the same data. initTopView moves the bar below the
 * status bar and uses the top view handed in at construction.
 */
package com.cydetec.jinggong.activity.frame.classic;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.ClassicFrameListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ClassicFrameListPresenter extends RefreshStatePresenter<ClassicFrameListBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ClassicFrameListTopView mTopiew;
    /**
     * Title from the most recent response.
     */
    private String title;

    public ClassicFrameListPresenter(
            PullRefreshRecycleView recycleView,
            ClassicFrameListTopView mTopiew) {
        super(recycleView);
        this.mTopiew = mTopiew;
    }


    public void initTopView(int statusBarHeight) {
        if (PatchProxy.proxy(new Object[]{statusBarHeight}, this, changeQuickRedirect, false, 9528, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The top margin equals the status bar height, so the bar row starts just below it; for
        // example, a height of 72 gives a 72px top margin. The cast needs mTop's parent to be a
        // FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTopiew.mTop.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        mTopiew.mTop.setLayoutParams(lp);
    }

    @Override
    public void extractData(ClassicFrameListBean dto, List<BaseItemDto> data) {
        if (PatchProxy.proxy(new Object[]{dto, data}, this, changeQuickRedirect, false, 9529, new Class[]{ClassicFrameListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        title = dto.title;
        // An empty title leaves the bar's previous text in place.
        if (!TextUtils.isEmpty(title)) {
            mTopiew.mTitle.setText(title);
        }
        List<BaseItemDto> list = ClassicFrameListHelper.extractFrameList(dto);
        // The helper can return null, and the emptiness check covers both null and empty before
        // rows are appended to the data list.
        if (!CollectionUtil2.isEmpty(list)){
            data.addAll(list);
        }
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<ClassicFrameListBean>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex), callback}, this, changeQuickRedirect, false, 9530, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // pageIndex is not passed on, so every page index requests the same list.
        LinkCall<BaseResultDataInfo<ClassicFrameListBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).getClassicFrameList();
        // The call runs asynchronously and reports to the callback; the same call object is
        // returned to the caller.
        call.enqueue(callback);
        return call;
    }

}
