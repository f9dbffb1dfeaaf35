/*
 * Stand-in for the Java heap monitor KOOM (com.kwai.koom.javaoom), which no registry serves under
 * the shrunk names the app calls it by. It keeps the configuration and the uploaders it is given;
 * it watches no heap and dumps no hprof, so the uploaders are never called. See README,
 * "Stand-ins".
 */
package com.kwai.koom.javaoom.report;

import java.io.File;

/** Takes a heap analysis report (HeapReportUploader). */
public interface d {
    void upload(File file);
}
