/*
 * Contract through which a module writes its routes into a RouteTable.
 */
package com.cydetec.router2.table;

/**
 * 每个模块一个（com.cydetec.router2.模块名RouteTableHelper），由 RouteTableLoader.registerModules 加载，
 * 把本模块的页面和方法填入路由表
 */
public interface RouteTableHelper {
    void fillMapping(RouteTable table);
}
