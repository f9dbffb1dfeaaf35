/*
 * Models material classification as a titled list of groups, each with a title, a key and its
 * items. A group's key decides its kind: isBrand and isClassify compare it against "brand" and
 * "classify", so a key that is neither, or null, makes both return false. ClassifyItem reports
 * TYPE_CLASSIFY (2) and GroupItem reports TYPE_GROUP (1) through getItemType. This lets a list of
 * BaseItemDto tell group rows from item rows.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PriceMaterialClassifyBean {

    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CLASSIFY = 2;

    public String title;

    public List<ClassifyGroupList> list;


    public class ClassifyGroupList {

        private static final String KEY_CLASSIFY = "classify";
        private static final String KEY_BRAND = "brand";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;
        public String key;
        public List<ClassifyItem> list;

        /**
         * Patchable check; the patch guard can override the answer.
         */
        public boolean isBrand() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18368, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Calling equals on the constant rather than on key means a null key yields false
            // instead of throwing.
            return KEY_BRAND.equals(key);
        }

        public boolean isClassify() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18369, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return KEY_CLASSIFY.equals(key);
        }
    }


    /**
     * Non-static inner class, so creating one in code needs an enclosing PriceMaterialClassifyBean
     * instance.
     */
    public class ClassifyItem extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;
        public String code;
        public boolean isSelected;

        @Override
        public int getItemType() {
            return TYPE_CLASSIFY;
        }
    }

    /**
     * Static, unlike ClassifyItem, so it can be created without an outer instance; it carries only
     * a title.
     */
    public static class GroupItem extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;

        @Override
        public int getItemType() {
            return TYPE_GROUP;
        }
    }
}
