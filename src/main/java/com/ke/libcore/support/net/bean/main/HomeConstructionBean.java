/*
 * Models a paged list of construction feed items on top of BaseListBean. Each item is a
 * BaseItemDto whose getItemType picks one of two view types from its feedType.
 */
package com.ke.libcore.support.net.bean.main;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HomeConstructionBean extends BaseListBean {

    /**
     * The values ListBean.getItemType returns on its unpatched path: 0 when feedType is
     * single-video, 1 otherwise.
     */
    public static final int TYPE_CONSTRUCTION_VIDEO = 0;
    public static final int TYPE_CONSTRUCTION_LOCATION = 1;

    /**
     * authorAvatar : url
     * schema : 详情页面url
     * title : 标题
     * authorName : 名称
     * imageUrl : 图片url
     * pvCount : 量级文案
     */

    public List<ListBean> list;

    public static class ListBean extends BaseItemDto {

        /**
         * If PatchProxy.proxy returns a result marked isSupported, that value is returned.
         * Otherwise "single-video" gives 0 and anything else, null included, gives 1, since equals
         * on the literal is false for null.
         */
        @Override
        public int getItemType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3603,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return "single-video".equals(this.feedType) ? 0 : TYPE_CONSTRUCTION_LOCATION;
        }

        public String authorAvatar;
        public String title;
        public String authorName;
        public String imageUrl;
        public String feedType;
        public String schema;
        public String pvCount;
        public String request_id;
        public String projectOrderId;
        public String brandNameColor;
        public String brandName;
        /**
         * Ints and doubles default to 0, so a missing size or position cannot be told apart from a
         * real zero.
         */
        public int width;
        public int height;
        public double longitude;
        public double latitude;
        public String area;
        public StageInfoBean stageInfo;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Also used by NewHomeRecommendBean.ConstructionSite, so a change here reaches both
         * models.
         */
        public static class StageInfoBean {
            /**
             * stageType : ALL （1：开工中，2：已完工，3：渲染图，VR）
             * stageName :
             */

            public int stageType;
            public String stageName;
        }
    }
}
