/*
 * Describes the result tabs of a price search in three levels: top-level tabs hold ChildTab lists,
 * and each ChildTab holds GrandChild lists. ChildTab and GrandChild implement BaseTab, which pairs
 * an id with a display title and extends Parcelable so lists of them can be put in a Bundle, as
 * the combo sub-tab fragment does with GrandChild lists. Each Parcelable type writes its fields in
 * a fixed order and reads them back in that same order, so a change on one side must be matched on
 * the other. Most methods first let a Robust hot patch take over through PatchProxy.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceSearchResultBean {

    /**
     * Constant keys naming the after-sale, construction and combo result tabs.
     */
    public static final String TAB_KEY_AFTERSALE = "aftersale";
    public static final String TAB_KEY_CONSTRUCTION = "construction";
    public static final String TAB_KEY_COMBO = "combo";
    public static final int PRICE_SEARCH_PAGE_SIZE = 20;

    public List<PriceSearchResultTab> tabList;

    /**
     * One top-level result tab: key names its kind, and child holds its second-level tabs and
     * stays null unless filled in.
     */
    public static class PriceSearchResultTab {
        public String key;
        public String title;
        public int total;
        public ArrayList<ChildTab> child;
    }

    /**
     * Common view of a tab for tab widgets: an id to key its content and a title to show.
     */
    public static interface BaseTab extends Parcelable {
        public String getTabId();

        public String getTabTitle();
    }

    public static class ChildTab implements BaseTab {

        /**
         * Static hook that Robust sets when a patch is loaded; while it is null, the PatchProxy
         * checks report no patch and the normal body runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String id;
        public int total;
        public ArrayList<GrandChild> tabs;

        //实现Parcelable接口
        public final static Parcelable.Creator<ChildTab> CREATOR = new Parcelable.Creator<ChildTab>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChildTab createFromParcel(Parcel source) {
                // A Robust patch result wins if one is present; otherwise the Parcel constructor
                // reads title, id and total in write order.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18514,
                        new Class[]{Parcel.class}, ChildTab.class);
                if (proxyResult.isSupported) {
                    return (ChildTab) proxyResult.result;
                }
                return new ChildTab(source);
            }

            @Override
            public ChildTab[] newArray(int size) {
                // Array elements start out null, as Parcelable.Creator expects.
                return new ChildTab[size];
            }
        };

        public ChildTab() {
        }

        @Override
        public String getTabId() {
            return id;
        }

        /**
         * Joins title and total with a middle dot, so the title "Tiles" with total 12 gives
         * "Tiles·12". A null title gives "null·12".
         */
        @Override
        public String getTabTitle() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18511, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                return title + "·" + total;
            }
        }

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only title, id and total are written, in that order; tabs is left out, so a ChildTab
            // rebuilt from a Parcel has tabs null.
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 18512, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(title);
            dest.writeString(id);
            dest.writeInt(total);
        }

        /**
         * Refills this instance in place, in the same field order as writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18513, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
                return;
            }
            title = source.readString();
            id = source.readString();
            total = source.readInt();
        }

        /**
         * Reads the same three fields in write order; unlike readFromParcel, it does not pass
         * through PatchProxy.
         */
        public ChildTab(Parcel in) {
            title = in.readString();
            id = in.readString();
            total = in.readInt();
        }
    }

    /**
     * Third-level tab: tabCode serves as its id and tabName as its title, with no count added.
     */
    public static class GrandChild implements BaseTab {


        public static ChangeQuickRedirect changeQuickRedirect;
        public String tabCode;
        public String tabName;

        public final static Parcelable.Creator<GrandChild> CREATOR = new Parcelable.Creator<GrandChild>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public GrandChild createFromParcel(Parcel source) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false,
                        18517, new Class[]{Parcel.class}, GrandChild.class);
                if (proxyResult.isSupported) {
                    return (GrandChild) proxyResult.result;
                }
                return new GrandChild(source);
            }

            @Override
            public GrandChild[] newArray(int size) {
                return new GrandChild[size];
            }
        };

        public GrandChild() {
        }

        /**
         * Reads tabCode, then tabName, matching the order that writeToParcel uses.
         */
        public GrandChild(Parcel in) {
            tabCode = in.readString();
            tabName = in.readString();
        }

        @Override
        public String getTabId() {
            return tabCode;
        }

        @Override
        public String getTabTitle() {
            return tabName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes tabCode, then tabName; both the Parcel constructor and readFromParcel depend
            // on this order.
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 18515, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(tabCode);
            dest.writeString(tabName);
        }

        public void readFromParcel(Parcel source) {
            if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18516, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
                return;
            }
            tabCode = source.readString();
            tabName = source.readString();
        }
    }
}
