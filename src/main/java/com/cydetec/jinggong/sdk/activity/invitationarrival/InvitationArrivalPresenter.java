/*
 * Connects the page to its network base presenter. requestData stores the commission code as the
 * request parameter and then refreshes. extractData, the base class hook, keeps the share data and
 * appends the page sections to the list it is given. The title bar's share button uses whatever
 * share data the latest response stored.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival;

import android.content.Context;

import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.activity.invitationarrival.presenter.AutoInvitationArrivalNetPresenter;

import java.util.List;

/**
 * 邀约到店页面的 Presenter
 */
public class InvitationArrivalPresenter extends AutoInvitationArrivalNetPresenter {

    private Context mContext;//上下文

    private JGTitleBar jgTitleBar;
    private ShareBean shareBean;

    public InvitationArrivalPresenter(Context context, PullRefreshRecycleView recycleView, JGTitleBar titleBar) {
        super(recycleView);
        this.mContext = context;
        this.jgTitleBar = titleBar;

        // shareBean is read when the button is clicked, not when the listener is set up, so a
        // click before any response passes null to ShareHelper.
        jgTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
            @Override
            public void onShareClick() {
                ShareHelper.share(mContext, shareBean);
            }
        });

    }

    @Override
    public void extractData(InvitationArrivalBean bean, List<BaseItemDto> list) {
        // Each response replaces the earlier share data, even with null.
        shareBean = bean.share;
        List<BaseItemDto> pageList = InvitationArrivalHelper.extractPageList(bean);
        // An empty list adds nothing, so the target list keeps its current contents.
        if(!CollectionUtil2.isEmpty(pageList)) {
            list.addAll(pageList);
        }
    }

    public void requestData(String customerCommissionCode) {
        // The parameter must be set before refreshData so that the request carries it.
        setParam_invitationDetail_customerCommissionCode(customerCommissionCode);
        refreshData();
    }
}
