/*
 * Runs the logcat command in a child process and returns up to a requested number of its output
 * lines. The one-argument collectLogCat forwards to the two-argument form with no buffer name.
 * That form builds the command, adds the count and format flags from logcatArguments, reads the
 * output line by line and then destroys the process. Each public method first yields to the
 * PatchProxy hook when it reports isSupported.
 */
package com.ke.httpserver.collector;

import com.ke.httpserver.LJQTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LJQLogCatCollector {

    /**
     * Line count used when a caller passes zero or a negative number.
     */
    public static final int DEFAULT_LOG_LINES = 400;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> collectLogCat(int logLines) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logLines}, null, changeQuickRedirect, true, 717, new Class[]{int.class}, List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        return collectLogCat(null, logLines);
    }

    public static List<String> collectLogCat(String bufferName, int logLines) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bufferName, logLines}, null, changeQuickRedirect, true, 718, new Class[]{String.class, int.class}, List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        String line;

        List<String> commandLine = new ArrayList<>();
        commandLine.add("logcat");
        // The -b option is added only for a non-empty buffer name; otherwise logcat reads its
        // default buffers.
        if (!LJQTools.isEmpty(bufferName)) {
            commandLine.add("-b");
            commandLine.add(bufferName);
        }
        // Filter spec meaning every tag at debug priority and above.
        commandLine.add("*:D");
        // Zero or negative counts fall back to 400 before the arguments are built, so
        // logcatArguments gets a positive value from this path.
        if (logLines <= 0) {
            logLines = DEFAULT_LOG_LINES;
        }
        commandLine.addAll(logcatArguments(logLines));

        // Execute the command
        Process process;
        // redirectErrorStream merges stderr into the stream read below, so logcat error text is
        // counted as ordinary lines.
        try {
            process = new ProcessBuilder()
                    .command(commandLine)
                    .redirectErrorStream(true)
                    .start();
        } catch (Throwable t) {
            LJQTools.w("collectLogCat exception: %s", t.toString());
            process = null;
        }
        // A null return means the process could not be started; an empty list means it started but
        // printed nothing.
        if (process == null) {
            return null;
        }

        // Read the content
        LJQTools.i("Retrieving logcat output (buffer:" + ((bufferName == null) ? "default" : bufferName) + ")...");
        List<String> lines = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // Stops after logLines lines or at end of stream. For example, with 400 requested and
            // 150 available, 150 lines are returned.
            while (logLines > 0) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }

                lines.add(line);
                --logLines;
            }
        } catch (Throwable t) {
            // A read failure keeps the lines already read and appends one marker line holding the
            // exception text.
            lines.add("\n[error:" + t.toString() + "]");
        } finally {
            // Runs on every path after a successful start, ending logcat even if it is still
            // producing output beyond the lines taken.
            process.destroy();
        }

        return lines;
    }

    public static List<String> logcatArguments(int logLines) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logLines}, null, changeQuickRedirect, true, 719, new Class[]{int.class}, List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        if (logLines < 0) {
            logLines = DEFAULT_LOG_LINES;
        }
        // Example: 400 gives the arguments -t 400 -v time, which limit output to the most recent
        // 400 lines and prefix each line with a timestamp.
        return Arrays.asList("-t", String.valueOf(logLines), "-v", "time");
    }
}
