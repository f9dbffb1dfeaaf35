/*
 * Describes a place: a coordinate bean, plus province, city, county, a placemark name and a map
 * type string. Getters and setters wrap the public fields. The two setCoordinate overloads either
 * replace the coordinate object or fill the existing one in place. Parcel writing and reading move
 * the six fields in declaration order, with the coordinate as a nested Parcelable.
 */
package com.ke.httpserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQLocationBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LJQCoordinateBean coordinate;// 经纬度
    public String province;// 省，直辖市
    public String city;// 市
    public String county;// 区(县)
    public String placemark;// 位置名称
    public String type;

    public LJQLocationBean() {
    }

    public LJQCoordinateBean getCoordinate() {
        return this.coordinate;
    }

    /**
     * Stores the caller's object itself, not a copy. A later setCoordinate(longitude, latitude)
     * writes into that same object, so the caller sees the change.
     */
    public void setCoordinate(LJQCoordinateBean coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Longitude comes first. A coordinate object is created only when none exists; otherwise the
     * existing one is overwritten, so repeated calls reuse one instance.
     */
    public void setCoordinate(double longitude, double latitude) {
        Object[] objArr = {Double.valueOf(longitude), Double.valueOf(latitude)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 692, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.coordinate == null) {
            this.coordinate = new LJQCoordinateBean();
        }
        this.coordinate.longitude = longitude;
        this.coordinate.latitude = latitude;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return this.county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getPlacemark() {
        return this.placemark;
    }

    public void setPlacemark(String placemark) {
        this.placemark = placemark;
    }

    /**
     * getMapType and setMapType read and write the field named type.
     */
    public String getMapType() {
        return this.type;
    }

    public void setMapType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 693, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The coordinate goes first, as a nested Parcelable with its class name or as a null
        // marker when unset, so the reader must also take it first.
        dest.writeParcelable(this.coordinate, flags);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.placemark);
        dest.writeString(this.type);
    }

    public LJQLocationBean(Parcel in) {
        // The coordinate's class loader resolves the class name written by writeParcelable, and a
        // null marker gives a null coordinate. The five strings follow in write order.
        this.coordinate = (LJQCoordinateBean) in.readParcelable(LJQCoordinateBean.class.getClassLoader());
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.placemark = in.readString();
        this.type = in.readString();
    }

    /**
     * createFromParcel defers to the Parcel constructor unless a patch supplies the bean.
     */
    public static final Creator<LJQLocationBean> CREATOR = new Creator<LJQLocationBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LJQLocationBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 694, new Class[]{Parcel.class}, LJQLocationBean.class);
            return proxyResult.isSupported ? (LJQLocationBean) proxyResult.result : new LJQLocationBean(source);
        }

        @Override
        public LJQLocationBean[] newArray(int size) {
            return new LJQLocationBean[size];
        }
    };
}
