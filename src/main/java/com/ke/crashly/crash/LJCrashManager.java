/*
 * Captures uncaught Java exceptions, turns each into an LJCrashDetailBean holding device info and
 * formatted stack traces, saves it and starts synchronous uploads. getInstance builds one shared
 * manager. openMonitor installs an LJUncaughtExceptionHandler as the default handler, wrapping the
 * previous default, and turns ANR monitoring on; closeMonitor reverses both. A crash goes from
 * that handler into handleUncaughtException, which runs writeFatal (parseThrowable, then the stack
 * trace writers), updateSidWhenCrash and syncUploadCrashData in that order on a single-thread
 * background worker. saveAndUploadCrashInfo sends a caller-built bean through the same save, sid
 * and upload steps.
 */
package com.ke.crashly.crash;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ke.crashly.LJCLog;
import com.ke.crashly.LJCrashReport;
import com.ke.crashly.adapter.LJCCollectorUtils;
import com.ke.crashly.common.LJCTimeUtils;
import com.ke.crashly.crash.anr.LJCANRHandler;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.upload.LJQSyncApiClient;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.ke.httpserver.utils.LJQAppInfoManager;
import com.ke.httpserver.utils.LJQAppInfoUtils;
import com.ke.httpserver.utils.LJQNetworkUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@SuppressWarnings("all")
public class LJCrashManager {

    /**
     * Limits how many causes are written after the top exception. Causes start at count 1, and
     * recursion continues only while count < 8, so at most eight "Caused by" sections appear.
     */
    public static final int MAX_CHAINED_EXCEPTIONS_DEPTH = 8;
    /**
     * Passed as the size argument of the middle-out trimming strategy built in the constructor.
     */
    public static final int MAX_STACK_SIZE = 1024;
    public static final int NUM_STACK_REPETITIONS_ALLOWED = 10;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * manager to another thread.
     */
    private volatile static LJCrashManager mSelf;
    private Context mContext;
    private LJCANRHandler mLJCAnrHandler;
    private LJCrashlyticsBackgroundWorker backgroundWorker;
    private LJUncaughtExceptionHandler mJavaExceptionHandler;
    private LJQAppInfoManager mLjAppInfoManager;
    private LJStackTraceTrimmingStrategy mStackTraceTrimmingStrategy;

    private LJCrashManager(Context context) {
        mContext = LJQAppInfoUtils.getBaseContext(context);
        // A single-thread executor, so every save and upload task submitted below runs one at a
        // time, in submission order.
        backgroundWorker = new LJCrashlyticsBackgroundWorker(Executors.newSingleThreadExecutor());
        mLJCAnrHandler = new LJCANRHandler(mContext);
        mLjAppInfoManager = LJQAppInfoManager.getInstance(context);
        // The repeat-removal strategy is built first because the middle-out strategy takes it as
        // its fallback. Both exceptions and ANR thread stacks are trimmed with the result.
        LJStackTraceTrimmingStrategy removeRepeats = new LJRemoveRepeatsStrategy(NUM_STACK_REPETITIONS_ALLOWED);
        mStackTraceTrimmingStrategy = new LJMiddleOutFallbackStrategy(MAX_STACK_SIZE, removeRepeats);
    }

    /**
     * 单例构造
     *
     * @param context context
     * @return LJCrashManager
     */
    public static LJCrashManager getInstance(Context context) {
        // Only the first call's context is used. Later calls return the existing manager and
        // ignore their argument.
        if (null == mSelf) {
            synchronized (LJCrashManager.class) {
                if (null == mSelf) {
                    mSelf = new LJCrashManager(context);
                }
            }
        }
        return mSelf;
    }

    /**
     * 开启异常监控
     */
    public synchronized void openMonitor() {
        // The current default is read before a new handler is installed, so it becomes the
        // delegate that the new handler is built with.
        final Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Opened again while its handler is the default, the monitor keeps that handler.
        if (mJavaExceptionHandler == null || currentHandler != mJavaExceptionHandler) {
            enableExceptionHandling(currentHandler);
        }
        // ANR monitoring is switched on even when the Java handler is left as it is.
        mLJCAnrHandler.switchMonitorState(true);
    }

