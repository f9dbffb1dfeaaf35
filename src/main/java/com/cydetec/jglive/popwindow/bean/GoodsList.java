package com.cydetec.jglive.popwindow.bean;

import java.util.List;

/** A page of a room's goods (getGoodsList). isMore is 1 while more pages follow. */
public class GoodsList {
    public int total;
    public int isMore;
    public List<Goods> list;
}
