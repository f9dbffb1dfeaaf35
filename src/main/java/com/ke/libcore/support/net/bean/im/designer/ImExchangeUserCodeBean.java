/*
 * Holds the two schema strings h5Schema and naSchema, with no logic.
 */
package com.ke.libcore.support.net.bean.im.designer;

public class ImExchangeUserCodeBean {

    public String h5Schema;
    public String naSchema;

}
