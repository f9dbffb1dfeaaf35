/*
 * Turns the page response into an ordered list of row items: header, own designs, others' designs,
 * designer consultation. A section is left out when its source field is null or, for lists, empty.
 * A static flag records whether own designs were present during the current call, and that flag
 * sets the top margin of the others section.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.ConsultDesignerBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.HeaderBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.MineDesignBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.OthersCaseBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

import java.util.ArrayList;
import java.util.List;

public class NewHouseBeforeItemHelper {
    //首页头Card View
    public static final int TYPE_HEADER = 0;
    /**
     * No wrapper is registered for this type in NewHouseBeforeFragment, unlike the other four.
     */
    public static final int TYPE_CARD = 1;
    public static final int TYPE_MY = 2;
    public static final int TYPE_OTHERS = 3;
    public static final int TYPE_CONSULT = 4;
    /**
     * Static, so it is shared by all callers. It is rewritten in each extractPageList call before
     * being read, so it only reflects the latest response.
     */
    private static boolean hasMyHouseData;

    /**
     * Returns null for a null response and an empty list when every section is absent; the
     * presenter handles both cases the same way.
     */
    public static List<BaseItemDto> extractPageList(NewHouseBeforeBean bean) {
        if (bean == null) {
            return null;
        }
        List<BaseItemDto> dataList = new ArrayList<>();
        if (bean.frameCaseCard != null) {
            HeaderBean headerBean = new HeaderBean();
            headerBean.findFrameCaseCard = bean.frameCaseCard;
            dataList.add(headerBean);
        }

        //我的户型数据
        if (bean.myHouseDesignVr != null && bean.myHouseDesignVr.size() > 0) {
            MineDesignBean mineDesignBean = new MineDesignBean();
            mineDesignBean.myHouseDesignVrBeanList = bean.myHouseDesignVr;
            dataList.add(mineDesignBean);
            hasMyHouseData = true;
        } else {
            hasMyHouseData = false;
        }
        //其他人户型数据
        if (bean.otherHouseDesign != null && bean.otherHouseDesign.size() > 0) {
            OthersCaseBean othersCaseBean = new OthersCaseBean();
            othersCaseBean.otherHouseDesignBeanList = bean.otherHouseDesign;

            // If own designs are shown, the others section sits closer, with 14 dp passed to
            // dip2px; if it is the first list section, it gets 30 dp.
            if (hasMyHouseData) {
                othersCaseBean.marginTop = AppContextUtils.dip2px(MyApplication.getInstance(), 14.0f);
            } else {
                othersCaseBean.marginTop = AppContextUtils.dip2px(MyApplication.getInstance(), 30.0f);
            }

            dataList.add(othersCaseBean);
        }
        //设计咨询数据
        if (bean.designerList != null && bean.designerList.size() > 0) {
            ConsultDesignerBean mConsultDesignerBean = new ConsultDesignerBean();
            mConsultDesignerBean.designerListBeanList = bean.designerList;
            dataList.add(mConsultDesignerBean);
        }
        return dataList;
    }


}
