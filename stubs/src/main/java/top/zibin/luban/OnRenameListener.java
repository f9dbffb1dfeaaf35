/*
 * Stand-in for the Luban image compressor (not served by any registry): the name of a compressed
 * file. See README, "Stand-ins".
 */
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
