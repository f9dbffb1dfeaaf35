/*
 * Exercises Router against the test-routes module. A table route starts its activity with query
 * values as string extras, and unknown page and method routes fail. An interceptor takes over its
 * route, and a method route gets its parameter from the query. setUp loads the module's tables and
 * registers a global listener that records each navigation and method result as "success url" for
 * the tests to read in order.
 */
package com.cydetec.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cydetec.router2.plugin.IGlobalRouteListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private Application app;
    /**
     * Filled by the global listener with one entry per navigation or method call, in call order.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The table helpers Test_routesRouteTableHelper and Test_routesRouteInterceptorTableHelper
        // carry this module's name.
        Router.registerModules("test-routes");
        Router.registerGlobalRouteListener(new IGlobalRouteListener() {
            public void onPluginPreInit(String pluginName) {
            }

            public void onPluginNotInstalled(String pluginName, String pageName, String url) {
            }

            public void onPluginCompleteInit(Context context, String pluginName) {
            }

            public void onNavigatePageResult(boolean success, String url, RouteRequest routeRequest) {
                results.add(success + " " + url);
            }

            public void onRouterThrowable(Throwable throwable, String url, RouteRequest routeRequest) {
            }

            public void onCallMethodResult(boolean success, String url, RouteRequest request) {
                results.add(success + " " + url);
            }
        });
    }

    @Test
    public void registeredUriOpensItsScreenWithTheQueryAsExtras() {
        assertTrue(Router.create("testapp://decorate/target?houseId=7").navigate(app));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Test_routesRouteTableHelper.TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("houseId"));
        assertEquals("true testapp://decorate/target?houseId=7", results.get(0));
    }

    @Test
    public void unknownUriReachesTheNotFoundPath() {
        assertFalse(Router.create("testapp://decorate/nowhere").navigate(app));
        // An unknown method route returns null and reports false to onCallMethodResult.
        assertNull(Router.create("testapp://method/nowhere").call());

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("false testapp://decorate/nowhere", results.get(0));
        assertEquals("false testapp://method/nowhere", results.get(1));
    }

    @Test
    public void interceptorStopsItsRoute() {
        // navigate still reports true although no screen starts, because the login interceptor
        // takes the route over.
        assertTrue(Router.create("testapp://decorate/needlogin").navigate(app));

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void methodRouteGetsItsAnnotatedParameterFromTheQuery() {
        // n=7 gives 7 × 7 = 49. With no n, the int parameter is 0, so the result is 0 × 0 = 0.
        assertEquals(49, Router.create("testapp://method/square?n=7").call());
        assertEquals(0, Router.create("testapp://method/square").call());
    }
}
