/*
 * Gson-mapped tree of combo material data: a title and default search text over combos, each combo
 * holding tabs, each tab holding groups, with the JSON key "list" used at every level. TabList and
 * GroupList are Parcelable so they can travel in a Parcel. A TabList writes its name, its code and
 * then its groups, and reads them back in the same order. It relies on GroupList's CREATOR to
 * rebuild each group entry.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceComboMaterialBean {

    public static final String GROUP_LIST = "groupList";
    public static final String TAB_LIST = "tabList";
    public static final String TAB_CODE = "tabCode";
    public static final String COMBO_ID = "comboId";

    public String title;
    public String searchDefault;
    /**
     * Gson fills this from the JSON array named "list", not from a key matching the field name.
     */
    @SerializedName("list")
    public List<ComboList> comboList;

    /**
     * One combo with its id, its name and its tabs; the tabs also come from the JSON key "list".
     */
    public class ComboList {
        public String comboId;
        public String comboName;
        @SerializedName("list")
        public ArrayList<TabList> tabList;
    }

    /**
     * One tab of a combo; it carries its groups when parcelled, so a receiver gets the whole tab
     * in one object.
     */
    public static class TabList implements Parcelable {

        public String tabName;
        public String tabCode;
        @SerializedName("list")
        public ArrayList<GroupList> groupList;

        @Override
        public int describeContents() {
            return 0;
        }

        public TabList() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: name, code, groups.
         * groupList starts as a new empty list that readList fills, so after this constructor it
         * is never null.
         */
        public TabList(Parcel in) {
            tabName = in.readString();
            tabCode = in.readString();
            groupList = new ArrayList<>();
            in.readList(groupList, GroupList.class.getClassLoader());
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The PatchProxy guard lets a loaded patch run in place of this body; when it reports
            // isSupported, the original writes are skipped.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18365, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(tabName);
            dest.writeString(tabCode);
            // Each GroupList element is written through its own Parcelable support. Changing this
            // order without changing both readers would shift every field read back.
            dest.writeList(groupList);
        }

        /**
         * Same read order as the Parcel constructor; groupList is replaced by a fresh list rather
         * than appended to, so calling this twice does not duplicate groups.
         */
        public void readFromParcel(Parcel source) {
            if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18366, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
                return;
            }
            tabName = source.readString();
            tabCode = source.readString();
            groupList = new ArrayList<>();
            source.readList(groupList, GroupList.class.getClassLoader());
        }

        /**
         * Parcelable requires this static field named CREATOR; the framework calls it to rebuild a
         * TabList, and the patch guard may supply the result instead.
         */
        public static final Parcelable.Creator<TabList> CREATOR = new Parcelable.Creator<TabList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public TabList createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18367, new Class[]{Parcel.class}, TabList.class);
                if (result.isSupported) {
                    return (TabList) result.result;
                }
                return new TabList(source);
            }

            @Override
            public TabList[] newArray(int size) {
                return new TabList[size];
            }
        };
    }

    /**
     * One group inside a tab, parcelled as two strings with no nested list.
     */
    public static class GroupList implements Parcelable {

        public String tabName;
        /**
         * The JSON key is "tabCode", but the value lands in subCode, so a group's code and its
         * tab's code use the same key at different levels.
         */
        @SerializedName("tabCode")
        public String subCode;

        @Override
        public int describeContents() {
            return 0;
        }

        public GroupList() {
        }

        /**
         * Read order (tabName, then subCode) must match writeToParcel below.
         */
        public GroupList(Parcel in) {
            tabName = in.readString();
            subCode = in.readString();
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18362, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(tabName);
            dest.writeString(subCode);
        }

        /**
         * Overwrites both fields in place from the parcel, in the same order as the constructor.
         */
        public void readFromParcel(Parcel source) {
            if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18363, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
                return;
            }
            tabName = source.readString();
            subCode = source.readString();
        }

        /**
         * Used by readList in TabList to rebuild each group, which is why TabList passes
         * GroupList's class loader.
         */
        public static final Parcelable.Creator<GroupList> CREATOR = new Parcelable.Creator<GroupList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public GroupList createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18364, new Class[]{Parcel.class}, GroupList.class);
                if (result.isSupported) {
                    return (GroupList) result.result;
                }
                return new GroupList(source);
            }

            @Override
            public GroupList[] newArray(int size) {
                return new GroupList[size];
            }
        };
    }

}
