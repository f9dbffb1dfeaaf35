/*
 * Wraps a list of ImBizIdBean entries as one response body.
 */
package com.ke.libcore.base.support.net.bean.im;

import com.ke.libcore.support.net.bean.im.ImBizIdBean;

import java.util.List;

public class ImBizIdListBean {
    public List<ImBizIdBean> list;
}
