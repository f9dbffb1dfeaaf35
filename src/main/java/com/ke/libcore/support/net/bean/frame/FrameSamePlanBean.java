/*
 * Holds a same-plan post: title, tags, the posting user's details and a list of sub-proposals,
 * each pairing a designer with a description and content images.
 */
package com.ke.libcore.support.net.bean.frame;

import java.util.List;

public class FrameSamePlanBean {
    public String title;
    public List<String> tags;
    public String userAvatar;
    public String userName;
    public String userContentDescription;
    public List<SubProposalInfoBean> subProposalInfoList;

    public static class SubProposalInfoBean {
        public DesignerInfoBean designerInfo;
        public String designerContentDescription;
        public List<String> contentImages;

        public static class DesignerInfoBean {
            public String avatar;
            public String name;
            public String userId;
            public String summary;
            /**
             * certificated is an int, not a boolean, kept beside certificatedUrl.
             */
            public int certificated;
            public String certificatedUrl;
            public String schema;
        }
    }
}
