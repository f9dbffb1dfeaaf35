package com.ke.libcore.base.header;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back-end hosts each app module talks to: the host chosen for a module and, per module, the
 * hosts it has been given (the debug page lists them to choose from), modules in the order they
 * were first registered.
 */
public class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();

    private final Map<String, String> hosts = new LinkedHashMap<>();
    private final Map<String, List<String>> pathGroups = new LinkedHashMap<>();

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    /** Makes host the module's host and adds it to the module's list. */
    public synchronized void registerHost(String module, String host) {
        hosts.put(module, host);
        List<String> group = pathGroups.get(module);
        if (group == null) {
            group = new ArrayList<>();
            pathGroups.put(module, group);
        }
        if (!group.contains(host)) {
            group.add(host);
        }
    }

    /** The module's chosen host; null when none is registered. */
    public synchronized String getHost(String module) {
        return hosts.get(module);
    }

    /** Module name to the hosts registered for it. */
    public synchronized Map<String, List<String>> getPathGroups() {
        return pathGroups;
    }
}
