/*
 * Models the price dictionary home response and its sections. The top-level bean holds one object
 * per section, plus the icons and a default search text. Six section beans extend BaseItemDto, and
 * each returns its own getItemType from 1 to 6; the header bean in its own file uses 0. Labels,
 * products, topic tabs and combos implement Parcelable, and each writes and reads its fields in
 * one fixed order. Products nest inside topic tabs and combos, and labels nest inside products, so
 * rebuilding one type from a Parcel chains through the CREATORs of the types it contains.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here gives the fields a value, so any section left unset stays null.
 */
public class PriceDictionaryHomeResultBean {
    public AfterSalesMaintenancesBean afterSalesMaintenances;
    public ComboMainMaterialsBean comboMainMaterials;
    public CommonConstructionBean commonConstructionItems;
    public GuideBean guide;
    public HeadInfoBean headInfo;
    public List<IconItemBean> icons;
    public RulesBean rules;
    public String searchDefault;
    public TopicsRecommendedsBean topicsRecommendeds;

    /**
     * Section with item type 6. Its list holds ProductItemBean rows, the same element type that
     * PriceDictionaryHomeTransformHomeAdapter.bindData takes.
     */
    public static class AfterSalesMaintenancesBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String desc;
        public String iconUrl;
        public List<ProductItemBean> list;
        public String schema;
        public String title;