    /**
     * 关闭异常监控
     */
    public synchronized void closeMonitor() {
        // 让 Crash 监控恢复默认的处理器
        if (mJavaExceptionHandler != null) {
            mJavaExceptionHandler.recoverDefault();
        }
        // 关闭 ANR 监控
        mLJCAnrHandler.switchMonitorState(false);
    }

    private void enableExceptionHandling(Thread.UncaughtExceptionHandler defaultHandler) {
        // Each call makes a new handler and replaces the field, so closeMonitor only acts on the
        // most recently installed one.
        mJavaExceptionHandler = new LJUncaughtExceptionHandler(new LJUncaughtExceptionHandler.CrashListener() {
            @Override
            public void onUncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
                handleUncaughtException(thread, ex);
            }
        }, defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(mJavaExceptionHandler);
    }

    /**
     * 异常发生时，crashly会对其进行处理并拦截
     *
     * @param thread 发生异常的线程
     * @param ex     java异常
     */
    public synchronized void handleUncaughtException(@NonNull final Thread thread, @NonNull final Throwable ex) {
        // The log line is only built in debug mode, which avoids string concatenation on the crash
        // path otherwise.
        if (LJCrashReport.getDebugMode()) {
            LJCLog.d(
                    "Crashly is handling uncaught exception \"" + ex.toString() + "\" from thread " + thread.getName());
        }
        // The caller hands the whole save-and-upload sequence to the background worker rather than
        // running it on the crashing thread. Synchronizing this method keeps crashes arriving from
        // two threads from interleaving their submissions.
        backgroundWorker.submitAndWait(new Callable<Void>() {
            @Override
            public Void call() {
                // Crashly use only one background thread, so we don't need to worry about metadata race conditions.
                writeFatal(thread, ex);
                // The crash is saved first, so the record exists before the sid update and the
                // upload run.
                updateSidWhenCrash();
                syncUploadCrashData("JAVA_CRASH");
                return null;
            }
        });
    }

    /**
     * 写致命崩溃堆栈（未处理的异常）
     *
     * @param thread thread
     * @param e      Throwable
     */
    private void writeFatal(@NonNull Thread thread, @NonNull Throwable e) {
        // Any throwable raised while recording is caught and logged here, so it never escapes into
        // the uncaught-exception path that called it.
        try {
            LJCrashDetailBean crashDetailBean = parseThrowable(thread, e, false);
            if (crashDetailBean != null) {
                // The type is set after parsing because parseThrowable leaves it unset.
                crashDetailBean.crashType = "JAVA_CRASH";
                // 打印日志
                LJExceptionUtils.printCrashInfo(mContext,
                        crashDetailBean.crashType,
                        LJCTimeUtils.getCurrentTime(),
                        LJQAppInfoManager.getInstance(mContext).getProcessName(),
                        thread,
                        crashDetailBean.longStackTrace,
                        crashDetailBean);
                // 获取最新的网络状态
                crashDetailBean.netType = LJQNetworkUtils.getNetworkState(mContext);
                // 存储数据
                LJCCollectorUtils.syncSaveCrashData(mContext, crashDetailBean);
            }
        } catch (Throwable throwable) {
            LJCLog.w("handleException exception: %s", throwable.toString());
            throwable.printStackTrace();
        }
    }

