/*
 * Carries the store home page payload: banners, front categories, brands, activities, service
 * notes, operation slots and cart settings. The only logic is isDataReady, which a loaded patch
 * may override; otherwise it judges readiness from the category list alone.
 */
package com.cydetec.jinggong.store.net.bean.index;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class IndexResponse {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public String picUrl;
    public List<Banner> banner;
    public List<Category> frontCategoryVoList;
    public BrandListBean brand;
    public List<ActivityVoListBean> activityVoList;
    public List<ServiceDesc> serviceDesc;
    public OperationPoi operationPoi;
    public OperationPoiV2 operationPoiV2;
    public boolean cartDisplay;
    public String cartSchema;

    /**
     * Asks PatchProxy first; when a patch handles this method, its boxed result is returned
     * instead of the body below. Otherwise the page counts as ready only if frontCategoryVoList
     * holds at least one entry, so a null or empty list gives false even when banners or brands
     * are present.
     */
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20472, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return frontCategoryVoList != null && frontCategoryVoList.size() != 0;
    }

    public static class Banner {

        public String imageUrl;
        public String schema;
    }

    public static class ActivityVoListBean extends BaseItemDto{

        public String imgUrl;
        public String moreTitle;
        public String name;
        public String schema;
        public String type;
        public List<ProductBean> productBaseVoList;
    }

    public static class BrandListBean extends BaseItemDto {
        public String moreTitle;
        public String schema;
        public String title;
        public List<Brand> brandItems;
    }

    public static class ServiceDesc {

        public String icon;
        public String text;
    }

    /**
     * OperationPoiV2, OperationPoiBean and OperationPoi are inner (non-static) classes, so each
     * instance is tied to an enclosing IndexResponse; OperationPoiV2 nests the upper and under
     * item lists inside data, beside templateName and showDynamic.
     */
    public class OperationPoiV2 extends BaseItemDto {

        public String templateName;
        public OperationPoiBean data;
        public boolean showDynamic;
    }

    public class OperationPoiBean extends BaseItemDto {

        public List<Item> under;
        public List<Item> upper;

        public class Item {
            public String tag;
            public String title;
            public String subtitle;
            public String schema;
            public String imgUrl;
        }
    }

    /**
     * Same shape as OperationPoiBean, but its Item is a separate class, so the two item types are
     * not interchangeable.
     */
    public class OperationPoi extends BaseItemDto {

        public List<Item> under;
        public List<Item> upper;

        public class Item {
            public String tag;
            public String title;
            public String subtitle;
            public String schema;
            public String imgUrl;
        }
    }
}
