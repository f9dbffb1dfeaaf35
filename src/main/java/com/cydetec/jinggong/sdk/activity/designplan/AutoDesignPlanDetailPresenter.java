/*
 * Loads one design plan's details for a pull-to-refresh list and reports the outcome to an
 * optional listener. The constructor fills a placeholder bean with empty strings and lists. It
 * then attaches the presenter to a shared headless lifecycle fragment, so that destroying the
 * activity cancels the pending request. The project order id must be set before a refresh, because
 * sendRequest passes it to the detail API. onRequestComplete calls the listener before the base
 * presenter handles the result, and getData falls back to the placeholder while nothing has
 * loaded.
 */
package com.cydetec.jinggong.sdk.activity.designplan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.sdk.activity.designplan.nullable.Nullable_DesignPlanDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class AutoDesignPlanDetailPresenter extends CostRefreshStatePresenter<DesignPlanDetailBean, BaseItemDto> implements LifecycleListener {
    /**
     * Robust patch hook: each guarded method below first passes its arguments to PatchProxy, and
     * when isSupported is true it returns the patch's result without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by sendRequest on every request; until it is set, null is what gets passed to
     * designPlanDetail.
     */
    protected String param_designPlanDetail_projectOrderId;

    public AutoDesignPlanDetailPresenter(AppCompatActivity activity, PullRefreshRecycleView pullRecycleView) {
        super(activity, pullRecycleView);
        // Field initialisers run right after the super call, so the placeholder object already
        // exists here and can be filled in.
        create_nullable_designPlanDetail();

        // A subclass override of this hook runs inside the superclass constructor, before the
        // subclass's own fields and constructor body are set up.
        update_nullable_designPlanDetail(nullable_designPlanDetail);

        // Reuses the fragment with this tag if the activity already has one, so several presenters
        // share one fragment instead of each adding its own.
        LifeListenerFragment lifeListenerFragment = (LifeListenerFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
        if (lifeListenerFragment == null){
            lifeListenerFragment = new LifeListenerFragment();
            // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
            // has saved its state.
            activity.getSupportFragmentManager().beginTransaction().add(lifeListenerFragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
        }
        // Registering here routes onActivityDestroy to this presenter, which then cancels its
        // request.
        lifeListenerFragment.addListener(this);
    }

    public void setParam_designPlanDetail_projectOrderId(String projectOrderId){
        this.param_designPlanDetail_projectOrderId = projectOrderId;
    }

    /**
     * Same effect as the setter, except that a patch can replace it.
     */
    public void add_params_designPlanDetail(String projectOrderId){
        if (PatchProxy.proxy(new Object[]{projectOrderId}, this, changeQuickRedirect, false, 14772, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setParam_designPlanDetail_projectOrderId(projectOrderId);
    }

    /**
     * The page argument is ignored, so every call fetches the whole detail for the current project
     * order id. It enqueues the call with the base class's callback and counts it in
     * monitorRequestCount.
     */
    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter mFreshCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), mFreshCallback}, this, changeQuickRedirect, false, 14773, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        LinkCall mCall = RetrofitFactory.createRetrofitService(ApiService.class).designPlanDetail(param_designPlanDetail_projectOrderId);
        mCall.enqueue(mFreshCallback);
        monitorRequestCount++;
        return mCall;
    }

    /**
     * Optional; when null, onRequestComplete skips the callbacks but still runs the base handling.
     */
    protected ListenerDesignPlanDetail listener_designPlanDetail;

    public void setListener_designPlanDetail(ListenerDesignPlanDetail listener){
        listener_designPlanDetail = listener;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<DesignPlanDetailBean> bean, Throwable t, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{bean, t, linkCall}, this, changeQuickRedirect, false, 14774, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success needs both a non-null result and isSuccess, and the listener receives only
        // bean.data.
        if (bean != null && bean.isSuccess()) {
            if (listener_designPlanDetail != null){
                listener_designPlanDetail.success(bean.data);
            }
        } else {
            if (listener_designPlanDetail != null) {
                // A null result is reported as a synthesized error with code 7777, the value
                // isNetFailed tests for; a non-null failing result is passed on unchanged.
                if (bean == null) {
                    BaseResultDataInfo<Object> fakeErrorBean = new BaseResultDataInfo<>();
                    fakeErrorBean.message = "网络错误";
                    fakeErrorBean.code = 7777;
                    listener_designPlanDetail.fail(fakeErrorBean);
                } else {
                    listener_designPlanDetail.fail(bean);
                }
            }
        }
        // Runs for every outcome and always after the listener, so the listener sees the data
        // before the base presenter handles it.
        super.onRequestComplete(bean, t, linkCall);
    }

    /**
     * Placeholder that getData returns until a response arrives; it is created once and filled by
     * create_nullable_designPlanDetail.
     */
    private final Nullable_DesignPlanDetailBean nullable_designPlanDetail = new Nullable_DesignPlanDetailBean();

    private void create_nullable_designPlanDetail(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each nested object set here gets empty strings or empty lists, so code that reads
        // header, fileList or shareInfo from getData before loading finishes meets no null at
        // these fields.
        nullable_designPlanDetail.header = new DesignPlanDetailBean.HeaderBean();

        nullable_designPlanDetail.header.title = "";

        nullable_designPlanDetail.header.icon = "";

        nullable_designPlanDetail.header.subTitle = "";

        nullable_designPlanDetail.fileList = new ArrayList<>();

        nullable_designPlanDetail.shareInfo = new ShareBean();

        nullable_designPlanDetail.shareInfo.title = "";

        nullable_designPlanDetail.shareInfo.description = "";

        nullable_designPlanDetail.shareInfo.imageUrl = "";

        nullable_designPlanDetail.shareInfo.schema = "";

        nullable_designPlanDetail.shareInfo.shareType = "";

        nullable_designPlanDetail.shareInfo.shareChannel = new ArrayList<>();

        nullable_designPlanDetail.shareInfo.miniProgram = new ShareBean.MiniProgramBean();

        nullable_designPlanDetail.shareInfo.miniProgram.appId = "";

        nullable_designPlanDetail.shareInfo.miniProgram.pagePath = "";

        nullable_designPlanDetail.shareInfo.miniProgram.defaultUrl = "";

    }

    /**
     * Empty hook that lets subclasses adjust the placeholder; the constructor calls it once, right
     * after the placeholder is filled.
     */
    public void update_nullable_designPlanDetail(Nullable_DesignPlanDetailBean nullable_designPlanDetail){
    }

    @Override
    public DesignPlanDetailBean getData(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14776, new Class[0], DesignPlanDetailBean.class);
        if (result.isSupported) {
            return (DesignPlanDetailBean) result.result;
        }
        // Example: before the first successful load super.getData() is null, so callers get the
        // placeholder with an empty header and an empty file list.
        if (super.getData() != null){
            return super.getData();
        }
        return nullable_designPlanDetail;
    }

    public boolean isNullable(Object t){
        if(t instanceof Nullable) {
            return true;
        }
        return false;
    }

    public interface ListenerDesignPlanDetail {
        void success(DesignPlanDetailBean bean);
        void fail(BaseResultDataInfo bean);
    }

    /**
     * True for the error onRequestComplete synthesizes when the result is null, and also for any
     * server result that carries code 7777; the argument must not be null.
     */
    public boolean isNetFailed(BaseResultDataInfo baseResultDataInfo) {
        return baseResultDataInfo.code == 7777;
    }

    /**
     * Cancels the inherited mCall if it is set and not already cancelled; onActivityDestroy is the
     * route that reaches it.
     */
    public void onDestroy(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCall != null && !mCall.isCanceled()){
            mCall.cancel();
        }
    }

    /**
     * Of the lifecycle callbacks, only destroy does anything.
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

    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onDestroy();
    }
}
