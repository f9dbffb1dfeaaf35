/*
 * Holds the common fields cydetec_base_framework, platform and sid together with a Gson JsonArray
 * list. The env field and the transient fields listJson, type, url and ids stay in memory only.
 * Just the four common fields cross a Parcel, and list travels as its JSON text.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class LJQDigNetBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String env = null;

    //通用参数
    public String cydetec_base_framework;
    public String platform;
    public String sid;
    public JsonArray list;

    /**
     * transient excludes these from Java serialization and from Gson's default field
     * serialization; writeToParcel skips them too.
     */
    public transient String listJson;
    public transient String type;
    public transient String url;
    public transient long[] ids;

    public static final String PLATFORM_VALUE = "android";

    public LJQDigNetBean() {
    }

    /**
     * Prints listJson rather than list, and leaves out env.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "LJQDigNetBean{" +
                "cydetec_base_framework='" + cydetec_base_framework + '\'' +
                ", platform='" + platform + '\'' +
                ", sid='" + sid + '\'' +
                ", listJson=" + listJson +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", ids=" + Arrays.toString(ids) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 683, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.cydetec_base_framework);
        dest.writeString(this.platform);
        dest.writeString(this.sid);
        // The JsonArray itself is not written; its JSON text goes out instead. A null list is
        // written as a null string, so the reader can tell the two cases apart.
        dest.writeString(this.list == null ? null : this.list.toString());
    }


    public LJQDigNetBean(Parcel in) {
        this.cydetec_base_framework = in.readString();
        this.platform = in.readString();
        this.sid = in.readString();
        String listStr = in.readString();
        // Rebuilds the array by parsing the text. Because writeToParcel wrote
        // JsonArray.toString(), getAsJsonArray gets an array back. A null string restores a null
        // list.
        this.list = listStr == null ? null : new JsonParser().parse(listStr).getAsJsonArray();
    }


    public static final Creator<LJQDigNetBean> CREATOR = new Creator<LJQDigNetBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQDigNetBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 685, new Class[]{Parcel.class}, LJQDigNetBean.class);
            return proxyResult.isSupported ? (LJQDigNetBean) proxyResult.result : new LJQDigNetBean(source);
        }

        @Override
        public LJQDigNetBean[] newArray(int size) {
            return new LJQDigNetBean[size];
        }
    };
}
