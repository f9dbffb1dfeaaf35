/*
 * Stand-in for the Luban image compressor (not served by any registry): which files to compress.
 * See README, "Stand-ins".
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
