/*
 * Describes the house frame shown in the construction block: region code, address, layout, group
 * id, image, an edit schema and a general schema.
 */
package com.ke.libcore.base.support.net.bean.mine;

public class FrameBean {
    /**
     * gbCode :
     * address :
     * layout :
     * frameGroupId :
     * frameImage :
     * editSchema :
     * schema :
     */

    public String gbCode;
    public String address;
    public String layout;
    public String frameGroupId;
    public String frameImage;
    public String editSchema;
    public String schema;
}
