/*
 * Holds three strings; ImBizSchemaBean and ImBizIdListBean both keep lists of this type.
 */
package com.ke.libcore.support.net.bean.im;

public class ImBizIdBean {
    public String jsonForIm;
    public String pushContent;
    public String schema;
}
