/*
 * One review as a BaseItemDto row: reviewer profile, name, title and spec text, the content, a
 * link, image URLs and a nested ScoreInfoBean with total and per-type scores.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class AssessBean extends BaseItemDto {

    /** 评价人头像URL */
    public String assessorProfileUrl;
    
    /** 评价人名称 */
    public String assessorName;

    /** 评价人头衔 */
    public String assessorTitle;

    /** 评价人规格型号 */
    public String specValueText;

    /** 评价内容 */
    public String content;

    /** 链接地址 */
    public String schema;

    /** 评论图片 */
    public List<String> imgUrls;

    /** 评分信息 */
    public ScoreInfoBean scoreInfo;
}
