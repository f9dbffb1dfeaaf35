package com.cydetec.common.log.dependency;

/**
 * 日志库对宿主的依赖：是否debug、写文件的日志级别
 */
public interface LogDependency {
    boolean isDebug();

    /**
     * 写入文件的最低级别（1 verbose/info, 2 warn, 3 error）
     */
    int getFileLogLevel();
}
