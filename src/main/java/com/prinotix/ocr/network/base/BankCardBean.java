package com.prinotix.ocr.network.base;

/**
 * The outcome of a bank card recognition: code 200 with the card in data, otherwise an error
 * code and its text in info.
 */
public class BankCardBean {
    public int code;
    public String info;
    public Card data;

    public static class Card {
        public String bankCardNo;
        public String bankName;
        public String cardType;
    }
}
