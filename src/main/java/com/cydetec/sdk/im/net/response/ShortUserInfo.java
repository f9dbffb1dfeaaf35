/*
 * Carries a user profile between the server, the User table and Android pages. Three conversions
 * move the same 26 fields: the User constructor copies from storage, buildUser goes back to
 * storage, and writeToParcel with the Parcel constructor moves it between components. label takes
 * part in none of them.
 */
package com.cydetec.sdk.im.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.sdk.im.db.table.User;

/**
 * A user as the server sends it (in conversations, members and search results), and as the
 * pages pass it on (Parcelable). The fields mirror the stored User.
 */
public class ShortUserInfo implements Parcelable {
    /**
     * ucid is the id the user APIs look users up by.
     */
    public String ucid;
    public String userCode;
    public String sign;
    public String remark;
    public String name;
    public String name_pinyin;
    public String avatar;
    public int sex;
    public String mobile;
    public String org;
    public String org_code;
    public String position;
    public String position_code;
    public String comp_phone;
    public String home_phone;
    public String email;
    public String comp_code;
    public String city;
    public String city_code;
    public int type;
    public int biz_id;
    public int status;
    public String mark_icon;
    public String textIcon;
    public String extra;
    public String nick_name;
    /** The labels the account gave the user (not stored, not parcelled). */
    public transient UserLabel label;

    /** A user's labels: the common ones shown under the name. */
    public static class UserLabel {
        public java.util.List<String> common;
    }

    /**
     * Empty profile for fields filled one at a time, as IMNetManager.toShortUserInfo does.
     */
    public ShortUserInfo() {
    }

    /**
     * Field by field copy of a stored User; userCode comes from getUcCode and type from
     * getUserType.
     */
    public ShortUserInfo(User user) {
        this.ucid = user.getUcid();
        this.userCode = user.getUcCode();
        this.sign = user.getSign();
        this.remark = user.getRemark();
        this.name = user.getName();
        this.name_pinyin = user.getNamePinyin();
        this.avatar = user.getAvatar();
        this.sex = user.getSex();
        this.mobile = user.getMobile();
        this.org = user.getOrg();
        this.org_code = user.getOrgCode();
        this.position = user.getPosition();
        this.position_code = user.getPositionCode();
        this.comp_phone = user.getCompPhone();
        this.home_phone = user.getHomePhone();
        this.email = user.getEmail();
        this.comp_code = user.getCompCode();
        this.city = user.getCity();
        this.city_code = user.getCityCode();
        this.type = user.getUserType();
        this.biz_id = user.getBizId();
        this.status = user.getStatus();
        this.mark_icon = user.getMarkIcon();
        this.textIcon = user.getTextIcon();
        this.extra = user.getExtra();
        this.nick_name = user.getNickName();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, strings and ints
     * interleaved; adding or moving a field in one method without the other misreads every value
     * after it.
     */
    protected ShortUserInfo(Parcel in) {
        ucid = in.readString();
        userCode = in.readString();
        sign = in.readString();
        remark = in.readString();
        name = in.readString();
        name_pinyin = in.readString();
        avatar = in.readString();
        sex = in.readInt();
        mobile = in.readString();
        org = in.readString();
        org_code = in.readString();
        position = in.readString();
        position_code = in.readString();
        comp_phone = in.readString();
        home_phone = in.readString();
        email = in.readString();
        comp_code = in.readString();
        city = in.readString();
        city_code = in.readString();
        type = in.readInt();
        biz_id = in.readInt();
        status = in.readInt();
        mark_icon = in.readString();
        textIcon = in.readString();
        extra = in.readString();
        nick_name = in.readString();
    }

    /** The stored form of this user. */
    public User buildUser() {
        // Arguments must follow the User constructor's parameter order; since most are strings,
        // swapping two still compiles and stores them in the wrong fields.
        return new User(ucid, userCode, sign, remark, name, name_pinyin, avatar, sex, mobile, org, org_code, position, position_code, comp_phone, home_phone, email, comp_code, city, city_code, type, biz_id, status, mark_icon, textIcon, extra, nick_name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matches the Parcel constructor; null strings are allowed, as Parcel writes
        // them and reads them back as null.
        dest.writeString(ucid);
        dest.writeString(userCode);
        dest.writeString(sign);
        dest.writeString(remark);
        dest.writeString(name);
        dest.writeString(name_pinyin);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeString(mobile);
        dest.writeString(org);
        dest.writeString(org_code);
        dest.writeString(position);
        dest.writeString(position_code);
        dest.writeString(comp_phone);
        dest.writeString(home_phone);
        dest.writeString(email);
        dest.writeString(comp_code);
        dest.writeString(city);
        dest.writeString(city_code);
        dest.writeInt(type);
        dest.writeInt(biz_id);
        dest.writeInt(status);
        dest.writeString(mark_icon);
        dest.writeString(textIcon);
        dest.writeString(extra);
        dest.writeString(nick_name);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel, so it must
     * stay public, static and so named.
     */
    public static final Creator<ShortUserInfo> CREATOR = new Creator<ShortUserInfo>() {
        @Override
        public ShortUserInfo createFromParcel(Parcel in) {
            return new ShortUserInfo(in);
        }

        @Override
        public ShortUserInfo[] newArray(int size) {
            // Used by Android for arrays of parcelled users; the entries start null.
            return new ShortUserInfo[size];
        }
    };
}
