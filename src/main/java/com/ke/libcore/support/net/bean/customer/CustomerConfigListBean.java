/*
 * Wraps a list of config entries, each with a name, an id and a count kept as text.
 */
package com.ke.libcore.support.net.bean.customer;

import android.text.TextUtils;

import java.util.List;

public class CustomerConfigListBean {


    public List<CustomerConfigBean> list;

    public static class CustomerConfigBean {
        public String name;
        public String id;
        public String count;

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode both use id alone, so entries with equal ids, or with both ids
            // null, match even when their name or count differ.
            if (o instanceof CustomerConfigBean){
                CustomerConfigBean temp=(CustomerConfigBean) o;
                if (TextUtils.equals(id,temp.id)){
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }
    }
}
