/*
 * House analysis form hints, an int isSubmitted flag and the toast text for forms already
 * submitted.
 */
package com.ke.libcore.base.support.net.bean.houseanalyze;

public class HouseAnalyzeConfigBean {
    public String nameHint;
    public String phoneHint;
    public String frameHint;
    public int isSubmitted;
    public String contentHint;
    public String submittedToast;
}
