package com.ke.httpserver.upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ke.httpserver.bean.LJQDBBean;
import com.ke.httpserver.bean.LJQDigDataType;
import com.ke.httpserver.bean.LJQDigNetBean;
import com.ke.httpserver.database.LJQCommonDataHelper;

import java.util.Collections;
import java.util.List;

/**
 * Turns stored records into one upload: the framework name of their type, the session, the
 * records' entries as one list, and the ids of the rows sent.
 */
public class LJQDigNetBeanFactory {

    /** The framework a record type belongs to on the data server. */
    static String frameworkOf(String type) {
        if ("crash".equals(type)) {
            return LJQDigDataType.LJ_CRASH_REPORTER;
        } else if ("system_log".equals(type)) {
            return LJQDigDataType.LJ_BASE_LOGGER;
        } else if ("netstats".equals(type) || "netstats_detail".equals(type)) {
            return LJQDigDataType.LJ_BASE_PROBER_NET;
        } else if ("custom_event".equals(type)) {
            return LJQDigDataType.LJ_BASE_CUSTOM_REPORTER;
        }
        return LJQDigDataType.LJ_BASE_CONTEXT;
    }

    public static LJQDigNetBean inflateToDigNetBean(LJQDBBean dbBean) {
        return inflateToDigNetBean(dbBean.type, Collections.singletonList(dbBean));
    }

    /**
     * Each record's listJson is a JSON array of entries (or one entry); all go into one list. The
     * session is the first record's.
     */
    public static LJQDigNetBean inflateToDigNetBean(String type, List<LJQDBBean> dbList) {
        LJQDigNetBean bean = new LJQDigNetBean();
        bean.type = type;
        bean.cydetec_base_framework = frameworkOf(type);
        bean.platform = LJQDigNetBean.PLATFORM_VALUE;
        bean.env = LJQUploadUtils.isDebugEvn() ? "test" : "release";
        bean.url = LJQUploadUtils.getUploadUrl(type);
        bean.list = new JsonArray();
        bean.ids = new long[dbList.size()];
        for (int i = 0; i < dbList.size(); i++) {
            LJQDBBean row = dbList.get(i);
            bean.ids[i] = row.id;
            if (bean.sid == null) {
                bean.sid = row.sid;
            }
            if (row.listJson == null) {
                continue;
            }
            try {
                JsonElement entries = JsonParser.parseString(row.listJson);
                if (entries.isJsonArray()) {
                    bean.list.addAll(entries.getAsJsonArray());
                } else {
                    bean.list.add(entries);
                }
            } catch (RuntimeException e) {
                bean.list.add(row.listJson);
            }
        }
        if (bean.sid == null) {
            bean.sid = LJQCommonDataHelper.getInstance().getSid();
        }
        bean.listJson = bean.list.toString();
        return bean;
    }
}
