/*
 * Abstract presenter that loads one quotation detail by sending a single request keyed by a
 * customer commission code. It passes the outcome to an optional listener and serves a placeholder
 * bean of empty strings and lists until real data arrives. The constructor builds that
 * placeholder, offers it to a subclass hook, and registers with a shared headless lifecycle
 * fragment so that activity destruction cancels the pending call. The code must be set, through
 * add_params_quotationDetail or its setter, before sendRequest, because the request reads the
 * field at send time. Most methods open with a PatchProxy guard: when that guard reports
 * isSupported, its result replaces the method body.
 */
package com.cydetec.jinggong.sdk.activity.quotation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.sdk.activity.quotation.nullable.Nullable_QuotationDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class AutoQuotationDetailPresenter extends CacheStatePresenter<QuotationDetailBean> implements LifecycleListener {

    /**
     * Static redirect handle passed to every PatchProxy guard in this class; each guard uses its
     * own numeric id to select the method being redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * param property start
     */
    protected String param_quotationDetail_customerCommissionCode;

    /**
     * listener property start
     */
    protected ListenerQuotationDetail listener_quotationDetail;

    /**
     * nullable property start
     */
    private final Nullable_QuotationDetailBean nullable_quotationDetail = new Nullable_QuotationDetailBean();

    /**
     * The field initializer has already created the placeholder when this body runs. create_ fills
     * it first, so that update_ (a no-op here, meant for subclasses) receives a fully populated
     * object it can adjust.
     */
    public AutoQuotationDetailPresenter(AppCompatActivity activity) {
        super(activity);
        //-----nullable start------
        create_nullable_quotationDetail();
        update_nullable_quotationDetail(nullable_quotationDetail);
        //-----nullable end------
        LifeListenerFragment fragment = (LifeListenerFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
        if (fragment == null) {
            fragment = new LifeListenerFragment();
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
        }
        fragment.addListener(this);
    }

    public void setParam_quotationDetail_customerCommissionCode( String  param_quotationDetail_customerCommissionCode) {
        this.param_quotationDetail_customerCommissionCode = param_quotationDetail_customerCommissionCode;
    }

    /**
     * Guarded entry point for setting the request parameter; it only delegates to the plain
     * setter.
     */
    public void add_params_quotationDetail(String customerCommissionCode) {
        if (PatchProxy.proxy(new Object[]{customerCommissionCode}, this, changeQuickRedirect, false, 18619, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setParam_quotationDetail_customerCommissionCode(customerCommissionCode);
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter linkCallbackAdapter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(page), linkCallbackAdapter}, this, changeQuickRedirect, false, 18620, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        }
        // The commission code is read here at call time, so a later change to the field only
        // affects later requests.
        LinkCall<BaseResultDataInfo<QuotationDetailBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).quotationDetail(param_quotationDetail_customerCommissionCode);
        // The request is queued asynchronously and the adapter receives the response. The call is
        // also returned, so the caller can keep it and cancel it later.
        call.enqueue(linkCallbackAdapter);
        return call;
    }


    //-----response callback start------

    public void setListener_quotationDetail(ListenerQuotationDetail listener_quotationDetail) {
        this.listener_quotationDetail = listener_quotationDetail;
    }

    /**
     * success receives the bean from a successful result. fail receives either the server's own
     * result or the synthetic one built in onRequestComplete.
     */
    public interface ListenerQuotationDetail {
        //成功回调
        void success(QuotationDetailBean data);

        //失败回调
        void fail(BaseResultDataInfo<QuotationDetailBean> dataInfo);
    }

    //-----response callback end------

    @Override
    public void onRequestComplete(BaseResultDataInfo<QuotationDetailBean> resultDataInfo, Throwable t, LinkCall call) {
        if( PatchProxy.proxy(new Object[]{resultDataInfo,t,call}, this, changeQuickRedirect, false, 18621, new Class[]{ BaseResultDataInfo.class , Throwable.class , LinkCall.class }, Void.TYPE).isSupported) {
            return;
        }
        // Success requires a non-null result whose isSuccess is true. Any other case, including a
        // null result, takes the failure branch.
        if (resultDataInfo != null && resultDataInfo.isSuccess()) {
            //success
            if (listener_quotationDetail != null) {
                listener_quotationDetail.success(resultDataInfo.data);
            }
        } else {
            //fail
            if (listener_quotationDetail != null) {
                // A null result has no code or message to forward, so a result with code 7777 is
                // built in its place. That is the only code isNetFailed tests for.
                if (resultDataInfo == null) {
                    BaseResultDataInfo<QuotationDetailBean> failedResultData = new BaseResultDataInfo<>();
                    failedResultData.message = "网络错误";
                    failedResultData.code = 7777;
                    listener_quotationDetail.fail(failedResultData);
                } else {
                    listener_quotationDetail.fail(resultDataInfo);
                }
            }
        }
        // The base class runs after the listener, whether or not a listener is set, so its own
        // state handling always follows the listener's callback.
        super.onRequestComplete(resultDataInfo, t, call);
    }

    //-----nullable start------

    public void update_nullable_quotationDetail(Nullable_QuotationDetailBean nullable_quotationDetail) {
    }

    private void create_nullable_quotationDetail() {
        if( PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18622, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each nested object the placeholder exposes (card info, both tabs, share info with its
        // mini-program) is created, and its strings are set to "" and its lists to empty. Views
        // can then read, for example, getData().bwTab.leftTab.size() and get 0 instead of hitting
        // a null.
        nullable_quotationDetail.title = "";
        nullable_quotationDetail.cardInfo = new QuotationDetailBean.CardInfo();
        nullable_quotationDetail.cardInfo.title = "";
        nullable_quotationDetail.cardInfo.subTitle = "";
        nullable_quotationDetail.cardInfo.bwContent = "";
        nullable_quotationDetail.cardInfo.bwPrice = "";
        nullable_quotationDetail.cardInfo.bwPercent = "";
        nullable_quotationDetail.cardInfo.ownerContent = "";
        nullable_quotationDetail.cardInfo.ownerPrice = "";
        nullable_quotationDetail.cardInfo.ownerPercent = "";
        nullable_quotationDetail.cardInfo.totalContent = "";
        nullable_quotationDetail.cardInfo.totalPrice = "";
        nullable_quotationDetail.cardInfo.tip = "";
        nullable_quotationDetail.bwTab = new QuotationDetailBean.TopTabBean();
        nullable_quotationDetail.bwTab.name = "";
        nullable_quotationDetail.bwTab.price = "";
        nullable_quotationDetail.bwTab.leftTab = new ArrayList<>();
        nullable_quotationDetail.bwTab.content = new ArrayList<>();
        nullable_quotationDetail.ownerTab = new QuotationDetailBean.TopTabBean();
        nullable_quotationDetail.ownerTab.name = "";
        nullable_quotationDetail.ownerTab.price = "";
        nullable_quotationDetail.ownerTab.leftTab = new ArrayList<>();
        nullable_quotationDetail.ownerTab.content = new ArrayList<>();
        nullable_quotationDetail.shareInfo = new ShareBean();
        nullable_quotationDetail.shareInfo.title = "";
        nullable_quotationDetail.shareInfo.description = "";
        nullable_quotationDetail.shareInfo.imageUrl = "";
        nullable_quotationDetail.shareInfo.schema = "";
        nullable_quotationDetail.shareInfo.shareType = "";
        nullable_quotationDetail.shareInfo.shareChannel = new ArrayList<>();
        nullable_quotationDetail.shareInfo.miniProgram = new ShareBean.MiniProgramBean();
        nullable_quotationDetail.shareInfo.miniProgram.appId = "";
        nullable_quotationDetail.shareInfo.miniProgram.pagePath = "";
        nullable_quotationDetail.shareInfo.miniProgram.defaultUrl = "";
    }

    @Override
    public QuotationDetailBean getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18623, new Class[]{}, QuotationDetailBean.class);
        if (proxy.isSupported) {
            return (QuotationDetailBean) proxy.result;
        }
        // Loaded data takes precedence over the placeholder. Before the first success, for
        // example, getData().cardInfo.title returns "" from the placeholder. Unless the call is
        // redirected, this method does not return null.
        if (super.getData() != null) {
            return super.getData();
        }

        return nullable_quotationDetail;
    }

    //-----nullable end------

    public boolean isNullable(Object data) {
        // Returns true only for instances of Nullable. A null argument gives false, because
        // instanceof is false for null.
        if (data instanceof Nullable) {
            return true;
        }
        return false;
    }

    public boolean isNetFailed(BaseResultDataInfo<QuotationDetailBean> dataInfo) {
        // This only recognizes the synthetic code 7777 set in onRequestComplete. Any code sent by
        // the server is treated as a different failure.
        return dataInfo.code == 7777;
    }

    public void onDestroy() {
        if( PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18624, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // mCall is inherited from the base presenter. It is cancelled only if it exists and is not
        // already cancelled, so calling onDestroy more than once is harmless.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    /**
     * The create, start, resume, pause and stop callbacks do nothing. Of the lifecycle callbacks,
     * only destroy is acted on.
     */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    /**
     * The shared fragment reports activity destruction here, which cancels any request still in
     * flight so its callbacks do not reach the listener afterwards.
     */
    @Override
    public void onActivityDestroy() {
        if( PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18625, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        onDestroy();
    }

}
