/*
 * Identifies one case image by image and album case id, with its URL and sized variants.
 */
package com.ke.libcore.support.net.bean.casedetail;

import com.ke.libcore.support.net.bean.img.ImgDisplayBean;

public class CaseImageBean {
    public String imageId;
    public String albumCaseId;
    public String imageUrl;
    public ImgDisplayBean displayResources;
}
