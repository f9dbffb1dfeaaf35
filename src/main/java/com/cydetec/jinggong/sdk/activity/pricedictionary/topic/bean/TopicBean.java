/*
 * Holds a topic page response (title, description, background image URL and a list of tab groups,
 * each with its products) plus two row types for one flat list in which tab title rows and product
 * rows share an adapter. getItemType returns TYPE_TITLE for TopicTabBean and TYPE_TOPIC for
 * TopicProductBean, so the list can pick a layout per row. The overridden methods first ask the
 * Robust PatchProxy and return the patched result when one is supported.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.topic.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Objects;

public class TopicBean {
    public String title;
    public String desc;
    public String backgroundImageUrl;
    public List<TopicsItemBean> topics;

    /**
     * One tab group as received, with its label fields and the products listed under it.
     */
    public static class TopicsItemBean {
        public String sort;
        public String tabCode;
        public String tab;
        public List<TopicProductBean> data;
    }

    public static class TopicTabBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String sort;
        public String tabCode;
        public String tab;
        public int tabIndex;

        public TopicTabBean(String sort, String tabCode, String tab) {
            this.sort = sort;
            this.tabCode = tabCode;
            this.tab = tab;
        }

        /**
         * Equality uses sort, tabCode and tab only, and leaves tabIndex out. Two rows with the
         * same three strings are therefore equal whatever their position, and null fields match
         * null fields.
         */
        @Override
        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 18593, new Class[]{Object.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TopicTabBean that = (TopicTabBean) o;
            return Objects.equals(this.sort, that.sort) && Objects.equals(this.tabCode, that.tabCode) && Objects.equals(this.tab, that.tab);
        }

        /**
         * Hashes the same three fields that equals compares, so equal rows always produce equal
         * hashes.
         */
        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18594, new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return Objects.hash(sort, tabCode, tab);
        }

        @Override
        public int getItemType() {
            return TYPE_TITLE;
        }
    }

    public static class TopicProductBean extends PriceDictionaryHomeResultBean.ProductItemBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int tabIndex;

        @Override
        public int getItemType() {
            return TYPE_TOPIC;
        }
    }

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_TOPIC = 2;
}
