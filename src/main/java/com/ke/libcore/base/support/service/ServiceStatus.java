package com.ke.libcore.base.support.service;

import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;

/**
 * Whether customer service is at work now: inside the service hours of the global config
 * (start included, end excluded; 9:00-20:00 until the config is fetched).
 */
public class ServiceStatus {
    private static final ServiceStatus INSTANCE = new ServiceStatus();

    public static ServiceStatus getInstance() {
        return INSTANCE;
    }

    public boolean isWorkTime() {
        return GlobalConfigManager.getInstance().isInServiceHours();
    }
}
