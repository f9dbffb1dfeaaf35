/*
 * Concrete presenter for the design plan screen: it keeps the activity, hands the project order id
 * to the base request and starts loading in its constructor. Its success listener stores the
 * response's share info, which onShareClick later passes to ShareHelper. extractData flattens each
 * loaded bean into the list as its header followed by its files.
 */
package com.cydetec.jinggong.sdk.activity.designplan;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.share.ShareHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DesignPlanPresenter extends AutoDesignPlanDetailPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Kept only so onShareClick can pass it to ShareHelper.
     */
    private Activity activity;
    private ShareBean shareBean;

    public DesignPlanPresenter(PullRefreshRecycleView pullRecycleView, AppCompatActivity activity, String projectOrderId) {
        super(activity, pullRecycleView);
        this.activity = activity;
        // Must come before refreshData, since sendRequest reads this id.
        setParam_designPlanDetail_projectOrderId(projectOrderId);

        // The listener is registered before the request starts, so the first response's share info
        // is captured.
        initRequestListener();
        //请求网络
        refreshData();
    }

    @Override
    public void extractData(DesignPlanDetailBean bean, List<BaseItemDto> dataAll) {
        if (PatchProxy.proxy(new Object[]{bean, dataAll}, this, changeQuickRedirect, false, 14786, new Class[]{DesignPlanDetailBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a bean with two files adds three entries, header first; a null bean adds
        // nothing.
        if (bean != null) {
            dataAll.add(bean.header);
            dataAll.addAll(bean.fileList);
        }
    }


    private void initRequestListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setListener_designPlanDetail(new ListenerDesignPlanDetail() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(DesignPlanDetailBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14788, new Class[]{DesignPlanDetailBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each successful load overwrites the share info, while fail leaves any earlier
                // value in place.
                shareBean = bean.shareInfo;
            }

            @Override
            public void fail(BaseResultDataInfo bean) {

            }
        });
    }

    public void onShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until a successful load has stored share info.
        if ((activity != null && shareBean != null)) {
            ShareHelper.share(activity, shareBean);
        }
    }
}
