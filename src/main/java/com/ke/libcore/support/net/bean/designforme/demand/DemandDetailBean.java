/*
 * Holds a demand's details: status, schema strings, voice content, live status and member strings,
 * a style list reusing DemandFilterItem, description, family and budget text, and grab-related
 * timing and order fields.
 */
package com.ke.libcore.support.net.bean.designforme.demand;

import java.util.List;

public class DemandDetailBean {

    public int                                         status;
    public String                                      proposalSchema;
    public String                                      proposalRequirementSchema;
    public ContentVoiceBean                            contentVoice;
    public String                                      liveStatus;
    public String                      otherMember;
    public List<DemandFilterBean.DemandFilterItem>     style;
    public String                                      contentDescription;
    public String                                      familySituationText;
    public String                                      budgetText;
    public long                                        dispatchTimeoutTimestamp;
    public boolean                                     canBeGrabbed;
    public long                                        proposalOrderId;


    /**
     * The voice duration is an int here, while the form holder's contentVoiceDuration is a long.
     */
    public static class ContentVoiceBean {
        public String url;
        public int duration;
    }

}
