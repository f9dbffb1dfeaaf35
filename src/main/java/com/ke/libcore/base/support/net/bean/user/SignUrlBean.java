package com.ke.libcore.base.support.net.bean.user;

public class SignUrlBean {
    public String buttonDesc;//按钮文案
    public String url;//手写板跳转URL
    public String returnUrl; //该链接是给前端使用的
    public String fileUrl; //合同
    public String shareSchema; //分享的数据
    public String bottomText; //底部文案
    public String contractUrl; //合同的跳转链接
    public String authErrorUrl; //实名认证错误跳转链接
    public String authErrorDesc; //实名认证失败，错误描述
    /**
     * Defaults to 0 when absent. Only 401 is given a meaning here.
     */
    public int authErrorCode; //实名认证错误码 401 实名认证已过期
}
