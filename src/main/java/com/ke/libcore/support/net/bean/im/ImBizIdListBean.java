/*
 * Carries the card bizId entries returned together by ApiService.getListCard.
 */
package com.ke.libcore.support.net.bean.im;

import java.util.List;

/**
 * 批量获取 bizId
 */
public class ImBizIdListBean {
    public List<ImBizIdBean> list;
}
