/*
 * Forwards the tag and message of intercepted two-argument logging calls to CollectManager,
 * labelled with the Android priority that matches each hook. One shared instance is created when
 * the class loads. If that creation throws, the error is kept and aspectOf reports it rather than
 * returning null. Each hook reads the join point's arguments and sends them through collect, the
 * single path to CollectManager.printer.
 */
package com.cydetec.ljlog.aspectj;

import android.util.Log;

import com.cydetec.ljlog.util.CollectManager;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.JoinPoint;

public class CollectAspectJ {

    public static CollectAspectJ ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            // Storing the cause instead of rethrowing lets class loading finish, and aspectOf
            // raises it later.
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new CollectAspectJ();
    }

    public static CollectAspectJ aspectOf() {
        CollectAspectJ instance = ajc$perSingletonInstance;
        if (instance == null) {
            // The exception carries the stored initialization failure, if there was one.
            throw new NoAspectBoundException("com.cydetec.ljlog.aspectj.CollectAspectJ", ajc$initFailureCause);
        }
        return instance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public void hookLogi(JoinPoint point) {
        Object[] objects = point.getArgs();
        // Calls with any other argument count, such as a tag, message and throwable, are not
        // collected. A null tag or message throws on toString.
        if (objects.length == 2) {
            collect(Log.INFO, objects[0].toString(), objects[1].toString());
        }
    }

    private void collect(int priority, String tag, String msg) {
        CollectManager.printer(priority, tag, msg);
    }

    public void hookLogd(JoinPoint point) {
        Object[] objects = point.getArgs();
        if (objects.length == 2) {
            collect(Log.DEBUG, objects[0].toString(), objects[1].toString());
        }
    }

    public void hookLogv(JoinPoint point) {
        Object[] objects = point.getArgs();
        if (objects.length == 2) {
            collect(Log.VERBOSE, objects[0].toString(), objects[1].toString());
        }
    }

    public void hookLogw(JoinPoint point) {
        Object[] objects = point.getArgs();
        if (objects.length == 2) {
            collect(Log.WARN, objects[0].toString(), objects[1].toString());
        }
    }

    public void hookLoge(JoinPoint point) {
        Object[] objects = point.getArgs();
        if (objects.length == 2) {
            collect(Log.ERROR, objects[0].toString(), objects[1].toString());
        }
    }


}
