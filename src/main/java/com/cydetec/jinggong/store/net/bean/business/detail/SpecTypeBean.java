/*
 * Spec group name, its values, and a position that defaults to -1.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import java.util.List;

public class SpecTypeBean {

    public String typeName;
    public List<SpecValuesBean> mData;
    public int position = -1;

}
