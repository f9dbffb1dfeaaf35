/*
 * Holds what is needed to open one camera stream, a work-time flag, and the title, image and
 * subtitle used outside work time.
 */
package com.ke.libcore.base.support.net.bean.live.detail;

public class LiveInfoBean {
    public String deviceSerial;// 国标ISUP平台需要的使用国标编码
    public String token;
    public int cameraNo;
    public boolean workTime;//是否为工作时间（接口返回），只有为true的时候才可以播放直播，为false弹框提示

    public String toastTitle;//非工作时间提示
    public String toastImageUrl;//非工作时间提示
    public String toastSubTitle;//非工作时间提示
}
