/*
 * Wraps a list of ImBizIdBean entries.
 */
package com.ke.libcore.support.net.bean.im.designer;

import com.ke.libcore.support.net.bean.im.ImBizIdBean;

import java.util.List;

public class ImBizSchemaBean {

    public List<ImBizIdBean> list;


    /**
     * ListBean is a non-static inner class, so creating one needs an enclosing ImBizSchemaBean
     * instance.
     */
    public class ListBean {

        public String bizId;
        public String pushContent;
        public String schema;

    }
}
