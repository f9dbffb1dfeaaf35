/*
 * Row bean for the same-layout design section. It holds the other designs list together with a top
 * margin, which NewHouseBeforeItemHelper sets according to whether "my designs" precedes it.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.activity.main.newhouse.before.NewHouseBeforeItemHelper;

import java.util.List;

/**
 * 新房装修前: 同户型设计方案  标题+设计方案列表
 */
public class OthersCaseBean extends BaseItemDto {
    public List<NewHouseBeforeBean.OtherHouseDesignBean> otherHouseDesignBeanList;
    /**
     * Already converted to pixels by the helper (14dp or 30dp); it stays 0 only for beans built
     * elsewhere.
     */
    public int marginTop = 0;// 顶部距离标题上方  单位:px

    @Override
    public int getItemType() {
        return NewHouseBeforeItemHelper.TYPE_OTHERS;
    }
}
