/*
 * Model for one case list entry: image URL, album case id, title, subtitle, route schema and
 * display resources offered in five sizes.
 */
package com.ke.libcore.base.support.net.bean.casedetail;

public class CaseItemBean {
    public String imageUrl;
    public String albumCaseId;
    public String title;
    public String subTitle;
    public String schema;
    public DisplayResourcesBean displayResources;

    /**
     * The five size classes have the same width, height and url fields but are separate types.
     * Because of that, an object of one size cannot be assigned to another size's field.
     */
    public static class DisplayResourcesBean {

        public ExtraSmallBean extraSmall;
        public SmallBean small;
        public MediumBean medium;
        public LargeBean large;
        public ExtraLargeBean extraLarge;

        public static class ExtraSmallBean {

            /**
             * Unset widths and heights stay 0.
             */
            public int width;
            public int height;
            public String url;
        }

        public static class SmallBean {

            public int width;
            public int height;
            public String url;
        }

        public static class MediumBean {

            public int width;
            public int height;
            public String url;
        }

        public static class LargeBean {

            public int width;
            public int height;
            public String url;
        }

        public static class ExtraLargeBean {

            public int width;
            public int height;
            public String url;
        }
    }
}
