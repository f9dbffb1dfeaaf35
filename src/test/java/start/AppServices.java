package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part for the app's own services (robolectric.properties names this shadow of the
 * context). On a device, binding with BIND_AUTO_CREATE a service that the app's manifest declares
 * creates it and connects the binding to its binder; Robolectric connects only a binder that a
 * test has given, else null. So the bind of such a service that has no binder creates the service
 * (onCreate) and gives Robolectric its binder (onBind), which it connects as it connects a test's;
 * a binder that a test gives keeps its answer, and only a run that binds a service creates it. As
 * the test ends, BackgroundWork calls end(): the service's bindings lose it, as when its process
 * ends, and it is unbound and destroyed.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class AppServices extends ShadowContextImpl {
    private static final Map<ComponentName, ServiceController<? extends Service>> CREATED = new LinkedHashMap<>();
    private static final Map<ServiceConnection, ComponentName> CONNECTED = new LinkedHashMap<>();

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if ((flags & Context.BIND_AUTO_CREATE) == 0 || component == null
                || !app.getPackageName().equals(component.getPackageName())
                || app.getPackageManager().resolveService(intent, 0) == null
                || (hasBinder(intent) && !created(component))) {
            return super.bindService(intent, connection, flags);
        }
        // As on a device, the service is created on the main thread, whichever thread binds it.
        new Handler(Looper.getMainLooper()).post(() -> {
            create(intent, component, connection);
            super.bindService(intent, connection, flags);
        });
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection connection) {
        synchronized (AppServices.class) {
            CONNECTED.remove(connection);
        }
        super.unbindService(connection);
    }

    /** The test's end: each binding to a created service loses it; the service is unbound and destroyed. */
    static synchronized void end() {
        for (Map.Entry<ServiceConnection, ComponentName> binding : CONNECTED.entrySet()) {
            binding.getKey().onServiceDisconnected(binding.getValue());
        }
        for (ServiceController<? extends Service> controller : CREATED.values()) {
            keepingDownloadReceiver(() -> controller.unbind().destroy());
        }
        CONNECTED.clear();
        CREATED.clear();
    }

    private static synchronized boolean created(ComponentName component) {
        return CREATED.containsKey(component);
    }

    /** Creates the service on its first bind and gives its binder for the intent, unless it has one. */
    private static synchronized void create(Intent intent, ComponentName component, ServiceConnection connection) {
        ServiceController<? extends Service> controller = CREATED.get(component);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("the manifest's service " + component + " is not in the build", e);
            }
            keepingDownloadReceiver(controller::create);
            CREATED.put(component, controller);
        }
        if (!hasBinder(intent)) {
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, component, controller.get().onBind(intent));
        }
        CONNECTED.put(connection, component);
    }

    /** Whether Robolectric already has a binder for the intent (a test's, or one given here). */
    private static boolean hasBinder(Intent intent) {
        try {
            Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Method data = ShadowInstrumentation.class.getDeclaredMethod("getServiceConnectionDataWrapper", Intent.class);
            data.setAccessible(true);
            Object wrapper = data.invoke(instrumentation, intent);
            Field binder = wrapper.getClass().getDeclaredField("binderForBindService");
            binder.setAccessible(true);
            return binder.get(wrapper) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Robolectric's bound services", e);
        }
    }

    /**
     * The file downloader's service runs in a process of its own on a device (the manifest's
     * android:process), with its own flow of download messages; here it shares the app's, and
     * creating or destroying it would take the app's receiver of them (set once a class loader, by
     * the first download), so the app's downloads would never end. The step runs and the app's
     * receiver stays (a service's own receiver is its binder).
     */
    private static void keepingDownloadReceiver(Runnable step) {
        Object receiver;
        try {
            Field field = MessageSnapshotFlow.class.getDeclaredField("receiver");
            field.setAccessible(true);
            receiver = field.get(MessageSnapshotFlow.getImpl());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the file downloader's message flow", e);
        }
        step.run();
        if (receiver != null && !(receiver instanceof IBinder)) {
            MessageSnapshotFlow.getImpl().setReceiver((MessageSnapshotFlow.MessageReceiver) receiver);
        }
    }
}
