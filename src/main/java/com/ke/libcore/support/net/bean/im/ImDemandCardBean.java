/*
 * Maps the current requirement card from ApiService.getCurDemandCard: an InfoBean with area,
 * budget, family status and style answers, plus a schema string and a separate jsonForIm string.
 * Budget, family status and style are nested objects that each pair a display text with ids or
 * codes.
 */
package com.ke.libcore.support.net.bean.im;

import java.util.List;

public class ImDemandCardBean {

    public InfoBean info;
    public String schema;
    /**
     * 发送指定 im 使用的信息
     */
    public String jsonForIm;

    public static class InfoBean {
        /**
         * area : 20
         * expect : 2
         * decorationBudget : {"id":"4","text":"无预算"}
         * familyStatus : {"liveStatus":"3","text":"三口之家","otherMember":[]}
         * frame : 10
         * style : {"chosenStyleIds":["2ad5ce0b-1112-593c-afcd-52dcfb9e5cb7","9cf07612-f10e-51cb-a038-6a9801290c0e","f68a00dd-9231-5460-97a7-c8976522d683"],"text":"现代简约风格,现代简约风格,现代简约风格"}
         */

        public int area;
        /**
         * expect and frame are Strings even though the sample sends 2 and 10, while area is an
         * int.
         */
        public String expect;
        public DecorationBudgetBean decorationBudget;
        public FamilyStatusBean familyStatus;
        public int id;
        public String frame;
        public String phone;
        public StyleBean style;

        public static class DecorationBudgetBean {
            /**
             * id : 4
             * text : 无预算
             */

            public String id;
            public String text;
            /**
             * value does not appear in the sample, which has only id and text.
             */
            public String value;
        }

        public static class FamilyStatusBean {
            /**
             * liveStatus : 3
             * text : 三口之家
             * otherMember : []
             */

            public String liveStatus;
            public String text;
            /**
             * The sample list is empty. No default list is assigned, so a response without the key
             * leaves this field null.
             */
            public List<String> otherMember;
        }

        public static class StyleBean {
            /**
             * chosenStyleIds : ["2ad5ce0b-1112-593c-afcd-52dcfb9e5cb7","9cf07612-f10e-51cb-a038-6a9801290c0e","f68a00dd-9231-5460-97a7-c8976522d683"]
             * text : 现代简约风格,现代简约风格,现代简约风格
             */

            public String text;
            /**
             * In the sample, text holds one comma-separated label for each of the three ids in
             * this list.
             */
            public List<String> chosenStyleIds;
        }
    }
}
