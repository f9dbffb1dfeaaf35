/*
 * Wraps a list of ImBizIdBean, the same element type that ImBizSchemaBean uses.
 */
package com.ke.libcore.support.net.bean.im.jinggong;

import com.ke.libcore.support.net.bean.im.ImBizIdBean;

import java.util.List;

public class ImBizIdListBean {
    public List<ImBizIdBean> list;
}
