/*
 * Stores values in a tree keyed by successive uri segments: the scheme, then the host, then each
 * non-empty path part. insert walks down, creating missing nodes, and sets the last node's value.
 * search follows the same segments and returns that node's value, which is null for an inner node
 * that was never assigned. Both methods are synchronized on the tree.
 */
package com.cydetec.router2.table;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 uri 分段（scheme、host、path 各段）组织的前缀树。
 * 匹配区分大小写；query 和 fragment 不参与匹配。
 *
 * @param <T> 目标类型（主路由表为 Class/Method，插件路由表为 RouteCell）
 */
public class UriPathTree<T> implements RouteTable {

    private final Node<T> root = new Node<>();

    private static final class Node<T> {
        final Map<String, Node<T>> children = new HashMap<>();
        T value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void insert(String uri, Object target) {
        String[] segments = segments(uri);
        if (segments == null || target == null) {
            return;
        }
        Node<T> node = root;
        for (String segment : segments) {
            Node<T> child = node.children.get(segment);
            if (child == null) {
                child = new Node<>();
                node.children.put(segment, child);
            }
            node = child;
        }
        // The cast is unchecked, so a value of another type fails only where a caller uses it as
        // T.
        node.value = (T) target;
    }

    @Override
    public synchronized T search(String uri) {
        String[] segments = segments(uri);
        if (segments == null) {
            return null;
        }
        Node<T> node = root;
        for (String segment : segments) {
            node = node.children.get(segment);
            if (node == null) {
                return null;
            }
        }
        // Only an exact match succeeds: a uri with more or fewer segments than a registered one
        // finds nothing, and no wildcard is tried.
        return node.value;
    }

    /**
     * "scheme://host/a/b?x=1" -> [scheme, host, a, b]；没有 scheme 的 uri 无法匹配
     */
    static String[] segments(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // The uri is trimmed first, so leading or trailing spaces do not change the match.
        Uri parsed = Uri.parse(uri.trim());
        String scheme = parsed.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        String host = parsed.getHost() == null ? "" : parsed.getHost();
        String path = parsed.getPath() == null ? "" : parsed.getPath();
        java.util.List<String> list = new java.util.ArrayList<>();
        list.add(scheme);
        list.add(host);
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list.toArray(new String[0]);
    }
}