        @Override // com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
        public int getItemType() {
            return 6;
        }
    }

    /**
     * Section with item type 3. Its construction items are plain fields and are not Parcelable.
     */
    public static class CommonConstructionBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<CommonConstructionItemsBean> list;
        public String schema;
        public String title;

        @Override // com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
        public int getItemType() {
            return 3;
        }
    }

    /**
     * Has no item type of its own; instances sit in CommonConstructionBean.list.
     */
    public static class CommonConstructionItemsBean {
        public String code;
        public String desc;
        public String imgUrl;
        public String price;
        public String saleNum;
        public String schema;
        public String specification;
        public String title;
        public String type;
        public String unit;
    }

    /**
     * Section with item type 2 that has no list, only an icon, a title and a schema.
     */
    public static class GuideBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String iconUrl;
        public String schema;
        public String title;

        @Override // com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Header fields as the response names them. PriceDictionaryHeaderBean carries the same texts,
     * but calls the background field bgUrl and is the one that has an item type.
     */
    public static class HeadInfoBean {
        public String backgroundImageUrl;
        public String button;
        public String desc;
        public String explain;
        public String headRightImageUrl;
        public String title;
    }

    /**
     * Icon entry, also reused by the header bean's icons list.
     */
    public static class IconItemBean {
        public String imgUrl;
        public String schema;
        public String title;
    }

    /**
     * isInterface is a primitive boolean, so it is false on a new instance until something sets
     * it.
     */
    public static class RuleItemBean {
        public String color;
        public String desc;
        public String iconUrl;
        public boolean isInterface;
        public String schema;
        public String title;
    }

    /**
     * Section with item type 1 that holds the rule entries.
     */
    public static class RulesBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<RuleItemBean> list;
        public String title;

        @Override // com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Section with item type 4. Its list is a set of topic tabs, and each tab carries its own
     * products.
     */
    public static class TopicsRecommendedsBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String desc;
        public List<TopicsRecommendedItemBean> list;
        public String schema;
        public String title;

        @Override // com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
        public int getItemType() {
            return 4;
        }
    }

    /**
     * Section with item type 5. Its list holds combos.
     */
    public static class ComboMainMaterialsBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ComboMainMaterialsItemBean> list;
        public String title;

        @Override // com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
        public int getItemType() {
            return 5;
        }
    }

    /**
     * Small tag nested in ProductItemBean. context is written before type, and the Parcel
     * constructor reads them in that same order.
     */
    public static class LabelBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String context;
        public String type;
        public static final Parcelable.Creator<LabelBean> CREATOR = new Parcelable.Creator<LabelBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public LabelBean createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 18268, new Class[]{Parcel.class}, LabelBean.class);
                // When PatchProxy does not take the call, a new LabelBean is built from the
                // parcel's current read position.
                return proxy.isSupported ? (LabelBean) proxy.result : new LabelBean(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public LabelBean[] newArray(int size) {
                // Returns an array of that many nulls, as Parcelable.Creator expects.
                return new LabelBean[size];
            }
        };

        @Override // android.os.Parcelable
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Empty constructor for building a label in code; data from a Parcel goes through the
         * other constructor.
         */
        public LabelBean() {
        }

        public LabelBean(Parcel parcel) {
            this.context = parcel.readString();
            this.type = parcel.readString();
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 18267, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            parcel.writeString(this.context);
            parcel.writeString(this.type);
        }
    }

    public static class ProductItemBean extends BaseItemDto implements Parcelable {
        /**
         * The two priceType values named here. priceType itself is a plain int and can hold other
         * values.
         */
        public static final int PRICE_TYPE_INDIVIDUAL = 2;
        public static final int PRICE_TYPE_NORMAL = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String desc;
        public String imgUrl;
        public LabelBean label;
        public int priceType;
        public String price;
        public String schema;
        public String tabCode;
        public String title;
        public String type;
        public String unit;
        /**
         * Parcel finds this static CREATOR by name to rebuild products, and readTypedList in the
         * two list-holding beans passes it explicitly.
         */
        public static final Parcelable.Creator<ProductItemBean> CREATOR = new Parcelable.Creator<ProductItemBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public ProductItemBean createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 18270, new Class[]{Parcel.class}, ProductItemBean.class);
                return proxy.isSupported ? (ProductItemBean) proxy.result : new ProductItemBean(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public ProductItemBean[] newArray(int size) {
                return new ProductItemBean[size];
            }
        };

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public ProductItemBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: code, desc, imgUrl, priceType, price,
         * title, unit, schema, type, tabCode, label. Adding or moving a field on one side only
         * would shift every later read.
         */
        public ProductItemBean(Parcel parcel) {
            this.code = parcel.readString();
            this.desc = parcel.readString();
            this.imgUrl = parcel.readString();
            this.priceType = parcel.readInt();
            this.price = parcel.readString();
            this.title = parcel.readString();
            this.unit = parcel.readString();
            this.schema = parcel.readString();
            this.type = parcel.readString();
            this.tabCode = parcel.readString();
            // readParcelable returns null when a null label was written, so a product without a
            // label comes back without one. LabelBean's class loader lets Parcel find the
            // LabelBean CREATOR.
            this.label = (LabelBean) parcel.readParcelable(LabelBean.class.getClassLoader());
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 18269, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            parcel.writeString(this.code);
            parcel.writeString(this.desc);
            parcel.writeString(this.imgUrl);
            parcel.writeInt(this.priceType);
            parcel.writeString(this.price);
            parcel.writeString(this.title);
            parcel.writeString(this.unit);
            parcel.writeString(this.schema);
            parcel.writeString(this.type);
            parcel.writeString(this.tabCode);
            // The label goes last and is written with the same flags the product received.
            parcel.writeParcelable(this.label, flags);
        }

        /**
         * True only when priceType is 2. For example, 1 or the default 0 gives false.
         */
        public boolean isIndividual() {
            return this.priceType == PRICE_TYPE_INDIVIDUAL;
        }
    }

    /**
     * One topic tab: its name, code and sort value, plus the products under it.
     */
    public static class TopicsRecommendedItemBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created non-null at field initialisation, which runs before the Parcel constructor body,
         * so readTypedList has a list to fill.
         */
        public List<ProductItemBean> data = new ArrayList();
        public String sort;
        public String tab;
        public String tabCode;
        public static final Parcelable.Creator<TopicsRecommendedItemBean> CREATOR = new Parcelable.Creator<TopicsRecommendedItemBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public TopicsRecommendedItemBean createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 18272, new Class[]{Parcel.class}, TopicsRecommendedItemBean.class);
                return proxy.isSupported ? (TopicsRecommendedItemBean) proxy.result : new TopicsRecommendedItemBean(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public TopicsRecommendedItemBean[] newArray(int size) {
                return new TopicsRecommendedItemBean[size];
            }
        };

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        /**
         * The order is sort, tabCode, tab, then the product list, matching writeToParcel. The
         * products are rebuilt through ProductItemBean.CREATOR, which also restores each product's
         * label.
         */
        public TopicsRecommendedItemBean(Parcel parcel) {
            this.sort = parcel.readString();
            this.tabCode = parcel.readString();
            this.tab = parcel.readString();
            parcel.readTypedList(this.data, ProductItemBean.CREATOR);
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 18271, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            parcel.writeString(this.sort);
            parcel.writeString(this.tabCode);
            parcel.writeString(this.tab);
            // writeTypedList writes the count, then each product through its own writeToParcel.
            parcel.writeTypedList(this.data);
        }
    }

    /**
     * One combo: name, id, image and schema, plus its products in spus.
     */
    public static class ComboMainMaterialsItemBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String comboId;
        public String comboName;
        public String imgUrl;
        public String schema;
        /**
         * Like TopicsRecommendedItemBean.data, this list is initialised here so that readTypedList
         * in the Parcel constructor has a list to fill.
         */
        public List<ProductItemBean> spus = new ArrayList();
        public static final Parcelable.Creator<ComboMainMaterialsItemBean> CREATOR = new Parcelable.Creator<ComboMainMaterialsItemBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public ComboMainMaterialsItemBean createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 18266, new Class[]{Parcel.class}, ComboMainMaterialsItemBean.class);
                return proxy.isSupported ? (ComboMainMaterialsItemBean) proxy.result : new ComboMainMaterialsItemBean(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public ComboMainMaterialsItemBean[] newArray(int size) {
                return new ComboMainMaterialsItemBean[size];
            }
        };

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        /**
         * Reads comboName before comboId, the same order writeToParcel uses. Swapping either side
         * alone would swap the two values.
         */
        public ComboMainMaterialsItemBean(Parcel parcel) {
            this.comboName = parcel.readString();
            this.comboId = parcel.readString();
            this.imgUrl = parcel.readString();
            this.schema = parcel.readString();
            parcel.readTypedList(this.spus, ProductItemBean.CREATOR);
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 18265, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            parcel.writeString(this.comboName);
            parcel.writeString(this.comboId);
            parcel.writeString(this.imgUrl);
            parcel.writeString(this.schema);
            parcel.writeTypedList(this.spus);
        }
    }
}
