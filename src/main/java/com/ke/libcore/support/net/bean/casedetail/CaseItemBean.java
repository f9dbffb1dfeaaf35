/*
 * Summarizes a case for a list or card: ids, a title and subtitle, a schema string, a main image
 * URL and a set of size variants. Each of the five variants is its own nested class with identical
 * url, width and height fields. The field docs give sample square sizes from 180 to 960.
 */
package com.ke.libcore.support.net.bean.casedetail;

public class CaseItemBean {
    public String albumCaseId;
    public String imageUrl;
    public String title;
    public String subTitle;
    public DisplayResourcesBean displayResources;
    public String schema;


    /**
     * Five tiers from extraSmall to extraLarge, each a separate reference; a tier that was never
     * set stays null, so a reader should check it before use.
     */
    public static class DisplayResourcesBean {
        public ExtraSmallBean extraSmall;
        public SmallBean small;
        public MediumBean medium;
        public LargeBean large;
        public ExtraLargeBean extraLarge;

        public static class ExtraSmallBean {
            /**
             * width : 180
             * height : 180
             */

            public String url;
            public int width;
            public int height;
        }

        public static class SmallBean {
            /**
             * width : 260
             * height : 260
             */

            public String url;
            public int width;
            public int height;
        }

        public static class MediumBean {
            /**
             * width : 350
             * height : 350
             */

            public String url;
            public int width;
            public int height;
        }

        public static class LargeBean {
            /**
             * width : 600
             * height : 600
             */

            public String url;
            public int width;
            public int height;
        }

        public static class ExtraLargeBean {
            /**
             * width : 960
             * height : 960
             */

            public String url;
            public int width;
            public int height;
        }
    }
}