    private LJCrashDetailBean parseThrowable(
            @NonNull Thread thread,
            @NonNull Throwable e,
            boolean isAnr) {
        // This guard stays even though the parameter is annotated non-null; a null result makes
        // writeFatal skip printing and saving.
        if (e == null) {
            LJCLog.w("We can do nothing with a null throwable.");
            return null;
        }
        LJCrashDetailBean crashDetailBean = new LJCrashDetailBean();
        crashDetailBean.availableRAM = LJQAppInfoUtils.getAvailableRAM();
        crashDetailBean.availableROM = LJQAppInfoUtils.getAvailableROM();
        crashDetailBean.totalRAM = mLjAppInfoManager.getTotalRAM();
        crashDetailBean.totalROM = mLjAppInfoManager.getTotalROM();
        crashDetailBean.uId = mLjAppInfoManager.getUId();
        crashDetailBean.pkgVerName = mLjAppInfoManager.getPkgVerName();
        crashDetailBean.sysCountry = mLjAppInfoManager.getSysCountry();
        crashDetailBean.romId = mLjAppInfoManager.getRomId();
        crashDetailBean.processName = mLjAppInfoManager.getProcessName();

        // The top exception and its whole cause chain are trimmed with the shared strategy before
        // any text is built.
        LJTrimmedThrowableData trimmedExData = new LJTrimmedThrowableData(e, mStackTraceTrimmingStrategy);
        StackTraceElement[] stacktrace = trimmedExData.stacktrace;
        // Outside ANR mode, threads stays an empty array and traceList stays null. Both are still
        // passed on to LJExceptionUtils.getStacktraces.
        Thread[] threads = new Thread[0];
        List<StackTraceElement[]> traceList = null;
        if (isAnr) {
            int i = 0;
            traceList = new LinkedList<>();
            final Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            // Threads and traces are filled in the same loop pass, so threads[i] always belongs
            // with the i-th entry of traceList.
            threads = new Thread[allStackTraces.size()];

            for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                threads[i] = entry.getKey();
                traceList.add(mStackTraceTrimmingStrategy.getTrimmedStackTrace(entry.getValue()));
                i += 1;
            }
        }
        // 包装堆栈异常
        writeSessionEventAppExecution(crashDetailBean, trimmedExData, thread, stacktrace, threads, traceList);
        return crashDetailBean;
    }

    /**
     * 重新封装异常堆栈
     *
     * @param detailBean      LJCrashDetailBean
     * @param trimmedExData   LJTrimmedThrowableData
     * @param eventThread     Thread
     * @param stacktrace      StackTraceElement[]
     * @param threads         Thread[]
     * @param allStacktraces  List<StackTraceElement[]>
     */
    private void writeSessionEventAppExecution(@Nullable LJCrashDetailBean detailBean,
                                               @NonNull LJTrimmedThrowableData trimmedExData,
                                               @NonNull Thread eventThread, @NonNull StackTraceElement[] stacktrace,
                                               @NonNull Thread[] threads, @Nullable List<StackTraceElement[]> allStacktraces) {
        if (detailBean == null) {
            return;
        }
        // Any missing piece makes the method return, leaving the bean with only the device fields
        // set by parseThrowable.
        if (trimmedExData == null || eventThread == null || stacktrace == null) {
            return;
        }
        detailBean.createTime = System.currentTimeMillis();
        // Formats as name(id), for example "main(2)" for a thread named main with id 2.
        detailBean.threadNameTid = eventThread.getName() + "(" + eventThread.getId() + ")";
        detailBean.exceptionType = trimmedExData.className;
        detailBean.exceptionMessage = trimmedExData.localizedMessage;
        final StringBuilder builder = new StringBuilder();
        // 构建短堆栈
        if (stacktrace.length > 0) {
            detailBean.shortStackTrace = stacktrace[0].toString();
            // The break ends the outer loop after one pass, so the header and every frame are
            // appended a single time. For example: "Fatal Exception:
            // java.lang.IllegalStateException:boom\n\tat a.B.c(B.java:10)\n".
            for (StackTraceElement s : stacktrace) {
                builder.append("Fatal Exception: ").append(trimmedExData.className).append(":")
                        .append(trimmedExData.localizedMessage).append("\n");
                final int length = stacktrace.length;
                for (int i = 0; i < length; i++) {
                    builder.append("\tat ").append(stacktrace[i]).append("\n");
                }
                break;
            }
        }
        // 构建长堆栈
        StringBuilder appExBuilder = new StringBuilder();
        // Causes are numbered from 1 here because the top exception was already written above.
        writeSessionEventAppExecutionException(appExBuilder, trimmedExData.cause, 1, MAX_CHAINED_EXCEPTIONS_DEPTH);
        if (appExBuilder.length() > 0) {
            // Cause sections come after the fatal section in the same text.
            detailBean.longStackTrace = builder.append(appExBuilder.toString()).toString();
        } else {
            detailBean.longStackTrace = builder.toString();
        }
        // 构建所有线程堆栈
        detailBean.longAllStackTrace = LJExceptionUtils.getStacktraces(threads, allStacktraces);
    }

    private void writeSessionEventAppExecutionException(@Nullable StringBuilder builder, @Nullable LJTrimmedThrowableData trimmedEx, int count, int maxCount) {
        if (builder == null || trimmedEx == null) {
            return;
        }
        builder.append("Caused by: ").append(trimmedEx.className).append(":")
                .append(trimmedEx.localizedMessage).append("\n");
        final StackTraceElement[] stacktrace = trimmedEx.stacktrace;
        final int length = stacktrace.length;
        // Cause frames are written in full from the already trimmed array, with no length cap of
        // their own.
        for (int i = 0; i < length; i++) {
            StackTraceElement element = stacktrace[i];
            builder.append("\tat ").append(element.toString()).append("\n");
        }

        LJTrimmedThrowableData cause = trimmedEx.cause;
        if (cause != null) {
            // When the depth limit is reached, deeper causes are dropped without any marker in the
            // text.
            if (count < maxCount) {
                writeSessionEventAppExecutionException(builder, cause, count + 1, maxCount);
            }
            return;
        }
    }

    /**
     * 危险！！！
     * 请将推荐传入宿主crash的详细信息进行记录（Crash发生时调用，不能使用异步）
     *
     * @param crashDetailBean LJCrashDetailBean
     */
    public void saveAndUploadCrashInfo(final LJCrashDetailBean crashDetailBean) {
        // A null bean is ignored, and no worker task is submitted for it.
        if (crashDetailBean == null) {
            return;
        }
        // This uses the same single worker as handleUncaughtException, so host crash records and
        // Java crash records are never saved at the same time.
        backgroundWorker.submitAndWait(new Callable<Void>() {
            @Override
            public Void call() {
                // Crashly use only one background thread, so we don't need to worry about metadata race conditions.
                LJCCollectorUtils.syncSaveCrashData(mContext, crashDetailBean);
                updateSidWhenCrash();
                // The bean's crashType only labels the log line. The upload itself is always of
                // type "crash".
                syncUploadCrashData(crashDetailBean.crashType);
                return null;
            }
        });
    }


    public void syncUploadCrashData(String type) {
        try {
            LJCLog.d("syncUploadCrashData upload %s %s ", type,
                    new LJQSyncApiClient(null).syncUploadByType("crash") ? "complete." : "FAILED.");
            try {
                // Each extra upload has its own try, so a failure in system_log does not stop the
                // netstats upload. The outer catch covers the crash upload.
                LJQUploadUtils.getInstance().uploadLJQDataByType("system_log", true);
            } catch (Throwable t) {
                LJCLog.w("syncUploadCrashData e1:" + t);
            }
            try {
                LJQUploadUtils.getInstance().uploadLJQDataByType("netstats", true);
            } catch (Throwable t) {
                LJCLog.w("syncUploadCrashData e2:" + t);
            }
        } catch (Throwable t) {
            LJCLog.w("syncUploadCrashData e3:" + t);
        }
    }

    public void updateSidWhenCrash() {
        // The sid is only updated outside the main process. A failure is logged and does not stop
        // the upload that follows.
        if (!LJQUploadUtils.isMainProcess()) {
            try {
                LJQCommonDataHelper.getInstance().updateSid();
            } catch (Throwable t) {
                LJCLog.w("Error occurred update sid  " + t);
            }
        }
    }
}
