/*
 * Holds a user's profile strings and counters as public fields, with a nested DesignerShareBean in
 * share.
 */
package com.ke.libcore.support.net.bean.login.designer;

public class UserDetailBean {

    public DesignerShareBean share;
    public int workCount;
    public String phoneNumber;
    public String name;
    public String bewooScore;
    public String avatar;
    public int fansNum;
    public int starsNum;
    public String avatarTag;
    public String bewooScoreSchema;
    public String detailSchema;
    public String homePage;
    public String homeInfoPage;
    public int workYears;
    public String signName;          //作品署名
    public String designerId;
    public String designPrice;
    /**
     * This field is a String, so status codes must be compared as text, such as "100", not as the
     * number 100.
     */
    public String certificationStatus;//0:待认证,10:未认证,20:审核中,100:已认证,200:待重新认证, 500:认证失败,
    public String bankSchema;//施工化材料行schema
    /**
     * This field is also a String, so a level such as 2 arrives as the text "2".
     */
    public String avatarTagLevel;//1,2,3各种等级的展示角标
    public String type;//用户类型
}
