/*
 * Names each new file with its start time as decimal milliseconds, so 1234 gives "1234", with no
 * dot or underscore.
 */
package com.cydetec.ljlog.file.name;

/**
 * 文件名在创建时由开始时间确定（毫秒数字串，如 1700000000000），之后不变，直到文件被备份
 */
public class ChangelessFileNameGenerator implements FileNameGenerator {

    @Override
    public boolean isFileNameChangeable() {
        return false;
    }

    @Override
    public String generateFileName(long timestamp) {
        return String.valueOf(timestamp);
    }
}
