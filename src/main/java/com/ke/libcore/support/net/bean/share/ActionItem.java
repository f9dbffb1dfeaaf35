/*
 * Holds one share action as an image resource id, a title and a schema string. The constructor
 * sets all three and setters can change them later; the class is Serializable so whole items can
 * be stored or passed as serialized objects.
 */
package com.ke.libcore.support.net.bean.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ActionItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int imgId;//需要图片的ID而不是下载图片的地址
    private  String mTitle;
    private  String schema;

    public ActionItem(int imgId, String title, String schema) {
        this.imgId=imgId;
        mTitle=title;
        this.schema=schema;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgUrl(int imgId) {
        this.imgId = imgId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }
    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4789, new Class[0], String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : "ActionItem{imgId='" + this.imgId + "', mTitle='" + this.mTitle + "', schema='" + this.schema + '\'' + '}';
    }
}
