/*
 * Models a list of layer entries, each with content, an id, a type and a frequency. Every class
 * implements Serializable, so a whole instance can be Java-serialized.
 */
package com.ke.libcore.support.net.bean.main;

import java.io.Serializable;
import java.util.List;

public class PopLayerBean implements Serializable {
    /**
     * Serialization also needs the runtime List to be serializable, such as ArrayList, since the
     * List interface itself is not.
     */
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        /**
         * content : {"title":"","subTitle":"","image":"","imageWidth":1242,"imageHeight":1656,"schema":""}
         * frequency : 0
         * id :
         * type : 1
         */

        public ContentBean content;
        public int frequency;
        public String id;
        public int type;

        public static class ContentBean implements Serializable {
            /**
             * title :
             * subTitle :
             * image :
             * imageWidth : 1242
             * imageHeight : 1656
             * schema :
             */

            public String title;
            public String subTitle;
            public String image;
            public int imageWidth;
            public int imageHeight;
            public String schema;
        }
    }
}
