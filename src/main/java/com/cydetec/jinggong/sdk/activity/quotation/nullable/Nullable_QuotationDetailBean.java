package com.cydetec.jinggong.sdk.activity.quotation.nullable;

import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.cydetec.apt.nullable.Nullable;

/**
* com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean 扩展
*/
public class Nullable_QuotationDetailBean extends QuotationDetailBean implements Nullable {

}
