/*
 * Holds a list of pop-up layers, each with an id, a count limit, a click behavior code, and
 * content with an image, its size, a schema and titles. Every level implements Serializable, so
 * the whole tree can be Java-serialized as long as any nested class added later also implements
 * it.
 */
package com.ke.libcore.base.support.net.bean.main;

import java.io.Serializable;
import java.util.List;

public class PopLayerBean implements Serializable {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String id;
        public int frequency;//总展示次数，0表示无限制
        public int type;//0-不处理，1-可点击跳转，2-点击无跳转
        public ContentBean content;

        public static class ContentBean implements Serializable {
            public String image;
            public String schema;

            /**
             * Image size is given as two int fields beside the image string.
             */
            public int imageWidth;
            public int imageHeight;

            public String title;
            public String subTitle;
        }
    }
}
