/*
 * Holds one schema string; the jinggong IndexConfigBean of the same name has different fields.
 */
package com.ke.libcore.support.net.bean.login.designer;

public class IndexConfigBean {

    public String designerEnterSchema;

}
