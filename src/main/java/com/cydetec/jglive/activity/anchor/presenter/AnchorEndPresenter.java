package com.cydetec.jglive.activity.anchor.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cydetec.jglive.activity.anchor.view.AnchorEndView;
import com.cydetec.jglive.activity.base.presenter.child.BaseChildViewPresenter;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.net.api.response.LinkCallbackAdapter;
import com.cydetec.jglive.net.factory.RetrofitFactory;

/**
 * The anchor's end screen: asks the server for the live's end count (the coupons handed out) and
 * leads back to the anchor's live list.
 */
public class AnchorEndPresenter extends BaseChildViewPresenter<AnchorEndView> {
    private LinkCall mCall;

    public AnchorEndPresenter(AnchorEndView view) {
        super(view);
    }

    /** The answer's data goes to the view as it is; a failed request leaves the view unchanged. */
    public void rquestEndInfo(String roomId) {
        if (mCall != null) {
            mCall.cancel();
        }
        LinkCall<BaseResultDataInfo<String>> call = RetrofitFactory.createRetrofitService(APIService.class).getLiveEndInfo(roomId);
        mCall = call;
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<String>>() {
            @Override
            public void onResponse(BaseResultDataInfo<String> info, Throwable ex, LinkCall call) {
                if (info != null && info.isSuccess() && getView() != null) {
                    getView().upEndView(info.data);
                }
            }
        });
    }

    /** Opens the live list through the host's router, then closes the anchor screen. */
    public void backToList(View view, Context context) {
        if (DecorateCallBackManager.getInstance().getRouterMethod() != null && DataManager.getInstance().getBusinessBean() != null) {
            DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(view,
                    DataManager.getInstance().getBusinessBean().listSchema, context, "");
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
