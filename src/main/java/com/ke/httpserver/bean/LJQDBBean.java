/*
 * Holds one stored record: a type, its JSON payload in listJson, a creation timestamp, an upload
 * state and a session id. The two newInstance factories build such records, either fresh or copied
 * from another record. Writing to and reading from a Parcel moves seven fields in one fixed order.
 * Most methods first pass their arguments to PatchProxy, and when it reports isSupported they
 * return its result instead of running the body.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ke.httpserver.LJQTools;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 数据库对应实体
 */
public class LJQDBBean implements Parcelable {
    /**
     * Used by the PatchProxy calls in the factories, toString and writeToParcel; the Creator below
     * declares its own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public long id;
    public String type;
    /**
     * transient keeps url out of Java serialization, and url is not written to a Parcel either, so
     * a bean rebuilt from a Parcel has url null.
     */
    public transient String url;
    public long timestamp;
    public String recordTag;
    public int isUpload;//是否上传成功，0未上传，1已上传，-1上传失败
    public String sid;

    public String listJson;

    /**
     * Starts as S3_FILE_PATH_EMPTY and is never parcelled or copied. A bean read from a Parcel, or
     * copied through newInstance(LJQDBBean), therefore holds that default.
     */
    public String s3filepath = S3_FILE_PATH_EMPTY;

    public static final String S3_FILE_PATH_EMPTY = "0";
    public static final String TAG_HIT = "1";
    public static final int NO_UPLOAD = 0;
    public static final int UPLOAD_FINISHED = 1;
    public static final int UPLOAD_FAILED = -1;

    public LJQDBBean() {
    }

    /**
     * Builds a new record from a type and its JSON payload, stamped with
     * System.currentTimeMillis() and NO_UPLOAD; id stays 0 and recordTag stays null.
     */
    public static LJQDBBean newInstance(String type, String listJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, listJson}, null, changeQuickRedirect, true, 675, new Class[]{String.class, String.class}, LJQDBBean.class);
        if (proxyResult.isSupported) {
            return (LJQDBBean) proxyResult.result;
        }
        LJQDBBean dbBean = new LJQDBBean();
        dbBean.timestamp = System.currentTimeMillis();
        dbBean.type = type;
        dbBean.listJson = listJson;
        dbBean.isUpload = NO_UPLOAD;
        // Reading the sid may throw. The error is only logged, so the record is still returned,
        // with sid left null.
        try {
            dbBean.sid = LJQCommonDataHelper.getInstance().getSid();
        } catch (Throwable e) {
            LJQTools.w("LJQDBBean newInstance e:" + e.toString());
        }
        return dbBean;
    }

    /**
     * Copies only timestamp, type, listJson, isUpload and sid, so id, url and recordTag keep their
     * defaults. A null argument gives a blank record stamped with the current time.
     */
    public static LJQDBBean newInstance(LJQDBBean dbBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dbBean}, null, changeQuickRedirect, true, 676, new Class[]{LJQDBBean.class}, LJQDBBean.class);
        if (proxyResult.isSupported) {
            return (LJQDBBean) proxyResult.result;
        }
        LJQDBBean result = new LJQDBBean();
        if (dbBean != null) {
            result.timestamp = dbBean.timestamp;
            result.type = dbBean.type;
            result.listJson = dbBean.listJson;
            result.isUpload = dbBean.isUpload;
            result.sid = dbBean.sid;
        } else {
            result.timestamp = System.currentTimeMillis();
            result.isUpload = NO_UPLOAD;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 677, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "LJQDBBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", timestamp=" + timestamp +
                ", recordTag='" + recordTag + '\'' +
                ", isUpload=" + isUpload +
                ", sid='" + sid + '\'' +
                ", listJson='" + listJson + '\'' +
                ", s3filepath='" + s3filepath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in LJQDBBean(Parcel). A Parcel stores no field names,
     * so swapping two writes would load values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = new Object[]{dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 678, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeLong(this.timestamp);
        dest.writeString(this.recordTag);
        dest.writeInt(this.isUpload);
        dest.writeString(this.sid);
        dest.writeString(this.listJson);
    }

    /**
     * Reads the seven values back in exactly the order writeToParcel wrote them.
     */
    public LJQDBBean(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        this.timestamp = in.readLong();
        this.recordTag = in.readString();
        this.isUpload = in.readInt();
        this.sid = in.readString();
        this.listJson = in.readString();
    }

    /**
     * Android uses this to rebuild beans from a Parcel. createFromParcel defers to the Parcel
     * constructor unless a patch supplies the result.
     */
    public static final Creator<LJQDBBean> CREATOR = new Creator<LJQDBBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQDBBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 679, new Class[]{Parcel.class}, LJQDBBean.class);
            return proxyResult.isSupported ? (LJQDBBean) proxyResult.result : new LJQDBBean(source);
        }

        @Override
        public LJQDBBean[] newArray(int size) {
            return new LJQDBBean[size];
        }
    };
}
