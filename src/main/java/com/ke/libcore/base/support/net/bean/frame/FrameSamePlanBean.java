/*
 * Describes a plan with a title, user name, avatar, description and tags. It also holds
 * sub-proposals that each pair a designer's info with a description and a list of content image
 * strings.
 */
package com.ke.libcore.base.support.net.bean.frame;

import java.util.List;

public class FrameSamePlanBean {
    public String title;
    public String userName;
    public String userAvatar;
    public String userContentDescription;
    public List<String> tags;
    public List<SubProposalInfoBean> subProposalInfoList;
    public static class SubProposalInfoBean {
        public DesignerInfoBean designerInfo;
        public String designerContentDescription;
        public List<String> contentImages;

        public static class DesignerInfoBean {
            public String  name;
            public String  certificatedUrl;
            public String  avatar;
            public String  summary;
            public String  schema;
            /**
             * certificated is an int while certificatedUrl is a string, and nothing here ties the
             * two together.
             */
            public int     certificated;
            public String  userId;
        }
    }
}
