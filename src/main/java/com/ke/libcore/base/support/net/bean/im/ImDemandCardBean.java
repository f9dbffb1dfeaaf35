/*
 * Models a demand card sent in IM, pairing a raw JSON string (jsonForIm) and a schema with a
 * structured InfoBean. InfoBean groups the demand's layout, family situation, style, budget, area,
 * expectation and phone. Its three nested beans each pair a display text with the values behind
 * it.
 */
package com.ke.libcore.base.support.net.bean.im;

import java.util.List;

public class ImDemandCardBean {
    public String jsonForIm;
    public String schema;
    public InfoBean info;

    public static class InfoBean {
        public int id;
        public String frame;
        public FamilyStatusBean familyStatus;
        public StyleBean style;
        public DecorationBudgetBean decorationBudget;
        public String area;
        public String expect;
        public String phone;

        public static class StyleBean {
            public String text;
            public List<String> chosenStyleIds;
        }

        public static class FamilyStatusBean {
            public String text;
            public List<String> otherMember;
            public String liveStatus;
        }

        public static class DecorationBudgetBean {
            public String text;
            public String id;
            public String value;
        }
    }
}
