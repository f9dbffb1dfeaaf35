/*
 * Loads the construction team of the current project order and turns it into typed list rows.
 * sendRequest reads the current project order id, enqueues one team request with the given
 * callback and counts it in monitorRequestCount. extractData takes a MyConstructionTeamBean and
 * appends each servantList entry whose type is "servant" or "worker", tagged with view type 0 or
 * 1. When that list is null or empty it adds no rows and may instead put the server's
 * emptyPageMessage into the empty view's title. The two type constants are shared with
 * MyConstructionTeamActivity, which registers MyServerWrap and MyWorkerWrap under them.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.constructionteam;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MyConstructionTeamBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.List;

public class MyConstructionPresenter extends CostRefreshStatePresenter<MyConstructionTeamBean, BaseItemDto> {

    /**
     * View-type keys; the activity registers its row renderers under these same values, so a
     * change here must be matched there.
     */
    public static final int TYPE_MY_CONSTRUCTION_SERVER = 0;
    public static final int TYPE_MY_CONSTRUCTION_WORKER = 1;

    public MyConstructionPresenter(Activity activity, PullRefreshRecycleView pullRefreshRecycleView) {
        super(activity, pullRefreshRecycleView);
    }



    @Override
    public void extractData(MyConstructionTeamBean data, List<BaseItemDto> extractedData) {
        if(data == null){
            return;
        }
        // A missing or empty list yields no rows; the empty view's title is replaced only when the
        // server sent a non-empty message, otherwise it keeps its current text.
        if(data.servantList == null || data.servantList.isEmpty()){
            if(!TextUtils.isEmpty(data.emptyPageMessage)){
                // A failed lookup or cast of R.id.title is swallowed, so an empty view without a
                // TextView title keeps its default text instead of crashing.
                try {
                    TextView mEmptyTip = (TextView) mEmptyView.findViewById(R.id.title);
                    mEmptyTip.setText(data.emptyPageMessage);
                }catch (Exception e){
                    // the empty view may not provide a title
                }
            }
        }else{
            final List<MyConstructionTeamBean.ConstructionTeamBean> mListData = data.servantList;
            List<BaseItemDto> serverList = new ArrayList<>();
            // Server order is kept and the type match is exact and case-sensitive; e.g. types
            // [worker, servant, other] give rows [worker as 1, servant as 0] and the third entry
            // is dropped.
            for(int i=0 ;i<mListData.size(); i++){
                if("servant".equals(mListData.get(i).type)){
                    MyConstructionTeamBean.ConstructionTeamBean serverBean = mListData.get(i);
                    serverBean.setItemType(TYPE_MY_CONSTRUCTION_SERVER);
                    serverList.add(serverBean);
                }else if("worker".equals(mListData.get(i).type)){
                    MyConstructionTeamBean.ConstructionTeamBean workerBean = mListData.get(i);
                    workerBean.setItemType(TYPE_MY_CONSTRUCTION_WORKER);
                    serverList.add(workerBean);
                }
            }
            // Appends only when something matched, so a list holding only unknown types leaves
            // extractedData as it was.
            if(!CollectionUtil2.isEmpty(serverList)){
                extractedData.addAll(serverList);
            }
        }
    }

    @Override
    public LinkCall sendRequest(int nextPage, LinkCallbackAdapter<BaseResultDataInfo<MyConstructionTeamBean>> callback) {
        // The id is read from global config at call time, so the request follows whichever project
        // is current when it is sent.
        String projectOrderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();

        LinkCall<BaseResultDataInfo<MyConstructionTeamBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getMyConstructionTeam(projectOrderId);
        call.enqueue(callback);
        // Incremented once for every request this method sends.
        monitorRequestCount++;
        return call;
    }

}
