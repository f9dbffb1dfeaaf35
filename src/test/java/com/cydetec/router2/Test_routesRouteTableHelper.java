/*
 * Fills the test-routes table with two activity routes, both to TargetActivity, and one method
 * route to square, which is looked up by reflection.
 */
package com.cydetec.router2;

import android.app.Activity;

import com.cydetec.router2.annotation.Param;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;

/**
 * The route table of the module "test-routes", loaded by name like the app's own helpers.
 */
public class Test_routesRouteTableHelper implements RouteTableHelper {

    public static class TargetActivity extends Activity {
    }

    public static int square(@Param(value = "n", desc = "") int n) {
        return n * n;
    }

    @Override
    public void fillMapping(RouteTable table) {
        table.insert("testapp://decorate/target", TargetActivity.class);
        table.insert("testapp://decorate/needlogin", TargetActivity.class);
        try {
            // getMethod needs the exact parameter type int.class, and a missing method fails the
            // table load with an AssertionError.
            table.insert("testapp://method/square", Test_routesRouteTableHelper.class.getMethod("square", int.class));
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
    }
}
