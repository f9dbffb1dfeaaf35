/*
 * Names the routes of the RTC module. Most are the im_rtc prefix, a slash and an operation name,
 * while the version and connection checks and the last three SDK function names are bare. The full
 * scheme is re-exported from RouteUri for code that builds complete URIs.
 */
package com.ke.libcore.support.rtc;

import com.ke.libcore.support.route.RouteUri;

public interface ModuleUri {

    /**
     * Not a compile-time constant, because RouteUri.SCHEME_FULL comes from AppConfig. Reading it
     * initializes RouteUri, and both fields hold the same string.
     */
    String SCHEME_FULL = RouteUri.SCHEME_FULL;

    /**
     * Interface fields are implicitly public static final. Those built only from literals and
     * URL_PREFIX are compile-time constants, so code that uses them embeds the strings and has to
     * be recompiled if the prefix changes.
     */
    interface RTC{

        String URL_PREFIX = "im_rtc";

        /**
         * 检测SDK是否支持RTC
         */
        String URL_GETSUPPORTRTCVERSION = "LJIMTrtcGetVersion";
        /**
         * 检测SDK是否连接成功
         */
        String URL_GETLJIMVOICEISCONNECTED = "getLJIMVoiceIsConnected";

        /**
         * 设置RealTimeData的监听器
         */
        String URL_SETSTATISTICSCALLBACK = URL_PREFIX + "/setLJIMStatistics";

        /**
         * 设置QualityData的监听器
         */
        String URL_SETNETWORKQUALITYCALLBACK = URL_PREFIX + "/setLJIMNetworkQuality";

        /**
         * 设置音量值监听器
         */
        String URL_SETUSERVOICEVOLUMECALLBACK = URL_PREFIX + "/userVoiceVolumeCallback";;

        /**
         * 通过 LjIMLiveRegisterHandler 注册rtc内部创建的api接口
         */
        String URL_INITAPP1 = URL_PREFIX + "/initApp1";

        /**
         * 通过 LjIMLiveRegisterHandler 注册rtc内部创建的api接口
         */
        String URL_INITAPP2 = URL_PREFIX + "/initApp2";

        /**
         * 把需要的im imparam 传递到rtc组件
         */
        String URL_SETRTCIMPARAM = URL_PREFIX + "/setRtcIMParam";

        /**
         * 开启或静音自己麦克风
         */
        String URL_ENABLEMIC = URL_PREFIX + "/enableMic";

        /**
         * 退出房间
         */
        String URL_QUITROOM = URL_PREFIX + "/quitRoom";

        /**
         * 设置全局级别错误回调
         */
        String URL_SETGLOBALCALLBACK = URL_PREFIX + "/setGlobalCallback";

        /**
         * 创建房间
         */
        String URL_CREATEROOMWITHIDENTIFIER = URL_PREFIX + "/createRoomWithIdentifier";

        /**
         * 进入房间
         */
        String URL_JOINROOMWITHIDENTIFIER = URL_PREFIX + "/joinRoomWithIdentifier";

        /**
         * 进入房间
         */
        String URL_JOINROOMWITHIDENTIFIER2 = URL_PREFIX + "/joinRoomWithIDentifier";

        /**
         * 获取麦克风状态
         */
        String URL_GETMICSTATE = URL_PREFIX + "/getMicState";

        /**
         * 是否能直接跳转到视频通话界面
         */
        String URL_ISESTABLISHEDSTATE = URL_PREFIX + "/isEstablishedState";

        /**
         * 会话状态判断
         */
        String URL_ISIDLESTATE = URL_PREFIX + "/isIdleState";

        /**
         * 语音会话模式
         */
        String URL_ISSPEAKERMODE = URL_PREFIX + "/isSpeakerMode";

        /**
         * 开启或关闭扬声器
         */
        String URL_ENABLESPEAKER = URL_PREFIX + "/enableSpeaker";

        /**
         * This path and the three below have no doc comments and are built from the prefix the
         * same way, giving for example im_rtc/makeErrorMsg.
         */
        String URL_MAKEERRORMSG = URL_PREFIX + "/makeErrorMsg";

        String URL_ONPAUSE = URL_PREFIX + "/onPause";

        String URL_ONRESUME = URL_PREFIX + "/onResume";

        String URL_ONDESTORY = URL_PREFIX + "/onDestory";

        /**
         * SDK内部函数
         */
        String URL_SETLJIMNETWORKQUALITY = "setLJIMNetworkQuality";

        /**
         * SDK内部函数
         */
        String URL_SETLJIMSTATISTICS = "setLJIMStatistics";

        /**
         * SDK内部函数
         */
        String URL_SETUSERVOICEVOLUME = "setUserVoiceVolume";
    }


}
