/*
 * Holds one locally stored user as a plain mutable record, with a getter and setter for each of
 * its twenty-six fields, an empty constructor, and a constructor that takes every value in table
 * column order. UserDao builds instances through the full constructor when it reads a row, refills
 * existing ones through the setters, and reads every field back through the getters when it binds
 * insert values. Because of this, the field set and the constructor's parameter order must stay
 * matched to UserDao's column indexes.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A user (account) as stored locally.
 * Entity of table "USER" (greenDAO).
 */
public class User {
    /**
     * ucid is the row key: UserDao binds it as column 1 (TEXT PRIMARY KEY NOT NULL), and its
     * hasKey treats a null ucid as an entity with no key.
     */
    private String ucid;
    private String ucCode;
    private String sign;
    private String remark;
    private String name;
    private String namePinyin;
    private String avatar;
    /**
     * sex is a primitive int, so it is never null and defaults to 0; UserDao binds it without a
     * null check into an INTEGER NOT NULL column.
     */
    private int sex;
    private String mobile;
    private String org;
    private String orgCode;
    private String position;
    private String positionCode;
    private String compPhone;
    private String homePhone;
    private String email;
    private String compCode;
    private String city;
    private String cityCode;
    /**
     * userType, bizId and status behave like sex: they default to 0, are never null, and map to
     * NOT NULL integer columns.
     */
    private int userType;
    private int bizId;
    private int status;
    private String markIcon;
    private String textIcon;
    private String extra;
    private String nickName;

    /**
     * Leaves every String null and every int 0; when such a User is inserted, UserDao binds
     * nothing for the null strings, so those columns are stored as NULL.
     */
    public User() {
    }

    /**
     * The parameters follow the table's column order from UCID to NICK_NAME, and
     * UserDao.readEntity passes cursor columns offset+0 to offset+25 here by position. Swapping
     * two String parameters would compile unchanged, but it would put values into the wrong
     * fields.
     */
    public User(String ucid, String ucCode, String sign, String remark, String name, String namePinyin, String avatar, int sex, String mobile, String org, String orgCode, String position, String positionCode, String compPhone, String homePhone, String email, String compCode, String city, String cityCode, int userType, int bizId, int status, String markIcon, String textIcon, String extra, String nickName) {
        this.ucid = ucid;
        this.ucCode = ucCode;
        this.sign = sign;
        this.remark = remark;
        this.name = name;
        this.namePinyin = namePinyin;
        this.avatar = avatar;
        this.sex = sex;
        this.mobile = mobile;
        this.org = org;
        this.orgCode = orgCode;
        this.position = position;
        this.positionCode = positionCode;
        this.compPhone = compPhone;
        this.homePhone = homePhone;
        this.email = email;
        this.compCode = compCode;
        this.city = city;
        this.cityCode = cityCode;
        this.userType = userType;
        this.bizId = bizId;
        this.status = status;
        this.markIcon = markIcon;
        this.textIcon = textIcon;
        this.extra = extra;
        this.nickName = nickName;
    }

    /** The user's id (as getUcid). */
    public String getUcId() {
        return ucid;
    }

    /**
     * This is the accessor UserDao calls for the key in bindValues, getKey, hasKey and
     * updateKeyAfterInsert; getUcId above reads the same field.
     */
    public String getUcid() {
        return ucid;
    }

    /**
     * UserDao.getKey reads this field, so the key used to find the row follows any change made
     * here.
     */
    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getUcCode() {
        return ucCode;
    }

    public void setUcCode(String ucCode) {
        this.ucCode = ucCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getCompPhone() {
        return compPhone;
    }

    public void setCompPhone(String compPhone) {
        this.compPhone = compPhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMarkIcon() {
        return markIcon;
    }

    public void setMarkIcon(String markIcon) {
        this.markIcon = markIcon;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
