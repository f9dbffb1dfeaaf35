/*
 * Fetches one invitation-arrival detail for a pull-to-refresh list and reports the outcome to an
 * optional listener. A caller stores the customer commission code through
 * add_params_invitationDetail or its setter before refreshing. sendRequest enqueues the ApiService
 * call with that code, and onRequestComplete passes the success data or a failure bean to
 * listener_invitationDetail before the RefreshStatePresenter handling runs. Until a response is
 * stored, getData returns a placeholder bean whose strings and lists are empty, and isNullable
 * tells that placeholder apart from real data. The constructor registers the presenter with a
 * tagged lifecycle fragment so that destroying the activity cancels the pending call.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival.presenter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.sdk.activity.invitationarrival.presenter.nullable.Nullable_InvitationArrivalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Methods that open with PatchProxy.proxy first consult the patch redirect in changeQuickRedirect;
 * when it reports the call as supported, its result stands and the rest of the body is skipped.
 */
public abstract class AutoInvitationArrivalNetPresenter extends RefreshStatePresenter<InvitationArrivalBean, BaseItemDto> implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once and never replaced, so every getData caller that receives the placeholder shares
     * this one instance and sees the others' writes.
     */
    private final Nullable_InvitationArrivalBean nullable_invitationDetail = new Nullable_InvitationArrivalBean();
    /**
     * The only argument of invitationDetail; it is null until a setter runs, so a refresh before
     * that passes null.
     */
    protected String param_invitationDetail_customerCommissionCode;
    /**
     * When null, onRequestComplete skips both callbacks but still runs the base handling.
     */
    protected ListenerInvitationDetail listener_invitationDetail;

    public AutoInvitationArrivalNetPresenter(PullRefreshRecycleView recycleView) {
        super(recycleView);
        // Order matters: the placeholder is filled before the update hook sees it, so overrides
        // adjust values that already exist.
        create_nullable_invitationDetail();
        update_nullable_invitationDetail(nullable_invitationDetail);
        // Any other context gets no lifecycle callbacks, so onDestroy is then reached only by a
        // direct call.
        if (recycleView.getContext() instanceof AppCompatActivity) {
            // Finding the fragment by its tag lets several presenters on one activity share a
            // single listener fragment.
            LifeListenerFragment lifeListenerFragment = (LifeListenerFragment) ((AppCompatActivity) recycleView.getContext()).getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
            if (lifeListenerFragment == null) {
                // The commit runs asynchronously, so a lookup by tag made before it executes still
                // returns null; commitAllowingStateLoss avoids the exception a plain commit throws
                // after state has been saved.
                lifeListenerFragment = new LifeListenerFragment();
                ((AppCompatActivity) recycleView.getContext()).getSupportFragmentManager().beginTransaction().add(lifeListenerFragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
            }
            lifeListenerFragment.addListener(this);
        }
    }

    public void setParam_invitationDetail_customerCommissionCode(String customerCommissionCode) {
        param_invitationDetail_customerCommissionCode = customerCommissionCode;
    }

    /**
     * Has the same effect as the setter, but passes the redirect check first.
     */
    public void add_params_invitationDetail(String customerCommissionCode) {
        if (PatchProxy.proxy(new Object[]{customerCommissionCode}, this, changeQuickRedirect, false, 15206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setParam_invitationDetail_customerCommissionCode(customerCommissionCode);
    }
    @Override
    public LinkCall sendRequest(int pageNo, LinkCallbackAdapter linkCallbackAdapter) {
        // pageNo is ignored: every page requests the same detail by commission code, and a new
        // service instance is built for each call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageNo), linkCallbackAdapter}, this, changeQuickRedirect, false, 15207, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        LinkCall<BaseResultDataInfo<InvitationArrivalBean>> sendRequest = RetrofitFactory.createRetrofitService(ApiService.class)
                .invitationDetail(param_invitationDetail_customerCommissionCode);
        // The call is asynchronous; the adapter receives the outcome later, and the returned call
        // lets the caller cancel it.
        sendRequest.enqueue(linkCallbackAdapter);
        return sendRequest;
    }

    public interface ListenerInvitationDetail {
        void success(InvitationArrivalBean data);
        void fail(BaseResultDataInfo bean);
    }

    public void setListener_invitationDetail(ListenerInvitationDetail listener_invitationDetail) {
        this.listener_invitationDetail = listener_invitationDetail;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<InvitationArrivalBean> bean, Throwable throwable, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{bean, throwable, linkCall}, this, changeQuickRedirect, false, 15208, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success needs a non-null bean whose isSuccess is true. A null bean becomes a synthetic
        // failure, while an unsuccessful bean is passed through unchanged; throwable never reaches
        // the listener.
        if (bean != null && bean.isSuccess()) {
            if (listener_invitationDetail != null) {
                listener_invitationDetail.success(bean.data);
            }
        } else if (listener_invitationDetail != null) {
            if (bean == null) {
                // code 7777 marks a local network failure, see isNetFailed
                BaseResultDataInfo<InvitationArrivalBean> netError = new BaseResultDataInfo<>();
                netError.message = "网络错误";
                netError.code = 7777;
                listener_invitationDetail.fail(netError);
            } else {
                listener_invitationDetail.fail(bean);
            }
        }
        // Reached on every path after the listener, so the listener callbacks always run before
        // the base class handles the response.
        super.onRequestComplete(bean, throwable, linkCall);
    }

    /**
     * Called once from the constructor, so an override runs before the subclass's field
     * initializers and constructor body and must not rely on them.
     */
    public void update_nullable_invitationDetail(Nullable_InvitationArrivalBean paramNullable_invitationDetail) {
    }

    /**
     * Every nested object is created, so a view bound to the placeholder finds no null sections;
     * fields not set here, such as store.hasVr or store.latitude, keep their Java defaults.
     */
    private void create_nullable_invitationDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nullable_invitationDetail.header = new InvitationArrivalBean.HeaderInfo();
        nullable_invitationDetail.header.title  = "";
        nullable_invitationDetail.header.subTitle  = "";
        nullable_invitationDetail.header.icon  = "";
        nullable_invitationDetail.header.bgColor  = "";
        nullable_invitationDetail.destinationInfo = new InvitationArrivalBean.DestinationInfo();
        nullable_invitationDetail.destinationInfo.title = "";
        nullable_invitationDetail.destinationInfo.dateInfo = new InvitationArrivalBean.DateInfo();
        nullable_invitationDetail.destinationInfo.dateInfo.date  = "";
        nullable_invitationDetail.destinationInfo.dateInfo.weather  = "";
        nullable_invitationDetail.destinationInfo.dateInfo.weatherIcon  = "";
        nullable_invitationDetail.destinationInfo.dateInfo.tips  = "";
        nullable_invitationDetail.destinationInfo.store = new InvitationArrivalBean.StoreInfo();
        nullable_invitationDetail.destinationInfo.store.storeName  = "";
        nullable_invitationDetail.destinationInfo.store.businessHours  = "";
        nullable_invitationDetail.destinationInfo.store.storeAddress  = "";
        nullable_invitationDetail.destinationInfo.store.imgUrl  = "";
        nullable_invitationDetail.destinationInfo.store.schema   = "";
        nullable_invitationDetail.destinationInfo.store.tips  = new ArrayList<>();
        nullable_invitationDetail.destinationInfo.store.tags  = new ArrayList<>();
        nullable_invitationDetail.destinationInfo.store.distance  = "";
        nullable_invitationDetail.destinationInfo.store.mapImage  = "";
        nullable_invitationDetail.destinationInfo.store.guidelines  = "";
        nullable_invitationDetail.destinationInfo.store.parkTips  = "";
        nullable_invitationDetail.tips = new InvitationArrivalBean.TipsInfo();
        nullable_invitationDetail.tips.title = "";
        nullable_invitationDetail.tips.mapImage = "";
        nullable_invitationDetail.tips.list = new ArrayList<>();
        nullable_invitationDetail.contactInfo = new InvitationArrivalBean.ContactInfo();
        nullable_invitationDetail.contactInfo.title = "";
        nullable_invitationDetail.contactInfo.name = "";
        nullable_invitationDetail.contactInfo.phone  = "";
        nullable_invitationDetail.contactInfo.avatar   = "";
        nullable_invitationDetail.contactInfo.intro   = "";
        nullable_invitationDetail.serviceGuarantee = new InvitationArrivalBean.ServiceGuarantee();
        nullable_invitationDetail.serviceGuarantee.title = "";
        nullable_invitationDetail.serviceGuarantee.subTitle = "";
        nullable_invitationDetail.serviceGuarantee.list = new ArrayList<>();
        nullable_invitationDetail.share = new ShareBean();
        nullable_invitationDetail.share.title   = "";
        nullable_invitationDetail.share.description   = "";
        nullable_invitationDetail.share.imageUrl   = "";
        nullable_invitationDetail.share.schema   = "";
        nullable_invitationDetail.share.shareType   = "";
        nullable_invitationDetail.share.shareChannel  = new ArrayList<>();
        nullable_invitationDetail.share.miniProgram = new ShareBean.MiniProgramBean();
        nullable_invitationDetail.share.miniProgram.appId  = "";
        nullable_invitationDetail.share.miniProgram.pagePath  = "";
        nullable_invitationDetail.share.miniProgram.defaultUrl  = "";
    }

    @Override
    public InvitationArrivalBean getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15210, new Class[0], InvitationArrivalBean.class);
        if (result.isSupported) {
            return (InvitationArrivalBean) result.result;
        }
        // Never returns null: when no data is stored the placeholder comes back, so callers use
        // isNullable to tell an empty screen from a real response.
        if (super.getData() != null) {
            return super.getData();
        } else {
            return nullable_invitationDetail;
        }
    }

    /**
     * True only for Nullable instances such as the placeholder; false for null and for plain
     * InvitationArrivalBean objects.
     */
    public boolean isNullable(Object object) {
        return object instanceof Nullable;
    }

    /**
     * info must be non-null. Returns true for the synthetic failure from onRequestComplete and for
     * any server bean that also carries this code.
     */
    public boolean isNetFailed(BaseResultDataInfo info) {
        return info.code == 7777;
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mCall comes from the base class; the isCanceled check means repeated calls cancel it at
        // most once.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }
    /**
     * These lifecycle callbacks are empty; only destruction triggers any work.
     */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {}
    @Override
    public void onActivityStart() {}
    @Override
    public void onActivityResume() {}
    @Override
    public void onActivityPause() {}
    @Override
    public void onActivityStop() { }
    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lifecycle destruction and a direct onDestroy call share one cancellation path.
        onDestroy();
    }
}
