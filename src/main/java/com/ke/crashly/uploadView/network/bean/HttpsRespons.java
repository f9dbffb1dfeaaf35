/*
 * Describes the record ID response: a message, a code and a data block. The data block holds the
 * record ID, an info type, start, end and expiry times, and a list of real periods, each a start
 * and end pair. No constructor or setter assigns any field, so every getter may return null when a
 * value is not filled in.
 */
package com.ke.crashly.uploadView.network.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class HttpsRespons implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String msg;

    private Number code;

    /**
     * May be null; LjLogApi checks it before reading the record ID.
     */
    LJLOG data;


    public String getMsg() {
        return msg;
    }

    public Number getCode() {
        return code;
    }


    public LJLOG getData() {
        return data;
    }

    public static class LJLOG {
        public static ChangeQuickRedirect changeQuickRedirect;
        String recordId;
        Number infoType;
        Number startTime;
        Number endTime;
        Number expireTime;


         /**
          * May be null as well as empty, so callers must check it before iterating.
          */
         ArrayList<Period> realPeriod;

        public String getRecordId() {
            return recordId;
        }
        public Number getInfoType() {
            return infoType;
        }
        public Number getStartTime() {
            return startTime;
        }
        public Number getEndTime() {
            return endTime;
        }
        public Number getExpireTime() {
            return expireTime;
        }
        public ArrayList<Period> getRealPeriod(){
            return realPeriod;
        }
    }

    public static class Period {
        public static ChangeQuickRedirect changeQuickRedirect;
        Number startTime;
        Number endTime;
        public Number getStartTime() {
            return startTime;
        }
        public Number getEndTime() {
            return endTime;
        }
    }

}
