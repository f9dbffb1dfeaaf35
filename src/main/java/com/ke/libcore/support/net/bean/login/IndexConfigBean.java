/*
 * Maps the flags from ApiService.indexConfig about the current project order, signing, and which
 * sections show.
 */
package com.ke.libcore.support.net.bean.login;

import java.util.List;

public class IndexConfigBean {
    /**
     * currentProjectOrderId : 337791951246816237--0
     * hasSigned : false
     */

    public String currentProjectOrderId;
    public String designerDetail;
    public boolean hasSigned;
    public String afterRenovateSchema;
    public boolean billIndexShouldShow;
    public boolean scheduleTableShouldShow;
    public int currentProjectOrderStatus;
    public boolean isHouseAuthorized;
    /**
     * This is a list, whereas ApiService.getAgreementHouseList takes houseIds as one String.
     */
    public List<String> agreementHouseIds;
}
