/*
 * Sends router log messages to android.util.Log, with one shared on/off flag, and reports each
 * call to CollectAspectJ first. The public methods follow one pattern. The first message element
 * is appended to the "Router" tag after a separator, and the remaining elements are joined with
 * trailing spaces. A JoinPoint is then built from a prebuilt static part plus the tag, message and
 * throwable, and handed to the matching CollectAspectJ hook. After that the same call goes to Log.
 * trace and release_w print regardless of the flag, and the two cost helpers report through w.
 */
package com.cydetec.router2.util;

import android.util.Log;

import com.cydetec.ljlog.aspectj.CollectAspectJ;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 打印工具
 */
public class LogUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class; the code shown never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by the i, w, e, d and cost paths; it starts true, so logging is on until showLog(false)
     * is called.
     */
    private static boolean sLoggable = true;
    private static final String TAG = "Router";

    static {
        // Runs before any method can use the join points. The seven join point fields are declared
        // further down without initializers, so the values set here stay; giving them an explicit
        // "= null" would reset them after this block runs.
        initJoinPoints();
    }

    public static void showLog(boolean show) {
        sLoggable = show;
    }

    public static boolean isDebug(){
        return sLoggable;
    }

    public static void i(String... messages) {
        // When the proxy result reports isSupported, the method returns at once and the body below
        // is skipped; every method here opens with this same check.
        if(PatchProxy.proxy(new Object[]{messages}, null, changeQuickRedirect, true, 12411, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a null throwable, so i(a, b) and i(null, a, b) produce the same log line.
        i(null, messages);
    }

    public static void i(Throwable t, String... messages) {
        if(PatchProxy.proxy(new Object[]{t, messages}, null, changeQuickRedirect, true, 12412, new Class[]{Throwable.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (sLoggable && messages != null) {
            // The first element becomes part of the tag, not the text: i("Net", "open", "ok")
            // gives tag "Router║Net" and message "open ok " with a trailing space.
            String tag = TAG + "\u2551" + messages[0];
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < messages.length; ++i) {
                builder.append(messages[i] + " ");
            }
            String msg = builder.toString();
            // The hook gets the same tag, message and throwable that Log.i receives, paired with
            // INFO_JOIN_POINT, and it runs before the real Log call.
            JoinPoint joinPoint = Factory.makeJP(INFO_JOIN_POINT, null, null, new Object[]{tag, msg, t});
            CollectAspectJ.aspectOf().hookLogi(joinPoint);
            Log.i(tag, msg, t);
        }
    }

    public static void w(String... messages) {
        if(PatchProxy.proxy(new Object[]{messages}, null, changeQuickRedirect, true, 12413, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        w(null, messages);
    }

    public static void w(Throwable t, String... messages) {
        if(PatchProxy.proxy(new Object[]{t, messages}, null, changeQuickRedirect, true, 12414, new Class[]{Throwable.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same tag and message rules as i; only the join point, the hook and the Log level differ.
        if (sLoggable && messages != null) {
            String tag = TAG + "\u2551" + messages[0];
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < messages.length; ++i) {
                builder.append(messages[i] + " ");
            }
            String msg = builder.toString();

            JoinPoint joinPoint = Factory.makeJP(WARN_JOIN_POINT, null, null, new Object[]{tag, msg, t});
            CollectAspectJ.aspectOf().hookLogw(joinPoint);
            Log.w(tag, msg, t);
        }
    }

    public static void e(String... messages) {
        if(PatchProxy.proxy(new Object[]{messages}, null, changeQuickRedirect, true, 12415, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        e(null, messages);
    }

    public static void e(Throwable t, String... messages) {
        if(PatchProxy.proxy(new Object[]{t, messages}, null, changeQuickRedirect, true, 12416, new Class[]{Throwable.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same building steps as i, sent to hookLoge and Log.e.
        if (sLoggable && messages != null) {
            String tag = TAG + "\u2551" + messages[0];
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < messages.length; ++i) {
                builder.append(messages[i] + " ");
            }
            String msg = builder.toString();

            JoinPoint joinPoint = Factory.makeJP(ERROR_JOIN_POINT, null, null, new Object[]{tag, msg, t});
            CollectAspectJ.aspectOf().hookLoge(joinPoint);
            Log.e(tag, msg, t);
        }
    }

    public static void d(String... messages) {
        if(PatchProxy.proxy(new Object[]{messages}, null, changeQuickRedirect, true, 12417, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        d(null, messages);
    }

    public static void d(Throwable t, String... messages) {
        if(PatchProxy.proxy(new Object[]{t, messages}, null, changeQuickRedirect, true, 12418, new Class[]{Throwable.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same building steps as i, sent to hookLogd and Log.d.
        if (sLoggable && messages != null) {
            String tag = TAG + "\u2551" + messages[0];
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < messages.length; ++i) {
                builder.append(messages[i] + " ");
            }
            String msg = builder.toString();

            JoinPoint joinPoint = Factory.makeJP(DEBUG_JOIN_POINT, null, null, new Object[]{tag, msg, t});
            CollectAspectJ.aspectOf().hookLogd(joinPoint);
            Log.d(tag, msg, t);
        }
    }

    public static void cost(String tag, String msg, long startTimeNano) {
        if(PatchProxy.proxy(new Object[]{tag, msg, new Long(startTimeNano)}, null, changeQuickRedirect, true, 12419, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before reading System.nanoTime when logging is off; w would drop the line
        // anyway.
        if (!sLoggable) return;
        long endTimeNano = System.nanoTime();
        // Integer division truncates to whole microseconds. Below 1000 the value is printed in µs;
        // from 1000 up it is divided by 1000f, e.g. 2,500,000 ns gives 2500 µs and then "2.5ms".
        long costMicro = (endTimeNano - startTimeNano) / 1000L;
        if (costMicro < 1000L) {
            // tag is passed as the first message, so w turns it into "Router║"+tag, and the text
            // becomes msg, " -> cost" and the duration, each followed by a space.
            w(tag, msg, " -> cost", costMicro + "\u03bcs");
        } else {
            w(tag, msg, " -> cost", costMicro / 1000f + "ms");
        }
    }

    public static void trace(String tag, String... messages) {
        if(PatchProxy.proxy(new Object[]{tag, messages}, null, changeQuickRedirect, true, 12420, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // There is no sLoggable check, so trace lines still print after showLog(false). The tag is
        // its own parameter, so every element of messages, from index 0, goes into the text.
        if (messages == null) return;
        tag = TAG + "\u2551" + tag;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < messages.length; ++i) {
            builder.append(messages[i] + " ");
        }
        String msg = builder.toString();

        // Uses the two-argument makeJP form with TRACE_JOIN_POINT, whose signature has no
        // throwable, matching the two-argument Log.d below; it is routed through hookLogd like d.
        JoinPoint joinPoint = Factory.makeJP(TRACE_JOIN_POINT, null, null, tag, msg);
        CollectAspectJ.aspectOf().hookLogd(joinPoint);
        Log.d(tag, msg);
    }

    /**
     * 即使是在线上,也要能看到的错误日志打印
     */
    public static void release_w(Throwable t, String... messages) {
        if(PatchProxy.proxy(new Object[]{t, messages}, null, changeQuickRedirect, true, 12421, new Class[]{Throwable.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores sLoggable. With at least one message it builds the tag and text exactly as w
        // does.
        if (messages !=null && messages.length > 0) {
            String tag = TAG + "\u2551" + messages[0];
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < messages.length; ++i) {
                builder.append(messages[i] + " ");
            }
            String msg = builder.toString();

            JoinPoint joinPoint = Factory.makeJP(RELEASE_WARN_JOIN_POINT, null, null, new Object[]{tag, msg, t});
            CollectAspectJ.aspectOf().hookLogw(joinPoint);
            Log.w(tag, msg, t);
        } else if (t != null) {
            String msg = t.toString();

            JoinPoint joinPoint = Factory.makeJP(RELEASE_WARN_TAG_JOIN_POINT, null, null, TAG, msg);
            CollectAspectJ.aspectOf().hookLogw(joinPoint);
            Log.w(TAG, msg);
        }
    }
    public static void costTrace(String tag, String msg, long startTimeNano) {
        if(PatchProxy.proxy(new Object[]{tag, msg, new Long(startTimeNano)}, null, changeQuickRedirect, true, 12422, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is no early sLoggable check here, but the output still goes through w, which
        // prints nothing when the flag is off; the timing and unit rules match cost.
        long endTimeNano = System.nanoTime();
        long costMicro = (endTimeNano - startTimeNano) / 1000L;
        if (costMicro < 1000L) {
            w(tag, msg, " -> cost", costMicro + "\u03bcs");
        } else {
            w(tag, msg, " -> cost", costMicro / 1000f + "ms");
        }
    }

    /**
     * Each field is paired with one Log call above. The number of arguments given to makeJP must
     * match its signature: three for tag:msg:tr and two for tag:msg.
     */
    private static JoinPoint.StaticPart INFO_JOIN_POINT;
    private static JoinPoint.StaticPart WARN_JOIN_POINT;
    private static JoinPoint.StaticPart ERROR_JOIN_POINT;
    private static JoinPoint.StaticPart DEBUG_JOIN_POINT;
    private static JoinPoint.StaticPart TRACE_JOIN_POINT;
    private static JoinPoint.StaticPart RELEASE_WARN_JOIN_POINT;
    private static JoinPoint.StaticPart RELEASE_WARN_TAG_JOIN_POINT;

    // Builds the static join points for the Log calls that are handed to CollectAspectJ.
    private static void initJoinPoints() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
      // One Factory serves the whole class. Each static part records a method-call to a static
      // android.util.Log method, giving its name, parameter types, parameter names and int return
      // type.
      Factory factory = new Factory("LogUtil.java", LogUtil.class);
      INFO_JOIN_POINT = factory.makeSJP( "method-call",factory.makeMethodSig( "9", "i", "android.util.Log", "java.lang.String:java.lang.String:java.lang.Throwable", "tag:msg:tr", "", "int"), 34 );
      WARN_JOIN_POINT = factory.makeSJP( "method-call",factory.makeMethodSig( "9", "w", "android.util.Log", "java.lang.String:java.lang.String:java.lang.Throwable", "tag:msg:tr", "", "int"), 49 );
      ERROR_JOIN_POINT = factory.makeSJP( "method-call",factory.makeMethodSig( "9", "e", "android.util.Log", "java.lang.String:java.lang.String:java.lang.Throwable", "tag:msg:tr", "", "int"), 64 );
      DEBUG_JOIN_POINT = factory.makeSJP( "method-call",factory.makeMethodSig( "9", "d", "android.util.Log", "java.lang.String:java.lang.String:java.lang.Throwable", "tag:msg:tr", "", "int"), 79 );
      // TRACE and RELEASE_WARN_TAG use the two-parameter signatures because trace and the
      // throwable-only branch of release_w call Log without a throwable.
      TRACE_JOIN_POINT = factory.makeSJP( "method-call",factory.makeMethodSig( "9", "d", "android.util.Log", "java.lang.String:java.lang.String", "tag:msg", "", "int"), 110 );
      RELEASE_WARN_JOIN_POINT = factory.makeSJP( "method-call",factory.makeMethodSig( "9", "w", "android.util.Log", "java.lang.String:java.lang.String:java.lang.Throwable", "tag:msg:tr", "", "int"), 120 );
      RELEASE_WARN_TAG_JOIN_POINT = factory.makeSJP( "method-call",factory.makeMethodSig( "9", "w", "android.util.Log", "java.lang.String:java.lang.String", "tag:msg", "", "int"), 123 );
    }
}
