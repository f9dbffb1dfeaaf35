package com.ke.libcore.support.net.bean.share;

import java.io.Serializable;
import java.util.List;

/**
 * What a page shares, as the server describes it. shareType "3" is a mini program share (see
 * {@link BaseShareEntity#create}); schema is the link of the other types.
 */
public class ShareBean implements Serializable {
    public String title;
    public String description;
    public String imageUrl;
    public String schema;
    public String shareType;
    public List<String> shareChannel;
    public MiniProgramBean miniProgram;

    public static class MiniProgramBean implements Serializable {
        public String appId;
        public String pagePath;
        public String defaultUrl;
        public int miniProgramType;
    }
}
