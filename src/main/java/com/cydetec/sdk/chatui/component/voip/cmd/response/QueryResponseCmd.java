/*
 * Handles a query response for a call. The MessagePack payload fills a DataBean, and its data
 * field is decoded as JSON into a QueryResponseBean. The full bean goes to receiveQueryResponseCmd
 * when isValidCmd accepts its call_id.
 */
package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.bean.DataBean;
import com.cydetec.sdk.chatui.component.voip.bean.QueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.state.ICallAction;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

public class QueryResponseCmd extends BaseCmd {
    private static final String TAG = "QueryResponseCmd";

    public QueryResponseCmd(ICallAction otoCall) {
        super(otoCall);
    }

    @Override
    public void action(Context context, MarsPushData pushData) {
        DataBean dataBean = new DataBean();
        MsgPackParseUtil.parseMsgPack(pushData.data, dataBean);
        QueryResponseBean queryBean = JsonUtil.fromJson(dataBean.data, QueryResponseBean.class);
        // The decoded bean is logged before filtering, so responses dropped by the checks below
        // still appear in the log.
        Logg.i(TAG, "receive QueryResponseCmd = " + JsonUtil.toJson(queryBean));
        if (queryBean != null && mICallAction.isValidCmd(queryBean.call_id)) {
            mICallAction.receiveQueryResponseCmd(queryBean);
        }
    }
}
