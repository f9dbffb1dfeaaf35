/*
 * Reads an Android ANR trace file line by line and reports each process block it finds, and the
 * thread stacks inside it, through TraceFileParser callbacks. The generic parseTraceFile first
 * finds a process header and then the Cmd line that names the process. It then asks processBegin
 * whether to go into that process. If so, it collects thread headers until the process end marker,
 * and each header is followed by three head lines and a stack that runs to the next blank line.
 * The targeted overload supplies a callback that keeps only the named process and gathers its
 * threads into an LJCANRTraceFileBean.
 */
package com.ke.crashly.crash.anr;

import com.ke.crashly.LJCLog;
import com.ke.crashly.adapter.bean.LJCANRTraceFileBean;
import com.ke.crashly.common.LJCStringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LJCTraceFileHelper {

    /**
     * 解析traceFile到指定的进程名
     *
     * @param targetProcessName 指定的进程名
     * @param path              traceFile的路径
     */
    public static LJCANRTraceFileBean parseTraceFile(final String targetProcessName, String path) {
        LJCLog.w("parseTraceFile >> targetProcessName is %s,path is %s", targetProcessName, path);
        if (LJCStringUtils.isEmpty(path)) {
            return null;
        }

        // The anonymous callback below writes into this one bean. If several processes share the
        // target name, each later match overwrites pid, name and time, and their threads merge
        // into the same map by thread name.
        final LJCANRTraceFileBean traceBean = new LJCANRTraceFileBean();
        parseTraceFile(path, new TraceFileParser() {
            @Override
            public boolean processBegin(long pid, long time, String processName) {
                // A null targetProcessName never equals a parsed name, so every process is skipped
                // and the method returns null.
                if (processName.equals(targetProcessName)) {
                    LJCLog.i("[trace file parse]process[%s] begin,It's the target!", processName);
                    traceBean.pid = pid;
                    traceBean.processName = processName;
                    traceBean.time = time;
                    return true;
                } else {
                    LJCLog.i("[trace file parse]process[%s] skip,It's not the target!", processName);
                    return false;
                }
            }

            @Override
            public boolean processEnd(long pid) {
                LJCLog.i("[trace file parse]process end %d", pid);
                return true;
            }

            @Override
            public boolean threadBegin(String threadName, int tid, String head, String stack) {
                if (traceBean.threadStacks == null) {
                    traceBean.threadStacks = new HashMap<>();
                }
                // Each value is {head, stack, tid as text}, and a thread name seen twice keeps
                // only its last entry. head is null when the file ended within the three lines
                // after the thread header.
                traceBean.threadStacks.put(threadName, new String[]{head, stack, String.valueOf(tid)});
                return true;
            }
        });

        LJCLog.i("parseTraceFile result:%s", traceBean.toString());

        // Succeeds only when a target process header was matched and fully parsed. A missing file,
        // or an exception thrown before the target was reached, leaves the fields unset and yields
        // null.
        if (traceBean.pid > 0 && traceBean.time > 0 && traceBean.processName != null) {
            return traceBean;
        }
        return null;
    }

    /**
     * 解析traceFile
     *
     * @param path          traceFile的路径
     * @param traceFilePaser 回调，processBegin返回false表示跳过该进程
     */
    public static void parseTraceFile(String path, TraceFileParser traceFilePaser) {
        // A missing path, callback or file returns silently, and the callback is never told.
        if (path == null || traceFilePaser == null) {
            return;
        }

        File f = new File(path);
        if (!f.exists()) {
            return;
        }

        BufferedReader bufferedReader = null;

        try {
            // 进程复合正则表达式
            Pattern processPattern = Pattern.compile("-{5}\\spid\\s\\d+\\sat\\s\\d+-\\d+-\\d+\\s\\d{2}:\\d{2}:\\d{2}\\s-{5}");
            // Matches the end marker of a process block, for example "----- end 12345 -----".
            Pattern processEndPattern = Pattern.compile("-{5}\\send\\s\\d+\\s-{5}");
            // 匹配Cmd line，取进程名
            Pattern procressMactherPattern = Pattern.compile("Cmd\\sline:\\s(\\S+)");
            // 线程复合正则
            Pattern threadPattern = Pattern.compile("\".+\"\\s(daemon\\s)?prio=\\d+\\stid=\\d+\\s.*");
            // A new formatter is made per call, so none is shared between threads. The header time
            // is read in the default time zone.
            SimpleDateFormat dateFromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                bufferedReader = new BufferedReader(new FileReader(f));
            } catch (Throwable t) {
                LJCLog.w("read file [%s] exception %s", f.getPath(), t.toString());
                return;
            }

            //process begin
            while (true) {
                //find ----- pid 12345 at 2009-09-09 09:09:09 -----
                Object[] mactherObjects = readLineByPattern(bufferedReader, processPattern);
                if (mactherObjects == null) { //file end
                    break;
                }

                // Splitting "----- pid 12345 at 2009-09-09 09:09:09 -----" on whitespace gives
                // [-----, pid, 12345, at, 2009-09-09, 09:09:09, -----]. Index 2 is the pid, and 4
                // plus 5 form the timestamp. A bad number or date throws into the outer catch and
                // ends the whole scan.
                String processHeadLine = mactherObjects[1].toString();
                String[] processHeadSegs = processHeadLine.split("\\s");
                long pid = Long.parseLong(processHeadSegs[2]);
                long time = dateFromat.parse(processHeadSegs[4] + ' ' + processHeadSegs[5]).getTime();

                // Lines between the header and the Cmd line are dropped. If another process header
                // comes first, it is consumed here too.
                mactherObjects = readLineByPattern(bufferedReader, procressMactherPattern);
                if (mactherObjects == null) { //file end
                    break;
                }

                // readLineByPattern already required the whole line to match, so this only re-runs
                // the pattern to pull out group 1. For example, "Cmd line: system_server" yields
                // system_server.
                Matcher macther = procressMactherPattern.matcher(String.valueOf(mactherObjects[1]));
                if (!macther.find()) {
                    //cmd line format error.
                    continue;
                }
                String processName = macther.group(1);

                //process begin callback
                if (!traceFilePaser.processBegin(pid, time, processName)) {
                    //skip process
                    continue;
                }

                //----------------------
                // found thread in a process
                //----------------------
                while (true) {
                    // Both patterns are tried on each line. The returned Pattern is compared by
                    // identity to tell a thread header from the end marker. At end of file the
                    // loop exits without processEnd, and the outer loop then stops as well.
                    mactherObjects = readLineByPattern(bufferedReader, threadPattern, processEndPattern);
                    if (mactherObjects == null || mactherObjects[0] != threadPattern) {
                        if (mactherObjects != null) {
                            traceFilePaser.processEnd(pid);
                        }
                        break;
                    }

                    String threadheadLine = mactherObjects[1].toString();
                    // The quoted-name pattern is greedy, so it spans from the first to the last
                    // quote on the line. For example, "\"main\" prio=5 tid=1 Native" gives main
                    // once the quotes are stripped.
                    Pattern threadNamePattern = Pattern.compile("(\".+\")");
                    Matcher threadNameMatcher = threadNamePattern.matcher(threadheadLine);
                    if (threadNameMatcher.find()) {
                        String threadName = threadNameMatcher.group();
                        //remove quotes
                        threadName = threadName.substring(1, threadName.length() - 1);

                        Pattern tidPattern = Pattern.compile("tid=\\d+");
                        Matcher tidMactcher = tidPattern.matcher(threadheadLine);
                        if (tidMactcher.find()) {
                            String tidstr = tidMactcher.group();
                            // Parses the digits after '=', so "tid=1" yields 1.
                            int tid = Integer.parseInt(tidstr.substring(tidstr.indexOf("=") + 1));

                            // The three head lines come first, then the stack up to the next blank
                            // line, which is consumed. A header whose name or tid is not found
                            // leaves its following lines to be scanned as ordinary lines.
                            String head = readHead3Lines(bufferedReader);
                            String stack = readbuffer(bufferedReader);
                            traceFilePaser.threadBegin(threadName, tid, head, stack);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure stops parsing. Callbacks already made stand, and the reader is still
            // closed below.
            LJCLog.w("readTraceFile exception %s", t.toString());
            t.printStackTrace();
        }

        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (Throwable t) {
                LJCLog.w("readTraceFile close bufferedReader2 exception %s", t.toString());
            }
        }

    }

    /**
     * 多个pattern multiPattern
     *
     * @param multiPattern   pattern
     * @return [0]:匹配的pattern，[1]:匹配的一行
     */
    private static Object[] readLineByPattern(BufferedReader bufferedReader, Pattern... multiPattern) throws IOException {
        if (bufferedReader == null || multiPattern == null) {
            return null;
        }

        String line;
        // Lines matching none of the patterns are consumed and lost. Patterns are tried in
        // argument order, and the first full-line match wins. Returns null at end of file.
        while ((line = bufferedReader.readLine()) != null) {
            int i = 0;
            for (Pattern pattern : multiPattern) {
                if (pattern.matcher(line).matches()) {
                    // Returns the Pattern instance that was passed in, so callers can compare by
                    // identity.
                    return new Object[]{multiPattern[i], line};
                }
                i++;
            }
        }
        return null;
    }

    /**
     * 读取前3行
     */
    private static String readHead3Lines(final BufferedReader bufferedReader) throws IOException {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            String line = bufferedReader.readLine();
            if (line == null) {
                // If the file ends before three lines are read, the result is null rather than a
                // partial head.
                return null;
            }
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    /**
     * 读取堆栈
     */
    private static String readbuffer(BufferedReader bufferedReader) throws IOException {
        String line;
        final StringBuilder sb = new StringBuilder();
        while ((line = bufferedReader.readLine()) != null) {
            // A whitespace-only line ends the stack and is left out. End of file also ends it,
            // which can give an empty string.
            if (line.trim().length() <= 0) {
                break;
            }
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    /**
     * Callbacks arrive in file order: processBegin for each process header, threadBegin for each
     * thread of an accepted process, then processEnd if the end marker is reached. Only
     * processBegin's result is read, where false skips that process.
     */
    public interface TraceFileParser {

        boolean processBegin(long pid, long time, String processName);

        boolean processEnd(long pid);

        boolean threadBegin(String threadName, int threadID, String head, String stack);
    }

}
