/*
 * Uploads stored diagnostic records over HTTP, then updates local storage to match the outcome.
 * syncUploadByType reads the pending rows of one table type and turns them into LJQDigNetBean
 * payloads through LJQDigNetBeanFactory, either as one grouped payload or one per row. Each
 * payload is sent through syncPostUpload to LJQApiService. updateDBStateAfterUpload then deletes
 * the sent rows, marks sent crash rows as uploaded, or flags failed rows with -1. Every method
 * first offers the call to the PatchProxy hook and returns the patch's result when that hook
 * reports it is supported.
 */
package com.ke.httpserver.upload;

import android.text.TextUtils;

import com.ke.httpserver.LJQTools;
import com.ke.httpserver.bean.LJQDBBean;
import com.ke.httpserver.bean.LJQDigNetBean;
import com.ke.httpserver.database.LJQDbUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;

public class LJQSyncApiClient {
    /**
     * Patch redirect slot passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 网络请求入口
    protected LJQApiService mApiService;

    /**
     * The interceptors go straight to LJQApiService; the no-argument constructor passes null.
     */
    public LJQSyncApiClient(List<Interceptor> interceptors) {
        mApiService = new LJQApiService(interceptors);
    }

    public LJQSyncApiClient() {
        this(null);
    }

    /**
     * Success means syncPostUploadEvent returned a non-null response; a null service or bean gives
     * false before any request is made.
     */
    public boolean syncPostUpload(String url, LJQDigNetBean infoBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, infoBean}, this, changeQuickRedirect, false, 941, new Class[]{String.class, LJQDigNetBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (mApiService == null || infoBean == null) {
            return false;
        }
        boolean isSent = mApiService.syncPostUploadEvent(url, infoBean) != null;
        LJQTools.i("syncPostUpload>>isSent:" + isSent + ";infoBean:" + infoBean.cydetec_base_framework);
        return isSent;
    }

    public boolean syncUploadByType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 942, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // An empty result returns false, the same value as a failed upload, so callers cannot tell
        // "nothing pending" from "send failed".
        List<LJQDBBean> dbList = LJQDbUtils.getUploadDataByType(type);
        if (LJQTools.isEmpty(dbList)) {
            LJQTools.i("syncUploadByType>> table[%s] no data need to upload.", type);
            return false;
        }
        boolean isSent = false;
        // 基础信息和网络信息，合并成组完成上传
        if ("netstats".equals(type)
                || "basic".equals(type)
                || "netstats_detail".equals(type)
                || "custom_event".equals(type)) {
            LJQDigNetBean digNetBean = LJQDigNetBeanFactory.inflateToDigNetBean(type, dbList);
            isSent = syncPostUpload(digNetBean.url, digNetBean);
            updateDBStateAfterUpload(digNetBean, isSent);
        } else {
            // 其它信息，一条一条正常上传
            int uploadedCount = 0;
            // Other types are sent row by row; a failed row does not stop the loop, and each row's
            // storage state is updated on its own.
            for (LJQDBBean dbBean : dbList) {
                LJQDigNetBean digNetBean = LJQDigNetBeanFactory.inflateToDigNetBean(dbBean);
                isSent = syncPostUpload(digNetBean.url, digNetBean);
                updateDBStateAfterUpload(digNetBean, isSent);
                if (isSent) {
                    uploadedCount++;
                }
            }
            // True only when every row was sent: for example, 3 rows with 2 sent gives 2 != 3, so
            // the result is false.
            return uploadedCount == dbList.size();
        }
        return isSent;
    }

    public boolean syncUploadNetworkDatas(String type, List<LJQDBBean> netDbDataList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, netDbDataList}, this, changeQuickRedirect, false, 943, new Class[]{String.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isSent = false;
        // Here the caller supplies the rows, so no table is read, and the rows always go out as
        // one grouped payload.
        LJQDigNetBean digNetBean = LJQDigNetBeanFactory.inflateToDigNetBean(type, netDbDataList);
        isSent = syncPostUpload(digNetBean.url, digNetBean);
        updateDBStateAfterUpload(digNetBean,isSent);
        return isSent;
    }

    public void updateDBStateAfterUpload(LJQDigNetBean digNetBean, boolean isSent) {
        // The boolean is boxed as a Byte of 1 or 0 for the hook's argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{digNetBean, Byte.valueOf(isSent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 944, new Class[]{LJQDigNetBean.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        } else if (digNetBean == null) {
            return;
        }
        if (LJQTools.isOpenLog()) {
            LJQTools.i("updateDBStateAfterUpload>>digNetBean:" + Arrays.toString(digNetBean.ids));
        }
        // Sent crash rows are kept with upload flag 1, other sent rows are deleted by id, and
        // failed rows of any type get flag -1.
        if (isSent) {
            if (TextUtils.equals("crash", digNetBean.type)) {
                LJQUploadUtils.getInstance().updateUploadFlagById("crash", digNetBean.ids, 1);
            } else {
                LJQDbUtils.deleteLJQInfos(digNetBean.type, digNetBean.ids);
            }
        } else {
            LJQUploadUtils.getInstance().updateUploadFlagById(digNetBean.type, digNetBean.ids, -1);
        }

    }
}
