/*
 * Describes one page of an image pager: id, url, name, type and schema. isVr checks the type
 * string. Equality and hashing use only albumImageId, imageUrl and name, so two beans that differ
 * only in type, schema or imageType count as equal and collide in sets and maps.
 */
package com.ke.libcore.base.support.net.bean.picture.img;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class ImgPagerBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    //图片id
    public String albumImageId;
    //图片url
    public String imageUrl;
    //图片名称
    public String name;
    //图片类型：pic、vr、pck、top、plane
    public String type;
    //解析schema
    public String schema;

    public String imageType;//图片类型

    public boolean isVr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact, case-sensitive match on the literal "vr"; a null type gives false.
        return "vr".equals(type);
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1813,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        // Because the check compares getClass, a subclass instance never equals a plain
        // ImgPagerBean.
        if (o == null || getClass() != o.getClass()) return false;
        ImgPagerBean that = (ImgPagerBean) o;
        return Objects.equals(albumImageId, that.albumImageId) && Objects.equals(imageUrl, that.imageUrl) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1814, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same three fields that equals compares, so equal beans share a hash; change
        // the two methods together.
        return Objects.hash(albumImageId, imageUrl, name);
    }
}
