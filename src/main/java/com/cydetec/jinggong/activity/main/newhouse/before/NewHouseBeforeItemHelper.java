/*
 * Flattens one NewHouseBeforeBean response into the ordered rows of the page: header, my designs,
 * designs for the same layout, then designers to consult. Each section is added only when its
 * source field is non-null, or for the lists non-empty. The type constants tie each row bean to
 * the view wrap the fragment registered for it.
 */
package com.cydetec.jinggong.activity.main.newhouse.before;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.activity.main.newhouse.before.bean.ConsultDesignerBean;
import com.cydetec.jinggong.activity.main.newhouse.before.bean.HeaderBean;
import com.cydetec.jinggong.activity.main.newhouse.before.bean.MineDesignBean;
import com.cydetec.jinggong.activity.main.newhouse.before.bean.OthersCaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房装修前: 业务助手
 */
public class NewHouseBeforeItemHelper {
    public static final int TYPE_HEADER = 0;// 头部
    public static final int TYPE_CARD = 1;// 卡片

    public static final int TYPE_MY = 2; // 我的设计方案
    public static final int TYPE_OTHERS = 3; // 同户型设计

    public static final int TYPE_CONSULT = 4; // 咨询设计师

    /**
     * Static state shared by every caller. extractPageList sets it on every non-null call before
     * reading it, so only the current response decides the value.
     */
    private static boolean hasMyHouseData = false;// 是否有我的房子数据

    /**
     * Returns null for null input. Otherwise it returns a new list that may be empty when every
     * section is missing.
     */
    public static List<BaseItemDto> extractPageList(final NewHouseBeforeBean data) {
        if(data == null) return null;
        List<BaseItemDto> arrayList = new ArrayList<>();
        // 首页头部数据
        if(data.frameCaseCard != null) {
            HeaderBean headerBean = new HeaderBean();
            headerBean.findFrameCaseCard = data.frameCaseCard;
            arrayList.add(headerBean);
        }
        // 我的设计方案
        if(data.myHouseDesignVr != null && data.myHouseDesignVr.size() > 0) {
            MineDesignBean mineDesignBean = new MineDesignBean();
            mineDesignBean.myHouseDesignVrBeanList = data.myHouseDesignVr;
            arrayList.add(mineDesignBean);
            // Records whether the "my designs" section was added. The next section uses this to
            // choose its top spacing.
            hasMyHouseData = true;
        } else {
            hasMyHouseData = false;
        }

        // 相似户型
        if(data.otherHouseDesign != null && data.otherHouseDesign.size() > 0) {
            OthersCaseBean othersCaseBean = new OthersCaseBean();
            othersCaseBean.otherHouseDesignBeanList = data.otherHouseDesign;
            // The same-layout section sits 14dp below "my designs" when that section is present,
            // and 30dp below whatever precedes it when it is not. Both are converted to pixels
            // here, because marginTop is stored in px.
            if(hasMyHouseData) {
                // 同户型设计方案 顶部距离标题上方
                othersCaseBean.marginTop = AppContextUtils.dip2px(MyApplication.getContext(), 14f);
            } else {
                othersCaseBean.marginTop = AppContextUtils.dip2px(MyApplication.getContext(), 30f);
            }
            arrayList.add(othersCaseBean);
        }
        // 咨询设计师
        if(data.designerList != null && data.designerList.size() > 0) {
            ConsultDesignerBean consultDesignerBean = new ConsultDesignerBean();
            consultDesignerBean.designerListBeanList = data.designerList;
            arrayList.add(consultDesignerBean);
        }
        return arrayList;
    }
}
