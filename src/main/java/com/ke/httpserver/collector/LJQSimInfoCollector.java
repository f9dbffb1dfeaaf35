/*
 * Lists the device's SIM entries and, for each one, looks up an operator code and a carrier name.
 * collectSimInfo gets id strings from initSimCount, which uses SubscriptionManager on API 22 and
 * later, and otherwise queries the telephony siminfo content provider through
 * initSimIDsByReadFile. Each id is then passed as an int to getOperatorBySlot, which calls the
 * TelephonyManager method named in FUN_SIM_OPERATOR by reflection. The context given to the
 * constructor is shared by all these steps, and each method first yields to the PatchProxy hook
 * when it reports isSupported.
 */
package com.ke.httpserver.collector;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ke.httpserver.LJQSysUtil;
import com.ke.httpserver.LJQTools;
import com.ke.httpserver.bean.LJQCommonDataBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LJQSimInfoCollector {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Name of the TelephonyManager method looked up by reflection; it must take a single int
     * argument.
     */
    private final static String FUN_SIM_OPERATOR = "getSimOperator";

    public LJQSimInfoCollector(Context context) {
        mContext = context;
    }

    /**
     * 初始化 simid
     */
    private List<String> initSimCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 721, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        // On API 22 and later, the result is null when READ_PHONE_STATE is not granted, empty when
        // there are no active subscriptions or the query throws, and otherwise holds one entry per
        // active subscription.
        List<String> simIDs = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 权限验证
            if (!LJQSysUtil.checkPermissions(mContext, Manifest.permission.READ_PHONE_STATE)) {
                return null;
            }
            // 22 及以上的版本
            // 使用 ( SubscriptionManager ) 获取已关联的 SIM 卡
            SubscriptionManager subscriptionManager = (SubscriptionManager) mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager != null) {
                //已关联的 SIM 卡总数、已插入的 SIM 卡总数
                try {
                    subscriptionManager.getActiveSubscriptionInfoCountMax();
                    subscriptionManager.getActiveSubscriptionInfoCount();
                    List<SubscriptionInfo> sublist = subscriptionManager.getActiveSubscriptionInfoList();
                    // 这里得到是已插入 SIM 卡各类信息
                    if (sublist != null) {
                        for (SubscriptionInfo subscriptionInfo : sublist) {
                            // Subscription ids become decimal strings; collectSimInfo parses them
                            // back with Integer.valueOf.
                            simIDs.add(subscriptionInfo.getSubscriptionId() + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Below API 22 no permission check is made here, and the list comes from the content
            // provider instead.
            simIDs = initSimIDsByReadFile();
        }
        return simIDs;
    }


    /**
     * 获取simids
     */
    private List<String> initSimIDsByReadFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 722, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        List<String> simids = new ArrayList<>();
        // siminfo 包含 SIM 卡信息的Table  ， 查询所有SIM卡数据
        Uri uri = Uri.parse("content://telephony/siminfo");
        //这里有坑 ， 用Table对象获取的列与 sdk 版本有关不一定能获取的齐 ， 这里直接写 列名
        String[] projection = {"_id", "icc_id", "sim_id", "display_name", "carrier_name",
                "name_source", "color", "number", "display_number_format", "data_roaming", "mcc", "mnc"};
        Cursor cur = null;
        // The query may return null, which yields an empty list; the finally block closes the
        // cursor whenever one was obtained.
        cur = mContext.getContentResolver().query(uri, projection,
                null, null, null);
        try {
            if (cur != null) {
                while (cur.moveToNext()) {
                    // The row's _id, not its slot number, is what goes into the result.
                    String simId = cur.getString(cur.getColumnIndex("_id"));
                    int slotId = Integer.valueOf(cur.getString(cur.getColumnIndex("sim_id")));   // 卡槽id  0 是卡槽1 ，1是卡槽2
                    // Rows with a negative slot value are left out: a row with sim_id -1 is
                    // skipped, while 0 and 1 are kept.
                    if (slotId >= 0) {
                        simids.add(simId);
                    }
                }
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return simids;
    }


    public List<LJQCommonDataBean.LJQCarrierBean> collectSimInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 723, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<LJQCommonDataBean.LJQCarrierBean>) proxy.result;
        }
        List<String> simids = initSimCount();
        List<LJQCommonDataBean.LJQCarrierBean> carrierBeans = new ArrayList<>();
        // A null id list and an empty one both lead to an empty result list.
        if (simids != null && simids.size() > 0) {
            for (String simId : simids) {
                LJQCommonDataBean.LJQCarrierBean carrierBean = new LJQCommonDataBean.LJQCarrierBean();
                // Each id string is parsed to int and passed as the argument of the reflected
                // method; a null or empty code skips the name lookup.
                carrierBean.code = getOperatorBySlot(mContext, FUN_SIM_OPERATOR, Integer.valueOf(simId));
                if (!TextUtils.isEmpty(carrierBean.code)) {
                    // Listed codes map to one of three carrier display names. Codes not listed
                    // keep a null name but are still added with their code.
                    switch (carrierBean.code) {
                        case "46000":
                        case "46002":
                        case "46007":
                        case "46008":
                            carrierBean.name = "中国移动";
                            break;
                        case "46001":
                        case "46006":
                        case "46009":
                            carrierBean.name = "中国联通";
                            break;
                        case "46003":
                        case "46005":
                        case "46011":
                            carrierBean.name = "中国电信";
                            break;
                    }
                }
                LJQTools.i("name = " + carrierBean.name + " , code = " + carrierBean.code);
                carrierBeans.add(carrierBean);
            }
        }
        return carrierBeans;
    }

    private String getOperatorBySlot(Context context, String methodName, int slotId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, methodName, Integer.valueOf(slotId)}, this, changeQuickRedirect, false, 724, new Class[]{Context.class, String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String operator = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String clzName = telephony.getClass().getName();
            // The method is resolved on the runtime class of the service object, and getMethod
            // finds only public methods, declared there or inherited.
            Method method = Class.forName(clzName).getMethod(methodName, int.class);
            Object result = method.invoke(telephony, slotId);
            if (result != null) {
                operator = result.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }
}
