/*
 * Holds a schema string, a jsonForIm string and an InfoBean. The InfoBean's nested types hold
 * budget, family and style details as public fields with no logic.
 */
package com.ke.libcore.support.net.bean.im.jinggong;

import java.util.List;

public class ImDemandCardBean {

    public String schema;
    public InfoBean info;
    public String jsonForIm;

    public static class InfoBean {

        public DecorationBudgetBean decorationBudget;
        public String frame;
        /**
         * InfoBean.id is an int while DecorationBudgetBean.id is a String, so the two cannot be
         * compared without conversion.
         */
        public int id;
        public FamilyStatusBean familyStatus;
        public String phone;
        public String area;
        public String expect;
        public StyleBean style;

        public static class DecorationBudgetBean {

            public String id;
            public String text;
            public String value;

        }

        public static class FamilyStatusBean {

            public String liveStatus;
            public String text;
            public List<String> otherMember;

        }

        public static class StyleBean {

            public String text;
            public List<String> chosenStyleIds;

        }
    }
}
