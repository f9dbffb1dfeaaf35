/*
 * One spec option: type and value strings with selected and selectable flags.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

/**
 * 商品属性选项
 */
public class SpecValuesBean {

    // 商品属性  制冷量  制热量
    public String specType;

    // 商品属性的值 1拖3
    public String specValue;

    // 选中
    public boolean isSelect;

    // 选中可选  一组中只可选中其中一个
    public boolean canSelect;

    @Override
    public String toString() {
        // Builds a debug string of all four fields with the two strings in quotes, so a null
        // specType prints as specType='null'.
        return "SpecValuesBean{" +
                "specType='" + specType + '\'' +
                ", specValue='" + specValue + '\'' +
                ", isSelect=" + isSelect +
                ", canSelect=" + canSelect +
                '}';
    }
}
