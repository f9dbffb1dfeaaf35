package com.ke.libcore.support.net.bean.base;

import java.io.Serializable;

/**
 * The paging fields of a list payload: the total count and whether another page follows
 * (isMore is 1 when it does).
 */
public class BaseListBean implements Serializable {
    public int total;
    public int isMore;
}
