/*
 * Review scores: the total as a string plus per-type ItemSorceBean entries.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import java.util.List;

public class ScoreInfoBean {
    
    /** 总评分 */
    public String totalScore;

    /** 评分列表 */
    public List<ItemSorceBean> itemSorce;
}
