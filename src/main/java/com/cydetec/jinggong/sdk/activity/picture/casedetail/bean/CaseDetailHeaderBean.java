/*
 * Header list item of type 6 that holds a whole case detail and flattens its grouped head images
 * into imageList.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailHeaderBean extends BaseItemDto {
    public CaseDetailBean caseDetailBean;
    public List<CaseDetailBean.HeadImageItemBean> imageList = new ArrayList<>();

    @Override
    public int getItemType() {
        return 6;
    }

    /**
     * Needs caseDetailBean set first. Copies each group's type, name and zero-based group index
     * onto its images and appends them in order; imageList is not cleared, so a second call
     * appends them again.
     */
    public void extractData() {
        List<CaseDetailBean.HeadImagesBean> headImages = caseDetailBean.headImages;
        if (headImages == null) {
            return;
        }

        int categoryIndex = 0;
        for (CaseDetailBean.HeadImagesBean headImagesBean : headImages) {
            if (headImagesBean.images != null) {
                for (CaseDetailBean.HeadImageItemBean imageItemBean : headImagesBean.images) {
                    imageItemBean.type = headImagesBean.type;
                    imageItemBean.name = headImagesBean.name;
                    imageItemBean.categoryIndex = categoryIndex;
                    imageList.add(imageItemBean);
                }
            }
            // Counted even for groups with null images, so groups [2 images, null, 1 image] give
            // indexes 0, 0, 2.
            categoryIndex++;
        }
    }

}
