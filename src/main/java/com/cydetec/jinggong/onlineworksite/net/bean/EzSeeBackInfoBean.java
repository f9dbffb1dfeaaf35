/*
 * Playback info for a project order: an int availability flag, date ranges, a tip and a toast
 * message.
 */
package com.cydetec.jinggong.onlineworksite.net.bean;

import java.util.ArrayList;

public class EzSeeBackInfoBean {
    public int hasSeeBack;
    public ArrayList<String> dateDurationList;
    public String dateDurationTip;
    public String toastMsg;
}
