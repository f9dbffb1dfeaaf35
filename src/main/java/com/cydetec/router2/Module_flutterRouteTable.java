package com.cydetec.router2;

import com.ke.flutter.view.FlutterContainerActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class Module_flutterRouteTable implements RouteTable {

    @Override
    public void getClassMapping(Map<String, Class<?>> res) {
        // Every Flutter page opens through this single container URI.
        res.put("beikejinggong://flutter/page", FlutterContainerActivity.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> res) {
    }

}
