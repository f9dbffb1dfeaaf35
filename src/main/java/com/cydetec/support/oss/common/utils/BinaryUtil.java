/*
 * Computes a file's SHA-1 by streaming it in 1 MiB chunks, then renders the digest as lowercase
 * hex, returning null when opening, reading or hashing fails.
 */
package com.cydetec.support.oss.common.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 二进制工具类
 */
public class BinaryUtil {
    /**
     * 计算SHA1
     *
     * @param filePath 文件路径
     * @return 小写十六进制的 SHA1，出错时返回 null
     */
    public static String fileToSHA1(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[1024 * 1024];
            int c = 0;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // Stops once read returns -1; the c > 0 check keeps that end marker, and any
            // zero-length read, out of update.
            while (c != -1) {
                c = in.read(buffer);
                if (c > 0)
                    sha1.update(buffer, 0, c);
            }
            byte[] bytes = sha1.digest();
            return convertHashToString(bytes);
        } catch (Exception e) {
            return null;
        } catch (Throwable e) {
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String convertHashToString(byte[] bytes) {
        String retval = "";
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 makes every byte print as three hex digits so substring(1) keeps a
            // leading zero: 0x0a becomes 0x10a, "10a", then "0a".
            retval += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return retval.toLowerCase();
    }
}
