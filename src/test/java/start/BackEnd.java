package start;

import apistub.ApiStubServer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's back end for the start and the tests: starts the stand-in server (stubs, package
 * apistub, data in stubs/api-data) on 127.0.0.1 once, and points the app's server setting at it the
 * way the server select debug screen does, so no run calls an address the code names.
 *
 * The setting's classes (com.ke.jinggong.app.debug, com.ke.libcore.base.support.store) are
 * reached by reflection while their parts are out of the build; a part not in the build yet is
 * named and skipped.
 */
public final class BackEnd {
    private static ApiStubServer server;

    private BackEnd() {
    }

    /** Starts the stand-in (once a class loader), points the app at it and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            ApiStubServer created = new ApiStubServer(ApiStubServer.findDataDir());
            try {
                created.start();
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in back end did not start", e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    created.shutdown();
                } catch (IOException ignored) {
                    // the JVM is ending anyway
                }
            }));
            server = created;
        }
        String url = server.baseUrl();
        point(url);
        // The host's media engine: Robolectric's MediaPlayer knows any source (the data's video
        // URLs too) as a minute of media, prepared at once, so a player reaches its playing state.
        // A source a test registers (addMediaInfo, addException) keeps its own answer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return url;
    }

    /** Drops what the app wrote to the stand-in (addresses, cart, orders): the next test starts from the data files. */
    static void forgetWrites() {
        if (server != null) {
            server.forgetWrites();
        }
    }

    /** The requests the stand-in has answered, "METHOD /path?query", oldest first. */
    public static List<String> requests() {
        return server.requests();
    }

    /** The stand-in's web server, started, for a test that answers some paths itself (its dispatcher). */
    public static MockWebServer webServer() throws ReflectiveOperationException {
        start();
        Field field = ApiStubServer.class.getDeclaredField("server");
        field.setAccessible(true);
        return (MockWebServer) field.get(server);
    }

    private static void point(String url) {
        // The debug screen's way: ServerUrlSwitcher stores the URL with AppConfigStore.setBaseUrl
        // and drops the Retrofit the flutter bridge cached; without it, the store alone.
        if (!call("com.ke.jinggong.app.debug.ServerUrlSwitcher", "setServerUrl", url)
                && !call("com.ke.libcore.base.support.store.AppConfigStore", "setBaseUrl", url)) {
            System.out.println("[apistub] the app's server setting (AppConfigStore in com.ke.libcore.base) "
                    + "is not in the build yet, so nothing points at " + url);
            return;
        }
        // Services created from now on read the new setting: RetrofitFactory builds a new delegate
        // once the one it holds is dropped.
        call("com.ke.libcore.support.net.factory.RetrofitFactory", "init", null);
        System.out.println("[apistub] the app's server setting points at " + url);
    }

    /** Calls the static one-argument method of that name; false when it is not in the build. */
    private static boolean call(String className, String methodName, Object argument) {
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == 1) {
                    method.invoke(null, argument);
                    return true;
                }
            }
            return false;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(className + "." + methodName, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof LinkageError) {
                return false;
            }
            throw new IllegalStateException(className + "." + methodName + " failed", cause);
        }
    }
}
