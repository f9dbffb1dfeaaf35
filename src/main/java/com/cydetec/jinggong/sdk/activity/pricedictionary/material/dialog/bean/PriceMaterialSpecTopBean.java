/*
 * Gson-mapped data for a material spec header: a code, standard and price label/unit/text entries,
 * an explanation block with nested titled entries, and a list of marketing entries. Only
 * ExplanationList has logic, which joins its string lines into one text.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ke.libcore.core.util.CollectionUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PriceMaterialSpecTopBean {
    public String code;
    public LabelUnitBean standard;
    public LabelUnitBean price;
    public Explanation explanation;
    public List<MarketingSet> marketingSet;

    public static class LabelUnitBean {
        public String title;
        public String unit;
        /**
         * Gson fills this field from either a "context" or a "price" key, so both JSON shapes map
         * to the same field.
         */
        @SerializedName(value = "context", alternate = "price") // 都支持
        public String context;
    }

    public static class Explanation {
        public String context;
        public String icon;
        public boolean isOver;
        public List<ExplanationList> list;
    }

    public class MarketingSet extends LabelUnitBean {
    }

    public static class ExplanationList {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String desc;
        public List<String> list;

        /**
         * Joins the lines of list with newlines. For example, ["a","b"] gives "a\nb". A null or
         * empty list gives an empty string.
         */
        public String getDetail() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18399, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (CollectionUtil2.isEmpty(list)) {
                return "";
            }
            return TextUtils.join("\n", list);
        }
    }
}
