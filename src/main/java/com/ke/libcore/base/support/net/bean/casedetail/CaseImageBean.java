/*
 * One case image: its id, URL, owning album case id and its display resources as an
 * ImgDisplayBean.
 */
package com.ke.libcore.base.support.net.bean.casedetail;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;

public class CaseImageBean {
    public ImgDisplayBean displayResources;
    public String imageId;
    public String imageUrl;
    public String albumCaseId;
}
