/*
 * Confirmation response: a result flag, type and message strings, and a nested Dialog holding
 * title, subTitle and button text.
 */
package com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial;

public class BeiwoMaterialConfirmResponseBean {

    public boolean result;
    public String type;
    public String message;
    public Dialog dialog;

    public static class Dialog {

        public String title;
        public String subTitle;
        public String button;
    }
}
