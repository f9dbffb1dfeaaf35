package com.ke.libcore.base.support.h.b;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;

/**
 * The home page configuration under the shrunk name the new-house pages call (hW: its instance).
 */
public class a_2 {

    public static IndexConfigLoader hW() {
        return IndexConfigLoader.getInstance();
    }
}
