/*
 * Turns the response bean into the ordered item list for the adapter: header, destination info,
 * tips, contact info, then service guarantee. Any null section is skipped.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival;

import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.ArrayList;
import java.util.List;

public class InvitationArrivalHelper {

    public static List<BaseItemDto> extractPageList(InvitationArrivalBean invitationArrivalBean) {
        if (invitationArrivalBean == null) {
            // A null bean gives null rather than an empty list, so callers must check for null.
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();

        if (invitationArrivalBean.header != null) {
            list.add(invitationArrivalBean.header);
        }

        if (invitationArrivalBean.destinationInfo != null) {
            list.add(invitationArrivalBean.destinationInfo);
        }

        if (invitationArrivalBean.tips != null) {
            list.add(invitationArrivalBean.tips);
        }

        if (invitationArrivalBean.contactInfo != null) {
            list.add(invitationArrivalBean.contactInfo);
        }

        if (invitationArrivalBean.serviceGuarantee != null) {
            list.add(invitationArrivalBean.serviceGuarantee);
        }

        return list;
    }

}
