/*
 * Stand-in for the Java heap monitor KOOM (com.kwai.koom.javaoom), which no registry serves under
 * the shrunk names the app calls it by. It keeps the configuration and the uploaders it is given;
 * it watches no heap and dumps no hprof, so the uploaders are never called. See README,
 * "Stand-ins".
 */
package com.kwai.koom.javaoom;

import android.app.Application;

import com.kwai.koom.javaoom.common.b_2;
import com.kwai.koom.javaoom.report.d;
import com.kwai.koom.javaoom.report.e;

/** The monitor (KOOM): init once, then configure the instance. */
public class a_2 {
    private static a_2 instance;
    private final Application application;
    private b_2 config;
    private d heapReportUploader;
    private e hprofUploader;

    private a_2(Application application) {
        this.application = application;
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new a_2(application);
        }
    }

    /** The instance made by init, or null before it. */
    public static a_2 oi() {
        return instance;
    }

    public void a(b_2 config) {
        this.config = config;
    }

    public void a(d uploader) {
        this.heapReportUploader = uploader;
    }

    public void a(e uploader) {
        this.hprofUploader = uploader;
    }
}
