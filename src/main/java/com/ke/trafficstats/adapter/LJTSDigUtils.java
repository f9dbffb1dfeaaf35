package com.ke.trafficstats.adapter;

import android.text.TextUtils;

import com.ke.trafficstats.sample.LJTSInstructionBean;

/**
 * Which exchanges traffic stats leaves out, after the server's monitoring instruction: with a
 * "white" list only the listed URLs are recorded, with a "black" list the listed ones are not. A
 * list entry matches a URL that contains it.
 */
public final class LJTSDigUtils {
    private static volatile LJTSInstructionBean instruction;

    private LJTSDigUtils() {
    }

    public static void setInstruction(LJTSInstructionBean bean) {
        instruction = bean;
    }

    public static boolean ignoreRecordUrl(String url) {
        LJTSInstructionBean bean = instruction;
        if (bean == null || bean.urlList == null || TextUtils.isEmpty(url)) {
            return false;
        }
        boolean listed = false;
        for (String entry : bean.urlList) {
            if (!TextUtils.isEmpty(entry) && url.contains(entry)) {
                listed = true;
                break;
            }
        }
        if (LJTSInstructionBean.TYPE_WHITE.equals(bean.urlListType)) {
            return !listed;
        }
        return LJTSInstructionBean.TYPE_BLACK.equals(bean.urlListType) && listed;
    }

    /** Bodies of the URLs that are not recorded are not kept either. */
    public static boolean ignoreBodyUrl(String url) {
        return ignoreRecordUrl(url);
    }

    /** Only text bodies (JSON, XML, text, forms) are read; a missing type is read too. */
    public static boolean ignoreContentType(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }
        String type = contentType.toLowerCase();
        return !(type.startsWith("text/") || type.contains("json") || type.contains("xml")
                || type.contains("x-www-form-urlencoded"));
    }
}
