package com.ke.libcore.base.support.config.scheme;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;

/**
 * The schemes the server configures for the app's pages, read from the home page configuration.
 */
public class SchemeConfigManager {
    private static final SchemeConfigManager INSTANCE = new SchemeConfigManager();

    public static SchemeConfigManager getInstance() {
        return INSTANCE;
    }

    /** The designer detail page's scheme; null when no configuration is stored. */
    public String getDesignerDetail() {
        return IndexConfigLoader.getInstance().getDesignerDetail();
    }
}
