/*
 * Plain data holder for a proposal card: a new-item flag, status code, display texts, schema and a
 * dispatch timeout timestamp.
 */
package com.ke.libcore.support.net.bean.designforme.proposal;

/**
 * 类描述：方案卡片
 */
public class ProposalCardBean {

    public boolean haveNew;
    public int status;
    public String title;
    public String subtitle;
    public String tips;
    public String schema;
    public String resblockName;
    public String buttonText;
    public long dispatchTimeoutTimestamp;
}
