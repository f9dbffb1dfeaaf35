/*
 * Mutable value holder for one plugin route: the plugin name, a class or "class#method" target,
 * and one of the three TYPE codes, all shown by toString.
 */
package com.cydetec.router2.table;

/**
 * 插件路由表的一项：目标所在插件、目标类名（方法为 类名#方法名）和类型
 */
public class RouteCell {
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_FRAGMENT = 1;
    public static final int TYPE_METHOD = 2;

    public String plugin;
    public String target;
    public int type;

    public RouteCell(String plugin, String target, int type) {
        this.plugin = plugin;
        this.target = target;
        this.type = type;
    }

    @Override
    public String toString() {
        return "RouteCell{plugin=" + plugin + ", target=" + target + ", type=" + type + "}";
    }
}
