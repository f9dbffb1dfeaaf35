package com.cydetec.jinggong.sdk.base.net.bean.live;

public class LiveInfoBean {
    public int cameraNo;                //摄像机编号
    public boolean workTime;            // true-正常直播时间  false-非直播时间
    public String toastTitle;           //提示标题
    public String toastSubTitle;        //提示语
    public String toastImageUrl;        //动图
    public String deviceSerial;         //设备号
    /**
     * Kept as a String, so the -1 sentinel is compared as text, not as a number.
     */
    public String recordNo;             //-1  回放不控档
    public String token;                //视频token
}
