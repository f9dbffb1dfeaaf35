/*
 * Holds flags, order ids and a list of house id strings as public fields. Unset flags read false,
 * and an unset list reads null.
 */
package com.ke.libcore.support.net.bean.login.jinggong;

import java.util.List;

public class IndexConfigBean {

    public String designerDetail;
    public boolean isHouseAuthorized;
    public String afterRenovateSchema;
    public boolean billIndexShouldShow;
    public boolean hasSigned;
    public boolean scheduleTableShouldShow;
    public int currentProjectOrderStatus;
    public String currentProjectOrderId;
    public String currentContractProjectOrderId;
    public List<String> agreementHouseIds;

}
