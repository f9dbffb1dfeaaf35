package com.ke.libcore.support.net.bean.bkjf;

/**
 * The result of the wallet SDK's bank card scan: code "200" on success with the recognised fields in
 * data (handed on to the page as JSON), otherwise an error text in info.
 */
public class OcrBankCardResultBean {
    public String code;
    public String info;
    public Object data;
}
