/*
 * Holds two phone strings: the number to dial and a separate number to show.
 */
package com.ke.libcore.support.net.bean.consultation;

public class VirutalTelNumBean {
    public String virtualNumber;// 虚拟电话
    public String displayNumber;// 虚拟电话，是安心别线电话；在中台业务，如果是安心电话，就去掉中间的5位4个；
}
